package featureSelection.repository.frame.support.dataFormat;

/**
 * Marks a procedure that works on data known in full before it starts.
 */
public interface StaticData {
}
