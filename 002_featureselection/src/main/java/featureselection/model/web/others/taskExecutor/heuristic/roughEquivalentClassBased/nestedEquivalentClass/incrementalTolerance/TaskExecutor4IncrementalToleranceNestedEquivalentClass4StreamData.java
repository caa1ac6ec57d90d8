/*
 * Runs one incremental feature-selection task on stream data: a previous reduct result kept in
 * shared storage is updated for deleted and added instances, altered attribute values, or both.
 * prepareExecution builds the dataset info, procedure parameters and settings, creates the service
 * by reflection, then loads the previous result and the parsed vary info into the procedure
 * parameters. execute picks the branch that matches the service class, runs it on the executor and
 * waits for it, and destroyExecution turns the stored reduct into JSON feedback. Calls must go
 * prepare, execute, destroy, because destroyExecution reads the result that execute stores.
 */
package featureselection.model.web.others.taskExecutor.heuristic.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.ExceptionUtil;
import basic.utils.JavaVirtualMachineUtils;
import basic.utils.LoggerUtil;
import basic.utils.NumberUtils;

import com.alibaba.fastjson.JSONObject;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4INEC;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.AlteredAttributeValues;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.ReductResult;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate;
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
 * Sig is the numeric type carried by the service and its ReductResult; it is fixed by whoever
 * creates the executor and is never checked here.
 */
public class TaskExecutor4IncrementalToleranceNestedEquivalentClass4StreamData<Sig extends Number> extends DefaultTaskExecutor4Heuristic {

    private static final Logger log = LoggerFactory.getLogger(TaskExecutor4IncrementalToleranceNestedEquivalentClass4StreamData.class);

    /**
     * Set by whichever execute branch runs; it is null when the service call fails inside the
     * task, and destroyExecution dereferences it.
     */
    private ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> result;

    public TaskExecutor4IncrementalToleranceNestedEquivalentClass4StreamData(ExecutorService executorService, Class<?> serviceClass, boolean warmUp, ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes, Map<String, Object> storage) {
        super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
    }

    @Override
    public boolean prepareExecution() {
        log.info(LoggerUtil.spaceFormat(1, "Preparing execution..."));
        // Clears the inherited feedback field so nothing from an earlier run is left there while
        // this run is prepared.
        this.feedback = null;

        // Computed first because buildProcedureExecutionService passes datasetInfo to the service
        // constructor.
        this.datasetInfo = super.analyseDatasetInfo(finalExecutionPlan.getDatasetName(), universes);
        try {
            // Each failure step below logs the exception, stores its formatted text in the
            // inherited error field and returns false, so the caller learns of it only through the
            // boolean and error.
            commonPrepareExecution();
        } catch (ClassNotFoundException e) {
            log.error("", e);
            error = ExceptionUtil.format(e);
            return false;
        }

        try {
            // Built only after commonPrepareExecution, because the constructor takes the
            // procedureParameters and procedureSetting made there.
            this.procedureExecutionService = buildProcedureExecutionService(serviceClass, datasetInfo, procedureParameters, procedureSetting);
        } catch (Exception e) {
            log.error("", e);
            error = ExceptionUtil.format(e);
            return false;
        }

        // Runs after the service exists and adds the previous reduct and the vary info to
        // procedureParameters; a false here fails the whole preparation.
        return additionalPrepareExecition();
    }

    @Override
    protected void commonPrepareExecution() throws ClassNotFoundException {
        AlgorithmSetting algSetting = finalExecutionPlan.getAlgorithmInfo();
        // May be null; that only skips the log line, and the null is still passed on to
        // initProcedureParameters.
        Class<? extends FeatureImportance<?>> calculationClass = this.extractCalculationClass(algSetting);
        if (calculationClass != null)
            log.info(LoggerUtil.spaceFormat(1, "Calculation: {}"), calculationClass.getSimpleName());

        this.procedureSetting = new ProcedureSetting();
        this.procedureSetting.setSettingItems(super.extractProcedureSettings(algSetting));

        this.procedureParameters = super.initProcedureParameters(algSetting, universes, calculationClass);
        Map<String, Object> paramMap = super.extractBasicSettings(algSetting.getSetting().getBasic());
        // The basic front-end settings are kept as one map under a single parameter key rather
        // than as separate entries.
        this.procedureParameters.set(true, "FrontBasicSettingsMap", paramMap);

        // Core settings are written only for services that implement the core-procedure interface;
        // other services never get those parameters.
        if (ProcedureExecutionServiceIncludesCoreProcedure.class.isAssignableFrom(serviceClass)) {
            super.setByCoreInProcedureParameter(algSetting, procedureParameters);
        }
    }

    /**
     * Requires the service class to have a public constructor taking (DatasetInfo,
     * ProcedureParameters, boolean); the boolean is always passed as true. Any reflection failure
     * is logged and rethrown, and prepareExecution turns it into a false result.
     */
    private static final <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(Class<ExecService> serviceClass, DatasetInfo info, ProcedureParameters procedureParameters, ProcedureSetting procedureSetting) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        BasicProcedureExecutionService<?> procedureExecutionService;

        try {
            procedureExecutionService = (BasicProcedureExecutionService<?>) serviceClass.getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(info, procedureParameters, true);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            log.error("", e);
            e.printStackTrace();
            throw e;
        }

        // The settings are attached after construction, so the constructor itself does not see
        // procedureSetting.
        procedureExecutionService.setProcedureExtraSetting(procedureSetting);

        return procedureExecutionService;
    }

    @Override
    protected boolean additionalPrepareExecition() {
        return this.initDataVaryInfo();
    }

    /**
     * Returns false when the plan has no extra info map or no "vary info" entry. The row and
     * column index collections are read without a check; only the both-update branch uses them,
     * and it calls size() on both.
     */
    private boolean initDataVaryInfo() {
        Map<String, Object> execPlanExtraInfo = super.getFinalExecutionPlan().getExtraInfo();

        if (execPlanExtraInfo == null) {
            return false;
        }

        JSONObject varyInfo = (JSONObject) execPlanExtraInfo.get("vary info");
        // Unchecked casts: the map values must really hold Integer elements, or a
        // ClassCastException appears later where the elements are read.
        @SuppressWarnings("unchecked") Collection<Integer> rowIndexes = (Collection<Integer>) execPlanExtraInfo.get("vary row indexes");
        @SuppressWarnings("unchecked") Collection<Integer> columnIndexes = (Collection<Integer>) execPlanExtraInfo.get("vary column indexes");

        if (varyInfo == null) {
            return false;
        }

        // The previous result is loaded before the vary info is parsed, so a missing earlier run
        // stops preparation before any update work.
        if (!this.loadProcedureParameterPreviousReductResult()) {
            return false;
        }
        if (!this.loadProcedureParameterUpdateInfo(varyInfo, rowIndexes, columnIndexes)) {
            return false;
        }

        log.warn("Remove 'vary info' from FinalExecutionPlan...");
        // Once the vary info has been turned into procedure parameters, its JSON is taken out of
        // the plan map so it can be collected; System.gc only asks the JVM to collect and gives no
        // guarantee.
        execPlanExtraInfo.remove("vary info");
        System.gc();

        return true;
    }

    private boolean loadProcedureParameterPreviousReductResult() {
        // Reads the result that an earlier run left in the shared storage map under this key; the
        // cast to ReductResult with Integer is unchecked.
        ReductResult<Integer, ?, ?> previousResult = (ReductResult<Integer, ?, ?>) super.storage.get("I-NEC NestedEquivalentClasses memories");
        if (previousResult == null) {
            log.error("No previous reduct result is found!");
            return false;
        }

        // Passed to the service under the key "inecPreviousReductMemory" so it can update the
        // earlier result rather than start from nothing.
        super.procedureParameters.set(true, "inecPreviousReductMemory", previousResult);
        return true;
    }

    /**
     * The checks are tried in order and the first class that matches wins; a service class that
     * matches none fails preparation. The same order is repeated in execute, so the parameters
     * loaded here match the branch run there.
     */
    private boolean loadProcedureParameterUpdateInfo(JSONObject varyInfo, Collection<Integer> rowIndexes, Collection<Integer> columnIndexes) {
        if (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate.class.isAssignableFrom(serviceClass)) {
            return this.loadProcedureParameterVaryInfo4StreamObjectUpdate(varyInfo);

        }

        if (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate.class.isAssignableFrom(serviceClass)) {
            return this.loadProcedureParameterVaryInfo4StreamAttributeUpdate(varyInfo);
        }

        if (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate.class.isAssignableFrom(serviceClass)) {
            return this.loadProcedureParameterVaryInfo4SteamBothUpdate(varyInfo, rowIndexes, columnIndexes);
        }

        log.error("Failed to recognize service class: " + serviceClass.getName());
        return false;
    }

    private boolean loadProcedureParameterVaryInfo4StreamObjectUpdate(JSONObject varyInfo) {
        HeuristicParameterLoader4INEC paramLoader = new HeuristicParameterLoader4INEC();
        // Sorts the shared universes list in place before extraction; execute and later steps see
        // this sorted order.
        paramLoader.sortUniverseInstancesByNum(universes);
        // Element 0 holds the instances to delete and element 1 the instances to add, as the two
        // calls below read them.
        List<UniverseInstance>[] instances2BDeletedNAdded = paramLoader.extraceObject2BDeletedNAdded4ObjectVary(universes, varyInfo);

        super.procedureParameters.set(true, "deleteUniverseInstances", instances2BDeletedNAdded[0]);
        super.procedureParameters.set(true, "addUniverseInstances", instances2BDeletedNAdded[1]);

        return true;
    }

    private boolean loadProcedureParameterVaryInfo4StreamAttributeUpdate(JSONObject varyInfo) {
        HeuristicParameterLoader4INEC paramLoader = new HeuristicParameterLoader4INEC();
        paramLoader.sortUniverseInstancesByNum(universes);
        // Only the altered attribute values are set here; no delete or add lists are loaded for
        // this service.
        AlteredAttributeValues alteredAttributeValues = paramLoader.obtainAlteredAttributeValues(universes, varyInfo);
        super.procedureParameters.set(true, "alteredAttributeValues", alteredAttributeValues);

        return true;
    }

    private boolean loadProcedureParameterVaryInfo4SteamBothUpdate(JSONObject varyInfo, Collection<Integer> rowIndexes, Collection<Integer> columnIndexes) {
        // Logs the row and column index counts, so both collections must be non-null on this path.
        log.info("I-NEC vary info.: alter x{} instances, x{} attribute values.", rowIndexes.size(), columnIndexes.size());

        HeuristicParameterLoader4INEC paramLoader = new HeuristicParameterLoader4INEC();
        paramLoader.sortUniverseInstancesByNum(universes);
        // A single loader call gives both the object changes and the attribute changes, and the
        // two parts are set below under the same keys the separate branches use.
        HeuristicParameterLoader4INEC.BothRelatedUpdateInfoPack pack = paramLoader.obtainBothRelatedUpdateInfoPack(universes, varyInfo, rowIndexes, columnIndexes);
        List<UniverseInstance>[] instances2BDeletedNAdded = pack.getObjectVary();

        super.procedureParameters.set(true, "deleteUniverseInstances", instances2BDeletedNAdded[0]);
        super.procedureParameters.set(true, "addUniverseInstances", instances2BDeletedNAdded[1]);
        super.procedureParameters.set(true, "alteredAttributeValues", pack.getAttributeVary());

        // The counts logged here come after extraction and can differ from the raw index counts
        // logged above.
        log.info("I-NEC attempt to delete x{} instances, add x{} instances, alter x{} attribute values.", instances2BDeletedNAdded[0].size(), instances2BDeletedNAdded[1].size(), pack.getAttributeVary().getAlteredAttributes().size());

        return true;
    }

    @Override
    public boolean execute(final int execTimes) {
        // Built from the condition-attribute count with the arguments 1 and 1; the same array is
        // passed as the attribute list to whichever branch runs.
        int[] attributes = ArrayUtils.initIncrementalValueIntArray(super.datasetInfo.getConditionAttributeSize(), 1, 1);

        if (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate.class.isAssignableFrom(serviceClass)) {
            return this.executeStreamObjectUpdate(execTimes, attributes);
        }

        if (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate.class.isAssignableFrom(serviceClass)) {
            return this.executeStreamAttributeUpdate(execTimes, attributes);
        }

        if (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate.class.isAssignableFrom(serviceClass)) {
            return this.executeSteamBothUpdate(execTimes, attributes);
        }

        log.error("Failed to recognize service class: " + serviceClass.getName());
        return false;
    }

    private boolean executeStreamObjectUpdate(final int execTimes, final int[] attributes) {
        // This unchecked cast holds only because execute chose this branch by the same class test.
        IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate<Sig> service = (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamObjectUpdate<Sig>) super.procedureExecutionService;

        try {
            // submit followed at once by get runs the service on the executor thread while the
            // calling thread blocks until it finishes. Exceptions inside the task are caught there
            // and become a null result, so the outer catch handles only interruption and execution
            // failures.
            this.result = super.executorService.submit(new Callable<ExternalExecutionFeedback<ReductResult<Sig, ?, ?>>>() {
                @Override
                public ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> call() {
                    try {
                        return service.execute(warmUp, execTimes, attributes, true, false);
                    } catch (Exception e) {
                        log.error("", e);
                        error = ExceptionUtil.format(e);
                        return null;
                    }
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            log.error("", e);
            error = ExceptionUtil.format(e);
        }
        // A null result, whether returned by the service or produced by the inner catch, reports
        // failure.
        return this.result != null;
    }

    private boolean executeStreamAttributeUpdate(final int execTimes, final int[] attributes) {
        // Same pattern as the object-update branch, but with the attribute-update service type.
        IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate<Sig> service = (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamAttributeUpdate<Sig>) super.procedureExecutionService;

        try {
            // The caller blocks on get; any service exception is turned into null and stored in
            // error inside the task.
            this.result = super.executorService.submit(new Callable<ExternalExecutionFeedback<ReductResult<Sig, ?, ?>>>() {
                @Override
                public ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> call() {
                    try {
                        return service.execute(warmUp, execTimes, attributes, true, false);
                    } catch (Exception e) {
                        log.error("", e);
                        error = ExceptionUtil.format(e);
                        return null;
                    }
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            log.error("", e);
            error = ExceptionUtil.format(e);
        }
        return this.result != null;
    }

    private boolean executeSteamBothUpdate(final int execTimes, final int[] attributes) {
        // Same pattern for the service that handles object and attribute changes together.
        IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate<Sig> service = (IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService4StreamBothUpdate<Sig>) super.procedureExecutionService;

        try {
            // The caller blocks on get as in the other branches, and the error text is set inside
            // the task when the service throws.
            this.result = super.executorService.submit(new Callable<ExternalExecutionFeedback<ReductResult<Sig, ?, ?>>>() {
                @Override
                public ExternalExecutionFeedback<ReductResult<Sig, ?, ?>> call() {
                    try {
                        return service.execute(warmUp, execTimes, attributes, true, false);
                    } catch (Exception e) {
                        log.error("", e);
                        error = ExceptionUtil.format(e);
                        return null;
                    }
                }
            }).get();
        } catch (InterruptedException | ExecutionException e) {
            log.error("", e);
            error = ExceptionUtil.format(e);
        }

        return this.result != null;
    }

    @Override
    public JSONObject destroyExecution() {
        // Logs JVM memory use after the run, which is useful because the incremental state and
        // previous results are kept in memory.
        log.warn("Memory: used={}, max={}, committed={}.", NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.usedInByte()), NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.maxInByte()), NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.committedInByte()));

        // Unboxes the reduct's attribute collection into one int array and wraps it as a
        // single-element list, paired with the per-component time map; result must be non-null, so
        // this only works after a successful execute.
        ExternalExecutionFeedback<Collection<int[]>> feedback = new ExternalExecutionFeedback<>(Arrays.asList(result.getReducts().getReduct().stream().mapToInt(v -> v).toArray()), result.getComponentTagSumTimeMap());
        // The unique ID is built from the dataset name, the service's algorithm short name and its
        // procedure parameters, which include the update parameters loaded during preparation.
        feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(), procedureExecutionService.getAlgorithmShortName(), procedureExecutionService.getProcedureParameters());
        // Records which part of the execution plan this feedback belongs to.
        feedback.setPartIndex(finalExecutionPlan.getPart());

        // fastjson's toJSON turns the feedback bean into a JSON structure, which is cast to
        // JSONObject for the caller.
        return (JSONObject) JSONObject.toJSON(feedback);
    }

}
