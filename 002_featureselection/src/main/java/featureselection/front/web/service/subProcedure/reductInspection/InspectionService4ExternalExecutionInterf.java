/*
 * Names the shared keys under which inspection services store inputs in ProcedureParameters and
 * under which components read them back.
 */
package featureselection.front.web.service.subProcedure.reductInspection;

/**
 * 对'需被检查约简集'进行检查时所用的参数名
 */
public interface InspectionService4ExternalExecutionInterf {
    String PARAMETER_UNIVERSES = "universes";
    String PARAMETER_PREVIOUS_REDUCT = "previousReduct";
    String PARAMETER_NEW_REDUCT = "newReduct";
    String PARAMETER_CALCULATION_CLASS = "calculationClass";
    String PARAMETER_SIG_DEVIATION = "sigDeviation";
}
