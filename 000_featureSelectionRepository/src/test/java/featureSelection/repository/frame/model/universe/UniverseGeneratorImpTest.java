/*
 * Checks how the universe generator turns text rows into coded instances. Each column's values are
 * numbered from 1 in order of first appearance, and the decision column is moved to index 0. A
 * missing marker becomes -1 and makes the instance a missing-value one, and blank lines are
 * skipped.
 */
package featureSelection.repository.frame.model.universe;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UniverseGeneratorImpTest {

    @Test
    void readsDecisionFirstCodesValuesAndMarksMissing(@TempDir Path dir) throws Exception {
        File file = dir.resolve("data.csv").toFile();
        Files.write(file.toPath(), List.of("sunny,hot,no", "rain,?,yes", "", "sunny,mild,yes"));
        // Resets the static ID counter so the kept rows are numbered from 1, whatever ran before.
        UniverseInstance.resetID();
        UniverseGeneratorImp generator = new UniverseGeneratorImp();
        // A decision index of -1 takes the last column as the decision: "no" becomes code 1 at
        // index 0, and "?" is read as missing.
        generator.setDataSetWithFileByLines(file, ",", -1, "?");

        List<UniverseInstance> universes = generator.universeList();
        assertEquals(3, universes.size());
        assertArrayEquals(new int[]{1, 1, 1}, universes.get(0).getAttributeValues());
        assertArrayEquals(new int[]{2, 2, -1}, universes.get(1).getAttributeValues());
        assertArrayEquals(new int[]{2, 1, 2}, universes.get(2).getAttributeValues());
        assertTrue(universes.get(1) instanceof MissingValueUniverseInstance);
        assertFalse(universes.get(0) instanceof MissingValueUniverseInstance);
        // The blank line takes no number; otherwise this third kept row would be 4.
        assertEquals(3, universes.get(2).getNum());
        assertArrayEquals(new int[]{1, 2}, universes.get(2).getConditionAttributeValues());
    }

    @Test
    void decisionColumnMayBeFirst() {
        UniverseGeneratorImp generator = new UniverseGeneratorImp();
        generator.addUniverse(new String[]{"yes", "a", "b"}, 0);
        generator.addUniverse(new String[]{"no", "a", "c"}, 0);
        // With decision index 0 the first column stays first: "no" is the second decision seen
        // (2), "a" repeats (1) and "c" is new (2).
        assertArrayEquals(new int[]{2, 1, 2}, generator.universeList().get(1).getAttributeValues());
    }
}
