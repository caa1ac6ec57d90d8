/*
 * Declares one public string constant shared as a key name.
 */
package featureselection;

public class Constants {

    public static final String SWING_IDREC_PROCEDURE_SETTINGS = "swingIDRECProcedureSettings";

}
