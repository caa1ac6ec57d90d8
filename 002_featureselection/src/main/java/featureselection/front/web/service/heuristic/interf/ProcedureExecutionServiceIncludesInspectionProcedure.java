package featureselection.front.web.service.heuristic.interf;

/**
 * Marker for execution services whose procedure includes an inspection procedure.
 */
public interface ProcedureExecutionServiceIncludesInspectionProcedure {
}
