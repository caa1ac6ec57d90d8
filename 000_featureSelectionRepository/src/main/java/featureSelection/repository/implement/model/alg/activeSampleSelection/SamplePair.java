package featureSelection.repository.implement.model.alg.activeSampleSelection;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.BitSet;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A pair of objects the attributes must tell apart, and its element of the discernibility matrix
 * {@code DIS(x, y)}: the attributes on which the two differ.
 */
@Getter
@AllArgsConstructor
public class SamplePair {
    private final UniverseInstance x;
    private final UniverseInstance y;
    private final BitSet attributes;

    /**
     * @return whether one of the attributes discerns the pair.
     */
    public boolean discernedBy(Collection<Integer> attributeSubset) {
        return attributeSubset.stream().anyMatch(attributes::get);
    }

    /**
     * @return whether the attributes of this pair are among those of the other.
     */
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
