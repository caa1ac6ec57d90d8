package featureSelection.repository.implement.model.alg.activeSampleSelection;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.BitSet;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A pair of objects and its element {@code DIS(x, y)} of the discernibility matrix: the attributes on which the two differ.
 */
@Getter
@AllArgsConstructor
public class SamplePair {
    private final UniverseInstance x;
    private final UniverseInstance y;
    private final BitSet attributes;

    public boolean discernedBy(Collection<Integer> attributeSubset) {
        return attributeSubset.stream().anyMatch(attributes::get);
    }

    public boolean includedIn(SamplePair other) {
        BitSet difference = (BitSet) attributes.clone();
        difference.andNot(other.attributes);
        return difference.isEmpty();
    }

    @Override
    public String toString() {
        return "(" + x.getNum() + "," + y.getNum() + ")" + attributes;
    }
}
