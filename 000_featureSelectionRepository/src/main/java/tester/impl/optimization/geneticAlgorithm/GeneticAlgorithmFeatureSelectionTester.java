/*
 * Wires the genetic algorithm steps into the shared optimisation tester. Initiation uses the
 * generic optimisation container, chromosomes come from the chromosome initiation container, and
 * generations run in the default-priority loop. A local inspection then turns the final
 * chromosomes into the result map of OptimizationReduct collections keyed by IntArrayKey. All
 * steps share one ProcedureParameters object, so later steps read what earlier ones store.
 */
package tester.impl.optimization.geneticAlgorithm;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

import java.util.Collection;
import java.util.Map;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;
import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.LocalInspectionProcedureContainer;

public class GeneticAlgorithmFeatureSelectionTester<Cal, Sig, Item, Chr extends Chromosome<?>, FValue extends FitnessValue<?>>
        extends OptimizationTester<Map<IntArrayKey, Collection<OptimizationReduct>>> {

    public GeneticAlgorithmFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        // Labels the base tester uses for the chromosome initiation and chromosome-to-reduct
        // steps.
        super(parameters, logOn, "Initiate chromosomes", "Chromosome to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        return new InitiateProcedureContainer4Optimization<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new ChromosomeInitiateProcedureContainer<Chr>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        return new DefaultGenerationLoopProcedureContainer<Chr, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        // Unlike the fish swarm tester, the conversion to reducts goes through the local
        // inspection container.
        return new LocalInspectionProcedureContainer<Chr, Sig>(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GA";
    }
}
