package featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge;

/**
 * The parameters of a {@link NestedEquivalentClassesMerger}: what the nested classes are of, and what the
 * merge leaves.
 */
public interface NestedEquivalentClassesMergerParameters {
}
