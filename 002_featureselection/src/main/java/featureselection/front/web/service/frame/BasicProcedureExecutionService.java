/*
 * Base for procedure execution services. It holds the algorithm short name, dataset info,
 * parameters, extra setting and two record title lists, and Lombok @Data generates their
 * accessors. Its two record methods read the "IterationInfos" collection from a container's
 * parameters and pass it, along with the dataset info and the container's short name and id, to
 * StatisticsUtils. One returns full per-iteration records and the other core ones. cleanJVMSpace
 * is a helper that subclasses can call between runs.
 */
package featureselection.front.web.service.frame;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.record.RecordFieldInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Data;

/**
 * 过程执行服务的基础类，保存算法简称、数据集信息、设置参数及记录标题
 *
 * @see ProcedureExecutionService
 */
@Data
public abstract class BasicProcedureExecutionService<Container extends ProcedureContainer<?>> {
    protected String algorithmShortName;
    protected DatasetInfo datasetInfo;
    protected ProcedureParameters procedureParameters;
    protected ProcedureSetting procedureExtraSetting;
    /**
     * The four-argument constructor makes individualTitle and summaryTitle refer to the same list.
     */
    protected List<RecordFieldInfo> individualTitle, summaryTitle;

    /**
     * 构造函数
     *
     * @param algorithmShortName  算法简称
     * @param datasetInfo         数据集信息 {@link DatasetInfo}
     * @param procedureParameters 设置参数,设置集
     * @param individualTitle     记录内容标题, 要求与执行结果得到的个体记录顺序一致
     */
    public BasicProcedureExecutionService(
        final String algorithmShortName,
        final DatasetInfo datasetInfo,
        final ProcedureParameters procedureParameters,
        final List<RecordFieldInfo> individualTitle
    ) {
        // Passing individualTitle twice makes the summary titles equal to the individual ones, so
        // one list reference serves both.
        this(algorithmShortName, datasetInfo, procedureParameters, individualTitle, individualTitle);
    }

    /**
     * 构造函数
     *
     * @param algorithmShortName  算法简称
     * @param datasetInfo         数据集信息 {@link DatasetInfo}
     * @param procedureParameters 设置参数,设置集
     * @param individualTitle     记录内容标题, 要求与执行结果得到的个体记录顺序一致
     * @param averageTitle        平均记录内容标题, 要求与执行结果得到的个体记录顺序一致
     */
    public BasicProcedureExecutionService(
        final String algorithmShortName,
        final DatasetInfo datasetInfo,
        final ProcedureParameters procedureParameters,
        final List<RecordFieldInfo> individualTitle,
        final List<RecordFieldInfo> averageTitle
    ) {
        this.algorithmShortName = algorithmShortName;
        this.datasetInfo = datasetInfo;
        this.procedureParameters = procedureParameters;

        // procedureExtraSetting is not assigned here, so it stays null until its setter is called.
        this.individualTitle = individualTitle;
        this.summaryTitle = averageTitle;
    }

    /**
     * @return 输出 {@link ProcedureContainer#getParameters()}.{@code IterationInfos} 内各个迭代的 全记录
     */
    public PlainRecord[] generatePlainRecord4AllIterationInfos(
        final Container procedureContainer
    ) {
        // Uses the shared iteration-info title set instead of this.individualTitle. The raw
        // Collection cast means the element type stored under "IterationInfos" is not checked at
        // this point.
        return StatisticsUtils.Record.Optimization.IterationInfos.loadIndividualRecord(
            StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(),
            this.getDatasetInfo(), procedureContainer.shortName(), procedureContainer.id(),
            procedureContainer.getParameters(),
            (Collection) procedureContainer
                .getParameters()
                .get("IterationInfos")
        );
    }

    /**
     * @return 输出 {@link ProcedureContainer#getParameters()}.{@code IterationInfos} 内各个迭代的 核心记录
     */
    public PlainRecord[] generatePlainRecord4CoreIterationInfos(
        final Container procedureContainer
    ) {
        // Takes the same inputs as the full-record method, and only the loader differs, selecting
        // core rather than full records.
        return StatisticsUtils.Record.Optimization.IterationInfos.loadIndividualCoreRecord(
            StatisticsUtils.Title.Optimization.IterationInfos.individualTitles(),
            this.getDatasetInfo(), procedureContainer.shortName(), procedureContainer.id(),
            procedureContainer.getParameters(),
            (Collection) procedureContainer
                .getParameters()
                .get("IterationInfos")
        );
    }

    /**
     * 清理，释放 JVM 内存，睡眠确保执行
     */
    protected final void cleanJVMSpace() throws InterruptedException {
        // Sleeping one second before and after System.gc() gives the collector time to act, since
        // gc() is only a request. Each call takes about two seconds in total.
        TimeUnit.SECONDS.sleep(1);
        System.gc();
        TimeUnit.SECONDS.sleep(1);
    }
}
