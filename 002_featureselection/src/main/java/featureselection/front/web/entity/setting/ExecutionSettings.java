/*
 * Carries one run submission's dataset list, client and algorithm settings, with accessors
 * generated by Lombok's @Data.
 */
package featureselection.front.web.entity.setting;

import java.util.List;

import lombok.Data;

@Data
public class ExecutionSettings {
    private List<String> dataset;
    private String client;
    private AlgorithmSetting[] algorithms;
}
