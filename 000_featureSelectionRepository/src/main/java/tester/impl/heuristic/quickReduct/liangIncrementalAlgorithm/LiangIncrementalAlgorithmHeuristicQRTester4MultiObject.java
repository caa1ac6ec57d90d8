/*
 * Runs group incremental reduction as a fixed chain of steps that share their state through the
 * parameters. INITIATE builds a measure that combines an entropy over the previous objects with an
 * incremental calculation over the added objects. CHECK_EXIT uses that measure to decide whether
 * the previous reduct is still as good as the full attribute set; if it is, that reduct is the
 * answer. Otherwise PREPARE seeds CORE with the previous reduct, then the delegated sig loop runs,
 * followed by the delegated inspection unless it is switched off. exec must keep this order,
 * because each step reads keys that an earlier step writes.
 */
package tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component.ReductInspectionProcedureContainer4MultiObjectIncremental;
import tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component.SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental;

/**
 * Liang's group incremental reduction (GIARC) for a group of added objects.
 * <p>
 * "previousSigWithDenominator": whether the previous entropy is taken over the size of the whole universe rather
 * than of the previous objects.
 */
public class LiangIncrementalAlgorithmHeuristicQRTester4MultiObject<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> implements RealtimeProgressUpdating {
    /**
     * Keys used both to register the components and to run them in exec; the two uses must match.
     */
    private static final String INITIATE = "Initiate";
    private static final String CHECK_EXIT = "Check if able to exit";
    private static final String PREPARE = "Prepare for sig loop";
    private static final String SIG_LOOP = "Sig loop";
    private static final String INSPECTION = "Inspection";

    public LiangIncrementalAlgorithmHeuristicQRTester4MultiObject(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Liang-GIARC";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component(INITIATE, (component, p) -> {
                    Class<? extends FeatureImportance<Sig>> calculationClass = parameters.get("calculationClass");
                    Class<? extends FeatureImportance<?>> staticCalculationClass = parameters.get("staticCalculationClass");
                    // Both calculations are built by reflection, so each configured class needs a
                    // public no-argument constructor.
                    FeatureImportance<Sig> calculation = calculationClass.getConstructor().newInstance();
                    FeatureImportance<?> staticCalculation = staticCalculationClass.getConstructor().newInstance();
                    Collection<UniverseInstance> previous = parameters.get("previousCollectionItem");
                    Collection<UniverseInstance> added = parameters.get("universe instances");
                    // For example, 100 previous and 20 added objects give 120 when the flag is
                    // TRUE, and 100 otherwise. A null flag counts as false because of
                    // Boolean.TRUE.equals.
                    int previousSigUniverseSize = Boolean.TRUE.equals(parameters.get("previousSigWithDenominator"))
                            ? previous.size() + added.size() : previous.size();
                    // Every evaluation first recomputes the static value over the previous objects
                    // for the given attributes. It then hands that value, the previous objects and
                    // the universe size to the incremental calculation over the added objects.
                    // Nothing is cached between calls.
                    QuickReductAlgorithm.Measure<Sig> measure = attributes -> {
                        Object previousSig = staticCalculation.calculate(previous, new IntegerCollectionIterator(attributes),
                                previousSigUniverseSize).getResult();
                        return calculation.calculate(added, new IntegerCollectionIterator(attributes), previous, previousSig,
                                previousSigUniverseSize).getResult();
                    };
                    // Stored so that CHECK_EXIT and the later steps can reach the calculation and
                    // the measure without rebuilding them.
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.CALCULATION, calculation);
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.MEASURE, measure);
                    return calculation;
                }),
                component(CHECK_EXIT, (component, p) -> {
                    FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
                    QuickReductAlgorithm.Measure<Sig> measure = parameters.get(QuickReductHeuristicQRTester.MEASURE);
                    // The attribute array is boxed into a list because the measure takes a
                    // collection.
                    Sig global = measure.of(Arrays.stream(parameters.<int[]>get("attributes")).boxed().collect(Collectors.toList()));
                    Collection<Integer> previousReduct = parameters.get("previousReduct");
                    Sig previousReductSig = measure.of(previousReduct);
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.GLOBAL_SIG, global);
                    statistics.put("Global sig", global);
                    statistics.put("Previous reduct sig", previousReductSig);
                    // Exit when value1IsBetter, allowing for sigDeviation, does not rank the full
                    // attribute set above the previous reduct. In that case adding objects has not
                    // made the previous reduct worse than the full set.
                    boolean exit = !calculation.value1IsBetter(global, previousReductSig, parameters.<Number>get("sigDeviation"));
                    if (exit) {
                        // A copy is stored, so later changes to the result cannot alter the
                        // previousReduct parameter.
                        parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, new ArrayList<>(previousReduct));
                    }
                    return exit;
                }),
                component(PREPARE, (component, p) -> {
                    // The sig loop starts from the previous reduct.
                    List<Integer> start = new ArrayList<>(parameters.<Collection<Integer>>get("previousReduct"));
                    // Stored under CORE, the key from which the sig loops shown here take their
                    // starting set, so the loop grows the previous reduct in place of a computed
                    // core.
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.CORE, start);
                    return start;
                }),
                delegate(SIG_LOOP, new SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental<>(parameters, logOn)),
                delegate(INSPECTION, new ReductInspectionProcedureContainer4MultiObjectIncremental<>(parameters, logOn)));
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        // Must run first: CHECK_EXIT reads the CALCULATION and MEASURE values that INITIATE
        // stores.
        execComponent(INITIATE);
        Collection<Integer> red;
        if (this.<Boolean>execComponent(CHECK_EXIT)) {
            red = parameters.get(QuickReductHeuristicQRTester.RED_FINALLY);
        } else {
            execComponent(PREPARE);
            red = execComponent(SIG_LOOP);
            // Inspection runs unless execInspect is explicitly FALSE, so a missing value means it
            // runs.
            if (!Boolean.FALSE.equals(parameters.get("execInspect"))) {
                red = execComponent(INSPECTION);
            }
        }
        // The reduct is recorded in the statistics on both paths, the early-exit one and the full
        // one.
        statistics.put("Reduct", red);
        statistics.put("Reduct size", red.size());
        return finishProgress(red);
    }
}
