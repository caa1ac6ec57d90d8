/*
 * Measures over equivalence classes of the universe instances, built on all condition attributes,
 * instead of over the instances themselves. The classes are stored as EQU_CLASSES and their count
 * is recorded as a statistic.
 */
package tester.frame.procedure.container.optimization;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.ArrayList;
import java.util.Collection;

public class RECInitiateProcedureContainer4Optimization<V> extends InitiateProcedureContainer4Optimization<V> {

    public RECInitiateProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected Collection<?> items() throws Exception {
        Collection<EquivalentClass> equClasses = equivalentClasses(parameters.get("universe instances"));
        parameters.setNonRootParameter(OptimizationTester.EQU_CLASSES, equClasses);
        statistics.put("Equivalence classes", equClasses.size());
        return equClasses;
    }

    protected static Collection<EquivalentClass> equivalentClasses(Collection<UniverseInstance> universes) {
        // The attribute count is taken from the first instance, so an empty collection throws
        // NoSuchElementException.
        int attributeLength = universes.iterator().next().getConditionAttributeValues().length;
        // Copied into an ArrayList, so the stored collection does not depend on the returned map's
        // values view.
        return new ArrayList<>(NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes,
                new IntegerArrayIterator(ArrayUtils.initIncrementalValueIntArray(attributeLength, 1, 1))).values());
    }

    @Override
    public String shortName() {
        return "Initiate(REC)";
    }
}
