package featureSelection.statistics.info;

import java.io.File;

import lombok.Data;

/**
 * The misspelled accessors ({@code FileSie}, {@code DatsetFile}) are the names the callers use.
 */
@Data
public class DatasetInfo {
    private String datasetName;
    private File datsetFile;
    private long fileSie;
    private int universeSize;
    private int conditionAttributeSize;
    private int decisionAttributeSize;
    /** Nanoseconds spent reading the dataset. */
    private long initTime;
}
