package featureSelection.repository.frame.model.universe;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * How a generator coded the values of a data file: for each value column (decision first), raw value to
 * code.
 */
@Getter
@AllArgsConstructor
public class UniverseGeneratingGuidance {
    private final List<Map<String, Integer>> valueCodes;
    private final String missingValueMark;
}
