package tester.impl.optimization.particleSwarmOptimization.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

/**
 * Turns the best particles of Asit K Das' PSO into reducts without inspection: the Asit K Das fitness already
 * weighs their size.
 */
public class SkipLocalInspectionProcedureContainer4AsitKDasAlgs<V> extends InspectionProcedureContainer4Optimization<Particle, V> {

    public SkipLocalInspectionProcedureContainer4AsitKDasAlgs(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "PSO skip inspection(Asit K Das)";
    }
}
