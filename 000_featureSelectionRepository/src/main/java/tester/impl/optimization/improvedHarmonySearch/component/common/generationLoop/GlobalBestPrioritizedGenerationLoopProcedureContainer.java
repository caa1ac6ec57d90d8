package tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the improved harmony search: the best harmony so far always goes on, and every
 * harmony found as good as it is kept.
 *
 * @param <Hrmny> the type of the harmonies.
 * @param <V>     the type of the measure.
 */
public class GlobalBestPrioritizedGenerationLoopProcedureContainer<Hrmny extends Harmony<?>, V> extends GenerationLoopProcedureContainer4Optimization<Hrmny, V> {

    public GlobalBestPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.GLOBAL_BEST);
    }

    @Override
    public String shortName() {
        return "IHS GlobalBestPrioritized generation loops";
    }
}
