package featureSelection.repository.frame.support.dataFormat.dynamicData;

/**
 * Marks a procedure that works on data arriving in parts, updating the result of the parts before.
 */
public interface IncrementalStreamingData extends DynamicData {
}
