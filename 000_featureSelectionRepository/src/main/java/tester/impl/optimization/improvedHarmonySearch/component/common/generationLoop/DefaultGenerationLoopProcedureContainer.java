/*
 * Improved harmony search generation-loop step run with DEFAULT priority. The loop logic lives in
 * the base container; this subclass fixes the priority and the label for any harmony and value
 * types.
 */
package tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.GenerationLoopProcedureContainer4Optimization;

public class DefaultGenerationLoopProcedureContainer<Hrmny extends Harmony<?>, V> extends GenerationLoopProcedureContainer4Optimization<Hrmny, V> {

    public DefaultGenerationLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, Priority.DEFAULT);
    }

    @Override
    public String shortName() {
        return "IHS Default generation loops";
    }
}
