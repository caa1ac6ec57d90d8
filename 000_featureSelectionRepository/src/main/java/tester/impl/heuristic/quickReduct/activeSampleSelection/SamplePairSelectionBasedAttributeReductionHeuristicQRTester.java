/*
 * Computes a reduct by sample pair selection as a chain of components that share one parameter
 * store. The steps instantiate the calculation, compact the "universe instances" into equivalent
 * classes, measure the full attribute set, generate the sample pairs DIS(A), keep their minimal
 * elements, cover those with a reduct and inspect it. Each step publishes its output under a key
 * that later steps read, so the list order is the order they need. exec runs them all, reads the
 * inspected reduct from RED_FINALLY and packs it with the selected pairs and the objects.
 */
package tester.impl.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.activeSampleSelection.SamplePair;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ASSResult4Incremental;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Attribute reduction by sample pair selection (Chen et al.).
 */
public class SamplePairSelectionBasedAttributeReductionHeuristicQRTester extends DefaultProcedureContainer<ASSResult4Incremental> implements RealtimeProgressUpdating {
    /**
     * Holds the equivalent classes of the compacted "universe instances", stored here as a List.
     * The active-selection tester stores a Map under this same key, so a reader must expect the
     * form that its own tester wrote.
     */
    public static final String EQU_CLASSES = "equClasses";
    /** DIS(A) */
    public static final String SAMPLE_PAIRS = "samplePairs";
    /**
     * Holds the minimal elements of SAMPLE_PAIRS; the search loop covers them and exec puts them
     * in the result.
     */
    public static final String SELECTED_PAIRS = "selectedPairs";

    public SamplePairSelectionBasedAttributeReductionHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-SPS";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Pre-initialization", (component, p) -> {
                    Class<? extends PositiveCalculation4ActiveSampleSelection> calculationClass = parameters.get("calculationClass");
                    // There is no default here: "calculationClass" must be set and must name a
                    // class with a public no-argument constructor.
                    PositiveCalculation4ActiveSampleSelection calculation = calculationClass.getConstructor().newInstance();
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.CALCULATION, calculation);
                    return calculation;
                }),
                component("Compact", (component, p) -> {
                    PositiveCalculation4ActiveSampleSelection calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
                    int[] attributes = parameters.get("attributes");
                    List<EquivalentClass> equClasses = new ArrayList<>(
                            calculation.compact(parameters.get("universe instances"), attributes).values());
                    // The measure is built on the compacted classes, so every later significance
                    // is computed on them rather than on the raw objects.
                    QuickReductAlgorithm.Measure<Integer> measure = calculation.measure(equClasses);
                    // Significance of the full attribute set, boxed into a List for the measure
                    // and stored as GLOBAL_SIG, the reference value for inspection.
                    Integer global = measure.of(Arrays.stream(attributes).boxed().collect(Collectors.toList()));
                    parameters.setNonRootParameter(EQU_CLASSES, equClasses);
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.MEASURE, measure);
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.GLOBAL_SIG, global);
                    statistics.put("Compacted size", equClasses.size());
                    statistics.put("Global sig", global);
                    return equClasses;
                }),
                component("Calculate DIS({a}), DIS({A})", (component, p) -> {
                    PositiveCalculation4ActiveSampleSelection calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
                    List<SamplePair> pairs = calculation.samplePairs(parameters.<List<EquivalentClass>>get(EQU_CLASSES),
                            parameters.get("attributes"));
                    parameters.setNonRootParameter(SAMPLE_PAIRS, pairs);
                    statistics.put("|DIS(A)|", pairs.size());
                    return pairs;
                }),
                component("Sort elements in DIS(A)", (component, p) -> {
                    List<SamplePair> selected = PositiveCalculation4ActiveSampleSelection.minimalElements(parameters.get(SAMPLE_PAIRS));
                    parameters.setNonRootParameter(SELECTED_PAIRS, selected);
                    statistics.put("Selected sample pairs", selected.size());
                    return selected;
                }),
                delegate("Heuristic search loop", new SignificantAttributeSeekingLoopProcedureContainer(parameters, logOn)),
                delegate("Inspection", new ReductInspectionProcedureContainer(parameters, logOn)));
    }

    @Override
    public ASSResult4Incremental exec() throws Exception {
        // Runs each component by its key, in the iteration order of the component map.
        for (String key : getComponentMap().keySet()) {
            execComponent(key);
        }
        // The inspection stage must have stored RED_FINALLY; a missing value would fail at
        // reduct.size().
        Collection<Integer> reduct = parameters.get(QuickReductHeuristicQRTester.RED_FINALLY);
        statistics.put("Reduct", reduct);
        statistics.put("Reduct size", reduct.size());
        // The universe instances are copied into a new list, so the result holds its own list of
        // the objects the reduct was computed on.
        return finishProgress(new ASSResult4Incremental(reduct, parameters.get(SELECTED_PAIRS),
                new ArrayList<UniverseInstance>(parameters.get("universe instances"))));
    }
}
