/*
 * Saves two records one call at a time into the same CSV, then writes their average, and checks
 * both files line by line. The header is written once and later calls append below it. A field
 * holding a comma is wrapped in quotes. In the average, the string fields are joined with " / "
 * and the time is averaged: (2.0 + 4.0) / 2 = 3.0.
 */
package featureSelection.statistics.recorder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlainRecorderTest {
    private final List<RecordFieldInfo> titles = List.of(new RecordFieldInfo("Algorithm"),
            new RecordFieldInfo("Reduct"), new RecordFieldInfo("Time(ms)"));

    private PlainRecord record(String reduct, double time) {
        return new PlainRecord().put("Algorithm", "QR").put("Reduct", reduct).put("Time(ms)", time);
    }

    @Test
    void appendsUnderOneHeaderAndAverages(@TempDir Path dir) throws Exception {
        File folder = dir.resolve("result").toFile();
        PlainRecord[] records = {record("[1, 2]", 2.0), record("[2]", 4.0)};
        PlainRecorder.saveAFileRecords(folder, "All.csv", titles, records[0]);
        PlainRecorder.saveAFileRecords(folder, "All.csv", titles, records[1]);
        PlainRecorder.saveAlgorithmFileAverage(folder, "Average.csv", titles, records);

        // [2] has no comma, so it stays unquoted.
        assertEquals(List.of("Algorithm,Reduct,Time(ms)", "QR,\"[1, 2]\",2.0", "QR,[2],4.0"),
                Files.readAllLines(new File(folder, "All.csv").toPath()));
        assertEquals(List.of("Algorithm,Reduct,Time(ms)", "QR,\"[1, 2] / [2]\",3.0"),
                Files.readAllLines(new File(folder, "Average.csv").toPath()));
    }
}
