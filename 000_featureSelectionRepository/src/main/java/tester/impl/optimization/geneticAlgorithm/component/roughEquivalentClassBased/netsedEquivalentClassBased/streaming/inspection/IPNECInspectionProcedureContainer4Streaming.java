package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;

/**
 * Turns the best chromosomes of the IP-NEC GA on streaming data into reducts: the previous reduct extended by
 * a chromosome's attributes is inspected by IP-NEC over all objects.
 *
 * @param <Chr> the type of the chromosomes.
 */
public class IPNECInspectionProcedureContainer4Streaming<Chr extends Chromosome<?>> extends IPNECInspectionProcedureContainer4Optimization<Chr> {

    public IPNECInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "GA IP-NEC inspection(streaming)";
    }
}
