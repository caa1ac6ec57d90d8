/*
 * Feature measures, each tagged with a short label that can be joined onto another string.
 */
package featureselection.front.windows.popupSettings.featureSelectionAlgorithm;

public enum FeatureMeasurement {
    POSITIVE_REGION("[POS.]"),
    DEPENDENCY("[DEP.]"),
    SHANNON_ENTROPY("SCE"),
    LIANG_ENTROPY("LCE"),
    COMBINATION_ENTROPY("CCE"),
    IN_CONSISTENCY("[In-Cons]")
    ;

    private String desc;

    FeatureMeasurement(String desc) {
        this.desc = desc;
    }

    /**
     * Joins label, separator and text, so DEPENDENCY.appendBefore("Algo", " ") gives "[DEP.]
     * Algo"; appendAfter puts the label last instead.
     */
    public String appendBefore(String str, String regex) {
        return this.desc + regex + str;
    }

    public String appendAfter(String str, String regex) {
        return str + regex + this.desc;
    }

    public String getDesc() {
        return desc;
    }
}
