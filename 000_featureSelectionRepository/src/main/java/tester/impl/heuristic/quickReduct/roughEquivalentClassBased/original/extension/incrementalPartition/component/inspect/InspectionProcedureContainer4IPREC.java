/*
 * Runs the recursion-based inspection with a fixed group capacity of 1 instead of the square-root
 * capacity. All other behaviour comes from the parent class.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

public class InspectionProcedureContainer4IPREC extends RecursionBasedInspectionProcedureContainer4IPREC {

    public InspectionProcedureContainer4IPREC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-REC Inspection";
    }

    /**
     * Takes no notice of "inspectAttributeProcessCapacityCalculator", so the capacity stays 1
     * whatever the parameters hold.
     */
    @Override
    protected CapacityCalculator capacityCalculator() {
        return new CapacityCal4FixedAttrSize(1);
    }
}
