/*
 * Holds relative paths, resolved against the working directory, for procedure result files and
 * report output.
 */
package featureselection.front.web.service.frame;

/**
 * 本框架可调整的参数
 */
public class Constants {
    public static final String PROCEDURE_RESULT_FILE_PATH = "./result";
    public static final String PROCEDURE_REPORT_FILE_LANDING_PATH = "./";
}
