/*
 * Streaming genetic algorithm IP-NEC inspection step. The base IP-NEC container does the work;
 * this subclass passes true as its flag, whereas the non-streaming variant passes false, and it
 * also gives the step its label.
 */
package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPNECInspectionProcedureContainer4Streaming<Chr extends Chromosome<?>> extends IPNECInspectionProcedureContainer4Optimization<Chr> {

    public IPNECInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "GA IP-NEC inspection(streaming)";
    }
}
