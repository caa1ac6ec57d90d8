package featureselection.front.windows.popupSettings.basic.PopupSettings;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

public interface ProcedureSettingsLoaded {
    public ProcedureSetting getProcedureSetting();

    /**
     * @param parent the `AbstractPopupJFrameSetting` that opens this popup
     */
    public void loadProcedureSettings(final Object parent);
}
