package featureselection.front.windows.popupSettings.basic.entity.itemValue;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * An option of a settings item: the name shown, its value, and what the user may type beside it.
 *
 * @param <V> the type of the value.
 */
@Data
@AllArgsConstructor
public class ItemValue<V> {
    private String showName;
    private V value;
    private ItemValueInputType inputType;

    public ItemValue(String showName, V value) {
        this(showName, value, ItemValueInputType.NONE);
    }
}
