package basic.procedure;

import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;

import java.util.Map;

/**
 * A procedure: it executes on its {@link ProcedureParameters} and may hold sub-containers that do part of
 * its work, which a caller may replace by key.
 *
 * @param <T> the type of the execution result.
 */
public interface ProcedureContainer<T> extends TimeSum {
    T exec() throws Exception;

    String shortName();

    String staticsName();

    ProcedureParameters getParameters();

    /**
     * @return the id of this procedure instance.
     */
    String id();

    Map<String, ProcedureContainer<?>> getSubProcedureContainers();

    void setSubProcedureContainer(String key, ProcedureContainer<?> container);
}
