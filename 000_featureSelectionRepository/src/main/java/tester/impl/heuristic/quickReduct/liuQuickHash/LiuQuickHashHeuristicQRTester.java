/*
 * Fixes the Liu rough set tester to integer results from a hash-map positive region calculation.
 * Just before the initiate step runs, it installs that calculation and defaults sigDeviation to 0.
 * Its remaining-universe measure keeps the equivalence classes of the reduct that are not yet
 * consistent. Candidates are measured within each of those classes using only the attributes
 * beyond the reduct, and the per-class results are summed.
 */
package tester.impl.heuristic.quickReduct.liuQuickHash;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.EquivalenceClassGrouping;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import tester.impl.heuristic.quickReduct.liuRoughSet.LiuRoughSetHeuristicQRTester;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.SignificantAttributeSeekingLoopProcedureContainer.LeftUniverses;

public class LiuQuickHashHeuristicQRTester extends LiuRoughSetHeuristicQRTester<Integer> {

    public LiuQuickHashHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Liu-QuickHash";
    }

    @Override
    protected <R> R execComponent(String key) throws Exception {
        // Hooks the initiate step so that the calculation and the deviation exist before any
        // inherited step reads them. A sigDeviation the caller already set is kept.
        if (key.equals(initiateKey())) {
            parameters.setNonRootParameter(CALCULATION, new PositiveRegionCalculation4ClassicHashMap());
            if (parameters.get("sigDeviation") == null) {
                parameters.setNonRootParameter("sigDeviation", 0);
            }
        }
        return super.execComponent(key);
    }

    @Override
    protected LeftUniverses<Integer> leftUniverses(Collection<UniverseInstance> universes, FeatureImportance<Integer> calculation) {
        return new LeftUniverses<>() {
            // Before anything is set aside, the state is a single class holding every instance and
            // an empty reduct.
            private Collection<List<UniverseInstance>> classes = Collections.singletonList(List.copyOf(universes));
            private List<Integer> red = Collections.emptyList();

            @Override
            public Integer of(Collection<Integer> attributes) {
                // Every class already agrees on the reduct's attributes. Splitting a class by the
                // remaining attributes alone therefore gives the same groups as splitting it by
                // all of them.
                IntegerArrayIterator added = new IntegerArrayIterator(added(attributes));
                // Per-class results are added up; for example, two classes giving 3 and 4 yield 7.
                return classes.stream().mapToInt(c -> calculation.calculate(c, added).getResult()).sum();
            }

            @Override
            public void setAside(List<Integer> reduct) {
                int[] added = added(reduct);
                // Each class is split by the attributes newly added to the reduct. Classes that
                // UniverseUtil.consistent accepts are dropped, so later measures cover only the
                // classes that remain.
                classes = classes.stream().flatMap(c -> EquivalenceClassGrouping.HASH_MAP.classes(c, added).stream())
                        .filter(c -> !UniverseUtil.consistent(c)).collect(Collectors.toList());
                // Updated only after the grouping, because added() must use the old reduct to find
                // which attributes are new.
                red = List.copyOf(reduct);
            }

            private int[] added(Collection<Integer> attributes) {
                return attributes.stream().filter(a -> !red.contains(a)).mapToInt(Integer::intValue).toArray();
            }
        };
    }
}
