/*
 * Inspects each best solution with nested-equivalent-class incremental partition inspection on the
 * equivalence classes stored by the initiate step, rather than the measure-based inspection of its
 * parent. The candidate set is the solution's attributes, preceded by the previous reduct in
 * streaming mode. The process strategy class, capacity calculator and partition strategy come from
 * the optimization algorithm when it is an
 * IncrementalPartitionRoughEquivalentClassBasedOptimization, and otherwise take fixed defaults.
 * The parent constructor is always given true, so inspection is never skipped.
 */
package tester.frame.procedure.container.optimization;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4CombInReverse;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import java.util.LinkedHashSet;
import java.util.Set;

public class IPNECInspectionProcedureContainer4Optimization<Sol> extends InspectionProcedureContainer4Optimization<Sol, Number> {
    /**
     * Decides whether the previous reduct joins the candidates, and also selects the short name.
     */
    private final boolean streaming;

    public IPNECInspectionProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn, boolean streaming) {
        super(parameters, logOn, true);
        this.streaming = streaming;
    }

    @Override
    protected int[] inspect(EvaluatedSolution<Sol> solution) throws Exception {
        // Keeps first-seen order and drops repeats: a previous reduct of 2 and 5 with solution
        // attributes 1 and 5 gives 2, 5, 1.
        Set<Integer> red = new LinkedHashSet<>();
        if (streaming && parameters.get("previousReduct") != null) {
            red.addAll(OptimizationTester.boxed(parameters.<int[]>get("previousReduct")));
        }
        red.addAll(OptimizationTester.boxed(solution.getAttributes()));
        // The key spelling "optimizationParamaters" must match the one used where the parameters
        // are stored.
        Object algorithm = parameters.<OptimizationParameters>get("optimizationParamaters").getOptimizationAlgorithm();
        Class<? extends AttributeProcessStrategy> strategyClass = AttrProcessStrategy4CombInReverse.class;
        CapacityCalculator capacity = new CapacityCal4SqrtAttrSize();
        AttributeProcessStrategy partition = NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn();
        // Each of the three settings is overridden only when the algorithm returns a non-null
        // value, so a partly configured algorithm still falls back per setting.
        if (algorithm instanceof IncrementalPartitionRoughEquivalentClassBasedOptimization) {
            IncrementalPartitionRoughEquivalentClassBasedOptimization ip = (IncrementalPartitionRoughEquivalentClassBasedOptimization) algorithm;
            strategyClass = ip.getInspectAttributeProcessStrategyClass() == null ? strategyClass : ip.getInspectAttributeProcessStrategyClass();
            capacity = ip.getInspectAttributeProcessCapacityCalculator() == null ? capacity : ip.getInspectAttributeProcessCapacityCalculator();
            partition = ip.partitionStrategy() == null ? partition : ip.partitionStrategy();
        }
        // The strategy class needs a public constructor taking AttrProcessStrategyParams, or
        // reflection throws. EQU_CLASSES must already be set by an initiate step, and the result
        // is sorted ascending.
        return OptimizationTester.sorted(NestedEquivalentClassBasedAlgorithm.IncrementalPartition.Inspection.compute(red,
                strategyClass.getConstructor(AttrProcessStrategyParams.class)
                        .newInstance(new AttrProcessStrategyParams().set("examCapacityCalculator", capacity)),
                parameters.get(OptimizationTester.EQU_CLASSES), partition));
    }

    @Override
    public String shortName() {
        return streaming ? "IP-NEC inspection(streaming)" : "IP-NEC inspection";
    }
}
