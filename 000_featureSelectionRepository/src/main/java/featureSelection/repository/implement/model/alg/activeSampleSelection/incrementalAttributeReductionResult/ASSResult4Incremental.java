/*
 * Extends the active sample selection result with the universe as it stands after an incremental
 * update, and copies that collection along with the parent's lists when cloned.
 */
package featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.activeSampleSelection.SamplePair;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;

@Getter
public class ASSResult4Incremental extends ActiveSampleSelectionResult<SamplePair> {
    /**
     * Not final, so clone can replace it with a copy after the shallow field copy.
     */
    private Collection<UniverseInstance> updatedUniverse;

    public ASSResult4Incremental(Collection<Integer> reduct, Collection<SamplePair> selectedPairs,
                                 Collection<UniverseInstance> updatedUniverse) {
        super(reduct, selectedPairs);
        this.updatedUniverse = updatedUniverse;
    }

    @Override
    public ASSResult4Incremental clone() {
        ASSResult4Incremental clone = (ASSResult4Incremental) super.clone();
        // super.clone copies only the reference, so a fresh list keeps later changes to either
        // object's universe apart; the instances inside the list stay shared.
        clone.updatedUniverse = new ArrayList<>(updatedUniverse);
        return clone;
    }
}
