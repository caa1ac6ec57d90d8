/*
 * Classic positive region: the chosen grouping splits the instances into equivalence classes, and
 * the sizes of the classes that UniverseUtil.consistent accepts are summed. Subclasses only pick
 * the grouping.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.classic;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;

public abstract class PositiveRegionCalculation4Classic extends AbstractPositiveRegionCalculation {

    protected PositiveRegionCalculation4Classic(EquivalenceClassGrouping grouping) {
        super(grouping);
    }

    @Override
    protected int positiveRegion(Collection<UniverseInstance> universes, int[] attributes, Object... args) {
        return grouping.classes(universes, attributes).stream().filter(UniverseUtil::consistent)
                .mapToInt(List::size).sum();
    }
}
