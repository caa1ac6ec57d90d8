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

/**
 * The particle swarm optimization feature selection on static data: Initiate -> Initiate particles ->
 * Generation loops -> Particles to reducts -> Return reducts; its result is the reducts by key (see
 * {@link OptimizationTester}).
 *
 * @param <Cal>      the type of the calculation.
 * @param <Sig>      the type of the measure.
 * @param <Item>     the type of what the calculation runs over.
 * @param <Velocity> the type of the velocity.
 * @param <Posi>     the type of the positions.
 * @param <FValue>   the type of the fitness.
 */
public class ParticleSwarmOptimizationFeatureSelectionTester<Cal, Sig, Item, Velocity, Posi extends Position<?>, FValue extends FitnessValue<?>>
        extends OptimizationTester<Map<IntArrayKey, Collection<OptimizationReduct>>> {

    public ParticleSwarmOptimizationFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, "Initiate particles", "Particles to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        return new ParticleSwarmOptimizationInitiateProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new ParticleInitiateProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        return new DefaultGenerationLoopProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        return new LocalInspectionProcedureContainer<Sig>(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "PSO";
    }
}
