/*
 * Kinds of input a setting value may take, from none to typed arrays.
 */
package featureselection.front.windows.popupSettings.basic.entity.itemValue;

public enum ItemValueInputType {
    /**
     * 无输入类型
     * */
    NONE,
    INTEGER, DOUBLE, STRING,
    DOUBLE_ARRAY, INTEGER_ARRAY, STRING_ARRAY,
}
