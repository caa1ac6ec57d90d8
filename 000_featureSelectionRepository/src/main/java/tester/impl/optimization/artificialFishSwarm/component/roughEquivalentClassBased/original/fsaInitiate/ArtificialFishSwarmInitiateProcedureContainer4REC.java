/*
 * Initiation step for the artificial fish swarm in its rough-equivalence-class form. It keeps the
 * inherited REC initiation and only supplies its name.
 */
package tester.impl.optimization.artificialFishSwarm.component.roughEquivalentClassBased.original.fsaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

public class ArtificialFishSwarmInitiateProcedureContainer4REC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public ArtificialFishSwarmInitiateProcedureContainer4REC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "FSA initiate(REC)";
    }
}
