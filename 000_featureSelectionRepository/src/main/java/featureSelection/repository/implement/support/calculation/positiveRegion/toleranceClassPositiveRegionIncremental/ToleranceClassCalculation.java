/*
 * Computes an integer importance for a set of attributes by building a tolerance class for each
 * instance and summing a per-instance contribution that subclasses define. calculate reads the
 * obtainer and an optional complete-instance collection from args, and turns the attribute
 * iterator into an array. It then builds the class map and stores the sum in result, which the
 * getter exposes. When complete instances are given, only one of them per value tuple goes to the
 * obtainer, and the others reuse that class, so the obtainer runs fewer searches.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental;

import basic.model.IntArrayKey;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainer;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

public abstract class ToleranceClassCalculation implements FeatureImportance<Integer> {
    @Getter
    protected Integer result;

    /**
     * @param args {@code [0]} the {@link ToleranceClassObtainer}; {@code [1]}, optional, the instances with no
     *             missing value, which then share one tolerance class search for each tuple of values.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ToleranceClassCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // A one-element args array leaves completeInstances null, which makes toleranceClasses
        // search a class for every instance.
        Collection<UniverseInstance> completeInstances = args.length > 1 ? (Collection<UniverseInstance>) args[1] : null;
        result = sum(toleranceClasses((ToleranceClassObtainer) args[0], (Collection<UniverseInstance>) items,
                UniverseUtil.toArray(attributes), completeInstances));
        return this;
    }

    /**
     * Adds contribution over every map entry, so instances that share one class collection still
     * count once each; an empty map gives 0.
     */
    public int sum(Map<UniverseInstance, Collection<UniverseInstance>> toleranceClasses) {
        int sum = 0;
        for (Map.Entry<UniverseInstance, Collection<UniverseInstance>> entry : toleranceClasses.entrySet()) {
            sum += contribution(entry.getKey(), entry.getValue());
        }
        return sum;
    }

    protected abstract int contribution(UniverseInstance universe, Collection<UniverseInstance> toleranceClass);

    public static Map<UniverseInstance, Collection<UniverseInstance>> toleranceClasses(
            ToleranceClassObtainer obtainer, Collection<UniverseInstance> universes, int[] attributes,
            Collection<UniverseInstance> completeInstances) {
        if (completeInstances == null) {
            return obtainer.obtain(universes, universes, attributes);
        }
        Set<UniverseInstance> complete = new HashSet<>(completeInstances);
        Map<IntArrayKey, UniverseInstance> representatives = new HashMap<>();
        List<UniverseInstance> targets = new ArrayList<>();
        // Example: complete a and b both with values (1, 2) and complete c with (3, 4) give
        // representatives a and c, so the targets are a, c and every incomplete instance; after
        // obtain, b is mapped to a's class.
        for (UniverseInstance universe : universes) {
            if (!complete.contains(universe)) {
                targets.add(universe);
            } else if (representatives.putIfAbsent(new IntArrayKey(UniverseUtil.values(universe, attributes)), universe) == null) {
                targets.add(universe);
            }
        }
        Map<UniverseInstance, Collection<UniverseInstance>> classes = obtainer.obtain(targets, universes, attributes);
        // computeIfAbsent keeps the entries the obtainer already returned, such as the
        // representatives', and maps every other complete instance to the very collection of its
        // representative.
        for (UniverseInstance universe : complete) {
            classes.computeIfAbsent(universe, u -> classes.get(
                    representatives.get(new IntArrayKey(UniverseUtil.values(u, attributes)))));
        }
        return classes;
    }

    protected static boolean consistent(Collection<UniverseInstance> toleranceClass) {
        return UniverseUtil.consistent(toleranceClass);
    }
}
