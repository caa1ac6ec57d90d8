package featureSelection.statistics.record;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A column of a record file.
 */
@Data
@AllArgsConstructor
public class RecordFieldInfo {
    private String field;
}
