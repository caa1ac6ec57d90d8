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

/**
 * Liu's QuickHash QuickReduct: as {@link LiuRoughSetHeuristicQRTester}, the positive region of the reduct set
 * aside each round, but by hashing: the instances left are kept as the equivalence classes of the reduct, and
 * a candidate attribute is measured by splitting each class with a hash map on its value. Its measure is the
 * positive region ({@link PositiveRegionCalculation4ClassicHashMap}); it takes no calculation setting, and
 * "sigDeviation" is 0 unless set.
 */
public class LiuQuickHashHeuristicQRTester extends LiuRoughSetHeuristicQRTester<Integer> {

    public LiuQuickHashHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Liu-QuickHash";
    }

    /**
     * Gives "Initiate" the hash positive-region calculation (and a deviation of 0 if none is set).
     */
    @Override
    protected <R> R execComponent(String key) throws Exception {
        if (key.equals(initiateKey())) {
            parameters.setNonRootParameter(CALCULATION, new PositiveRegionCalculation4ClassicHashMap());
            if (parameters.get("sigDeviation") == null) {
                parameters.setNonRootParameter("sigDeviation", 0);
            }
        }
        return super.execComponent(key);
    }

    /**
     * @return the instances left as the classes of the reduct set aside so far; an attribute subset is measured
     * by splitting each class by the attributes it adds to that reduct.
     */
    @Override
    protected LeftUniverses<Integer> leftUniverses(Collection<UniverseInstance> universes, FeatureImportance<Integer> calculation) {
        return new LeftUniverses<>() {
            private Collection<List<UniverseInstance>> classes = Collections.singletonList(List.copyOf(universes));
            private List<Integer> red = Collections.emptyList();

            @Override
            public Integer of(Collection<Integer> attributes) {
                IntegerArrayIterator added = new IntegerArrayIterator(added(attributes));
                return classes.stream().mapToInt(c -> calculation.calculate(c, added).getResult()).sum();
            }

            @Override
            public void setAside(List<Integer> reduct) {
                int[] added = added(reduct);
                classes = classes.stream().flatMap(c -> EquivalenceClassGrouping.HASH_MAP.classes(c, added).stream())
                        .filter(c -> !UniverseUtil.consistent(c)).collect(Collectors.toList());
                red = List.copyOf(reduct);
            }

            private int[] added(Collection<Integer> attributes) {
                return attributes.stream().filter(a -> !red.contains(a)).mapToInt(Integer::intValue).toArray();
            }
        };
    }
}
