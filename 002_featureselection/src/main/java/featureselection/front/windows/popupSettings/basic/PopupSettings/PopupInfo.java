/*
 * Links the selected option value that triggers a follow-up popup to the popup class instantiated.
 */
package featureselection.front.windows.popupSettings.basic.PopupSettings;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PopupInfo {
    private Object activeValue;
    private Class<? extends ProcedureSettingsLoaded> popupClass;
}
