/*
 * Dynamic variant of the DIDS tester. It measures the altered universes from the "updateInfo"
 * parameter and runs the incremental update from the previous reduct. Its measure wraps the
 * inherited one. For two attribute sets it updates stored tolerance classes through
 * DynamicIncompleteDecisionSystemReductionAlgorithm.Dynamic.updateMeasure: the full previous
 * attribute set and the previous reduct. For any other set it falls back to a fresh computation. A
 * step measuring the previous reduct is inserted into the pipeline.
 */
package tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction;

import basic.procedure.ProcedureComponent;
import basic.utils.ArrayCollectionUtils;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.algorithm.alg.xieDynamicIncompleteDSReduction.DynamicIncompleteDecisionSystemReductionAlgorithm;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateInfoPack;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.ToleranceClassCalculation;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XieDynamicIncompleteDSReductionHeuristicQRTester4DynamicData<Sig extends Number>
        extends XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData<Sig> implements DynamicData {
    public XieDynamicIncompleteDSReductionHeuristicQRTester4DynamicData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "DIDS(Dynamic)";
    }

    @Override
    protected Collection<UniverseInstance> measuredUniverses() {
        return parameters.<DynamicUpdateInfoPack>get("updateInfo").alteredUniverses();
    }

    /**
     * Updated from the previous tolerance classes for all attributes and for the previous reduct, calculated anew
     * for other attributes.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected QuickReductAlgorithm.Measure<Sig> measure(FeatureImportance<Sig> calculation) {
        // The inherited measure handles every attribute set that matches neither stored case.
        QuickReductAlgorithm.Measure<Sig> measure = super.measure(calculation);
        DynamicUpdateInfoPack updateInfo = parameters.get("updateInfo");
        DynamicUpdateInfoPack.PreviousInfoPack previous = updateInfo.getPreviousInfo();
        // Collects the previous attributes as a set so the check below ignores order and
        // duplicates.
        Set<Integer> all = new HashSet<>();
        for (int attribute : previous.getAttributes()) {
            all.add(attribute);
        }
        return attributes -> {
            // Matching uses sets. For example, attributes [2, 1] match a previous reduct [1, 2],
            // while [1] does not.
            Set<Integer> subset = new HashSet<>(attributes);
            // The full attribute set is checked first, so if the previous reduct equals all
            // attributes, the full tolerance classes are used.
            Map<UniverseInstance, Collection<UniverseInstance>> previousClasses = subset.equals(all)
                    ? previous.getToleranceClasses()
                    : subset.equals(new HashSet<>(previous.getPreviousReduct())) ? previous.getReductToleranceClasses() : null;
            if (previousClasses == null) {
                return measure.of(attributes);
            }
            // Each evaluation on this path creates its own obtainer through obtainer(). The
            // calculation is cast to ToleranceClassCalculation and the universes to List. The
            // attributes are turned into an int array, and the int that updateMeasure returns is
            // boxed as the significance.
            return (Sig) Integer.valueOf(DynamicIncompleteDecisionSystemReductionAlgorithm.Dynamic.updateMeasure(
                    (ToleranceClassCalculation) calculation, obtainer(), updateInfo, previousClasses,
                    (List<UniverseInstance>) universes(), ArrayCollectionUtils.getIntArrayByCollection(attributes)));
        };
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        List<ProcedureComponent<?>> components = super.initComponents();
        // Inserted at index 2, ahead of the component that held that index, after the
        // core-significance insertion made in the inherited initComponents.
        components.add(2, previousReductSigComponent());
        return components;
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        return finishProgress(execUpdate());
    }
}
