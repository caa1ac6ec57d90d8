package tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;

/**
 * A QuickReduct tester on incomplete data whose measure sums over tolerance classes, found by the obtainer of
 * "toleranceClassObtainerClass" (and, where "completeInstances" is set, shared by equal complete instances).
 * After the data changed, {@link #execUpdate()} continues from "previousReduct".
 *
 * @param <Sig> the type of the measure.
 */
public abstract class ToleranceClassHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {
    public static final String PREVIOUS_SIG = "Calculate previous reduct significance";
    private static final String MEASURED_UNIVERSES = "measured universe instances";

    protected ToleranceClassHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * @return the objects measured, found once an execution by {@link #measuredUniverses()}.
     */
    protected Collection<UniverseInstance> universes() {
        Collection<UniverseInstance> universes = parameters.get(MEASURED_UNIVERSES);
        if (universes == null) {
            universes = measuredUniverses();
            parameters.setNonRootParameter(MEASURED_UNIVERSES, universes);
        }
        return universes;
    }

    /**
     * @return the objects to measure: "universe instances".
     */
    protected Collection<UniverseInstance> measuredUniverses() {
        return parameters.get("universe instances");
    }

    /**
     * @return the key of a component to run right after the one at the key, or null.
     */
    protected String followUp(String key) {
        return null;
    }

    @Override
    protected <R> R execComponent(String key) throws Exception {
        R result = super.execComponent(key);
        String next = followUp(key);
        if (next != null) {
            super.execComponent(next);
        }
        return result;
    }

    /**
     * @return the components of {@link QuickReductHeuristicQRTester} with the component inserted at the index.
     */
    protected List<ProcedureComponent<?>> initComponents(int index, ProcedureComponent<?> component) {
        List<ProcedureComponent<?>> components = new ArrayList<>(super.initComponents());
        components.add(index, component);
        return components;
    }

    /**
     * @return a new instance of "toleranceClassObtainerClass".
     */
    protected ToleranceClassObtainer obtainer() throws ReflectiveOperationException {
        return (ToleranceClassObtainer) parameters.<Class<?>>get("toleranceClassObtainerClass").getConstructor().newInstance();
    }

    @Override
    protected QuickReductAlgorithm.Measure<Sig> measure(FeatureImportance<Sig> calculation) {
        ToleranceClassObtainer obtainer;
        try {
            obtainer = obtainer();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Collection<UniverseInstance> universes = universes();
        return attributes -> calculation.calculate(universes, new IntegerCollectionIterator(attributes), obtainer,
                parameters.get("completeInstances")).getResult();
    }

    /**
     * @return the component at the key that measures the attributes under the parameter and records the measure
     * as the statistic.
     */
    protected ProcedureComponent<Sig> sigComponent(String key, String parameter, String statistic) {
        return component(key, (component, p) -> {
            QuickReductAlgorithm.Measure<Sig> measure = parameters.get(MEASURE);
            Sig sig = measure.of(parameters.get(parameter));
            statistics.put(statistic, sig);
            return sig;
        });
    }

    /**
     * @return the component that measures "previousReduct".
     */
    protected ProcedureComponent<Sig> previousReductSigComponent() {
        return sigComponent(PREVIOUS_SIG, "previousReduct", "Previous reduct sig");
    }

    /**
     * The execution after the data changed: the previous reduct is kept when it still measures as all attributes
     * do; otherwise the significant attribute seeking loop continues from it and the result is inspected.
     *
     * @return the reduct of the changed data.
     */
    protected Collection<Integer> execUpdate() throws Exception {
        execComponent(initiateKey());
        Sig global = execComponent(globalSigKey());
        Sig previousSig = execComponent(PREVIOUS_SIG);
        FeatureImportance<Sig> calculation = parameters.get(CALCULATION);
        Collection<Integer> red = new ArrayList<>(parameters.<Collection<Integer>>get("previousReduct"));
        if (calculation.value1IsBetter(global, previousSig, parameters.<Number>get("sigDeviation"))) {
            // the loop starts from the "core": here the previous reduct
            parameters.setNonRootParameter(CORE, red);
            execComponent(sigLoopKey());
            red = execComponent(inspectionKey());
        } else {
            parameters.setNonRootParameter(RED, red);
            parameters.setNonRootParameter(RED_FINALLY, red);
        }
        statistics.put("Reduct", red);
        statistics.put("Reduct size", red.size());
        return red;
    }
}
