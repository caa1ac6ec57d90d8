/*
 * Holds one execution's state as a Lombok data class: its ID, algorithm and file names, progress,
 * settings and result.
 */
package featureselection.front.web.entity.executionProgress;

import featureselection.front.web.entity.setting.AlgorithmSetting;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ExecutionProgress {
    private Object executionID;
    private String algName;
    private String fileName;
    private double progress;
    private AlgorithmSetting algorithmSetting;
    private ExecutionResult result;
}
