package featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;

import java.util.Collection;
import java.util.Map;

/**
 * Folds the equivalence classes of newly arrived objects into the nested equivalence classes of the previous
 * objects.
 *
 * @param <Params> the type of the merge parameters.
 * @param <EC>     the type of the equivalence classes.
 */
public interface NestedEquivalentClassesMerger<Params extends NestedEquivalentClassesMergerParameters, EC extends EquivalentClass> {
    /**
     * @return the parameters of a merge into nested classes of the attributes, whose measure on the previous
     * objects is {@code previousSig}.
     */
    Params parameters(int[] attributes, Number previousSig);

    /**
     * Fold the new classes in: each joins the nested class of its values on the parameters' attributes (a new
     * nested class when there is none). The previous nested classes are changed in place.
     *
     * @param previous      the previous nested classes, by their values on the attributes.
     * @param newEquClasses the equivalence classes (of all attributes) of the new objects.
     * @return the merged nested classes, also left in the parameters.
     */
    Map<IntArrayKey, NestedEquivalentClass<EC>> merge(Params params, Map<IntArrayKey, NestedEquivalentClass<EC>> previous,
                                                      Collection<EC> newEquClasses);
}
