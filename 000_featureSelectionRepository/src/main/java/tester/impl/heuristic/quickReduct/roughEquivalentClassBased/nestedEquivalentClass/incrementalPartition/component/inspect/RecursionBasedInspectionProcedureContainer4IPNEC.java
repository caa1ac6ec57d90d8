/*
 * Reuses the recursion-based IP-REC inspection without change except for its short name; the
 * static IP-NEC tester registers it under its inspection key.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.inspect;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPREC;

public class RecursionBasedInspectionProcedureContainer4IPNEC extends RecursionBasedInspectionProcedureContainer4IPREC {

    public RecursionBasedInspectionProcedureContainer4IPNEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-NEC Inspection(Recursion)";
    }
}
