package featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The positive region of Liu's rough set reduction: the equivalence classes are found by sorting the
 * instances by their value tuple ({@link PositiveRegionCalculation4ClassicSequential}), over the instances
 * that the reduction has not set aside yet.
 */
public class PositiveRegionCalculation4LiuRoughSet extends PositiveRegionCalculation4ClassicSequential {

    /**
     * @return the instances outside the positive region of the attributes (in classes inconsistent in
     * decision), the ones Liu's reduction keeps after setting the positive region aside.
     */
    public static List<UniverseInstance> outsidePositiveRegion(Collection<UniverseInstance> universes, int[] attributes) {
        return EquivalenceClassGrouping.SEQUENTIAL.classes(universes, attributes).stream()
                .filter(c -> !UniverseUtil.consistent(c)).flatMap(List::stream).collect(Collectors.toList());
    }
}
