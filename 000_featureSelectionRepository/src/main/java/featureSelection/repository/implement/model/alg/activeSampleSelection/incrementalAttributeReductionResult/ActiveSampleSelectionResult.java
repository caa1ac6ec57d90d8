/*
 * Holds a reduct with its selected pairs, and produces copies whose two collections are new
 * ArrayLists, so a clone can be changed without touching the original's lists.
 */
package featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult;

import java.util.ArrayList;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The reduct and the selected sample pairs (the minimal elements of the discernibility matrix) it discerns. */
@Getter
@AllArgsConstructor
public class ActiveSampleSelectionResult<Pair> implements Cloneable {
    protected Collection<Integer> reduct;
    protected Collection<Pair> selectedPairs;

    @SuppressWarnings("unchecked")
    @Override
    public ActiveSampleSelectionResult<Pair> clone() {
        try {
            ActiveSampleSelectionResult<Pair> clone = (ActiveSampleSelectionResult<Pair>) super.clone();
            // Both collections are copied into new lists after the shallow Object.clone, while the
            // elements themselves remain shared.
            clone.reduct = new ArrayList<>(reduct);
            clone.selectedPairs = new ArrayList<>(selectedPairs);
            return clone;
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; it is wrapped unchecked so
            // that clone declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "reduct " + reduct + " discerning " + selectedPairs;
    }
}
