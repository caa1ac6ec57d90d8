/*
 * Collects rows keyed by their line number, so rows may arrive in any order and the iterator still
 * yields them sorted by line. The first stored row fixes the column count that later rows must
 * match. allUniversesAcquired compares the number of distinct lines held with an expected total,
 * so a repeated line replaces the earlier row instead of counting twice.
 */
package featureselection.model.web.controller.executionController4RabbitMQ.dataCollect;

import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionDataFromRabbitMQ;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExecutionDataCollectionByMap implements ExecutionDataCollector<Map<Integer, int[]>>{

    /**
     * the collected data.
     */
    private Map<Integer, int[]> data = new HashMap<>();

    /**
     * the number of columns of each data row.
     */
    private int column;

    @Override
    public void reset() {

    }

    @Override
    public void collect(ExecutionDataFromRabbitMQ executionInfo) throws Exception {
        // A message carrying no single row is ignored.
        if (executionInfo.getData() != null) {
            // The column count is set only while the map is empty, that is, from the first row
            // stored.
            if (data.isEmpty()) {
                column = executionInfo.getData().length;
            }
            if (executionInfo.getData().length != column) {
                throw new Exception("Invalid column: " + executionInfo.getData().length + ", " + column + " is expected!");
            }
            int[] dataArray = executionInfo.getData();
            formatRawData(dataArray);
            data.put(executionInfo.getLine(), dataArray);
        }
    }

    @Override
    public boolean allUniversesAcquired(final int expectedSize) {
        return data.size() == expectedSize;
    }

    @Override
    public Iterator<int[]> iterator() {
        return data.entrySet().stream().sorted((e1, e2) -> e1.getKey() - e2.getKey()).map(e -> e.getValue()).iterator();
    }

    @Override
    public Map<Integer, int[]> getData() {
        return this.data;
    }

    public int getColumn() {
        return column;
    }
}
