/*
 * Assembles the improved harmony search run that yields reducts keyed by attribute set. Each
 * factory method hands the shared parameters and the log switch to a new step container, and the
 * base tester decides when each step runs. This tester chooses the plain initiation, the
 * default-priority generation loop and local inspection; harmony creation comes from
 * ImprovedHarmonySearchTester.
 */
package tester.impl.optimization.improvedHarmonySearch;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import java.util.Collection;
import java.util.Map;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.inspection.LocalInspectionProcedureContainer;

public class ImprovedHarmonySearchFeatureSelectionTester<Cal, Sig, Item, Hrmny extends Harmony<?>, FValue extends FitnessValue<?>>
        extends ImprovedHarmonySearchTester<Map<IntArrayKey, Collection<OptimizationReduct>>, Hrmny> {

    public ImprovedHarmonySearchFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        // Each call builds a new container; none is kept between calls.
        return new ImprovedHarmonySearchInitiateProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        // Harmonies and significance values go through the generation loop with DEFAULT priority.
        return new DefaultGenerationLoopProcedureContainer<Hrmny, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        // Harmonies become reducts by local inspection, built with its base flag set to true.
        return new LocalInspectionProcedureContainer<Hrmny, Sig>(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS";
    }
}
