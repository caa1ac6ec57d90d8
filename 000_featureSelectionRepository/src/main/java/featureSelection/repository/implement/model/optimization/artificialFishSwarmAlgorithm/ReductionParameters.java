/*
 * Holds the settings and pluggable steps of an artificial fish swarm reduction and exposes them
 * through SolutionSearchParameters, so a search loop can create the first group, move it each
 * round and know when to stop. initialSolutions builds groupSize random positions, and
 * nextSolutions hands the ranked fish to the group update, which calls back into visual, tries,
 * crowded and fitness. fitness caches one value per selected attribute set, and setMeasure must
 * run before it because setMeasure creates that cache. Stop limits are translated so that
 * non-positive settings mean no limit.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm;

import basic.model.IntArrayKey;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation.PositionFishCenterCalculationAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm.FitnessAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.distance.DistanceAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishFollowAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishGroupUpdateAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishSwarmAlgorithm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * The search stops at the maximum iteration, after "max fish update iteration" iterations without a better fish,
 * or once "max fish exit" distinct reducts are found (no limit when not positive).
 */
@Getter
@Setter
public class ReductionParameters<Posi extends Position<?>> implements SolutionSearchParameters<Posi> {
    /**
     * Number of fish built by initialSolutions, and the base of the crowd test.
     */
    private int groupSize;
    /** How far a fish sees: a number of attributes (Integer) or a proportion of all of them (Double). */
    private Number visual;
    /** The crowd factor: a fish neither swarms nor follows when its neighbours are this proportion of the group or more. */
    private double cFactor;
    /** How many random positions a searching fish tries; as many as attributes when not positive. */
    private int tryNumbers;
    /**
     * Cap on search rounds, returned by maxIteration.
     */
    private int iteration;
    private int maxFishExit;
    private int maxFishUpdateIteration;
    /** The class of the positions, built by {@code (int length, Random random)} at a random position. */
    private Class<? extends Position<?>> positionClass;
    private DistanceAlgorithm<Posi> distanceCount;
    private FitnessAlgorithm4ByteArray fitnessAlgorthm;
    private FishGroupUpdateAlgorithm<Posi> fishGroupUpdateAlgorithm;
    private FishSwarmAlgorithm<Posi> fishSwarmAlgorithm;
    private FishFollowAlgorithm<Posi> fishFollowAlgorithm;
    private PositionFishCenterCalculationAlgorithm4ByteArray fishCenterCalculationAlgorithm;
    private ReductionAlgorithm reductionAlgorithm;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private QuickReductAlgorithm.Measure<?> measure;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Map<IntArrayKey, Double> fitnesses;

    public void setVisual(int visual) {
        this.visual = visual;
    }

    public void setVisual(double proportion) {
        this.visual = proportion;
    }

    public int visual(int length) {
        // A Double is a proportion rounded up and capped at length, e.g. 0.25 of 10 attributes
        // gives ceil(2.5) = 3; an Integer is used as given.
        return visual instanceof Double ? (int) Math.min(length, Math.ceil(length * visual.doubleValue())) : visual.intValue();
    }

    public int tries(int length) {
        return tryNumbers > 0 ? tryNumbers : length;
    }

    public boolean crowded(int neighbours) {
        // Example: cFactor 0.6 in a group of 10 makes 6 or more neighbours a crowd.
        return neighbours >= cFactor * groupSize;
    }

    public void setMeasure(QuickReductAlgorithm.Measure<?> measure) {
        this.measure = measure;
        // Each measure gets a fresh cache, so values computed under an earlier measure are never
        // reused.
        this.fitnesses = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public double fitness(Posi fish) {
        // Keyed by the selected attribute numbers, so fish with equal selections share one measure
        // call; the cached value is the weighted fitness, not the raw measure.
        return fitnesses.computeIfAbsent(new IntArrayKey(fish.getAttributes()), key -> {
            try {
                Number value = (Number) measure.of(Arrays.stream(key.key()).boxed().collect(Collectors.toList()));
                // The measure and the weighting run only on a cache miss; any exception from the
                // measure becomes an IllegalStateException so it can pass out of computeIfAbsent.
                return fitnessAlgorthm.fitness((Position<byte[]>) fish, value.doubleValue());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public ReductionAlgorithm getOptimizationAlgorithm() {
        return reductionAlgorithm;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ReductionParameters<Posi> clone() throws CloneNotSupportedException {
        // Object.clone copies field references, so the copy shares the fitness cache and every
        // algorithm object with this one.
        return (ReductionParameters<Posi>) super.clone();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Posi> initialSolutions(Random random) {
        List<Posi> fishes = new ArrayList<>(groupSize);
        try {
            for (int i = 0; i < groupSize; i++) {
                // Each position class needs a public (int, Random) constructor; the length comes
                // from the fitness algorithm's len, and reflective failures are rethrown
                // unchecked.
                fishes.add((Posi) positionClass.getConstructor(int.class, Random.class)
                        .newInstance(fitnessAlgorthm.getLen(), random));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return fishes;
    }

    @Override
    public List<Posi> nextSolutions(List<EvaluatedSolution<Posi>> ranked, Random random) {
        // Fitness values are dropped here; the update recomputes them through the cache as it
        // needs them.
        return fishGroupUpdateAlgorithm.update(this,
                ranked.stream().map(EvaluatedSolution::getSolution).collect(Collectors.toList()), random);
    }

    @Override
    public int[] attributesOf(Posi fish) {
        return fish.getAttributes();
    }

    @Override
    public int maxIteration() {
        return iteration;
    }

    @Override
    public int maxConvergence() {
        // A non-positive setting means no convergence limit.
        return maxFishUpdateIteration > 0 ? maxFishUpdateIteration : Integer.MAX_VALUE;
    }

    @Override
    public Number fitnessLimit() {
        // No fitness value ends the search early.
        return null;
    }

    @Override
    public Integer distinctBestLimit() {
        // A value that is not positive becomes null, meaning no limit on distinct best reducts.
        return maxFishExit > 0 ? maxFishExit : null;
    }

    @Override
    public boolean singleSolution() {
        return false;
    }
}
