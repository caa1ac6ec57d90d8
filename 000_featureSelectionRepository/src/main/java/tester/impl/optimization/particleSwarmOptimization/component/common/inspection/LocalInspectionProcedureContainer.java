/*
 * Sets up the shared optimization inspection container for particles with its third constructor
 * argument fixed to true. All inspection work is left to the base class, and the step is named
 * "PSO local inspection".
 */
package tester.impl.optimization.particleSwarmOptimization.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

public class LocalInspectionProcedureContainer<V> extends InspectionProcedureContainer4Optimization<Particle, V> {

    public LocalInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "PSO local inspection";
    }
}
