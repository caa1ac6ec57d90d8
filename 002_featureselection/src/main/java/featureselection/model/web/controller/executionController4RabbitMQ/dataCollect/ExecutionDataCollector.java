/*
 * Declares a collector of int rows from RabbitMQ execution messages that can be iterated over
 * those rows.
 */
package featureselection.model.web.controller.executionController4RabbitMQ.dataCollect;

import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionDataFromRabbitMQ;

public interface ExecutionDataCollector<T> extends Iterable<int[]> {
    void reset();

    void collect(ExecutionDataFromRabbitMQ executionInfo) throws Exception;

    boolean allUniversesAcquired(int expectedSize);

    T getData();

    /**
     * Rotates the last value, the decision, to the front in place, so 5, 7, 1 becomes 1, 5, 7.
     */
    default void formatRawData(int[] data) {
        int decision = data[data.length - 1];
        System.arraycopy(data, 0, data, 1, data.length - 1);
        data[0] = decision;
    }
}
