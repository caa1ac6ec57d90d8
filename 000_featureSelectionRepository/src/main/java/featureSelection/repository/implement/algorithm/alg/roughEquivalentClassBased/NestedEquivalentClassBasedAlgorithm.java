package featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased;

import basic.model.IntArrayKey;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.NestedEquivalentClassesInfo;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Equivalence classes and nested equivalence classes.
 */
public final class NestedEquivalentClassBasedAlgorithm {

    /**
     * The classes themselves.
     */
    public static final class Basic {
        /**
         * @return the equivalence classes of the attributes, by their value tuple.
         */
        public static Map<IntArrayKey, EquivalentClass> equivalentClass(Collection<UniverseInstance> universes,
                                                                        IntegerIterator attributes) {
            int[] attributeArray = UniverseUtil.toArray(attributes);
            Map<IntArrayKey, EquivalentClass> equClasses = new HashMap<>();
            for (UniverseInstance universe : universes) {
                equClasses.computeIfAbsent(new IntArrayKey(UniverseUtil.values(universe, attributeArray)),
                        k -> new EquivalentClass(universe)).addUniverse(universe);
            }
            return equClasses;
        }

        /**
         * @return the equivalence classes grouped by their values on the attributes, each group a nested
         * equivalence class.
         */
        public static <EC extends EquivalentClass> NestedEquivalentClassesInfo<EC> nestedEquivalentClass(
                Collection<EC> equClasses, IntegerIterator attributes) {
            int[] attributeArray = UniverseUtil.toArray(attributes);
            Map<IntArrayKey, NestedEquivalentClass<EC>> nested = new LinkedHashMap<>();
            for (EC equClass : equClasses) {
                nested.computeIfAbsent(new IntArrayKey(UniverseUtil.values(equClass.getInstance(), attributeArray)),
                        k -> new NestedEquivalentClass<>())
                        .addClassItem(new IntArrayKey(equClass.getInstance().getConditionAttributeValues()), equClass);
            }
            return new NestedEquivalentClassesInfo<>(nested);
        }

        private Basic() {
        }
    }

    private NestedEquivalentClassBasedAlgorithm() {
    }
}
