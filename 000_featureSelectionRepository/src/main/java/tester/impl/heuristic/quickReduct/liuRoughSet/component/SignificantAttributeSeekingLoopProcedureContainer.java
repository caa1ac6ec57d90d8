/*
 * Greedily builds a reduct in a single step, using the remaining-universe measure found under
 * LEFT_UNIVERSES. Each round compares the measure of all attributes with that of the reduct, both
 * taken over the instances still left. While the full set is better within sigDeviation, the loop
 * adds the attribute chosen by QuickReductAlgorithm.mostSignificant and sets aside the positive
 * region of the enlarged reduct. The result is written under RED and returned.
 */
package tester.impl.heuristic.quickReduct.liuRoughSet.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {
    /**
     * Parameter key shared with LiuRoughSetHeuristicQRTester, which stores the measure under this
     * key before the loop runs.
     */
    public static final String LEFT_UNIVERSES = "left universes";

    /**
     * A measure that also holds the remaining instances. setAside changes what later calls to of()
     * see, so one instance serves one run.
     */
    public interface LeftUniverses<Sig> extends QuickReductAlgorithm.Measure<Sig> {
        /**
         * Set aside the instances in the positive region of the reduct (each earlier reduct given is a prefix
         * of it).
         */
        void setAside(List<Integer> red) throws Exception;
    }

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "Liu-RoughSet SignificantAttributeSeekingLoop";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Sig loop", (component, p) -> {
            FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            LeftUniverses<Sig> left = parameters.get(LEFT_UNIVERSES);
            Number deviation = parameters.get("sigDeviation");
            int[] attributes = parameters.get("attributes");
            List<Integer> all = Arrays.stream(attributes).boxed().collect(Collectors.toList());
            Collection<Integer> core = parameters.get(QuickReductHeuristicQRTester.CORE);
            List<Integer> red = new ArrayList<>(core == null ? Collections.emptyList() : core);
            // Both sides are re-measured every round because setAside has shrunk the instances
            // they are taken over.
            while (calculation.value1IsBetter(left.of(all), left.of(red), deviation)) {
                Map.Entry<Integer, Sig> best = QuickReductAlgorithm.mostSignificant(calculation, left, attributes, red);
                // The loop ends when mostSignificant returns no entry.
                if (best == null) {
                    break;
                }
                red.add(best.getKey());
                // The whole reduct is passed, so each call extends the previous reduct by one
                // attribute, matching the prefix rule in setAside.
                left.setAside(red);
            }
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
