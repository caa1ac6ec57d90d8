package featureselection.model.web.controller.executionController4RabbitMQ.dataCollect;

import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionDataFromRabbitMQ;

/**
 * Collects the data rows of an execution as they arrive.
 *
 * @param <T> the type of the data collected.
 */
public interface ExecutionDataCollector<T> extends Iterable<int[]> {
    void reset();

    void collect(ExecutionDataFromRabbitMQ executionInfo) throws Exception;

    boolean allUniversesAcquired(int expectedSize);

    T getData();

    /**
     * Move the decision value of a raw row, its last column, to index 0, in place.
     */
    default void formatRawData(int[] data) {
        int decision = data[data.length - 1];
        System.arraycopy(data, 0, data, 1, data.length - 1);
        data[0] = decision;
    }
}
