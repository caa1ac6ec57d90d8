/*
 * Empty marker interface that declares no methods for implementers.
 */
package featureselection.front.web.service.frame;

public interface ProcedureExecutionService4Websocket {
}
