/*
 * Genetic algorithm tester for the nested-equivalence-class streaming case. Its result is an array
 * of ReductionResult4Streaming rather than a reduct map. It takes the rough-equivalence-class
 * initiation, the shared chromosome initiation, a reduct-prioritised generation loop and the
 * IP-NEC inspection. It also replaces the final return step so that the streaming results
 * container produces the output.
 */
package tester.impl.optimization.geneticAlgorithm;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.frame.procedure.container.optimization.StreamingResultProcedureContainer4Optimization;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4REC;

public class GeneticAlgorithmNECStreamingFeatureSelectionTester<Cal, Sig extends Number, Item, Chr extends Chromosome<?>, FValue extends FitnessValue<?>>
        extends OptimizationTester<ReductionResult4Streaming<Sig>[]> {

    public GeneticAlgorithmNECStreamingFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, "Initiate chromosomes", "Chromosome to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        // The REC initiation container prepares the shared parameters that the later steps read.
        return new GeneticAlgorithmInitiateProcedureContainer4REC<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new ChromosomeInitiateProcedureContainer<Chr>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        // Uses the reduct-prioritised loop, not the default loop the plain genetic algorithm
        // tester uses.
        return new ReductPrioritizedGenerationLoopProcedureContainer<Chr, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        return new IPNECInspectionProcedureContainer<Chr>(parameters, logOn);
    }

    @Override
    protected ProcedureComponent<?> returnComponent() {
        // Keeps the inherited return key but delegates it to the streaming results container,
        // which builds the array-typed result.
        return delegate(returnKey(), new StreamingResultProcedureContainer4Optimization<Sig>(parameters, logOn));
    }

    @Override
    public String shortName() {
        return "GA(NEC streaming)";
    }
}
