/*
 * Stores a binary harmony whose note i marks whether searchAttributes[i] is selected.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.entity;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import java.util.Arrays;
import java.util.stream.IntStream;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class BinaryHarmony implements Harmony<int[]> {
    private final int[] searchAttributes;
    private final int[] notes;

    @Override
    public int[] getCode() {
        // Returns the stored array itself, so any change to it alters this harmony.
        return notes;
    }

    @Override
    public int[] getAttributes() {
        // Maps the set notes to attributes and sorts them; for example, attributes {3,1,7} with
        // notes {1,0,1} give {3,7}.
        return IntStream.range(0, notes.length).filter(i -> notes[i] == 1).map(i -> searchAttributes[i]).sorted().toArray();
    }

    @Override
    public String toString() {
        return Arrays.toString(notes);
    }
}
