/*
 * Drives an optimization-based test as five components in fixed order: initiate, solution
 * initiate, generation loops, conversion to reducts, and return. Each of the first four delegates
 * to a container supplied by the subclass. The steps exchange data only through non-root
 * parameters under the key constants declared here, so each writer and reader must use the same
 * string. The static helpers convert between attribute arrays and integer collections for those
 * steps.
 */
package tester.frame.procedure.container.optimization;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;

public abstract class OptimizationTester<R> extends DefaultProcedureContainer<R> {
    /**
     * For example, CALCULATION is written by the initiate step and read again by inspection and
     * result steps.
     */
    public static final String CALCULATION = "calculation";
    public static final String EQU_CLASSES = "equClasses";
    public static final String MEASURE = "measure";
    public static final String GLOBAL_SIG = "globalSig";
    public static final String SOLUTIONS = "solutions";
    /** The best solutions of the generation loops, the best first. */
    public static final String BEST_SOLUTIONS = "bestSolutions";
    public static final String ITERATION_INFOS = "IterationInfos";
    public static final String RED_FINALLY = "redFinally";

    /**
     * Subclasses choose these names, and each also serves as the key for setSubProcedureContainer.
     */
    private final String solutionInitiateKey;
    private final String toReductsKey;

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

    protected ProcedureComponent<?> returnComponent() {
        // Only reads RED_FINALLY, written by the inspection step; it is null if that step never
        // stored it.
        return component(returnKey(), (component, p) -> parameters.get(RED_FINALLY));
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // List order is execution order; if two key methods return the same string, the later
        // component replaces the earlier one.
        return Arrays.asList(
                delegate(initiateKey(), initiateContainer()),
                delegate(solutionInitiateKey(), solutionInitiateContainer()),
                delegate(generationLoopKey(), generationLoopContainer()),
                delegate(toReductsKey(), toReductsContainer()),
                returnComponent());
    }

    public static List<Integer> boxed(int[] attributes) {
        // Keeps order and duplicates.
        return Arrays.stream(attributes).boxed().collect(Collectors.toList());
    }

    public static int[] sorted(Collection<Integer> attributes) {
        // Sorts ascending and keeps duplicates: 5, 2, 5 becomes 2, 5, 5.
        return attributes.stream().mapToInt(Integer::intValue).sorted().toArray();
    }
}
