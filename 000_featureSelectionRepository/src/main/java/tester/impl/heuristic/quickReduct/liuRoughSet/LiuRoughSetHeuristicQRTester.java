/*
 * Adds a sig-loop preparation step to the default quick reduct flow. That step builds a
 * remaining-universe measure over the universe instances and sets aside the positive region of the
 * core. It then stores the measure under LEFT_UNIVERSES, where the sig loop reads it.
 * execComponent runs this preparation automatically each time the sig-loop key is executed.
 * Subclasses may override leftUniverses to change how the remaining instances are kept.
 */
package tester.impl.heuristic.quickReduct.liuRoughSet;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet.PositiveRegionCalculation4LiuRoughSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.impl.heuristic.quickReduct.classic.DefaultQuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.SignificantAttributeSeekingLoopProcedureContainer.LeftUniverses;

/**
 * The instances in the positive region of the reduct are set aside each round, so later rounds measure only the
 * instances left.
 */
public class LiuRoughSetHeuristicQRTester<Sig extends Number> extends DefaultQuickReductHeuristicQRTester<Sig> {
    private static final String SIG_LOOP_PREPARATION = "Sig loop preparation";

    public LiuRoughSetHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, CoreProcedureContainer::new, SignificantAttributeSeekingLoopProcedureContainer::new,
                ReductInspectionProcedureContainer::new);
    }

    @Override
    public String shortName() {
        return "QR-Liu-RoughSet";
    }

    @Override
    protected String globalSigKey() {
        return "Get global positive region";
    }

    /**
     * Default remaining-universe measure. It evaluates attributes over the instances still left.
     * setAside filters the current remainder rather than the full universe, so the remainder only
     * shrinks.
     */
    protected LeftUniverses<Sig> leftUniverses(Collection<UniverseInstance> universes, FeatureImportance<Sig> calculation) {
        return new LeftUniverses<>() {
            private Collection<UniverseInstance> left = universes;

            @Override
            public Sig of(Collection<Integer> attributes) {
                return calculation.calculate(left, new IntegerCollectionIterator(attributes)).getResult();
            }

            @Override
            public void setAside(List<Integer> red) {
                left = PositiveRegionCalculation4LiuRoughSet.outsidePositiveRegion(left,
                        red.stream().mapToInt(Integer::intValue).toArray());
            }
        };
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        List<ProcedureComponent<?>> components = new ArrayList<>(super.initComponents());
        // Index size() - 2 places the step ahead of the last two inherited components; with four
        // components it lands at index 2.
        components.add(components.size() - 2, component(SIG_LOOP_PREPARATION, (component, p) -> {
            Collection<Integer> core = parameters.get(CORE);
            LeftUniverses<Sig> left = leftUniverses(parameters.get("universe instances"), parameters.get(CALCULATION));
            // A null core sets aside with an empty list. Otherwise a copy is passed, so the core
            // in the parameters is not shared with the measure's state.
            left.setAside(core == null ? Collections.emptyList() : new ArrayList<>(core));
            parameters.setNonRootParameter(SignificantAttributeSeekingLoopProcedureContainer.LEFT_UNIVERSES, left);
            return left;
        }));
        return components;
    }

    @Override
    protected <R> R execComponent(String key) throws Exception {
        // Runs the preparation immediately before the sig loop. LEFT_UNIVERSES is therefore always
        // built from the CORE that the core step has just produced.
        if (key.equals(sigLoopKey())) {
            super.execComponent(SIG_LOOP_PREPARATION);
        }
        return super.execComponent(key);
    }
}
