/*
 * Marks the parameter objects a nested-class merger takes.
 */
package featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge;

public interface NestedEquivalentClassesMergerParameters {
}
