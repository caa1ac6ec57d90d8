/*
 * Reuses the normal-panel PopupJFrame4GADynamicIPRECSetting window unchanged under the bulk-panel
 * package.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.genetic;

public class PopupJFrame4GADynamicIPRECSetting extends featureselection.front.windows.normalPanel.popupSettings.optimization.genetic.PopupJFrame4GADynamicIPRECSetting {
}
