/*
 * Ends a streaming optimization run. The reducts stored as RED_FINALLY pass through an overridable
 * selection hook and are written back. Each selected reduct key becomes a
 * ReductionResult4Streaming holding the equivalence classes, the key and a significance recomputed
 * by the optimization algorithm over EQU_CLASSES.
 */
package tester.frame.procedure.container.optimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.OptimizationParameters;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tester.frame.procedure.container.DefaultProcedureContainer;

public class StreamingResultProcedureContainer4Optimization<Sig extends Number> extends DefaultProcedureContainer<ReductionResult4Streaming<Sig>[]> {

    public StreamingResultProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * Identity hook; its result replaces RED_FINALLY, so later readers see only the selected
     * reducts.
     */
    protected Map<IntArrayKey, Collection<OptimizationReduct>> selected(Map<IntArrayKey, Collection<OptimizationReduct>> reducts) {
        return reducts;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Return reducts", (component, p) -> {
            Map<IntArrayKey, Collection<OptimizationReduct>> reducts = selected(parameters.get(OptimizationTester.RED_FINALLY));
            parameters.setNonRootParameter(OptimizationTester.RED_FINALLY, reducts);
            Collection<EquivalentClass> equClasses = parameters.get(OptimizationTester.EQU_CLASSES);
            FeatureImportance<Sig> calculation = parameters.get(OptimizationTester.CALCULATION);
            // Only the keys are used, so fitness values of grouped solutions are ignored. The
            // array follows the map's key order.
            return reducts.keySet().stream().map(reduct -> new ReductionResult4Streaming<>(equClasses, reduct.key(),
                    parameters.<OptimizationParameters>get("optimizationParamaters").getOptimizationAlgorithm()
                            .measure(calculation, equClasses, reduct.key()))).toArray(ReductionResult4Streaming[]::new);
        }));
    }

    @Override
    public String shortName() {
        return "Return reducts(streaming)";
    }
}
