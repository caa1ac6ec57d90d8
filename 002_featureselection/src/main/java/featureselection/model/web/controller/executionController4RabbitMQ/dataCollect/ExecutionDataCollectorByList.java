/*
 * Collects rows into a list, either a whole batch from getDataBulk or a single row from getData; a
 * non-empty batch takes precedence. Batch rows are appended in arrival order, while a single row
 * is inserted at its line index and shifts later rows along. The first row stored sets the column
 * count. reset empties the list between runs, and clone copies the list while sharing the row
 * arrays.
 */
package featureselection.model.web.controller.executionController4RabbitMQ.dataCollect;

import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionDataFromRabbitMQ;
import lombok.Data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Data
public class ExecutionDataCollectorByList implements ExecutionDataCollector<List<int[]>>, Cloneable {

    /**
     * the collected data.
     */
    private List<int[]> data = new ArrayList<>();

    /**
     * the number of columns of each data row.
     */
    private int column;


    @Override
    public void reset() {
        this.data.clear();
    }

    @Override
    public void collect(ExecutionDataFromRabbitMQ executionInfo) throws Exception {
        if (executionInfo.getDataBulk() != null && !executionInfo.getDataBulk().isEmpty()) {
            if (data.isEmpty()) {
                // The column count comes from the first row of the first batch received while the
                // list is empty.
                column = executionInfo.getDataBulk().iterator().next().length;
            }
            for (int[] dataArray : executionInfo.getDataBulk()) {
                formatRawData(dataArray);
                data.add(dataArray);
            }
        } else if (executionInfo.getData() != null) {
            if (data.isEmpty()) {
                column = executionInfo.getData().length;
            }
            if (executionInfo.getData().length != column) {
                throw new Exception("Invalid column: " + executionInfo.getData().length + ", " + column + " is expected!");
            }
            int[] dataArray = executionInfo.getData();
            formatRawData(dataArray);
            data.add(executionInfo.getLine(), dataArray);
        }
    }

    @Override
    public boolean allUniversesAcquired(final int expectedSize) {
        return data.size() == expectedSize;
    }

    @Override
    public ExecutionDataCollectorByList clone(){
        ExecutionDataCollectorByList clone = new ExecutionDataCollectorByList();
        // The copy is a LinkedList holding the same array references: edits inside a row show in
        // both collectors, but adding or removing rows in one does not change the other.
        clone.setData(new LinkedList<>(data));
        clone.setColumn(column);
        return clone;
    }

    @Override
    public Iterator<int[]> iterator() {
        return data.iterator();
    }

    @Override
    public List<int[]> getData() {
        return this.data;
    }

    public int getColumn() {
        return column;
    }
}
