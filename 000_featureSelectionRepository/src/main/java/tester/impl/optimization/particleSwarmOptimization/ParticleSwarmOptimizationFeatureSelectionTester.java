/*
 * Assembles the particle swarm optimization run that yields reducts keyed by attribute set. Each
 * factory method gives a new step container the shared parameters and the log switch, and the base
 * OptimizationTester decides when each step runs. The steps are the optimization initiation,
 * particle creation, the default-priority generation loop, and local inspection that turns
 * particles into reducts.
 */
package tester.impl.optimization.particleSwarmOptimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;

import java.util.Collection;
import java.util.Map;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.particleInitiate.ParticleInitiateProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer;

public class ParticleSwarmOptimizationFeatureSelectionTester<Cal, Sig, Item, Velocity, Posi extends Position<?>, FValue extends FitnessValue<?>>
        extends OptimizationTester<Map<IntArrayKey, Collection<OptimizationReduct>>> {

    public ParticleSwarmOptimizationFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        // These two labels are the step names the base tester shows for particle initiation and
        // particle-to-reduct conversion.
        super(parameters, logOn, "Initiate particles", "Particles to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        return new ParticleSwarmOptimizationInitiateProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        // The particle creation container takes no type argument, unlike
        // HarmonyInitiateProcedureContainer in the harmony search testers.
        return new ParticleInitiateProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        // The generation-loop container fixes the solution type to Particle and runs with DEFAULT
        // priority.
        return new DefaultGenerationLoopProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        // Particles become reducts by local inspection, typed by the significance type Sig.
        return new LocalInspectionProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO";
    }
}
