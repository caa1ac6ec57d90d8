package tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

/**
 * The generation loops of the improved harmony search: harmonies that measure as all attributes do rank
 * first, and every one found is kept.
 *
 * @param <Hrmny> the type of the harmonies.
 * @param <V>     the type of the measure.
 */
public class ReductPrioritizedGenerationLoopProcedureContainer<Hrmny extends Harmony<?>, V> extends GenerationLoopProcedureContainer4Optimization<Hrmny, V> {

    public ReductPrioritizedGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.REDUCT);
    }

    @Override
    public String shortName() {
        return "IHS ReductPrioritized generation loops";
    }
}
