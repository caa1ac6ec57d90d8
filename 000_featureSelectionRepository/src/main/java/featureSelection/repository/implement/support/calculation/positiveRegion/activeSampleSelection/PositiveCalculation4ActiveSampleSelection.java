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
 * The positive region on a compacted decision table (its equivalence classes under all condition attributes),
 * and the sample pair selection on it (Chen et al.): attributes keep the positive region of all attributes
 * iff they discern every pair of classes with different decision values one of which lies in the positive
 * region, iff they discern the minimal elements among the discernibility sets of those pairs.
 */
public class PositiveCalculation4ActiveSampleSelection implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;

    /**
     * @param items the equivalence classes of the compacted table.
     */
    @SuppressWarnings("unchecked")
    @Override
    public PositiveCalculation4ActiveSampleSelection calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        result = NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass((Collection<EquivalentClass>) items, attributes)
                .getNestedEquClasses().values().stream().filter(nested -> nested.getType() == ClassSetType.POSITIVE)
                .mapToInt(NestedEquivalentClass::getUniverseSize).sum();
        return this;
    }

    /**
     * @return the measure of attribute subsets: their positive region over the equivalence classes.
     */
    public QuickReductAlgorithm.Measure<Integer> measure(Collection<EquivalentClass> equClasses) {
        return attributes -> calculate(equClasses, new IntegerCollectionIterator(attributes)).getResult();
    }

    /**
     * @return the compacted table: the equivalence classes of the universes under the attributes.
     */
    public Map<IntArrayKey, EquivalentClass> compact(Collection<UniverseInstance> universes, int[] attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes, new IntegerArrayIterator(attributes));
    }

    /**
     * @return the pairs of the class with those of the others it must be discerned from: their decision values
     * differ and one of the two lies in the positive region.
     */
    public List<SamplePair> samplePairs(EquivalentClass equClass, Collection<EquivalentClass> others, int[] attributes) {
        boolean positive = equClass.getType() == ClassSetType.POSITIVE;
        List<SamplePair> pairs = new ArrayList<>();
        for (EquivalentClass other : others) {
            boolean otherPositive = other.getType() == ClassSetType.POSITIVE;
            if ((positive || otherPositive) && !(positive && otherPositive
                    && equClass.getDecisionValues().keySet().equals(other.getDecisionValues().keySet()))) {
                BitSet discernibility = new BitSet();
                for (int attribute : attributes) {
                    if (equClass.getAttributeValue(attribute) != other.getAttributeValue(attribute)) {
                        discernibility.set(attribute);
                    }
                }
                pairs.add(new SamplePair(equClass.getInstance(), other.getInstance(), discernibility));
            }
        }
        return pairs;
    }

    /**
     * @return DIS(A): the pairs of the classes that must be discerned.
     */
    public List<SamplePair> samplePairs(List<EquivalentClass> equClasses, int[] attributes) {
        List<SamplePair> pairs = new ArrayList<>();
        for (int i = 0; i < equClasses.size(); i++) {
            pairs.addAll(samplePairs(equClasses.get(i), equClasses.subList(i + 1, equClasses.size()), attributes));
        }
        return pairs;
    }

    /**
     * Add the pair to the minimal elements unless the attributes of one of them are among its own; drop those
     * whose attributes include its own.
     *
     * @return whether the pair was added.
     */
    public static boolean select(Collection<SamplePair> minimalElements, SamplePair pair) {
        if (minimalElements.stream().anyMatch(minimal -> minimal.includedIn(pair))) {
            return false;
        }
        minimalElements.removeIf(pair::includedIn);
        minimalElements.add(pair);
        return true;
    }

    /**
     * @return one pair for each minimal element of the pairs' discernibility sets, selected in order of size.
     */
    public static List<SamplePair> minimalElements(List<SamplePair> pairs) {
        List<SamplePair> minimalElements = new ArrayList<>();
        pairs.stream().sorted(Comparator.comparingInt(pair -> pair.getAttributes().cardinality()))
                .forEach(pair -> select(minimalElements, pair));
        return minimalElements;
    }

    /**
     * Starting from the given attributes, add the attribute that discerns the most pairs not yet discerned
     * (the first of them in the order of the attributes), until every pair is.
     *
     * @return the attributes, in the order they were added.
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
