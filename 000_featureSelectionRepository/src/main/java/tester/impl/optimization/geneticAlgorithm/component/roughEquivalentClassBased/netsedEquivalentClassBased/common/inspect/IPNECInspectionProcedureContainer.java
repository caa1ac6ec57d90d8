/*
 * Genetic algorithm IP-NEC inspection step. The base IP-NEC container does all the work, and this
 * subclass passes false as its flag, whereas the streaming variant passes true; otherwise it only
 * supplies the step's label.
 */
package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

public class IPNECInspectionProcedureContainer<Chr extends Chromosome<?>> extends IPNECInspectionProcedureContainer4Optimization<Chr> {

    public IPNECInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "GA IP-NEC inspection";
    }
}
