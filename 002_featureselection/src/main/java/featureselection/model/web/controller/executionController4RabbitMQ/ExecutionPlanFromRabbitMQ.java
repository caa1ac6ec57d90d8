/*
 * Describes one execution task received over RabbitMQ: which dataset and part it covers, its size,
 * the algorithm setting, earlier reducts and attributes, plus a result collector and the queue to
 * notify. Lombok generates accessors, equals, hashCode and toString. A new plan starts with a
 * list-based data collector, which a clone shares rather than replaces.
 */
package featureselection.model.web.controller.executionController4RabbitMQ;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.dataCollect.ExecutionDataCollector;
import featureselection.model.web.controller.executionController4RabbitMQ.dataCollect.ExecutionDataCollectorByList;

import java.util.Collection;
import java.util.Map;

import lombok.Data;

@Data
public class ExecutionPlanFromRabbitMQ implements Cloneable {
    /**
     * 本次来自RabbitMQ的数据集的id（每个上传的数据集都有一个id）
     * */
    private String id;
    /**
     * 全局数据集名
     * */
    private String datasetName;

    /**
     * 第几次传输
     * */
    private int part;

    /**
     * 本次传输共有几行数据
     * */
    private int line;

    /**
     * 本次传输共有几列数据
     * */
    private int column;

    /**
     * 本分区的大小
     * */
    private int partDataSize;

    /**
     * 该数据集中，参与执行特征选择的算法配置
     * */
    private AlgorithmSetting algorithmInfo;

    /**
     * 之前算法在该数据集上得到的约简（可以为不完全约简）
     * */
    private Collection<int[]> previousReducts;

    private int runTimes;

    /**
     * 保存属性
     * */
    private int[] attributes;

    /**
     * super.clone() copies fields shallowly, so the copy shares the same attributes array,
     * previousReducts, extraInfo, dataCollector and rabbitmqInfo objects, and a change made to one
     * of them through either plan shows in the other. Being protected, clone can be called only
     * from this package or from subclasses.
     */
    @Override
    protected ExecutionPlanFromRabbitMQ clone() throws CloneNotSupportedException {
        return (ExecutionPlanFromRabbitMQ) super.clone();
    }

    /**
     * 用于侦听该对象在这次任务后的返回值
     * */
    private ExecutionDataCollector<?> dataCollector = new ExecutionDataCollectorByList();

    /**
     * 该保存任务的一些额外信息
     * */
    private Map<String, Object> extraInfo;

    /**
     * 结果要通知到的RabbitMQ队列
     * */
    private RabbitMQConnectionInfo rabbitmqInfo;
}
