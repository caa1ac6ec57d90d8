/*
 * Runs one incremental-tolerance nested equivalent class reduction on static data as a task
 * executor. prepareExecution builds the dataset info, the procedure parameters and a service
 * instance created by reflection. execute runs the service on the executor service and waits for
 * it, and destroyExecution saves the reducts in the shared storage map and turns them into JSON
 * feedback. The calls must run in that order: execute casts the service built during preparation,
 * and destroyExecution reads the result that execute stored. Failures are logged and recorded as a
 * formatted string in error rather than thrown.
 */
package featureselection.model.web.others.taskExecutor.heuristic.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.ExceptionUtil;
import basic.utils.JavaVirtualMachineUtils;
import basic.utils.LoggerUtil;
import basic.utils.NumberUtils;

import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.ReductResult;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.heuristic.DefaultTaskExecutor4Heuristic;
import featureselection.model.web.service.ExternalExecutionFeedback;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @param <Sig> this is type parameter for significance of attribute.
 */
public class TaskExecutor4IncrementalToleranceNestedEquivalentClass4StaticData<Sig extends Number> extends DefaultTaskExecutor4Heuristic {
    private static final Logger log = LoggerFactory.getLogger(TaskExecutor4IncrementalToleranceNestedEquivalentClass4StaticData.class);

    /**
     * Set by execute and read by destroyExecution; it becomes null when the service call throws
     * inside the task.
     */
    private ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> result;

    public TaskExecutor4IncrementalToleranceNestedEquivalentClass4StaticData(ExecutorService executorService,
                                                                             Class<?> serviceClass,
                                                                             boolean warmUp,
                                                                             ExecutionPlanFromRabbitMQ finalExecutionPlan,
                                                                             List<UniverseInstance> universes,
                                                                             Map<String, Object> storage) {
        super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
    }

    @Override
    public boolean prepareExecution() {
        log.info(LoggerUtil.spaceFormat(1,"Preparing execution..."));
        // Clears feedback left by an earlier run of this executor.
        this.feedback = null;

        // Drops the reducts that destroyExecution stored under this same key in an earlier run, so
        // this run starts without them.
        this.storage.remove("I-NEC NestedEquivalentClasses memories");

        // Must come before the service is built, because the service constructor and execute both
        // use datasetInfo.
        this.datasetInfo = analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);

        try {
            // Fills procedureSetting and procedureParameters, which the service construction below
            // depends on.
            commonPrepareExecution();
        } catch (ClassNotFoundException e) {
            log.error("", e);
            this.error = ExceptionUtil.format(e);
            return false;
        }

        //execution service.
        try {
            this.procedureExecutionService =
                    buildProcedureExecutionService(serviceClass, datasetInfo, procedureParameters, procedureSetting);
        } catch (Exception e) {
            log.error("", e);
            this.error = ExceptionUtil.format(e);
            return false;
        }

        // The overall outcome of preparation is left to the base class's additional step.
        return additionalPrepareExecition();
    }

    /**
     * Derives the procedure setting and parameters from the plan's algorithm setting; a null
     * calculation class only skips the log line and is still passed to initProcedureParameters.
     */
    @Override
    protected void commonPrepareExecution() throws ClassNotFoundException {
        AlgorithmSetting algSetting = finalExecutionPlan.getAlgorithmInfo();
        // choose specified calculation information feature importance-------------------
        Class<? extends FeatureImportance<?>> calculationClass = extractCalculationClass(algSetting);
        if (calculationClass != null) log.info(LoggerUtil.spaceFormat(1,"Calculation: {}"), calculationClass.getSimpleName());

        // set procedure setting.
        this.procedureSetting = new ProcedureSetting();
        this.procedureSetting.setSettingItems(extractProcedureSettings(algSetting));

        //set additional parameter.
        this.procedureParameters = initProcedureParameters(algSetting, universes, calculationClass);

        //set basic settings.
        Map<String, Object> paramMap = extractBasicSettings(algSetting.getSetting().getBasic());
        this.procedureParameters.set(true, "FrontBasicSettingsMap", paramMap);

        // Core-related parameters are added only when the service class implements the
        // core-procedure interface.
        if (ProcedureExecutionServiceIncludesCoreProcedure.class.isAssignableFrom(serviceClass)) {
            setByCoreInProcedureParameter(algSetting, procedureParameters);
        }
    }

    /**
     * Looks up a public constructor taking (DatasetInfo, ProcedureParameters, boolean) and passes
     * true for the boolean, so any service class used here must declare that exact signature.
     * Reflection failures are logged and yield null, and the extra setting is then never applied.
     */
    private static final <ExecService> BasicProcedureExecutionService<?>
    buildProcedureExecutionService(Class<ExecService> serviceClass,
                                   DatasetInfo datasetInfo,
                                   ProcedureParameters procedureParameters,
                                   ProcedureSetting procedureSetting) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        BasicProcedureExecutionService<?> procedureExecutionService;
        try {
            procedureExecutionService =
                    (BasicProcedureExecutionService<?>) serviceClass
                            .getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class)
                            .newInstance(datasetInfo, procedureParameters, true);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException | SecurityException e) {
            log.error("", e);
            e.printStackTrace();
            return null;
        }
        procedureExecutionService.setProcedureExtraSetting(procedureSetting);
        return procedureExecutionService;
    }

    @Override
    public boolean execute(int execTimes) {
        // Builds the attribute array given to the service from the condition attribute count.
        int[] attributes = ArrayUtils.initIncrementalValueIntArray(this.datasetInfo.getConditionAttributeSize(), 1, 1);
        // The cast is outside the try, so a service class of another type fails here with a
        // ClassCastException.
        IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig>service =
                (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig>) procedureExecutionService;
        try {
            // get blocks until the task ends, so the run is synchronous even though it executes on
            // the executor's thread. The task catches its own exceptions and returns null, so
            // those failures set result to null instead of raising ExecutionException.
            this.result = executorService.submit(new Callable<ExternalExecutionFeedback<ReductResult<Sig, ?, ?>>>() {
                @Override
                public ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> call() {
                    try {
                        return service.execute(warmUp, execTimes, attributes, true, false);
                    } catch (Exception e) {
                        log.error("", e);
                        error = ExceptionUtil.format(e);
                    }
                    return null;
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            log.error("", e);
            this.error = ExceptionUtil.format(e);
        }
        // Returns true even on failure; callers must look at error or a null result to detect one.
        return true;
    }

    @Override
    public JSONObject destroyExecution() {
        log.info("Store I-NEC memories.");
        // Memory figures are logged at warn level so they show up even when info logging is off.
        log.warn("Memory: used={}, max={}, committed={}.",
                NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.usedInByte()),
                NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.maxInByte()),
                NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.committedInByte()));
        // Without a result nothing is stored and no feedback is produced.
        if (result == null) return null;
        // Keeps the reducts under this key until the next prepareExecution removes them.
        storage.put("I-NEC NestedEquivalentClasses memories", result.getReducts());
        // The reduct collection is unboxed into one int array and wrapped as a single-element
        // list. For example, a reduct of {3, 7} becomes [[3, 7]], paired with the per-component
        // time map.
        ExternalExecutionFeedback<Collection<int[]>> feedback = new ExternalExecutionFeedback<>(Arrays.asList(result.getReducts().getReduct().stream().mapToInt(v -> v).toArray()), result.getComponentTagSumTimeMap());
        // Tags the feedback with the dataset name, the algorithm short name and the parameters
        // used.
        feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(), procedureExecutionService.getAlgorithmShortName(), procedureExecutionService.getProcedureParameters());
        // Records which part of the execution plan this feedback belongs to.
        feedback.setPartIndex(finalExecutionPlan.getPart());
        // Converts the feedback to JSON with fastjson; the cast relies on the bean becoming a
        // JSONObject.
        return (JSONObject) JSONObject.toJSON(feedback);
    }
}
