package tester.frame.procedure.container.optimization;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;

/**
 * An optimization search tester (GA, PSO, IHS, ...): Initiate (the calculation, the measure and the measure
 * of all attributes) -> initiate the solutions -> generation loops -> solutions to reducts -> return
 * reducts. Each step but the last runs a replaceable sub-container; the steps share the keys below as
 * non-root parameters. The search plugs in its operators through the
 * {@link featureSelection.repository.frame.model.optimization.SolutionSearchParameters} kept as
 * "optimizationParamaters".
 * <p>
 * Reads "universe instances", "attributes", "calculationClass" (or a "calculation" instance),
 * "sigDeviation", "optimizationParamaters", "randomInstance"; leaves "IterationInfos" and "redFinally"
 * (reduct -> how the search came to it).
 *
 * @param <R> the type of the result.
 */
public abstract class OptimizationTester<R> extends DefaultProcedureContainer<R> {
    public static final String CALCULATION = "calculation";
    /** The equivalence classes of all objects on all attributes, for the REC initiates. */
    public static final String EQU_CLASSES = "equClasses";
    /** A {@link featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm.Measure}. */
    public static final String MEASURE = "measure";
    public static final String GLOBAL_SIG = "globalSig";
    public static final String SOLUTIONS = "solutions";
    /** The best solutions of the generation loops, a list of evaluated solutions, the best first. */
    public static final String BEST_SOLUTIONS = "bestSolutions";
    public static final String ITERATION_INFOS = "IterationInfos";
    public static final String RED_FINALLY = "redFinally";

    private final String solutionInitiateKey;
    private final String toReductsKey;

    /**
     * @param solutionInitiateKey the key of the step that initiates the solutions, e.g. "Initiate chromosomes".
     * @param toReductsKey        the key of the step that turns the best solutions into reducts, e.g.
     *                            "Chromosome to reducts".
     */
    protected OptimizationTester(ProcedureParameters parameters, boolean logOn, String solutionInitiateKey, String toReductsKey) {
        super(parameters, logOn);
        this.solutionInitiateKey = solutionInitiateKey;
        this.toReductsKey = toReductsKey;
    }

    protected String initiateKey() {
        return "Initiate";
    }

    protected String solutionInitiateKey() {
        return solutionInitiateKey;
    }

    protected String generationLoopKey() {
        return "Generation loops";
    }

    protected String toReductsKey() {
        return toReductsKey;
    }

    protected String returnKey() {
        return "Return reducts";
    }

    protected abstract ProcedureContainer<?> initiateContainer();

    protected abstract ProcedureContainer<?> solutionInitiateContainer();

    protected abstract ProcedureContainer<?> generationLoopContainer();

    protected abstract ProcedureContainer<?> toReductsContainer();

    /**
     * @return the last step, whose result is the tester's; by default it returns "redFinally".
     */
    protected ProcedureComponent<?> returnComponent() {
        return component(returnKey(), (component, p) -> parameters.get(RED_FINALLY));
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                delegate(initiateKey(), initiateContainer()),
                delegate(solutionInitiateKey(), solutionInitiateContainer()),
                delegate(generationLoopKey(), generationLoopContainer()),
                delegate(toReductsKey(), toReductsContainer()),
                returnComponent());
    }

    public static List<Integer> boxed(int[] attributes) {
        return Arrays.stream(attributes).boxed().collect(Collectors.toList());
    }

    /**
     * @return the attributes, ascending.
     */
    public static int[] sorted(Collection<Integer> attributes) {
        return attributes.stream().mapToInt(Integer::intValue).sorted().toArray();
    }
}
