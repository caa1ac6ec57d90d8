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

    protected ToleranceClassHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * @return the objects measured.
     */
    protected Collection<UniverseInstance> universes() {
        return parameters.get("universe instances");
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
     * @return the component that measures "previousReduct".
     */
    protected ProcedureComponent<Sig> previousReductSigComponent() {
        return component(PREVIOUS_SIG, (component, p) -> {
            QuickReductAlgorithm.Measure<Sig> measure = parameters.get(MEASURE);
            Sig sig = measure.of(parameters.get("previousReduct"));
            statistics.put("Previous reduct sig", sig);
            return sig;
        });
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
