package tester.frame.procedure.container.optimization;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;

import java.util.Collection;

/**
 * Initiates a search on the rough equivalence class calculations: they run over the equivalence classes
 * of the universe instances on all condition attributes.
 *
 * @param <V> the type of the measure.
 */
public class RECInitiateProcedureContainer4Optimization<V> extends InitiateProcedureContainer4Optimization<V> {

    public RECInitiateProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected Collection<?> items() {
        Collection<UniverseInstance> universes = parameters.get("universe instances");
        int attributeLength = universes.iterator().next().getConditionAttributeValues().length;
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes,
                new IntegerArrayIterator(ArrayUtils.initIncrementalValueIntArray(attributeLength, 1, 1))).values();
    }

    @Override
    public String shortName() {
        return "Initiate(REC)";
    }
}
