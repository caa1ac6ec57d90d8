package featureSelection.repository.implement.support.streamlineStrategy.universeStreamline.discernibilityView;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An object whose equivalence class under the selected attributes holds one decision value is told apart already
 * from every object of another decision, and so from any attribute superset; it is dropped.
 */
public class Streamline4TengDiscernibilityView {

    public Collection<UniverseInstance> streamline(Collection<UniverseInstance> universes, int[] attributes) {
        return UniverseUtil.partition(universes, attributes).values().stream()
                .filter(equClass -> !UniverseUtil.consistent(equClass))
                .flatMap(List::stream).collect(Collectors.toList());
    }
}
