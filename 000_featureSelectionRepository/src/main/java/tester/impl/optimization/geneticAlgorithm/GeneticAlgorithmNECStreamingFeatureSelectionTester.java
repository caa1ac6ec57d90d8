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

/**
 * The IP-NEC genetic algorithm on streaming data (and on static data, as its first part): Initiate (the
 * equivalence classes; on later parts the new objects' classes merged into the previous nested classes) ->
 * Initiate chromosomes -> Generation loops -> Chromosome to reducts -> Return reducts. Its result is the
 * reducts with their measure and the equivalence classes of all objects; the reducts are also left as
 * "redFinally" (see {@link OptimizationTester}).
 *
 * @param <Cal>    the type of the calculation.
 * @param <Sig>    the type of the measure.
 * @param <Item>   the type of what the calculation runs over.
 * @param <Chr>    the type of the chromosomes.
 * @param <FValue> the type of the fitness.
 */
public class GeneticAlgorithmNECStreamingFeatureSelectionTester<Cal, Sig extends Number, Item, Chr extends Chromosome<?>, FValue extends FitnessValue<?>>
        extends OptimizationTester<ReductionResult4Streaming<Sig>[]> {

    public GeneticAlgorithmNECStreamingFeatureSelectionTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, "Initiate chromosomes", "Chromosome to reducts");
    }

    @Override
    protected ProcedureContainer<?> initiateContainer() {
        return new GeneticAlgorithmInitiateProcedureContainer4REC<Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new ChromosomeInitiateProcedureContainer<Chr>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> generationLoopContainer() {
        return new ReductPrioritizedGenerationLoopProcedureContainer<Chr, Sig>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<?> toReductsContainer() {
        return new IPNECInspectionProcedureContainer<Chr>(parameters, logOn);
    }

    @Override
    protected ProcedureComponent<?> returnComponent() {
        return delegate(returnKey(), new StreamingResultProcedureContainer4Optimization<Sig>(parameters, logOn));
    }

    @Override
    public String shortName() {
        return "GA(NEC streaming)";
    }
}
