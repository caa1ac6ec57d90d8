/*
 * Builds the state for the objects already seen, then hands a batch of new objects to
 * IncrementalUpdatingProcedureContainer. The first component compacts the "previousCollectionItem"
 * objects into equivalent classes on the "attributes" values and works out the selected sample
 * pairs. It passes the calculation, the class map and the pairs on through the parameters under
 * CALCULATION, EQU_CLASSES and SELECTED_PAIRS. The delegated container reads exactly those keys,
 * so the two steps must keep this order.
 */
package tester.impl.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.activeSampleSelection.SamplePair;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ASSResult4Incremental;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.IncrementalUpdatingProcedureContainer;

/**
 * Active sample selection based incremental attribute reduction (Yang, Chen, Wang).
 */
public class ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester extends DefaultProcedureContainer<ASSResult4Incremental> implements RealtimeProgressUpdating {

    public ActiveSampleSelectionBasedAttributeReductionHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-ASS";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Calculate current equivalent classes if needed", (component, p) -> {
                    // A null "calculationClass" falls back to the base
                    // PositiveCalculation4ActiveSampleSelection. A class that is given needs a
                    // public no-argument constructor, because getConstructor() finds only public
                    // ones and otherwise throws NoSuchMethodException.
                    Class<? extends PositiveCalculation4ActiveSampleSelection> calculationClass = parameters.get("calculationClass");
                    PositiveCalculation4ActiveSampleSelection calculation = calculationClass == null
                            ? new PositiveCalculation4ActiveSampleSelection() : calculationClass.getConstructor().newInstance();
                    int[] attributes = parameters.get("attributes");
                    // The incremental step reads this map back as Map<IntArrayKey,
                    // EquivalentClass> and probes it with an IntArrayKey of each new object's
                    // attribute values, so its keys must have that form.
                    Map<?, EquivalentClass> equClasses = calculation.compact(
                            parameters.<Collection<UniverseInstance>>get("previousCollectionItem"), attributes);
                    ActiveSampleSelectionResult<SamplePair> previous = parameters.get("samplePairSelectionResult");
                    // With a previous selection result, its pairs are reused as they are. Only
                    // without one are the pairs of all compacted classes generated and cut down to
                    // their minimal elements. The new ArrayList gives this run its own list, apart
                    // from the one the previous result holds.
                    List<SamplePair> selected = previous == null
                            ? PositiveCalculation4ActiveSampleSelection.minimalElements(
                                    calculation.samplePairs(new ArrayList<>(equClasses.values()), attributes))
                            : new ArrayList<>(previous.getSelectedPairs());
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.CALCULATION, calculation);
                    parameters.setNonRootParameter(SamplePairSelectionBasedAttributeReductionHeuristicQRTester.EQU_CLASSES, equClasses);
                    parameters.setNonRootParameter(SamplePairSelectionBasedAttributeReductionHeuristicQRTester.SELECTED_PAIRS, selected);
                    return equClasses;
                }),
                delegate("Incremental update proceeding controller", new IncrementalUpdatingProcedureContainer(parameters, logOn)));
    }
}
