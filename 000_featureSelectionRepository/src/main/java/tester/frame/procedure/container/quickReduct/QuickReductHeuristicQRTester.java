/*
 * Runs a heuristic QuickReduct test. Its own exec runs the components selectively: initiate,
 * global significance, the core step only when "byCore" is TRUE, the significance loop, and the
 * inspection step unless "execInspect" is FALSE. Initiation caches the calculation and stores a
 * measure that evaluates attribute collections directly on the universe instances. The global
 * significance of all attributes is stored for the delegated core, loop and inspection containers,
 * which exchange results through the declared parameter keys. The reduct and its size are recorded
 * as statistics, and progress is forced to 1 at the end.
 */
package tester.frame.procedure.container.quickReduct;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;

public abstract class QuickReductHeuristicQRTester<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> implements RealtimeProgressUpdating {
    public static final String CALCULATION = "calculation";
    public static final String MEASURE = "measure";
    public static final String GLOBAL_SIG = "globalSig";
    public static final String CORE = "core";
    public static final String RED = "red";
    public static final String RED_FINALLY = "redFinally";

    protected QuickReductHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    protected String initiateKey() {
        return "Initiate";
    }

    protected String globalSigKey() {
        return "Calculate Global Sig";
    }

    protected String coreKey() {
        return "Get Core";
    }

    protected String sigLoopKey() {
        return "Sig loop";
    }

    protected String inspectionKey() {
        return "Inspection";
    }

    protected abstract ProcedureContainer<Collection<Integer>> coreContainer();

    protected abstract ProcedureContainer<Collection<Integer>> sigLoopContainer();

    protected abstract ProcedureContainer<Collection<Integer>> inspectionContainer();

    /**
     * The universe instances are captured when the measure is built, and each call recomputes the
     * calculation over them.
     */
    protected QuickReductAlgorithm.Measure<Sig> measure(FeatureImportance<Sig> calculation) {
        Collection<UniverseInstance> universes = parameters.get("universe instances");
        return attributes -> calculation.calculate(universes, new IntegerCollectionIterator(attributes)).getResult();
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component(initiateKey(), (component, p) -> {
                    // Reused when already present, otherwise built from "calculationClass" with a
                    // no-argument constructor and cached for later steps.
                    FeatureImportance<Sig> calculation = parameters.get(CALCULATION);
                    if (calculation == null) {
                        Class<? extends FeatureImportance<Sig>> calculationClass = parameters.get("calculationClass");
                        calculation = calculationClass.getConstructor().newInstance();
                        parameters.setNonRootParameter(CALCULATION, calculation);
                    }
                    parameters.setNonRootParameter(MEASURE, measure(calculation));
                    return calculation;
                }),
                component(globalSigKey(), (component, p) -> {
                    QuickReductAlgorithm.Measure<Sig> measure = parameters.get(MEASURE);
                    int[] attributes = parameters.get("attributes");
                    // The global significance is the measure of every attribute listed in
                    // "attributes".
                    Sig global = measure.of(Arrays.stream(attributes).boxed().collect(java.util.stream.Collectors.toList()));
                    parameters.setNonRootParameter(GLOBAL_SIG, global);
                    statistics.put("Global sig", global);
                    return global;
                }),
                delegate(coreKey(), coreContainer()),
                delegate(sigLoopKey(), sigLoopContainer()),
                delegate(inspectionKey(), inspectionContainer()));
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        execComponent(initiateKey());
        execComponent(globalSigKey());
        // Only an explicit TRUE runs the core step; null or absent skips it.
        if (Boolean.TRUE.equals(parameters.get("byCore"))) {
            execComponent(coreKey());
        }
        // The significance loop's result stands unless the inspection step replaces it.
        Collection<Integer> red = execComponent(sigLoopKey());
        // Inspection runs when the flag is absent, null or TRUE; only an explicit FALSE skips it.
        if (!Boolean.FALSE.equals(parameters.get("execInspect"))) {
            red = execComponent(inspectionKey());
        }
        statistics.put("Reduct", red);
        statistics.put("Reduct size", red.size());
        // Progress divides by all five components, so with the core skipped it stops at 0.8 before
        // this records 1.
        return finishProgress(red);
    }
}
