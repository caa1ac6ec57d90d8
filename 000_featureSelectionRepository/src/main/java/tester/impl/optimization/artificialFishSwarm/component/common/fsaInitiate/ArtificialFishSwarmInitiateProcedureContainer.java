/*
 * Initiation step for the artificial fish swarm. It keeps the inherited optimisation initiation
 * and only supplies its name.
 */
package tester.impl.optimization.artificialFishSwarm.component.common.fsaInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

public class ArtificialFishSwarmInitiateProcedureContainer<V> extends InitiateProcedureContainer4Optimization<V> {

    public ArtificialFishSwarmInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "FSA initiate";
    }
}
