/*
 * Base for a tagged procedure step whose exec returns a T. It holds the shared
 * ProcedureParameters, optional per-step local parameters, a random unique id, and named
 * sub-containers. Subclasses supply init, exec and the statistics name, and shortName defaults to
 * the tag.
 */
package basic.procedure;

import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeSum;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

public abstract class ProcedureComponent<T> implements TimeSum {
    @Getter
    protected final String tag;
    @Getter
    protected final ProcedureParameters parameters;
    @Getter
    @Setter
    protected Object[] localParameters;
    private final String id = UUID.randomUUID().toString();
    /**
     * LinkedHashMap keeps sub-containers in the order their keys were first set; setting an
     * existing key replaces the value in place.
     */
    private final Map<String, ProcedureContainer<?>> subProcedureContainers = new LinkedHashMap<>();

    protected ProcedureComponent(String tag, ProcedureParameters parameters) {
        this.tag = tag;
        this.parameters = parameters;
    }

    public abstract void init();

    public abstract T exec() throws Exception;

    public abstract String staticsName();

    public String shortName() {
        return tag;
    }

    public String id() {
        return id;
    }

    public Map<String, ProcedureContainer<?>> getSubProcedureContainers() {
        return subProcedureContainers;
    }

    public void setSubProcedureContainer(String key, ProcedureContainer<?> container) {
        subProcedureContainers.put(key, container);
    }
}
