/*
 * An interface with no members; implementing it requires no methods.
 */
package featureSelection.repository.frame.support.dataFormat.dynamicData;

public interface DynamicData {
}
