/*
 * Setting item offering a fixed set of choices, held as an array of ItemValue options.
 */
package featureselection.front.windows.popupSettings.basic.entity.settingsItem;

import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;

import lombok.Getter;
import lombok.Setter;

public class SelectiveSettingsItem<V> extends AbstractSettingsItem {
    /**
     * 选项类型的设定项，其可选值
     * */
    @Setter
    @Getter
    private ItemValue<V>[] value;

    @SuppressWarnings("unchecked")
    public SelectiveSettingsItem(String key, ItemValue<? extends V>[] value, boolean required) {
        super(key, required);
        // The cast reuses the caller's array without copying it, so later edits to that array show
        // through getValue.
        this.value = (ItemValue<V>[]) value;
    }
}
