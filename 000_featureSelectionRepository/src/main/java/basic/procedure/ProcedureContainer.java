/*
 * Contract for a runnable procedure that yields a T, with names, parameters, a unique id and named
 * child containers, plus per-tag timing through TimeSum.
 */
package basic.procedure;

import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;

import java.util.Map;

public interface ProcedureContainer<T> extends TimeSum {
    T exec() throws Exception;

    String shortName();

    String staticsName();

    ProcedureParameters getParameters();

    String id();

    Map<String, ProcedureContainer<?>> getSubProcedureContainers();

    void setSubProcedureContainer(String key, ProcedureContainer<?> container);
}
