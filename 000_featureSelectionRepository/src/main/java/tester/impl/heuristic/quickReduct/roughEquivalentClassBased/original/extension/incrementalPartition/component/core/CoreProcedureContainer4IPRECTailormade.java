/*
 * Finds the core attributes in one step named "Core", reading the equivalence classes
 * (EQU_CLASSES), the attribute array and the partition strategy from the shared parameters.
 * EQU_CLASSES must already be stored when the step runs. The list is passed to the
 * incremental-partition core computation together with a group strategy from examGroups. The
 * result is stored under CORE, where the significance-loop preprocessing reads it as the starting
 * reduct, and is also recorded in statistics.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.core;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4Comb;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;

/**
 * A group whose removal keeps the positive region holds no core attribute, other groups are examined by their
 * subgroups. The group capacity is √|C| unless "examCapacityCalculator" is given.
 */
public class CoreProcedureContainer4IPRECTailormade extends DefaultProcedureContainer<Collection<Integer>> {

    public CoreProcedureContainer4IPRECTailormade(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-REC Core(Tailormade)";
    }

    /**
     * Builds a new strategy on every call. The square-root capacity is set only when no
     * "coreAttributeProcessStrategyParams" object is given at all. A supplied params object is
     * passed on as it is, with nothing added to it.
     */
    protected AttributeProcessStrategy examGroups() {
        AttrProcessStrategyParams params = parameters.get("coreAttributeProcessStrategyParams");
        return new AttrProcessStrategy4Comb(params != null ? params
                : new AttrProcessStrategyParams().set("examCapacityCalculator", new CapacityCal4SqrtAttrSize()));
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Core", (component, p) -> {
            List<Integer> core = NestedEquivalentClassBasedAlgorithm.IncrementalPartition.Core.compute(
                    parameters.get(RoughEquivalentClassBasedHeuristicQRTester.EQU_CLASSES), parameters.get("attributes"),
                    examGroups(), RoughEquivalentClassBasedHeuristicQRTester.partitionStrategy(parameters));
            // Stored as a non-root parameter, so the later containers that share these parameters
            // can read CORE.
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.CORE, core);
            statistics.put("Core", core);
            return core;
        }));
    }
}
