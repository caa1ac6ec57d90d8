package basic.procedure;

import basic.procedure.parameter.ProcedureParameters;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * A step of a procedure container, identified by its tag. It may delegate its work to sub-containers.
 *
 * @param <T> the type of the execution result.
 */
public abstract class ProcedureComponent<T> implements ProcedureContainer<T> {
    @Getter
    protected final String tag;
    @Getter
    protected final ProcedureParameters parameters;
    @Getter
    @Setter
    protected Object[] localParameters;
    private final String id = UUID.randomUUID().toString();
    private final Map<String, ProcedureContainer<?>> subProcedureContainers = new LinkedHashMap<>();

    protected ProcedureComponent(String tag, ProcedureParameters parameters) {
        this.tag = tag;
        this.parameters = parameters;
    }

    /**
     * Initiate the component before each execution.
     */
    public abstract void init();

    @Override
    public abstract String staticsName();

    @Override
    public String shortName() {
        return tag;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Map<String, ProcedureContainer<?>> getSubProcedureContainers() {
        return subProcedureContainers;
    }

    @Override
    public void setSubProcedureContainer(String key, ProcedureContainer<?> container) {
        subProcedureContainers.put(key, container);
    }
}
