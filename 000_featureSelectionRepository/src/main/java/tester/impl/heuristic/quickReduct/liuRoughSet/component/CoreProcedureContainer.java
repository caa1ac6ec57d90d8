package tester.impl.heuristic.quickReduct.liuRoughSet.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;

/**
 * Seeks the core of Liu's rough set QuickReduct.
 *
 * @param <Sig> the type of the measure.
 */
public class CoreProcedureContainer<Sig extends Number> extends CoreProcedureContainer4QuickReduct<Sig> {

    public CoreProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "Liu-RoughSet Core";
    }
}
