/*
 * An immutable triple of attribute, significance and group number, the fields
 * SignificantAttributeComparing4FeatureSignificanceNGroupSize compares.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class SignificantAttribute {
    private final int attribute;
    private final double significance;
    private final int groupNumber;
}
