/*
 * Setting item for typed input that carries a default text value alongside the base key and
 * required flag.
 */
package featureselection.front.windows.popupSettings.basic.entity.settingsItem;

import lombok.Getter;
import lombok.Setter;

public class InputSettingsItem extends AbstractSettingsItem {
    @Setter
    @Getter
    private String defaultValue;

    public InputSettingsItem(String key, String defaultValue, boolean required) {
        super(key, required);

        this.defaultValue = defaultValue;
    }
}
