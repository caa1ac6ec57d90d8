/*
 * Assembles the improved harmony search run for streaming data, whose result is an array of
 * ReductionResult4Streaming. It swaps in the REC initiation, the REDUCT-priority generation loop
 * and the non-streaming IP-NEC inspection. It also replaces the return step, so that results pass
 * through the streaming result container before the tester returns them.
 */
package tester.impl.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.frame.procedure.container.optimization.StreamingResultProcedureContainer4Optimization;
import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer4REC;

public class ImprovedHarmonySearchNECSteamingFeatureSelectionTester<Cal, Sig extends Number, Item, Hrmny extends Harmony<?>, FValue extends FitnessValue<?>>
        extends ImprovedHarmonySearchTester<ReductionResult4Streaming<Sig>[], Hrmny> {

    public ImprovedHarmonySearchNECSteamingFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        // Initiation reuses the REC initiation container, typed by the significance type Sig.
        return new ImprovedHarmonySearchInitiateProcedureContainer4REC<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        // The REDUCT priority is the same one that the genetic algorithm's reduct-prioritized loop
        // uses.
        return new ReductPrioritizedGenerationLoopProcedureContainer<Hrmny, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        // This is the non-streaming IP-NEC inspection, built with its flag set to false.
        return new IPNECInspectionProcedureContainer<Hrmny>(parameters, logOn);
    }

    @Override
    protected ProcedureComponent<?> returnComponent() {
        // Registers the streaming result container under the key the base tester uses for its
        // return step, replacing the default return component.
        return delegate(returnKey(), new StreamingResultProcedureContainer4Optimization<Sig>(parameters, logOn));
    }

    @Override
    public String shortName() {
        return "IHS(NEC streaming)";
    }
}
