/*
 * Base for quick-reduct testers that measure attribute subsets through tolerance classes.
 * measure() builds a Measure from a FeatureImportance calculation, a ToleranceClassObtainer
 * created by reflection, the universes and the "completeInstances" parameter. The universes are
 * computed once and cached in the parameters. Subclasses can name a follow-up component through
 * followUp, and execComponent runs it right after its trigger. execUpdate is an incremental run
 * that starts from "previousReduct" and extends it only when the global significance beats the
 * previous reduct's.
 */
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

public abstract class ToleranceClassHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {
    /**
     * Component key whose component measures the "previousReduct" parameter and records "Previous
     * reduct sig".
     */
    public static final String PREVIOUS_SIG = "Calculate previous reduct significance";
    /**
     * Parameter key under which universes() caches the measured universe instances.
     */
    private static final String MEASURED_UNIVERSES = "measured universe instances";

    protected ToleranceClassHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * Computes the universes lazily: the first call asks measuredUniverses and stores the result,
     * and later calls return that stored collection. An override of measuredUniverses is therefore
     * consulted only once per parameter set. A null result is not cached, so it is asked again
     * next time.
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
     * Default source of the universes: the "universe instances" parameter.
     */
    protected Collection<UniverseInstance> measuredUniverses() {
        return parameters.get("universe instances");
    }

    /**
     * Hook that names the component to run right after the one with the given key, or null for
     * none.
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
     * Copies the inherited list so it can be modified, then inserts the extra component at the
     * index. The index must be between 0 and the list size, or List.add throws
     * IndexOutOfBoundsException.
     */
    protected List<ProcedureComponent<?>> initComponents(int index, ProcedureComponent<?> component) {
        List<ProcedureComponent<?>> components = new ArrayList<>(super.initComponents());
        components.add(index, component);
        return components;
    }

    protected ToleranceClassObtainer obtainer() throws ReflectiveOperationException {
        // The class in "toleranceClassObtainerClass" needs a public no-argument constructor,
        // because getConstructor only finds public ones.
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
     * Builds a component that applies the MEASURE parameter to the attribute collection stored
     * under the given parameter key, then records the result under the statistic name. MEASURE
     * must already be set when this component runs.
     */
    protected ProcedureComponent<Sig> sigComponent(String key, String parameter, String statistic) {
        return component(key, (component, p) -> {
            QuickReductAlgorithm.Measure<Sig> measure = parameters.get(MEASURE);
            Sig sig = measure.of(parameters.get(parameter));
            statistics.put(statistic, sig);
            return sig;
        });
    }

    protected ProcedureComponent<Sig> previousReductSigComponent() {
        return sigComponent(PREVIOUS_SIG, "previousReduct", "Previous reduct sig");
    }

    /**
     * The steps run in order: initiate, then the global significance, then the previous reduct's
     * significance, which needs the measure that initiation prepares. The previous reduct is
     * copied, so changes to red leave the "previousReduct" parameter as it was.
     */
    protected Collection<Integer> execUpdate() throws Exception {
        execComponent(initiateKey());
        Sig global = execComponent(globalSigKey());
        Sig previousSig = execComponent(PREVIOUS_SIG);
        FeatureImportance<Sig> calculation = parameters.get(CALCULATION);
        Collection<Integer> red = new ArrayList<>(parameters.<Collection<Integer>>get("previousReduct"));
        // Only when calculation.value1IsBetter judges the global value better than the previous
        // one, within "sigDeviation", does the search run. Otherwise the previous reduct is
        // returned unchanged as both RED and RED_FINALLY.
        if (calculation.value1IsBetter(global, previousSig, parameters.<Number>get("sigDeviation"))) {
            // the loop starts from the "core": here the previous reduct
            parameters.setNonRootParameter(CORE, red);
            execComponent(sigLoopKey());
            // The inspection's result replaces the copied previous reduct as the returned reduct.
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
