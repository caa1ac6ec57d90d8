package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.siginficantAttributeComparing;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.SignificantAttribute;

/** Compares by significance, then by the number of groups: more and so smaller groups are better. */
public class SignificantAttributeComparing4FeatureSignificanceNGroupSize extends SignificantAttributeComparing4FeatureSignificanceOnly {

    @Override
    public int compare(SignificantAttribute attribute1, SignificantAttribute attribute2) {
        int bySignificance = super.compare(attribute1, attribute2);
        return bySignificance != 0 ? bySignificance
                : Integer.compare(attribute1.getGroupNumber(), attribute2.getGroupNumber());
    }
}
