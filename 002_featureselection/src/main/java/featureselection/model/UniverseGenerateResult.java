/*
 * Pairs the generated universe instances with the time spent generating them, as a Lombok data
 * class with an all-fields constructor.
 */
package featureselection.model;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UniverseGenerateResult {
    private List<UniverseInstance> universes;
    private long generateTime;
}
