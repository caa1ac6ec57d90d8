/*
 * Wires the artificial fish swarm steps into the shared optimisation tester. The steps are, in the
 * order the methods supply them: swarm initiation, fish initiation, the generation loop with
 * reduct priority, and conversion of the final fishes to reducts. The result maps IntArrayKey keys
 * to collections of OptimizationReduct. All steps share one ProcedureParameters object, so values
 * one step stores are visible to the steps that follow.
 */
package tester.impl.optimization.artificialFishSwarm;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

import java.util.Collection;
import java.util.Map;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;
import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.impl.optimization.artificialFishSwarm.component.common.fishInitiate.FishInitiateProcedureContainer;
import tester.impl.optimization.artificialFishSwarm.component.common.fsaInitiate.ArtificialFishSwarmInitiateProcedureContainer;
import tester.impl.optimization.artificialFishSwarm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;

public class ArtificialFishSwarmFeatureSelectionTester<Cal, Sig, Item, FValue, PosiValue, Posi extends Position<PosiValue>>
        extends OptimizationTester<Map<IntArrayKey, Collection<OptimizationReduct>>> {

    public ArtificialFishSwarmFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        // The two strings are the labels the base tester gives its solution-initiation and
        // to-reducts steps.
        super(parameters, logOn, "Initiate fishes", "Fishes to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        return new ArtificialFishSwarmInitiateProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new FishInitiateProcedureContainer<Posi>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        return new DefaultGenerationLoopProcedureContainer<Posi, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        // The third argument is passed through unchanged to the inspection container.
        return new InspectionProcedureContainer4Optimization<Posi, Sig>(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "FSA";
    }
}
