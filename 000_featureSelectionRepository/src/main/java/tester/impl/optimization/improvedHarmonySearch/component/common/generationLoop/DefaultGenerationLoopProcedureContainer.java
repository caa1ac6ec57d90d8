package tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the improved harmony search: the best harmonies are those of the last generation.
 *
 * @param <Hrmny> the type of the harmonies.
 * @param <V>     the type of the measure.
 */
public class DefaultGenerationLoopProcedureContainer<Hrmny extends Harmony<?>, V> extends GenerationLoopProcedureContainer4Optimization<Hrmny, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "IHS Default generation loops";
    }
}
