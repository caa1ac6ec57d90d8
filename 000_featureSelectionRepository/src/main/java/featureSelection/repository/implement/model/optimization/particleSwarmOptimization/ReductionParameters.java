/*
 * Supplies binary particle swarm search with its settings and moves the swarm once per round.
 * initialSolutions hands the work to the particle initializer. nextSolutions takes the evaluated
 * particles, refreshes each personal best, picks the global best among those personal bests,
 * computes the inertia weight for the round, and moves every particle through
 * particleUpdateAlgorithm. That algorithm reads c1, c2, r1, r2 and the velocity bounds back from
 * this object. Fitness ordering comes from calculation; on a tie, the position with fewer selected
 * bits wins.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.DefaultInertiaWeightAlgorithmParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.IterationBasedDoubleInertiaWeightAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahInitializationParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahParticleInitialization;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah.HannahParticleUpdateAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.BinaryPosition;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import lombok.Data;

@Data
public class ReductionParameters<Velocity, Posi extends Position<?>, FValue extends FitnessValue<?>>
        implements SolutionSearchParameters<Particle> {
    /**
     * Candidate attribute indexes; bit i of a position stands for attributes[i].
     */
    private int[] attributes;
    private Integer population;
    /**
     * The update algorithm casts both bounds to Number and uses their int values to clamp each new
     * velocity.
     */
    private Velocity velocityMin;
    private Velocity velocityMax;
    private Double c1;
    private Double c2;
    /** A coefficient, or -1 for a random one each move. */
    private Number r1;
    private Number r2;
    private FValue maxFitness;
    private Integer maxDistinctBestFitness;
    private boolean singleSolutionOnly;
    private int iteration;
    private int convergence;
    private boolean inspectReductInGreedySearch;
    private HannahParticleInitialization particleInitAlgorithm;
    private HannahInitializationParameters<Velocity> particleInitAlgorithmParameters;
    private HannahParticleUpdateAlgorithm particleUpdateAlgorithm;
    private IterationBasedDoubleInertiaWeightAlgorithm inertiaWeightAlgorithm;
    private DefaultInertiaWeightAlgorithmParameters inertiaWeightAlgorithmParameters;
    private ReductionAlgorithm reductionAlgorithm;
    /**
     * Decides fitness ordering in better(); its value1IsBetter result is the only fitness
     * comparison the swarm uses.
     */
    private FeatureImportance<?> calculation;
    /**
     * Counted up once per nextSolutions call and passed to the inertia weight algorithm.
     */
    private int generation;

    @Override
    public ReductionAlgorithm getOptimizationAlgorithm() {
        return reductionAlgorithm;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ReductionParameters<Velocity, Posi, FValue> clone() throws CloneNotSupportedException {
        return (ReductionParameters<Velocity, Posi, FValue>) super.clone();
    }

    @Override
    public List<Particle> initialSolutions(Random random) {
        return particleInitAlgorithm.initialize(particleInitAlgorithmParameters, random);
    }

    @Override
    public List<Particle> nextSolutions(List<EvaluatedSolution<Particle>> ranked, Random random) {
        generation++;
        List<Particle> swarm = new ArrayList<>(ranked.size());
        Particle global = null;
        for (EvaluatedSolution<Particle> solution : ranked) {
            Particle particle = solution.getSolution();
            // A null best marks a freshly initialized particle, so its first evaluated position
            // becomes its personal best. Later positions replace the best only when better()
            // prefers them.
            if (particle.getBest() == null || better(solution.getFitness(), particle.getPosition(), particle.getBestFitness(), particle.getBest())) {
                particle = new Particle(particle.getPosition(), particle.getVelocity(), particle.getPosition(), solution.getFitness());
            }
            // On a full tie better() returns false, so the earliest of equal personal bests stays
            // global.
            if (global == null || better(particle.getBestFitness(), particle.getBest(), global.getBestFitness(), global.getBest())) {
                global = particle;
            }
            swarm.add(particle);
        }
        // With the default weight parameters, for example, max 0.9, min 0.4 and 100 iterations
        // give 0.65 at generation 50.
        double weight = inertiaWeightAlgorithm.weight(inertiaWeightAlgorithmParameters, generation, iteration);
        List<Particle> next = new ArrayList<>(swarm.size());
        for (Particle particle : swarm) {
            // global is non-null here, because this loop runs only when ranked was non-empty.
            next.add(particleUpdateAlgorithm.update(particle, global.getBest(), weight, this, random));
        }
        return next;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean better(Number fitness1, BinaryPosition position1, Number fitness2, BinaryPosition position2) {
        FeatureImportance cal = calculation;
        return cal.value1IsBetter(fitness1, fitness2, 0)
                || (!cal.value1IsBetter(fitness2, fitness1, 0) && position1.size() < position2.size());
    }

    @Override
    public int[] attributesOf(Particle particle) {
        int[] bits = particle.getPosition().getCode();
        // Selected bits are mapped through attributes and sorted ascending; for example, bits
        // {0,1,1} over attributes {4,2,9} give {2,9}.
        return IntStream.range(0, bits.length).filter(i -> bits[i] == 1).map(i -> attributes[i]).sorted().toArray();
    }

    @Override
    public int maxIteration() {
        return iteration;
    }

    @Override
    public int maxConvergence() {
        return convergence;
    }

    @Override
    public Number fitnessLimit() {
        return maxFitness == null ? null : (Number) maxFitness.getValue();
    }

    @Override
    public Integer distinctBestLimit() {
        return maxDistinctBestFitness;
    }

    @Override
    public boolean singleSolution() {
        return singleSolutionOnly;
    }
}
