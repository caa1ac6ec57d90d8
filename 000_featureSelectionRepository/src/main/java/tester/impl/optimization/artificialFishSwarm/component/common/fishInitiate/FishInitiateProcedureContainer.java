/*
 * Initiates the fish swarm. A "Fish measure" step is prepended to the inherited
 * solution-initiation steps.
 */
package tester.impl.optimization.artificialFishSwarm.component.common.fishInitiate;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.ArrayList;
import java.util.List;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.frame.procedure.container.optimization.SolutionInitiateProcedureContainer4Optimization;

/**
 * The run's measure goes to the fish swarm's parameters (for the fitness of the positions the fish move to).
 */
public class FishInitiateProcedureContainer<Posi extends Position<?>> extends SolutionInitiateProcedureContainer4Optimization<Posi> {

    public FishInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // The inherited list is copied first, so inserting into it works even if the base returns
        // a list that cannot be modified.
        List<ProcedureComponent<?>> components = new ArrayList<>(super.initComponents());
        // At index 0, the measure is in place on the swarm parameters before any inherited
        // initiation step runs.
        components.add(0, component("Fish measure", (component, p) -> {
            // Needs the "optimizationParamaters" and OptimizationTester.MEASURE parameters set by
            // earlier steps. The step returns null because its only effect is this assignment.
            parameters.<ReductionParameters<?>>get("optimizationParamaters").setMeasure(parameters.get(OptimizationTester.MEASURE));
            return null;
        }));
        return components;
    }

    @Override
    public String shortName() {
        return "FSA initiate fishes";
    }
}
