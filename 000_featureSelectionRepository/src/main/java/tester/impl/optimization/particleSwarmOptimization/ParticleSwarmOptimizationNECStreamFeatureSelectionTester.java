/*
 * Assembles the particle swarm optimization run for streaming data with nested equivalence
 * classes; it returns an array of ReductionResult4Streaming. It uses REC initiation, a
 * REDUCT-priority generation loop and IP-NEC inspection. It also inserts an extra
 * solution-selection step into the base step list and routes the output through the streaming
 * result container.
 */
package tester.impl.optimization.particleSwarmOptimization;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;

import java.util.ArrayList;
import java.util.List;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.frame.procedure.container.optimization.StreamingResultProcedureContainer4Optimization;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.particleInitiate.ParticleInitiateProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection.SkipMultiSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer4REC;

public class ParticleSwarmOptimizationNECStreamFeatureSelectionTester<Cal, Sig extends Number, Item, Velocity, Posi extends Position<?>, FValue extends FitnessValue<?>>
        extends OptimizationTester<ReductionResult4Streaming<Sig>[]> {

    public ParticleSwarmOptimizationNECStreamFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, "Initiate particles", "Particles to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        // Initiation reuses the REC initiation container, typed by Sig.
        return new ParticleSwarmOptimizationInitiateProcedureContainer4REC<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new ParticleInitiateProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        // The generation loop runs with REDUCT priority instead of the DEFAULT priority the plain
        // PSO tester uses.
        return new ReductPrioritizedGenerationLoopProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        return new IPNECInspectionProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureComponent<?> returnComponent() {
        // Replaces the default return step with the streaming result container, registered under
        // the base tester's return key.
        return delegate(returnKey(), new StreamingResultProcedureContainer4Optimization<Sig>(parameters, logOn));
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // Copies the base list into a new ArrayList. The insertion below then leaves the list
        // returned by super untouched, and add works whatever list type super returns.
        List<ProcedureComponent<?>> components = new ArrayList<>(super.initComponents());
        // Inserts the selection step at index 3 and shifts the step at that position, and every
        // later one, back by one place. The base list needs at least three steps, or add throws
        // IndexOutOfBoundsException. Example: base steps A, B, C, D become A, B, C, Solution
        // selection, D.
        components.add(3, delegate("Solution selection", new SkipMultiSolutionSelectionProcedureContainer4NEC(parameters, logOn)));
        return components;
    }

    @Override
    public String shortName() {
        return "PSO(NEC streaming)";
    }
}
