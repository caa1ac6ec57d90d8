package tester.impl.optimization.geneticAlgorithm.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

/**
 * Turns the best chromosomes of Asit K Das' GA into reducts without inspection: the Asit K Das fitness
 * already weighs their size.
 */
public class SkipInspectionProcedureContainer4AsitKDas<Chr extends Chromosome<?>, V> extends InspectionProcedureContainer4Optimization<Chr, V> {

    public SkipInspectionProcedureContainer4AsitKDas(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "GA skip inspection(Asit K Das)";
    }
}
