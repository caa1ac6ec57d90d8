/*
 * Builds three CSV reports through PlainRecorder: the mean time per component tag across
 * containers, and, for one algorithm on one dataset, a count per distinct reduct and a plain list
 * of reducts. Reducts are written as their attribute indexes sorted in ascending order, so reducts
 * that hold the same attributes in a different order print and count alike.
 */
package featureSelection.statistics.recorder;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureContainer;

import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ReportRecorder {
    /**
     * Resolved against the working directory; the reduct reports go here, while the time report
     * goes under the caller's dir.
     */
    private static final File REPORTS = new File("./reports");

    public static void saveAverageExecTimeReports(File dir, String datasetName, String algShortName,
                                                  ProcedureContainer<?>[] containers) {
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (ProcedureContainer<?> container : containers) {
            if (container == null) {
                continue;
            }
            // Each tag keeps its total nanoseconds and the number of containers that report it;
            // for example, 3,000,000 and 5,000,000 give 4.0 ms over 2 executions.
            container.getTimeDetailByTags().forEach((tag, time) -> {
                long[] sum = sums.computeIfAbsent(tag, k -> new long[2]);
                sum[0] += time;
                sum[1]++;
            });
        }
        List<RecordFieldInfo> titles = titles("Component tag", "Average time(ms)", "Executions");
        PlainRecord[] records = sums.entrySet().stream().map(e -> new PlainRecord()
                .put("Component tag", e.getKey())
                .put("Average time(ms)", e.getValue()[0] / 1_000_000.0 / e.getValue()[1])
                .put("Executions", e.getValue()[1])).toArray(PlainRecord[]::new);
        PlainRecorder.saveAFileRecords(new File(dir, "reports"),
                "[" + algShortName + "] " + datasetName + " Average Execution Time.csv", titles, records);
    }

    public static void saveReductsSummary4SpecificAlgorithm(String algShortName, DatasetInfo datasetInfo,
                                                            Collection<IntArrayKey> reducts) {
        // The TreeMap orders the rows by reduct text, which is lexicographic, so [1, 10] comes
        // before [1, 2].
        Map<String, Integer> counts = new TreeMap<>();
        for (IntArrayKey reduct : reducts) {
            counts.merge(sorted(reduct), 1, Integer::sum);
        }
        List<RecordFieldInfo> titles = titles("Reduct", "Size", "Count");
        // Size counts the comma-separated items, so "[1, 3, 5]" gives 3; the empty reduct prints
        // as "[]" and is set to 0 rather than 1.
        PlainRecord[] records = counts.entrySet().stream().map(e -> new PlainRecord()
                .put("Reduct", e.getKey())
                .put("Size", e.getKey().equals("[]") ? 0 : e.getKey().split(",").length)
                .put("Count", e.getValue())).toArray(PlainRecord[]::new);
        PlainRecorder.saveAFileRecords(REPORTS,
                "[" + algShortName + "] " + datasetInfo.getDatasetName() + " Reducts Summary.csv", titles, records);
    }

    public static void saveReducts4SpecificAlgorithm(String algShortName, DatasetInfo datasetInfo,
                                                     Collection<IntArrayKey> reducts) {
        List<RecordFieldInfo> titles = titles("Dataset", "Reduct");
        // Writes one row per reduct in collection order; duplicates are not merged in this report.
        PlainRecord[] records = reducts.stream().map(r -> new PlainRecord()
                .put("Dataset", datasetInfo.getDatasetName())
                .put("Reduct", sorted(r))).toArray(PlainRecord[]::new);
        PlainRecorder.saveAFileRecords(REPORTS,
                "[" + algShortName + "] " + datasetInfo.getDatasetName() + " Reducts.csv", titles, records);
    }

    private static String sorted(IntArrayKey reduct) {
        // Sorting a copy leaves the array returned by key() unchanged.
        int[] attributes = reduct.key().clone();
        Arrays.sort(attributes);
        return Arrays.toString(attributes);
    }

    private static List<RecordFieldInfo> titles(String... fields) {
        return Arrays.stream(fields).map(RecordFieldInfo::new).collect(java.util.stream.Collectors.toList());
    }

    private ReportRecorder() {
    }
}
