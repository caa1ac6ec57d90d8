/*
 * Writes PlainRecord rows as UTF-8 CSV lines appended to a file, with cells in the order of the
 * given titles and each looked up by its title's field. saveAlgorithmFileAverage collapses many
 * records into one row and passes it to saveAFileRecords, which does all the file writing.
 */
package featureSelection.statistics.recorder;

import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PlainRecorder {
    private static final Logger log = LoggerFactory.getLogger(PlainRecorder.class);

    /**
     * Synchronized on the class, so concurrent calls in one JVM never interleave their lines; a
     * failing open or write is logged and swallowed, so callers see no error.
     */
    public static synchronized void saveAFileRecords(File dir, String fileName, List<RecordFieldInfo> titles,
                                                     PlainRecord... records) {
        dir.mkdirs();
        File file = new File(dir, fileName);
        // The header is written only for a missing or empty file, so later calls append their rows
        // under the first header even if their titles differ.
        boolean header = !file.exists() || file.length() == 0;
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(file, true), StandardCharsets.UTF_8))) {
            if (header) {
                writer.println(titles.stream().map(t -> escape(t.getField())).collect(Collectors.joining(",")));
            }
            for (PlainRecord record : records) {
                if (record == null) {
                    continue;
                }
                // A field that a record lacks yields an empty cell, which keeps every row as wide
                // as the header.
                writer.println(titles.stream().map(t -> escape(record.get(t.getField())))
                        .collect(Collectors.joining(",")));
            }
        } catch (IOException e) {
            log.error("", e);
        }
    }

    public static void saveAlgorithmFileAverage(File dir, String fileName, List<RecordFieldInfo> titles,
                                                PlainRecord[] records) {
        PlainRecord average = new PlainRecord();
        for (RecordFieldInfo title : titles) {
            List<Object> values = new ArrayList<>();
            for (PlainRecord record : records) {
                if (record != null && record.get(title.getField()) != null) {
                    values.add(record.get(title.getField()));
                }
            }
            // Example: values 2 and 4 give 3.0; values A, B, A give "A / B"; a mix of 1 and x
            // gives "1 / x"; no values at all give an empty cell.
            if (!values.isEmpty() && values.stream().allMatch(v -> v instanceof Number)) {
                average.put(title.getField(), values.stream().mapToDouble(v -> ((Number) v).doubleValue())
                        .average().getAsDouble());
            } else {
                Set<String> distinct = new LinkedHashSet<>();
                values.forEach(v -> distinct.add(String.valueOf(v)));
                average.put(title.getField(), String.join(" / ", distinct));
            }
        }
        saveAFileRecords(dir, fileName, titles, average);
    }

    private static String escape(Object value) {
        String text = value == null ? "" : String.valueOf(value);
        // Quotes a cell that holds a comma, a quote or a newline, and doubles its quotes, so a"b,c
        // becomes "a""b,c".
        if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    private PlainRecorder() {
    }
}
