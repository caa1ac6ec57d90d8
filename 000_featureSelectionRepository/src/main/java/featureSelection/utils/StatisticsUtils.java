/*
 * Builds the column lists and the matching PlainRecord rows for the statistics reports. Title
 * returns lists of RecordFieldInfo, and Record fills rows whose keys are the same string
 * constants, so each row lines up with its title list. Heuristic rows describe one reduct run;
 * Optimization gives one row per reduct found, or one summary row over many executions;
 * IterationInfos gives one row per iteration. Timing maps arrive in nanoseconds and become
 * milliseconds in the total and detail columns.
 */
package featureSelection.utils;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.info.IterationInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import tester.utils.ProcedureUtils;

public final class StatisticsUtils {
    /**
     * Each constant is both a header text and the key under which a record stores its value, so
     * renaming one changes both sides together.
     */
    private static final String DATASET = "Dataset";
    private static final String UNIVERSE_SIZE = "Universe size";
    private static final String ATTRIBUTE_SIZE = "Condition attribute size";
    private static final String ALGORITHM = "Algorithm";
    private static final String CALCULATION = "Calculation";
    private static final String BY_CORE = "By core";
    private static final String TIMES = "Times";
    private static final String ATTRIBUTES = "Attributes";
    private static final String REDUCT = "Reduct";
    private static final String REDUCT_SIZE = "Reduct size";
    private static final String TOTAL_TIME = "Total time(ms)";
    private static final String TIME_DETAIL = "Time detail(ms)";
    private static final String STATISTICS = "Statistics";
    private static final String GROUP_ID = "Group ID";
    private static final String DESCRIPTION = "Description";
    private static final String CURRENT_TIME = "Current time";
    private static final String RANDOM_SEED = "Random seed";
    private static final String EXECUTIONS = "Executions";
    private static final String REDUCTS = "Reducts";
    private static final String DISTINCT_REDUCTS = "Distinct reduct number";
    private static final String AVERAGE_TIME = "Average time(ms)";
    private static final String ID = "ID";
    private static final String ITERATION = "Iteration";
    private static final String BEST_FITNESS = "Best fitness";
    private static final String BEST_SOLUTION = "Best solution";
    private static final String IMPROVED = "Improved";

    /**
     * Title groups the column lists; Record mirrors it with row builders in the same nesting.
     */
    public static final class Title {
        public static final class QuickReduct {
            /**
             * The thirteen names match, one for one, the keys that loadHeuristicsQuickReductRecord
             * puts.
             */
            public static List<RecordFieldInfo> titles() {
                return fields(DATASET, UNIVERSE_SIZE, ATTRIBUTE_SIZE, ALGORITHM, CALCULATION, BY_CORE, TIMES,
                        ATTRIBUTES, REDUCT, REDUCT_SIZE, TOTAL_TIME, TIME_DETAIL, STATISTICS);
            }

            private QuickReduct() {
            }
        }

        /**
         * Being non-final lets the per-algorithm subclasses below expose the same static title
         * methods; for example, GeneticAlgorithm.individualTitles() resolves to this class's
         * method.
         */
        public static class Optimization {
            public static List<RecordFieldInfo> individualTitles() {
                // Matches the fourteen keys of loadIndividualRecord, just as summaryTitles matches
                // the ten keys of loadSummaryRecord.
                return fields(GROUP_ID, DATASET, UNIVERSE_SIZE, ATTRIBUTE_SIZE, ALGORITHM, DESCRIPTION, TIMES,
                        CURRENT_TIME, RANDOM_SEED, REDUCT, REDUCT_SIZE, TOTAL_TIME, TIME_DETAIL, STATISTICS);
            }

            public static List<RecordFieldInfo> summaryTitles() {
                return fields(DATASET, UNIVERSE_SIZE, ATTRIBUTE_SIZE, ALGORITHM, EXECUTIONS, DISTINCT_REDUCTS,
                        REDUCTS, AVERAGE_TIME, TIME_DETAIL, STATISTICS);
            }

            public static final class GeneticAlgorithm extends Optimization {
            }

            public static final class ParticleSwarm extends Optimization {
            }

            public static final class ArtificialFishSwarm extends Optimization {
            }

            public static final class ImprovedHarmonySearch extends Optimization {
            }

            public static final class IterationInfos {
                public static List<RecordFieldInfo> individualTitles() {
                    // Matches the seven keys that the IterationInfos records write for each
                    // IterationInfo.
                    return fields(DATASET, ALGORITHM, ID, ITERATION, BEST_FITNESS, BEST_SOLUTION, IMPROVED);
                }

                private IterationInfos() {
                }
            }
        }

        private Title() {
        }
    }

    public static final class Record {
        public static final class Heuristic {
            public static PlainRecord loadHeuristicsQuickReductRecord(
                    List<RecordFieldInfo> titles, DatasetInfo datasetInfo, int[] attributes, int times,
                    ProcedureParameters parameters, String shortName, Map<String, Object> statistics,
                    Map<String, Long> timeDetailByTags, ProcedureContainer<?> container) {
                // redFinally is preferred and red is the fallback; a value that is not a
                // Collection, or no value at all, is reported as the empty reduct "[]" with size
                // 0.
                Object reduct = container.getParameters().get("redFinally");
                if (reduct == null) {
                    reduct = container.getParameters().get("red");
                }
                Collection<?> red = reduct instanceof Collection ? (Collection<?>) reduct : Collections.emptyList();
                // The reduct size is the collection's element count, and the total time sums every
                // tag; for example, tags of 1,500,000 and 500,000 ns give 2.0 ms.
                return dataset(datasetInfo)
                        .put(ALGORITHM, shortName)
                        .put(CALCULATION, ProcedureUtils.ShortName.calculation(parameters))
                        .put(BY_CORE, ProcedureUtils.ShortName.byCore(parameters))
                        .put(TIMES, times)
                        .put(ATTRIBUTES, Arrays.toString(attributes))
                        .put(REDUCT, red.toString())
                        .put(REDUCT_SIZE, red.size())
                        .put(TOTAL_TIME, millis(sum(timeDetailByTags)))
                        .put(TIME_DETAIL, detail(timeDetailByTags))
                        .put(STATISTICS, String.valueOf(statistics));
            }

            private Heuristic() {
            }
        }

        public static class Optimization {
            public static PlainRecord[] loadIndividualRecord(
                    String groupID, List<RecordFieldInfo> titles, DatasetInfo datasetInfo, int[] attributes,
                    int times, int currentTime, int randomSeed, ProcedureParameters parameters, String description,
                    Map<String, Object> statistics, Map<String, Long> timeDetail, ProcedureContainer<?> tester) {
                // redFinally is read here as a map whose keys are the reducts; a missing or empty
                // map still yields a single "[]" row, so every run produces at least one row.
                Object result = tester.getParameters().get("redFinally");
                List<String> reducts = new ArrayList<>();
                if (result instanceof Map) {
                    // Keys are turned into text with toString, so the reduct column shows whatever
                    // format the key type prints.
                    for (Object key : ((Map<?, ?>) result).keySet()) {
                        reducts.add(key.toString());
                    }
                }
                if (reducts.isEmpty()) {
                    reducts.add("[]");
                }
                // All rows of one run share its group ID, seed, times and statistics, and only the
                // reduct and its size vary; the size counts comma-separated items in the key text,
                // so "[2, 7]" gives 2, with "[]" fixed at 0.
                return reducts.stream().map(reduct -> dataset(datasetInfo)
                        .put(GROUP_ID, groupID)
                        .put(ALGORITHM, tester.shortName())
                        .put(DESCRIPTION, description)
                        .put(TIMES, times)
                        .put(CURRENT_TIME, currentTime)
                        .put(RANDOM_SEED, randomSeed)
                        .put(REDUCT, reduct)
                        .put(REDUCT_SIZE, reduct.equals("[]") ? 0 : reduct.split(",").length)
                        .put(TOTAL_TIME, millis(sum(timeDetail)))
                        .put(TIME_DETAIL, detail(timeDetail))
                        .put(STATISTICS, String.valueOf(statistics))).toArray(PlainRecord[]::new);
            }

            /**
             * The tag times of the storage are taken as they are (the callers average them first).
             */
            public static <T> PlainRecord loadSummaryRecord(
                    List<RecordFieldInfo> titles, DatasetInfo datasetInfo, int[] attributes,
                    ProcedureParameters parameters, String containerShortName, Map<String, Object> statistics,
                    ExecutionInfoStorage<T> storage) {
                // The set merges the reducts of every entry in the collector, so a reduct found in
                // several executions counts once toward the distinct number.
                Set<IntArrayKey> reducts = new HashSet<>();
                storage.getRedCollector().values().forEach(map -> reducts.addAll(map.keySet()));
                // Only non-null exit infos count, so empty slots do not raise the execution
                // number.
                long executions = Arrays.stream(storage.getExitInfos()).filter(e -> e != null).count();
                // The reducts column prints a HashSet, so its order is not fixed.
                return dataset(datasetInfo)
                        .put(ALGORITHM, containerShortName)
                        .put(EXECUTIONS, executions)
                        .put(DISTINCT_REDUCTS, reducts.size())
                        .put(REDUCTS, reducts.toString())
                        .put(AVERAGE_TIME, millis(sum(storage.getComponentTagSumTimeMap())))
                        .put(TIME_DETAIL, detail(storage.getComponentTagSumTimeMap()))
                        .put(STATISTICS, String.valueOf(statistics));
            }

            /**
             * Like the Title subclasses, these reuse Optimization's static record builders under
             * algorithm-specific names.
             */
            public static final class GeneticAlgorithm extends Optimization {
            }

            public static final class ParticleSwarm extends Optimization {
            }

            public static final class ArtificialFishSwarm extends Optimization {
            }

            public static final class ImprovedHarmonySearch extends Optimization {
            }

            public static final class IterationInfos {
                public static PlainRecord[] loadIndividualRecord(
                        List<RecordFieldInfo> titles, DatasetInfo datasetInfo, String shortName, Object id,
                        ProcedureParameters parameters, Collection<?> iterationInfos) {
                    return records(datasetInfo, shortName, id, iterationInfos, false);
                }

                public static PlainRecord[] loadIndividualCoreRecord(
                        List<RecordFieldInfo> titles, DatasetInfo datasetInfo, String shortName, Object id,
                        ProcedureParameters parameters, Collection<?> iterationInfos) {
                    // Keeps only the improved iterations; for example, flags true, false, true
                    // give two rows here against three from loadIndividualRecord.
                    return records(datasetInfo, shortName, id, iterationInfos, true);
                }

                private static PlainRecord[] records(DatasetInfo datasetInfo, String shortName, Object id,
                                                     Collection<?> iterationInfos, boolean improvedOnly) {
                    // A null collection yields no rows rather than failing, and elements that are
                    // not IterationInfo are skipped.
                    if (iterationInfos == null) {
                        return new PlainRecord[0];
                    }
                    return iterationInfos.stream()
                            .filter(info -> info instanceof IterationInfo)
                            .map(info -> (IterationInfo) info)
                            .filter(info -> !improvedOnly || info.isImproved())
                            .map(info -> new PlainRecord()
                                    .put(DATASET, datasetInfo.getDatasetName())
                                    .put(ALGORITHM, shortName)
                                    .put(ID, id)
                                    .put(ITERATION, info.getIteration())
                                    .put(BEST_FITNESS, info.getBestFitness())
                                    .put(BEST_SOLUTION, info.getBestSolution())
                                    .put(IMPROVED, info.isImproved()))
                            .toArray(PlainRecord[]::new);
                }

                private IterationInfos() {
                }
            }
        }

        private Record() {
        }
    }

    /**
     * Fills the three leading dataset columns that the reduct and summary rows start with.
     */
    private static PlainRecord dataset(DatasetInfo datasetInfo) {
        return new PlainRecord()
                .put(DATASET, datasetInfo.getDatasetName())
                .put(UNIVERSE_SIZE, datasetInfo.getUniverseSize())
                .put(ATTRIBUTE_SIZE, datasetInfo.getConditionAttributeSize());
    }

    private static List<RecordFieldInfo> fields(String... names) {
        return Arrays.stream(names).map(RecordFieldInfo::new).collect(Collectors.toList());
    }

    private static long sum(Map<String, Long> times) {
        // A null map counts as zero time, so a missing timing map shows 0.0 ms.
        return times == null ? 0 : times.values().stream().mapToLong(Long::longValue).sum();
    }

    private static double millis(long nanos) {
        // Converts nanoseconds to milliseconds; for example, 2,500,000 gives 2.5.
        return nanos / 1_000_000.0;
    }

    private static String detail(Map<String, Long> times) {
        // Gives tag=milliseconds pairs with three decimals, joined by "; " in the map's iteration
        // order, so 1,234,567 ns for load gives load=1.235; a null map gives an empty string.
        return times == null ? "" : times.entrySet().stream()
                .map(e -> e.getKey() + "=" + String.format("%.3f", millis(e.getValue())))
                .collect(Collectors.joining("; "));
    }

    private StatisticsUtils() {
    }
}
