/*
 * Replaces the IP-NEC inspection for streaming with a merge. Each solution's attributes are joined
 * with the previous reduct, if one is stored, and returned without removing any attribute.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.Set;
import java.util.TreeSet;

import tester.frame.procedure.container.optimization.IPNECInspectionProcedureContainer4Optimization;
import tester.frame.procedure.container.optimization.OptimizationTester;

public class IPNECSkipInspectionProcedureContainer4Streaming extends IPNECInspectionProcedureContainer4Optimization<Particle> {

    public IPNECSkipInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    protected int[] inspect(EvaluatedSolution<Particle> solution) {
        // The TreeSet drops duplicates and orders values ascending: attributes 4 and 1 with a
        // previous reduct of 1 and 3 give 1, 3, 4.
        Set<Integer> red = new TreeSet<>(OptimizationTester.boxed(solution.getAttributes()));
        // With no "previousReduct" parameter, only the solution's own attributes are returned.
        if (parameters.get("previousReduct") != null) {
            red.addAll(OptimizationTester.boxed(parameters.<int[]>get("previousReduct")));
        }
        return OptimizationTester.sorted(red);
    }

    @Override
    public String shortName() {
        return "PSO IP-NEC skip inspection(streaming)";
    }
}
