/*
 * Lombok holder of a display name, a value and that value's input type.
 */
package featureselection.front.windows.popupSettings.basic.entity.itemValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ItemValue<V> {
    private String showName;
    private V value;
    private ItemValueInputType inputType;

    /**
     * Defaults the input type to NONE.
     */
    public ItemValue(String showName, V value) {
        this(showName, value, ItemValueInputType.NONE);
    }
}
