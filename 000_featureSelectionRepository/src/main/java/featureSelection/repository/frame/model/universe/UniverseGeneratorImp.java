package featureSelection.repository.frame.model.universe;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The values of each column are coded as integers 1, 2, ... in order of first appearance, the same coding for every
 * line until {@link #reset()}; a value equal to the missing-value mark is coded
 * {@link MissingValueUniverseInstance#MISSING_VALUE} and makes the line a {@link MissingValueUniverseInstance}.
 */
public class UniverseGeneratorImp {
    private final List<UniverseInstance> universes = new ArrayList<>();
    /** value column (decision at 0) -> raw value -> code */
    private final List<Map<String, Integer>> valueCodes = new ArrayList<>();
    private String missingValueMark;

    public List<UniverseInstance> universeList() {
        return universes;
    }

    public void reset() {
        universes.clear();
        valueCodes.clear();
        missingValueMark = null;
    }

    /**
     * @param separator     a plain string.
     * @param decisionIndex the column of the decision, {@code -1} for the last.
     */
    public void setDataSetWithFileByLines(File file, String separator, int decisionIndex, String missingValueMark)
            throws IOException {
        this.missingValueMark = missingValueMark;
        String pattern = Pattern.quote(separator);
        try (BufferedReader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    addUniverse(line.split(pattern), decisionIndex);
                }
            }
        }
    }

    public void addUniverse(String[] lineValues, int decisionIndex) {
        int decisionColumn = decisionIndex < 0 ? lineValues.length - 1 : decisionIndex;
        int[] values = new int[lineValues.length];
        boolean missing = false;
        values[0] = code(0, lineValues[decisionColumn].trim());
        for (int column = 0, attribute = 1; column < lineValues.length; column++) {
            if (column == decisionColumn) {
                continue;
            }
            String raw = lineValues[column].trim();
            if (raw.equals(missingValueMark)) {
                values[attribute++] = MissingValueUniverseInstance.MISSING_VALUE;
                missing = true;
            } else {
                values[attribute] = code(attribute, raw);
                attribute++;
            }
        }
        universes.add(missing ? new MissingValueUniverseInstance(values) : new UniverseInstance(values));
    }

    public UniverseGeneratingGuidance getGeneratingInfo() {
        return new UniverseGeneratingGuidance(valueCodes, missingValueMark);
    }

    private int code(int valueColumn, String raw) {
        while (valueCodes.size() <= valueColumn) {
            valueCodes.add(new HashMap<>());
        }
        Map<String, Integer> codes = valueCodes.get(valueColumn);
        return codes.computeIfAbsent(raw, k -> codes.size() + 1);
    }
}
