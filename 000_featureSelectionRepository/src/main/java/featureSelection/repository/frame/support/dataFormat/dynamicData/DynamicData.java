package featureSelection.repository.frame.support.dataFormat.dynamicData;

/**
 * Marks a procedure that works on data that change: objects or values added, deleted or altered.
 */
public interface DynamicData {
}
