/*
 * Declares no members, so implementing it adds no methods to write.
 */
package featureSelection.repository.frame.support.dataFormat;

public interface StaticData {
}
