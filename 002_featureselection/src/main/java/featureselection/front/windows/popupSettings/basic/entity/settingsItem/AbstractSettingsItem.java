/*
 * Base for setting items: stores each item's key name and whether it must be set, both given at
 * construction and changeable through setters.
 */
package featureselection.front.windows.popupSettings.basic.entity.settingsItem;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public abstract class AbstractSettingsItem {
    /**
     * 该设定项的名称
     * */
    private String key;

    /**
     * 该设定项是否必须设定
     * */
    private boolean required;

    public AbstractSettingsItem(final String key, final boolean required) {
        this.key = key;
        this.required = required;
    }
}
