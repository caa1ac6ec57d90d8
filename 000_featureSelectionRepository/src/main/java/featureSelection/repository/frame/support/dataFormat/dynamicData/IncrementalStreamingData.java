/*
 * Extends DynamicData and adds no members of its own.
 */
package featureSelection.repository.frame.support.dataFormat.dynamicData;

public interface IncrementalStreamingData extends DynamicData {
}
