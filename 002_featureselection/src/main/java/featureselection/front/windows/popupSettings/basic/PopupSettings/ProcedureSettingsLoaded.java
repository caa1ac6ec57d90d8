package featureselection.front.windows.popupSettings.basic.PopupSettings;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

/**
 * Before notifying parent, set the ProcedureSetting, or leave it null to cancel.
 */
public interface ProcedureSettingsLoaded {
    public ProcedureSetting getProcedureSetting();

    /**
     * @param parent the monitor the opening `AbstractPopupJFrameSetting` waits on until this popup notifies it
     */
    public void loadProcedureSettings(final Object parent);
}
