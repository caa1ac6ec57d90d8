/*
 * Genetic algorithm inspection step built on the base inspection container with the base flag set
 * to false. This is the only difference from the local inspection step, apart from the label the
 * step reports.
 */
package tester.impl.optimization.geneticAlgorithm.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

public class SkipInspectionProcedureContainer<Chr extends Chromosome<?>, V> extends InspectionProcedureContainer4Optimization<Chr, V> {

    public SkipInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "GA skip inspection";
    }
}
