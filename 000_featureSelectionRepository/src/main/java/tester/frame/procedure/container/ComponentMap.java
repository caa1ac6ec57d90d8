package tester.frame.procedure.container;

import basic.procedure.ProcedureComponent;

import java.util.LinkedHashMap;

/**
 * A class of its own so that its key type survives when the container is used as a raw type.
 */
public class ComponentMap extends LinkedHashMap<String, ProcedureComponent<?>> {
    private static final long serialVersionUID = 1L;
}
