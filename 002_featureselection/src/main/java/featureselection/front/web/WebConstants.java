/*
 * Holds shared string constants: a selection marker value and two display labels for execution
 * settings.
 */
package featureselection.front.web;

public class WebConstants {

    public static final String EXEC_SETTING_SELECTIVE_SELECTED = "selected";

    public static final String EXEC_SETTING_LABEL_4_CALCULATION_CLASS = "Calculation Method";
    public static final String EXEC_SETTING_LABEL_4_DECISION_NUMBER_CLASS = "Decision Number Class";

}
