/*
 * Search strategies, each tagged with a short label; appendBefore and appendAfter join that label
 * to a string around a separator, so HASH.appendAfter("X", "-") gives "X-[Hash]".
 */
package featureselection.front.windows.popupSettings.featureSelectionAlgorithm;

public enum SearchStrategy {
    HASH("[Hash]"),
    SEQUENTIAL("[Seq.]"),
    SEQUENTIAL_ID("[Seq.ID]");

    private String desc;

    SearchStrategy(String desc) {
        this.desc = desc;
    }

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
