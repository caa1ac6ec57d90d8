/*
 * Lombok data holder for a solution-evaluation request: the evaluating component, candidate
 * solutions, data space and part index.
 */
package featureselection.model.web.controller.executionController4RabbitMQ;

import lombok.Data;

import java.util.Collection;

@Data
public class SolutionEvaluationDataFromRabbitMQ {

    private String serviceClass;
    private String solutionEvaluationComponent;
    private int partIndex;
    private Collection<int[]> solutions2BEvaluated;
    private Collection<int[]> dataSpace;
}
