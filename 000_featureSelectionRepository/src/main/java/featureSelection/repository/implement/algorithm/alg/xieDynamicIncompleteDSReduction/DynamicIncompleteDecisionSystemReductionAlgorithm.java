/*
 * Computes a tolerance-class based measure for an incomplete decision system after objects change,
 * reusing the previous measure rather than recomputing it. generatePreviousInfoPack records the
 * previous universes together with tolerance classes over all attributes and over the previous
 * reduct. updateMeasure then asks affectedObjects which object numbers can have changed classes
 * and replaces only their terms.
 */
package featureSelection.repository.implement.algorithm.alg.xieDynamicIncompleteDSReduction;

import basic.utils.ArrayCollectionUtils;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainer;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollect;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateInfoPack;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateStrategy;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.ToleranceClassCalculation;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class DynamicIncompleteDecisionSystemReductionAlgorithm {

    public static final class Dynamic {

        public static DynamicUpdateInfoPack.PreviousInfoPack generatePreviousInfoPack(
                List<UniverseInstance> universes, int[] attributes, Collection<Integer> previousReduct) {
            // Both tolerance-class maps cover the same universes, one over the full attribute
            // array and one over the previous reduct.
            ToleranceClassObtainer obtainer = new ToleranceClassObtainerByDirectCollect();
            return new DynamicUpdateInfoPack.PreviousInfoPack(universes, attributes, previousReduct,
                    obtainer.obtain(universes, universes, attributes),
                    obtainer.obtain(universes, universes, ArrayCollectionUtils.getIntArrayByCollection(previousReduct)));
        }

        /**
         * Only the objects the update strategy finds affected are measured again.
         */
        public static int updateMeasure(ToleranceClassCalculation calculation, ToleranceClassObtainer obtainer,
                                        DynamicUpdateInfoPack updateInfo,
                                        Map<UniverseInstance, Collection<UniverseInstance>> previousClasses,
                                        List<UniverseInstance> alteredUniverses, int[] attributes) {
            Set<Integer> affected = affectedObjects(obtainer, updateInfo, previousClasses, alteredUniverses, attributes);
            Map<UniverseInstance, Collection<UniverseInstance>> previousAffected = previousClasses.entrySet().stream()
                    .filter(e -> affected.contains(e.getKey().getNum()))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
            // Only altered universes whose number is affected get new tolerance classes, computed
            // against the whole altered universe list.
            List<UniverseInstance> currentAffected = alteredUniverses.stream()
                    .filter(u -> affected.contains(u.getNum())).collect(Collectors.toList());
            // Old total minus the old terms of affected objects plus their new terms; e.g. a
            // previous sum of 10 where affected objects gave 3 and now give 4 yields 11. Objects
            // are matched between old and new data by getNum, not by instance.
            return calculation.sum(previousClasses) - calculation.sum(previousAffected)
                    + calculation.sum(obtainer.obtain(currentAffected, alteredUniverses, attributes));
        }

        /**
         * Object numbers start with the altered instances themselves. For the attribute-related
         * strategy with selected unaltered attributes, the method adds every previous universe
         * tolerant with an altered instance on those attributes and returns. Otherwise it adds
         * each altered instance's previous tolerance class and its new one among the altered
         * universes, covering objects that lost or gained it as a neighbour.
         */
        private static Set<Integer> affectedObjects(ToleranceClassObtainer obtainer, DynamicUpdateInfoPack updateInfo,
                                                    Map<UniverseInstance, Collection<UniverseInstance>> previousClasses,
                                                    List<UniverseInstance> alteredUniverses, int[] attributes) {
            Collection<UniverseInstance> altered = updateInfo.getAlteredInstances().values();
            Set<Integer> affected = new HashSet<>(updateInfo.getAlteredInstances().keySet());
            if (updateInfo.getUpdateStrategy() == DynamicUpdateStrategy.ATTRIBUTE_RELATED
                    && !updateInfo.getSelectedUnalteredAttributes().isEmpty()) {
                int[] unaltered = ArrayCollectionUtils.getIntArrayByCollection(updateInfo.getSelectedUnalteredAttributes());
                obtainer.obtain(altered, updateInfo.getPreviousInfo().getUniverses(), unaltered).values()
                        .forEach(c -> c.forEach(u -> affected.add(u.getNum())));
                return affected;
            }
            // previousClasses is looked up with the instances held in the altered map, so those
            // instances must be keys of previousClasses.
            altered.forEach(u -> previousClasses.get(u).forEach(v -> affected.add(v.getNum())));
            List<UniverseInstance> alteredNow = alteredUniverses.stream()
                    .filter(u -> updateInfo.getAlteredInstances().containsKey(u.getNum())).collect(Collectors.toList());
            obtainer.obtain(alteredNow, alteredUniverses, attributes).values()
                    .forEach(c -> c.forEach(u -> affected.add(u.getNum())));
            return affected;
        }

        private Dynamic() {
        }
    }

    private DynamicIncompleteDecisionSystemReductionAlgorithm() {
    }
}
