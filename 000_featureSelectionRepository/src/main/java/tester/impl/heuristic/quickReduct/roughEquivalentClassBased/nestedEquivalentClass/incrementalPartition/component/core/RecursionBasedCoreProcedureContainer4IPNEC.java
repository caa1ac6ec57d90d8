/*
 * Uses the tailor-made IP-REC core container unchanged for the static IP-NEC tester, overriding
 * only the short name. Unlike the Tailormade IP-NEC variant, it keeps the inherited attribute
 * process strategy.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core;

import basic.procedure.parameter.ProcedureParameters;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.core.CoreProcedureContainer4IPRECTailormade;

public class RecursionBasedCoreProcedureContainer4IPNEC extends CoreProcedureContainer4IPRECTailormade {

    public RecursionBasedCoreProcedureContainer4IPNEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-NEC Core(Recursion)";
    }
}
