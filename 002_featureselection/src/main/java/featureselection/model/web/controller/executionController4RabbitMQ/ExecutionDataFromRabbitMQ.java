package featureselection.model.web.controller.executionController4RabbitMQ;

import featureselection.front.web.entity.setting.AlgorithmSetting;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用于：获取、存储从RabbitMQ中获得的数据
 * */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExecutionDataFromRabbitMQ {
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
    private int partTotalLine;

    /**
     * 这一批次的第几行的数据
     * */
    private int line;

    /**
     * 数据集中的一行
     * */
    private int[] data;

    /**
     * 数据集中的多行
     * */
    private Collection<int[]> dataBulk;

    /**
     * 该数据集中，参与执行特征选择的算法配置
     * */
    private AlgorithmSetting algorithmInfo;
}
