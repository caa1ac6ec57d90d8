/*
 * Names one column; the recorders look up each record value by this field.
 */
package featureSelection.statistics.record;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RecordFieldInfo {
    private String field;
}
