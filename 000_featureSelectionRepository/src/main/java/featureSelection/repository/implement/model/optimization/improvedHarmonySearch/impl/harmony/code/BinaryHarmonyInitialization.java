/*
 * Builds random binary harmonies for the harmony search. It also supplies the shared factory that
 * guarantees each harmony selects at least one attribute.
 */
package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.entity.BinaryHarmony;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Data;

@Data
public class BinaryHarmonyInitialization {
    private double minPossibleValueBoundOfHarmonyBit;
    private double maxPossibleValueBoundOfHarmonyBit;

    /**
     * Each harmony draws its own chance uniformly between the two bounds, then sets every bit to 1
     * with that chance. For example, bounds 0.2 and 0.8 with a draw of 0.5 give each bit a 0.5
     * chance.
     */
    public List<BinaryHarmony> initialize(int[] attributes, int size, Random random) {
        List<BinaryHarmony> harmonies = new ArrayList<>(size);
        for (int h = 0; h < size; h++) {
            double chance = minPossibleValueBoundOfHarmonyBit
                    + (maxPossibleValueBoundOfHarmonyBit - minPossibleValueBoundOfHarmonyBit) * random.nextDouble();
            int[] notes = new int[attributes.length];
            for (int i = 0; i < notes.length; i++) {
                notes[i] = random.nextDouble() < chance ? 1 : 0;
            }
            harmonies.add(harmony(attributes, notes, random));
        }
        return harmonies;
    }

    /**
     * Sets one random note to 1 in the caller's array, in place, when every note is 0. An empty
     * array is left as it is.
     */
    public static BinaryHarmony harmony(int[] attributes, int[] notes, Random random) {
        boolean any = false;
        for (int note : notes) {
            any |= note == 1;
        }
        if (!any && notes.length > 0) {
            notes[random.nextInt(notes.length)] = 1;
        }
        return new BinaryHarmony(attributes, notes);
    }
}
