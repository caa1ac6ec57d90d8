package featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.entity.BinaryHarmony;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Data;

/**
 * Initiates binary harmonies: each harmony draws the chance that a note is 1 uniformly between the bounds,
 * then each note is 1 by that chance. A harmony never selects nothing: one random note is then set.
 */
@Data
public class BinaryHarmonyInitialization {
    /** The lower bound of the chance that a note of an initial harmony is 1. */
    private double minPossibleValueBoundOfHarmonyBit;
    /** The upper bound of the chance that a note of an initial harmony is 1. */
    private double maxPossibleValueBoundOfHarmonyBit;

    /**
     * @param attributes the attributes the harmonies select among.
     * @param size       how many harmonies.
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
     * @return the harmony of the notes, one random note set when none is.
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
