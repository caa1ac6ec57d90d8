/*
 * Runs a generation-based search inside one procedure component. Each generation measures every
 * solution's attribute set, ranks the generation, and updates the best so far and the collected
 * best solutions. It then asks the search parameters for the next population, until a stop rule
 * fires. The ranked best solutions are returned and also stored as a non-root parameter, with the
 * iteration records and statistics stored beside them. Fitness values are cached by attribute set
 * for the whole run, so a repeated set is measured once.
 */
package tester.frame.procedure.container.optimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.statistics.info.IterationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tester.frame.procedure.container.DefaultProcedureContainer;

/**
 * <ul>
 * <li>{@link Priority#DEFAULT}: the best solutions are those of the last generation.</li>
 * <li>{@link Priority#GLOBAL_BEST}: the best so far always goes on to the next generation, and the best
 * solutions are every distinct one found as good as it.</li>
 * <li>{@link Priority#REDUCT}: a solution whose measure is that of all attributes ("globalSig", within
 * "sigDeviation") ranks before any other; the best solutions are every distinct such one found.</li>
 * </ul>
 */
public class GenerationLoopProcedureContainer4Optimization<Sol, V> extends DefaultProcedureContainer<List<EvaluatedSolution<Sol>>> {

    public enum Priority {
        DEFAULT, GLOBAL_BEST, REDUCT
    }

    private final Priority priority;

    public GenerationLoopProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn, Priority priority) {
        super(parameters, logOn);
        this.priority = priority;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Generation loops", (component, p) -> {
            List<EvaluatedSolution<Sol>> best = loop();
            parameters.setNonRootParameter(OptimizationTester.BEST_SOLUTIONS, best);
            return best;
        }));
    }

    @SuppressWarnings("unchecked")
    private List<EvaluatedSolution<Sol>> loop() throws Exception {
        SolutionSearchParameters<Sol> search = parameters.get("optimizationParamaters");
        FeatureImportance<V> calculation = parameters.get(OptimizationTester.CALCULATION);
        QuickReductAlgorithm.Measure<V> measure = parameters.get(OptimizationTester.MEASURE);
        V global = parameters.get(OptimizationTester.GLOBAL_SIG);
        Number deviation = parameters.get("sigDeviation") == null ? 0 : parameters.<Number>get("sigDeviation");
        Random random = parameters.get("randomInstance");
        // Ranks better solutions first. Under REDUCT, reducts come before non-reducts; then the
        // calculation's better value wins. Equal values go to the shorter attribute set, so with
        // equal fitness [1,4] ranks before [1,2,4].
        Comparator<EvaluatedSolution<Sol>> order = (a, b) -> {
            if (priority == Priority.REDUCT && a.isReduct() != b.isReduct()) {
                return a.isReduct() ? -1 : 1;
            }
            if (calculation.value1IsBetter((V) a.getFitness(), (V) b.getFitness(), 0)) {
                return -1;
            }
            if (calculation.value1IsBetter((V) b.getFitness(), (V) a.getFitness(), 0)) {
                return 1;
            }
            return Integer.compare(a.getAttributes().length, b.getAttributes().length);
        };

        Map<IntArrayKey, V> measured = new HashMap<>();
        // Distinct best solutions keyed by attribute set, in the order first found. putIfAbsent
        // keeps the first solution seen for each set.
        Map<IntArrayKey, EvaluatedSolution<Sol>> bests = new LinkedHashMap<>();
        List<IterationInfo> infos = new ArrayList<>();
        List<Sol> population = parameters.get(OptimizationTester.SOLUTIONS);
        EvaluatedSolution<Sol> best = null;
        int convergence = 0;
        for (int iteration = 1; ; iteration++) {
            List<EvaluatedSolution<Sol>> ranked = new ArrayList<>(population.size());
            for (Sol solution : population) {
                int[] attributes = search.attributesOf(solution);
                IntArrayKey key = new IntArrayKey(attributes);
                V fitness = measured.get(key);
                if (fitness == null) {
                    measured.put(key, fitness = measure.of(OptimizationTester.boxed(attributes)));
                }
                // A solution counts as a reduct when the global measure is not better than its
                // fitness within the deviation.
                ranked.add(new EvaluatedSolution<>(solution, attributes, (Number) fitness,
                        !calculation.value1IsBetter(global, fitness, deviation)));
            }
            ranked.sort(order);
            // The first generation always improves. A later one improves only when its top
            // solution ranks strictly before the best so far; otherwise the convergence counter
            // grows.
            boolean improved = best == null || order.compare(ranked.get(0), best) < 0;
            if (improved) {
                best = ranked.get(0);
                convergence = 0;
            } else {
                convergence++;
            }
            // DEFAULT restarts the collection every generation, and GLOBAL_BEST only when a new
            // best appears. REDUCT never clears it, so reducts from every generation accumulate.
            if (priority == Priority.DEFAULT || (priority == Priority.GLOBAL_BEST && improved)) {
                bests.clear();
            }
            for (EvaluatedSolution<Sol> solution : ranked) {
                // Compared with the generation's top under DEFAULT, otherwise with the best so
                // far; a tie counts as good.
                boolean asGood = order.compare(solution, priority == Priority.DEFAULT ? ranked.get(0) : best) <= 0;
                if (priority == Priority.REDUCT ? solution.isReduct() : asGood) {
                    bests.putIfAbsent(new IntArrayKey(solution.getAttributes()), solution);
                }
            }
            infos.add(new IterationInfo(iteration, best.getFitness(), Arrays.toString(best.getAttributes()), improved));
            Number limit = search.fitnessLimit();
            // Stops on the iteration cap, on too many generations without improvement, when the
            // best fitness reaches the limit in the better direction, or when enough distinct
            // bests are held. With smaller better, a best of 0.9 against a limit of 1.0 gives -1 *
            // -1 = 1, so it stops.
            if (iteration >= search.maxIteration() || convergence >= search.maxConvergence()
                    || (limit != null && (calculation.largerIsBetter() ? 1 : -1)
                    * Double.compare(best.getFitness().doubleValue(), limit.doubleValue()) >= 0)
                    || (search.distinctBestLimit() != null && bests.size() >= search.distinctBestLimit())) {
                break;
            }
            population = search.nextSolutions(ranked, random);
            // Under GLOBAL_BEST, a new population lacking the best solution gets it in place of
            // its last member, so the returned list must allow set.
            if (priority == Priority.GLOBAL_BEST && !population.contains(best.getSolution())) {
                population.set(population.size() - 1, best.getSolution());
            }
        }
        // Under REDUCT no reduct may have been found; the best so far is then returned alone
        // rather than an empty list.
        if (bests.isEmpty()) {
            bests.put(new IntArrayKey(best.getAttributes()), best);
        }
        statistics.put("Iterations", infos.size());
        statistics.put("Best fitness", best.getFitness());
        parameters.setNonRootParameter(OptimizationTester.ITERATION_INFOS, infos);
        List<EvaluatedSolution<Sol>> result = new ArrayList<>(bests.values());
        result.sort(order);
        return result;
    }

    @Override
    public String shortName() {
        return "Generation loops(" + priority + ")";
    }
}
