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

/**
 * The improved harmony search feature selection on static data: Initiate -> Initiate harmonies ->
 * Generation loops -> Harmony to reducts -> Return reducts; its result is the reducts by key (see
 * {@link OptimizationTester}).
 *
 * @param <Cal>    the type of the calculation.
 * @param <Sig>    the type of the measure.
 * @param <Item>   the type of what the calculation runs over.
 * @param <Hrmny>  the type of the harmonies.
 * @param <FValue> the type of the fitness.
 */
public class ImprovedHarmonySearchFeatureSelectionTester<Cal, Sig, Item, Hrmny extends Harmony<?>, FValue extends FitnessValue<?>>
        extends ImprovedHarmonySearchTester<Map<IntArrayKey, Collection<OptimizationReduct>>, Hrmny> {

    public ImprovedHarmonySearchFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        return new ImprovedHarmonySearchInitiateProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        return new DefaultGenerationLoopProcedureContainer<Hrmny, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        return new LocalInspectionProcedureContainer<Hrmny, Sig>(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS";
    }
}
