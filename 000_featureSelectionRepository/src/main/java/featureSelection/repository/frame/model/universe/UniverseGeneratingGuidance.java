/*
 * Carries the per-column value-to-code maps and the missing-value mark used when coding a data
 * set.
 */
package featureSelection.repository.frame.model.universe;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class UniverseGeneratingGuidance {
    private final List<Map<String, Integer>> valueCodes;
    private final String missingValueMark;
}
