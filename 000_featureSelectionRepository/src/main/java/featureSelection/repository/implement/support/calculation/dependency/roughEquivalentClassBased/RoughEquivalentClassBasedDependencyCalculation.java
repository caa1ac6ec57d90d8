/*
 * Computes dependency as positive region size divided by universe size. calculate first resolves
 * the universe size: it takes the first Integer in args, or else groups the items into nested
 * equivalent classes and sums their universe sizes. It then runs the wrapped positive region
 * calculation with the same items, attributes and args, and divides that result by the size. The
 * result is kept in a field and the instance is returned, so a caller reads it with getResult.
 */
package featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.support.calculation.dependency.DefaultDependencyCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;

import java.util.Arrays;
import java.util.Collection;

import lombok.Getter;

public abstract class RoughEquivalentClassBasedDependencyCalculation implements DefaultDependencyCalculation {
    /**
     * Fixed per subclass at construction and reused on every calculate call.
     */
    private final DefaultPositiveRegionCalculation positiveRegion;
    @Getter
    private Double result;

    protected RoughEquivalentClassBasedDependencyCalculation(DefaultPositiveRegionCalculation positiveRegion) {
        this.positiveRegion = positiveRegion;
    }

    /**
     * @param args the universe size (an Integer) when the items are not all the objects.
     */
    @Override
    public RoughEquivalentClassBasedDependencyCalculation calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        // The first Integer anywhere in args wins, and values of other types are skipped. For
        // example, args ("x", 120, 50) give a size of 120.
        int universeSize = Arrays.stream(args).filter(Integer.class::isInstance).mapToInt(Integer.class::cast).findFirst()
                .orElseGet(() -> NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClasses(items).stream()
                        .mapToInt(NestedEquivalentClass::getUniverseSize).sum());
        // An empty universe yields 0 instead of NaN. For example, a positive region of 30 over a
        // universe of 120 gives 0.25. Because args are passed on unchanged, the size Integer also
        // reaches the positive region calculation.
        result = universeSize == 0 ? 0 : positiveRegion.calculate(items, attributes, args).getResult() / (double) universeSize;
        return this;
    }
}
