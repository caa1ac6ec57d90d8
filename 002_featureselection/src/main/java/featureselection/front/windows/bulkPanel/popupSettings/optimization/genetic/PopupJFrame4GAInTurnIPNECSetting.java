/*
 * Reuses the normal-panel in-turn IP-NEC settings window unchanged and only adds the
 * ProcedureSettingsLoaded interface to it.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.genetic;

import featureselection.front.windows.popupSettings.basic.PopupSettings.ProcedureSettingsLoaded;

public class PopupJFrame4GAInTurnIPNECSetting extends
        featureselection.front.windows.normalPanel.popupSettings.optimization.genetic.PopupJFrame4GAInTurnIPNECSetting
        implements ProcedureSettingsLoaded {
}
