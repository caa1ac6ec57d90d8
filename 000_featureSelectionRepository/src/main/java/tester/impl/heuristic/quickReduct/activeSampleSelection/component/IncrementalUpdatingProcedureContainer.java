/*
 * Updates a sample-pair reduct for a batch of new objects, using the calculation, equivalent-class
 * map and selected pairs that a preceding component stored. Each new object in "universe
 * instances" is looked up by its condition values and either opens a class, adds a decision value
 * to a known class, or is dropped as a repeat. The pairs are rebuilt if a positive class changed,
 * and a reduct grown from "previousReduct" to cover them is inspected. The map under EQU_CLASSES
 * changes in place.
 */
package tester.impl.heuristic.quickReduct.activeSampleSelection.component;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.activeSampleSelection.SamplePair;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ASSResult4Incremental;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedAttributeReductionHeuristicQRTester;

/**
 * Each new object is selected actively:
 * <ul>
 *     <li>one with the condition and decision values of an object kept already adds no pair;</li>
 *     <li>one with new condition values forms a class of its own: only its pairs with the classes kept are
 *     examined;</li>
 *     <li>one that brings a new decision value to a class of the positive region shrinks the positive region:
 *     the pairs are selected anew.</li>
 * </ul>
 */
public class IncrementalUpdatingProcedureContainer extends DefaultProcedureContainer<ASSResult4Incremental> {

    public IncrementalUpdatingProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ASS IncrementalUpdating";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Incremental update proceeding controller", (component, p) -> {
            PositiveCalculation4ActiveSampleSelection calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            int[] attributes = parameters.get("attributes");
            Map<IntArrayKey, EquivalentClass> equClasses =
                    parameters.get(SamplePairSelectionBasedAttributeReductionHeuristicQRTester.EQU_CLASSES);
            List<SamplePair> selected = parameters.get(SamplePairSelectionBasedAttributeReductionHeuristicQRTester.SELECTED_PAIRS);
            List<UniverseInstance> updatedUniverse = new ArrayList<>(parameters.<Collection<UniverseInstance>>get("previousCollectionItem"));
            // Set when a new decision value lands in a class of POSITIVE type; only then are all
            // pairs rebuilt after the loop.
            boolean positiveRegionShrunk = false;
            // Counts the new objects that opened a class and made select accept at least one pair.
            int usefulSamples = 0;
            // Example with 3 new objects: one repeats the condition and decision values of a kept
            // object, one has unseen condition values, and one gives a POSITIVE class a second
            // decision value. updatedUniverse grows by 2, usefulSamples is at most 1, and the
            // pairs are rebuilt.
            for (UniverseInstance universe : parameters.<Collection<UniverseInstance>>get("universe instances")) {
                IntArrayKey key = new IntArrayKey(UniverseUtil.values(universe, attributes));
                EquivalentClass equClass = equClasses.get(key);
                if (equClass == null) {
                    equClass = new EquivalentClass(universe);
                    equClass.addUniverse(universe);
                    boolean useful = false;
                    // The pairs are formed before the class is put into the map, so the new class
                    // is paired only with classes known before it.
                    for (SamplePair pair : calculation.samplePairs(equClass, equClasses.values(), attributes)) {
                        // The |= evaluates select for every pair; writing useful = useful ||
                        // select(...) would stop calling select after the first accepted pair.
                        useful |= PositiveCalculation4ActiveSampleSelection.select(selected, pair);
                    }
                    usefulSamples += useful ? 1 : 0;
                    equClasses.put(key, equClass);
                    updatedUniverse.add(universe);
                } else if (!equClass.getDecisionValues().containsKey(universe.getAttributeValue(0))) {
                    // Attribute value 0 is taken as the decision value. The type is read before
                    // the object is added, so it reflects the class as it stood.
                    positiveRegionShrunk |= equClass.getType() == ClassSetType.POSITIVE;
                    equClass.addUniverse(universe);
                    updatedUniverse.add(universe);
                }
            }
            List<EquivalentClass> classes = new ArrayList<>(equClasses.values());
            if (positiveRegionShrunk) {
                selected = PositiveCalculation4ActiveSampleSelection.minimalElements(calculation.samplePairs(classes, attributes));
            }
            // cover gets "previousReduct" as its starting list rather than an empty one.
            List<Integer> red = PositiveCalculation4ActiveSampleSelection.cover(parameters.get("previousReduct"), selected, attributes);
            // The measure spans all classes, old and new, so both the full-set significance and
            // the inspection use the updated table.
            QuickReductAlgorithm.Measure<Integer> measure = calculation.measure(classes);
            Collection<Integer> reduct = QuickReductAlgorithm.inspection(calculation, measure, red,
                    measure.of(Arrays.stream(attributes).boxed().collect(Collectors.toList())), parameters.get("sigDeviation"));
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, reduct);
            statistics.put("Useful new samples", usefulSamples);
            statistics.put("Updated universe size", updatedUniverse.size());
            statistics.put("Reduct", reduct);
            return new ASSResult4Incremental(reduct, selected, updatedUniverse);
        }));
    }
}
