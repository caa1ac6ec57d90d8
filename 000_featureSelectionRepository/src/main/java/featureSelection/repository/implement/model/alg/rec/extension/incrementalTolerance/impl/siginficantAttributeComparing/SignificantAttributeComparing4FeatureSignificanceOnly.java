/*
 * Orders attributes by significance alone, ascending. Double.compare treats NaN as greater than
 * every number and -0.0 as less than 0.0.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.siginficantAttributeComparing;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.SignificantAttribute;

import java.util.Comparator;

public class SignificantAttributeComparing4FeatureSignificanceOnly implements Comparator<SignificantAttribute> {

    @Override
    public int compare(SignificantAttribute attribute1, SignificantAttribute attribute2) {
        return Double.compare(attribute1.getSignificance(), attribute2.getSignificance());
    }
}
