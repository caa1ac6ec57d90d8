package featureselection.front.web.service.frame;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.RecordFieldInfo;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 本类所维护的内容为
 * <ul>
 *     <li>执行一个过程</li>
 *     <li>获取过程运行时状态</li>
 * </ul>
 *
 * @see ProcedureExecutionService4Websocket
 *
 * @param <Output>  输出结果类型
 * @param <Container>   所使用容器类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public abstract class ProcedureExecutionService<Output, Container extends ProcedureContainer<?>> extends BasicProcedureExecutionService<Container> {
    protected double progress;
    /**
     * Objects are notified in the order they were added. Duplicates are allowed, and remove drops
     * only the first matching entry.
     */
    private Collection<Object> progressUpdateObjects = new LinkedList<>();
    /**
     * This private field hides the inherited protected procedureExtraSetting. The Lombok accessors
     * on this class read and write this field, while the superclass field keeps its own value.
     */
    private ProcedureSetting procedureExtraSetting;

    /**
     * 构造函数
     *
     * @param algorithmShortName  算法简称
     * @param datasetInfo         数据集信息 {@link DatasetInfo}
     * @param procedureParameters 设置参数,设置集, 构造时写入 {@code dataset} 数据集名称 {@link String}
     * @param individualTitle     记录内容标题, 要求与执行结果得到的个体记录顺序一致
     */
    public ProcedureExecutionService(
        final String algorithmShortName,
        final DatasetInfo datasetInfo,
        final ProcedureParameters procedureParameters,
        final List<RecordFieldInfo> individualTitle
    ) {
        // The individual title also serves as the summary title.
        this(algorithmShortName, datasetInfo, procedureParameters, individualTitle, individualTitle);
    }

    /**
     * 构造函数
     *
     * @param algorithmShortName  算法简称
     * @param datasetInfo         数据集信息 {@link DatasetInfo}
     * @param procedureParameters 设置参数,设置集, 构造时写入 {@code dataset} 数据集名称 {@link String}
     * @param individualTitle     记录内容标题, 要求与执行结果得到的个体记录顺序一致
     * @param averageTitle        平均记录内容标题, 要求与执行结果得到的个体记录顺序一致
     */
    public ProcedureExecutionService(
        final String algorithmShortName,
        final DatasetInfo datasetInfo,
        final ProcedureParameters procedureParameters,
        final List<RecordFieldInfo> individualTitle,
        final List<RecordFieldInfo> averageTitle
    ) {
        super(algorithmShortName, datasetInfo, procedureParameters, individualTitle, averageTitle);
        // Writes the dataset name into the caller's parameters object as "dataset", so that object
        // is changed by construction.
        procedureParameters.set(true, "dataset", datasetInfo.getDatasetName());
    }

    /**
     * @return 生成本服务进行实际过程执行的容器类对象实例
     */
    public abstract Container newProcedureContainer(final boolean initialize) throws Exception;

    /**
     * 执行算法过程
     *
     * @param reducts                       属性约简方案列表(可能为空)
     * @param parallel                      本次执行是否并行
     * @param iterations                    本次执行迭代次数
     * @param verbose 本次执行是否要求返回详细结果
     * @param saveResult 本次执行是否要求保存常规执行结果
     * @return 算法详细执行信息输出
     */
    public abstract Output execute(
        final Collection<int[]> reducts, final boolean parallel,
        final int iterations, final boolean verbose, final boolean saveResult, final boolean cleanup
    ) throws Exception;

    // ============================== // Progress Update // ============================== //

    /**
     * 更新进度信息，并通知此前设置的 {@link this#progressUpdateObjects}
     *
     * @param progress 进度比例, 保存时乘以 100
     */
    public void setProgress(final double progress) {
        // Stored as a percentage, for example 0.35 becomes 35.0.
        this.progress = progress * 100;
        // Each entry is notified while holding its own monitor, which wakes at most one thread
        // waiting on that object. Null entries are skipped.
        progressUpdateObjects.stream().forEach(obj -> {
            if (obj == null) return;
            synchronized (obj) {
                obj.notify();
            }
        });
    }

    public void addProgressUpdateObject(final Object obj) {
        progressUpdateObjects.add(obj);
    }

    public void removeProgressUpdateObject(final Object obj) {
        progressUpdateObjects.remove(obj);
    }
}
