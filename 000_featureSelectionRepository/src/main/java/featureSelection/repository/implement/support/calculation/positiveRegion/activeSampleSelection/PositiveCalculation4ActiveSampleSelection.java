/*
 * Supports sample-pair selection over equivalence classes. calculate sums the sizes of the
 * positive nested classes for some attributes, and measure adapts it for the quick-reduct search.
 * The pair helpers work in this order: compact groups instances into equivalence classes.
 * samplePairs records, for each qualifying pair of classes, the attributes whose values differ.
 * minimalElements filters those pairs through select. cover then adds attributes greedily until
 * every remaining pair is discerned.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.activeSampleSelection.SamplePair;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;

/**
 * Sample pair selection (Chen et al.): attributes keep the positive region of all attributes iff they discern every
 * pair of classes with different decision values one of which lies in the positive region, iff they discern the
 * minimal elements among the discernibility sets of those pairs.
 */
public class PositiveCalculation4ActiveSampleSelection implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;

    @SuppressWarnings("unchecked")
    @Override
    public PositiveCalculation4ActiveSampleSelection calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // Items must already be equivalence classes. They are nested by the attributes, and only
        // nested classes of type POSITIVE add their universe size, so an empty collection gives 0.
        result = NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass((Collection<EquivalentClass>) items, attributes)
                .getNestedEquClasses().values().stream().filter(nested -> nested.getType() == ClassSetType.POSITIVE)
                .mapToInt(NestedEquivalentClass::getUniverseSize).sum();
        return this;
    }

    public QuickReductAlgorithm.Measure<Integer> measure(Collection<EquivalentClass> equClasses) {
        // The measure rebuilds the nesting from equClasses on every call, and each call also
        // overwrites result.
        return attributes -> calculate(equClasses, new IntegerCollectionIterator(attributes)).getResult();
    }

    public Map<IntArrayKey, EquivalentClass> compact(Collection<UniverseInstance> universes, int[] attributes) {
        // The attribute array is wrapped as an iterator for the basic equivalence-class grouping,
        // which keys each class by its value tuple.
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes, new IntegerArrayIterator(attributes));
    }

    public List<SamplePair> samplePairs(EquivalentClass equClass, Collection<EquivalentClass> others, int[] attributes) {
        // A pair is kept when at least one class is positive, except when both are positive with
        // the same set of decision values. Example: positive {1} with positive {2} is kept,
        // positive {1} with positive {1} is dropped, and two non-positive classes are dropped.
        boolean positive = equClass.getType() == ClassSetType.POSITIVE;
        List<SamplePair> pairs = new ArrayList<>();
        for (EquivalentClass other : others) {
            boolean otherPositive = other.getType() == ClassSetType.POSITIVE;
            if ((positive || otherPositive) && !(positive && otherPositive
                    && equClass.getDecisionValues().keySet().equals(other.getDecisionValues().keySet()))) {
                // Bit a is set for each listed attribute a whose values differ between the two
                // classes; attributes outside the array are never set.
                BitSet discernibility = new BitSet();
                for (int attribute : attributes) {
                    if (equClass.getAttributeValue(attribute) != other.getAttributeValue(attribute)) {
                        discernibility.set(attribute);
                    }
                }
                // Each class appears in the pair through the instance returned by its getInstance.
                pairs.add(new SamplePair(equClass.getInstance(), other.getInstance(), discernibility));
            }
        }
        return pairs;
    }

    /**
     * Visits each unordered pair of classes once by pairing class i only with the classes after
     * it. List order decides which class comes first in a pair.
     */
    public List<SamplePair> samplePairs(List<EquivalentClass> equClasses, int[] attributes) {
        List<SamplePair> pairs = new ArrayList<>();
        for (int i = 0; i < equClasses.size(); i++) {
            pairs.addAll(samplePairs(equClasses.get(i), equClasses.subList(i + 1, equClasses.size()), attributes));
        }
        return pairs;
    }

    /**
     * Adds pair unless some kept element is includedIn it. Before adding, every kept element that
     * is includedIn pair is removed. The collection is changed in place, and the return value
     * tells whether pair was added.
     */
    public static boolean select(Collection<SamplePair> minimalElements, SamplePair pair) {
        if (minimalElements.stream().anyMatch(minimal -> minimal.includedIn(pair))) {
            return false;
        }
        minimalElements.removeIf(pair::includedIn);
        minimalElements.add(pair);
        return true;
    }

    public static List<SamplePair> minimalElements(List<SamplePair> pairs) {
        List<SamplePair> minimalElements = new ArrayList<>();
        // Pairs with fewer discerning attributes are offered first. Ties keep input order, because
        // sorted is stable on an ordered stream.
        pairs.stream().sorted(Comparator.comparingInt(pair -> pair.getAttributes().cardinality()))
                .forEach(pair -> select(minimalElements, pair));
        return minimalElements;
    }

    /**
     * Greedy cover: red starts as a copy of start, and pairs already discernedBy red are dropped.
     * Each round adds the attribute set in the most remaining pairs, taking the first in array
     * order on ties, then drops every pair with that bit. Example: remaining pairs {1,2}, {2}, {3}
     * pick 2 and then 3.
     */
    public static List<Integer> cover(Collection<Integer> start, Collection<SamplePair> pairs, int[] attributes) {
        List<Integer> red = new ArrayList<>(start);
        List<SamplePair> left = pairs.stream().filter(pair -> !pair.discernedBy(red)).collect(Collectors.toList());
        while (!left.isEmpty()) {
            int best = -1;
            long bestCount = 0;
            for (int attribute : attributes) {
                long count = left.stream().filter(pair -> pair.getAttributes().get(attribute)).count();
                if (count > bestCount) {
                    best = attribute;
                    bestCount = count;
                }
            }
            int selected = best;
            red.add(selected);
            left.removeIf(pair -> pair.getAttributes().get(selected));
        }
        return red;
    }
}
