/*
 * Prepares the swarm's particles by delegating to the shared solution-initiate container. Before
 * that, it copies the calculation stored under OptimizationTester.CALCULATION into the reduction
 * parameters kept under "optimizationParamaters".
 */
package tester.impl.optimization.particleSwarmOptimization.component.common.particleInitiate;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.ReductionParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.List;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.frame.procedure.container.optimization.SolutionInitiateProcedureContainer4Optimization;

/**
 * Initiates the particles of the PSO by its particle initialization, and hands the search the calculation
 * its personal and global bests are compared by.
 */
public class ParticleInitiateProcedureContainer extends SolutionInitiateProcedureContainer4Optimization<Particle> {

    public ParticleInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public List<Particle> exec() throws Exception {
        // The calculation is set before super.exec() runs, so the inherited initiation already
        // finds it in the reduction parameters. ProcedureUtils.ShortName.optimizationAlgorithm
        // reads the same parameter key.
        parameters.<ReductionParameters<?, ?, ?>>get("optimizationParamaters").setCalculation(parameters.get(OptimizationTester.CALCULATION));
        return super.exec();
    }

    @Override
    public String shortName() {
        return "PSO initiate particles";
    }
}
