/*
 * Liu rough-set variant whose positive region is the sorted classic one. outsidePositiveRegion
 * returns the instances of every class that UniverseUtil.consistent rejects, which is exactly what
 * the positive region leaves out.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class PositiveRegionCalculation4LiuRoughSet extends PositiveRegionCalculation4ClassicSequential {

    public static List<UniverseInstance> outsidePositiveRegion(Collection<UniverseInstance> universes, int[] attributes) {
        // The sorting grouping keeps the returned instances together, class by class.
        return EquivalenceClassGrouping.SEQUENTIAL.classes(universes, attributes).stream()
                .filter(c -> !UniverseUtil.consistent(c)).flatMap(List::stream).collect(Collectors.toList());
    }
}
