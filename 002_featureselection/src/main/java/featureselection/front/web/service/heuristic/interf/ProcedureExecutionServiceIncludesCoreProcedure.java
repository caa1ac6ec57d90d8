package featureselection.front.web.service.heuristic.interf;

/**
 * Marker for execution services whose procedure includes a core procedure.
 */
public interface ProcedureExecutionServiceIncludesCoreProcedure {
}
