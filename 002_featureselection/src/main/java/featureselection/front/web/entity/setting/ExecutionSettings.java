package featureselection.front.web.entity.setting;

import java.util.List;

import lombok.Data;

/**
 * A submitted execution: data files on the server, the client to notify, the algorithms to run.
 */
@Data
public class ExecutionSettings {
    private List<String> dataset;
    private String client;
    private AlgorithmSetting[] algorithms;
}
