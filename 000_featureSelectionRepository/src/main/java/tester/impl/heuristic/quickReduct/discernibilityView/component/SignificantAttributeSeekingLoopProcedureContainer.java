/*
 * Greedily builds a reduct in a single step, using the measure, universe and attributes stored in
 * the shared parameters. Each round streamlines the current universe by the reduct so far and
 * records the universe's size. It then compares the measure of the full attribute set with that of
 * the reduct and stops once the full set is no longer better within sigDeviation. Otherwise it
 * tries each attribute not yet in the reduct and adds the best one. The finished reduct is written
 * back under RED and returned.
 */
package tester.impl.heuristic.quickReduct.discernibilityView.component;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.support.streamlineStrategy.universeStreamline.discernibilityView.Streamline4TengDiscernibilityView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "Teng-DV SignificantAttributeSeekingLoop";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Sig loop", (component, p) -> {
            FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            Class<? extends Streamline4TengDiscernibilityView> streamlineClass = parameters.get("universeStreamlineClass");
            // Built by reflection, so the configured class needs a public no-argument constructor;
            // getConstructor throws if none exists.
            Streamline4TengDiscernibilityView streamline = streamlineClass.getConstructor().newInstance();
            Collection<UniverseInstance> universes = parameters.get("universe instances");
            int[] attributes = parameters.get("attributes");
            Number deviation = parameters.get("sigDeviation");
            Collection<Integer> core = parameters.get(QuickReductHeuristicQRTester.CORE);
            // Copies the core so that growing the reduct leaves the CORE parameter untouched; a
            // null core starts the reduct empty.
            List<Integer> red = new ArrayList<>(core == null ? Collections.emptyList() : core);
            List<Integer> universeSizes = new ArrayList<>();
            while (true) {
                // The streamlined result replaces universes, so every later measure in this round,
                // and the next streamlining, work on the smaller set. The first round streamlines
                // by the core alone.
                universes = streamline.streamline(universes, red.stream().mapToInt(Integer::intValue).toArray());
                // One entry is added per round, including the round that breaks. A run that adds 2
                // attributes therefore records 3 sizes.
                universeSizes.add(universes.size());
                // The global measure is recomputed every round because the universe it is taken
                // over shrinks after each round.
                Sig global = calculation.calculate(universes, new IntegerArrayIterator(attributes)).getResult();
                Sig current = calculation.calculate(universes, new IntegerCollectionIterator(red)).getResult();
                // Stops once value1IsBetter no longer ranks the full attribute set above the
                // current reduct, allowing for sigDeviation.
                if (!calculation.value1IsBetter(global, current, deviation)) {
                    break;
                }
                Integer best = null;
                Sig bestValue = null;
                for (int attribute : attributes) {
                    if (red.contains(attribute)) {
                        continue;
                    }
                    // Trial addition: the candidate is appended, measured and then removed.
                    // remove(int) drops it by index, which is not the same as remove(Object) on a
                    // List<Integer>.
                    red.add(attribute);
                    Sig value = calculation.calculate(universes, new IntegerCollectionIterator(red)).getResult();
                    red.remove(red.size() - 1);
                    // The first candidate is always taken. A later candidate replaces it only if
                    // value1IsBetter ranks it higher with zero deviation, so among equal values
                    // the earlier one in attribute order is kept.
                    if (best == null || calculation.value1IsBetter(value, bestValue, 0)) {
                        best = attribute;
                        bestValue = value;
                    }
                }
                red.add(best);
            }
            statistics.put("Streamlined universe sizes", universeSizes);
            // Written under RED so that later stages read the reduct from the shared parameters.
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
