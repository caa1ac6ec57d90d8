/*
 * Genetic algorithm inspection step that turns evaluated chromosomes into reducts through the base
 * inspection container. It is built with the base flag set to true; beyond that flag, the subclass
 * adds only its display label.
 */
package tester.impl.optimization.geneticAlgorithm.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

public class LocalInspectionProcedureContainer<Chr extends Chromosome<?>, V> extends InspectionProcedureContainer4Optimization<Chr, V> {

    public LocalInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "GA local inspection";
    }
}
