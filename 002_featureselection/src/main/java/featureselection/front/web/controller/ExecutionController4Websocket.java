/*
 * Runs feature-selection algorithms on dataset files submitted over HTTP and pushes each
 * execution's progress and result to the submitting client over STOMP destinations
 * "/execution/progress/{clientID}". A submit request validates each dataset path, assigns one
 * numeric execution ID per algorithm, records ID→client and ID→progress in static concurrent maps,
 * and queues one task per dataset on a single-thread pool. That task builds the universe under a
 * lock on the shared generator, analyses dataset info, then runs the algorithms in array order.
 * For each algorithm it sends a start message, a stream of progress messages from a helper
 * runnable, and finally the reducts. A client can later call the message mapping to receive the
 * stored progress of all its executions again.
 */
package featureselection.front.web.controller;

import basic.procedure.ProcedureContainer;
import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import featureSelection.repository.frame.model.universe.UniverseGeneratingGuidance;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.config.WebSocketSettings;
import featureselection.front.web.entity.executionProgress.ExecutionProgress;
import featureselection.front.web.entity.executionProgress.ExecutionResult;
import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.entity.setting.ExecutionSettings;
import featureselection.front.web.service.ExecutionConstructionService;
import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.model.UniverseGenerateResult;
import featureselection.utils.ControllerUtils;
import featureselection.utils.UniverseGenerateUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import javax.annotation.PreDestroy;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/featureSelection/ctrl/")
public class ExecutionController4Websocket {

    private static final Logger log = LoggerFactory.getLogger(ExecutionController4Websocket.class);

    /**
     * Static, so IDs are unique across all submissions in the process; the first incrementAndGet
     * yields 1.
     */
    private static AtomicLong executionIDCounter = new AtomicLong();

    @Autowired
    private UniverseGeneratorImp universeGenerator;

    /**
     * Declares the generator bean that this same controller autowires; the instance is shared by
     * every dataset task and is used as their lock.
     */
    @Bean
    public UniverseGeneratorImp getUniverseGenerator(){
        return new UniverseGeneratorImp();
    }

    @Autowired
    private WebSocketSettings websocketSettings;

    @Autowired
    private ExecutionConstructionService executionConstructionService;

    /**
     * Single-thread executor for submitted executions, with a queue of at most 100 tasks
     */
    private static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1,
            60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(100));

    /**
     * Key is the execution ID
     * value is the client ID, i.e. Client Connection Endpoint ID
     */
    private static Map<Object, String> executionEndpointMap = new ConcurrentHashMap<>();

    /**
     * query executionID -> endpoint
     */
    private static Map<Object, String> executionEndpointQuery = Collections.unmodifiableMap(executionEndpointMap);



    /**
     * key is the executionID
     * value is the ExecutionProgress
     */
    private static Map<Object, ExecutionProgress> executionProgressMap = new ConcurrentHashMap<>();

    /**
     * query executionID -> executionProgress
     */
    private static Map<Object, ExecutionProgress> executionProgressQuery = Collections.unmodifiableMap(executionProgressMap);

    /**
     * Sends JSON feedback strings to STOMP destinations; every notify method goes through it.
     */
    @Autowired
    private SimpMessagingTemplate simpleMessageTemplate;

    @ResponseBody
    @RequestMapping(value="/client/connect", method = RequestMethod.GET, produces = "application/json")
    public String clientSubmit(HttpServletRequest request) throws UnsupportedEncodingException {
        String client = URLEncoder.encode(ControllerUtils.getIpAddress(request), "utf-8");
        if (client == null || client.trim().length() <= 0){
            return ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.ERROR, "Fail to assign client ID");
        }
        return ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.SUCCESS, client);
    }

    @ResponseBody
    @RequestMapping(value = "/executions/submit", method = RequestMethod.POST, produces = "application/json")
    public String submitExecution(@RequestBody ExecutionSettings settings) throws UnsupportedEncodingException {
        StringBuilder feedback = new StringBuilder();
        log.info("Execution Info: ");
        // Normalised absolute base folder; each dataset name is resolved and normalised against it
        // so the startsWith check below compares clean paths.
        Path datasetFolder = Paths.get(websocketSettings.getDatasetFolder()).toAbsolutePath().normalize();
        for (String dataset : settings.getDataset()) {
            File datasetFile = datasetFolder.resolve(dataset).normalize().toFile();
            log.info(LoggerUtil.spaceFormat(1, "Dataset : {}"), datasetFile.getName());
            // Rejects names that escape the folder, e.g. base /data with dataset "../x/y"
            // normalises to /x/y, which does not start with /data, so it is skipped.
            if (!datasetFile.toPath().startsWith(datasetFolder)) {
                feedback.append("File is outside the dataset folder: " + dataset);
                feedback.append("\r\n");
                log.warn(LoggerUtil.spaceFormat(2, "File is outside the dataset folder: {}"), datasetFile.getAbsolutePath());
                log.warn(LoggerUtil.spaceFormat(2, "Skip!"));
                continue;
            }
            if (!datasetFile.exists()) {
                feedback.append("File doesn't exist: " + dataset);
                feedback.append("\r\n");
                log.warn(LoggerUtil.spaceFormat(2, "File doesn't exist: {}"), datasetFile.getAbsolutePath());
                log.warn(LoggerUtil.spaceFormat(2, "Skip!"));
                continue;
            }
            if (datasetFile.isDirectory()) {
                feedback.append("File is needed instead of directory: " + dataset);
                feedback.append("\r\n");
                log.warn(LoggerUtil.spaceFormat(2, "File is needed instead of directory: {}"), datasetFile.getAbsolutePath());
                log.warn(LoggerUtil.spaceFormat(2, "Skip!"));
                continue;
            }
            String client = settings.getClient();
            //key is the algorithm setting, value is the execution ID.
            Map<AlgorithmSetting, Object> executionIDs = new ConcurrentHashMap<>(settings.getAlgorithms().length);
            // IDs are drawn in parallel, so their numeric order need not follow the algorithm
            // order. Progress entries start at 0.0 with a null result, which is filled only when
            // the execution starts. If two settings are equal as map keys they end up with one
            // entry, and both array positions later run under that single ID.
            Stream.of(settings.getAlgorithms()).parallel().forEach(algSetting -> {
                long id = executionIDCounter.incrementAndGet();
                executionEndpointMap.put(id, client);
                executionIDs.put(algSetting, id);
                executionProgressMap.put(id,
                        new ExecutionProgress(id, algSetting.getAlg(), datasetFile.getName(), 0.0, algSetting, null));
                log.info(LoggerUtil.spaceFormat(2, "Algorithm : {}"), algSetting.getAlg());
            });
            // Read-only view handed to the queued task.
            Map<AlgorithmSetting, Object> executionIDMap = Collections.unmodifiableMap(executionIDs);
            // Runs on the single worker thread, so datasets are processed one after another in
            // submission order. With 100 tasks already waiting, the executor's default abort
            // policy makes this call throw out of the request.
            threadPoolExecutor.execute(() -> {
                // ======= sync step ============
                //In order to insure that only one universe instance generator is being used at a time
                UniverseGeneratingGuidance universeGeneratingGuidance;
                long readDataTime;
                List<UniverseInstance> universe;
                // Only the generation and the reads of its guidance and results are locked;
                // dataset analysis and algorithm runs happen outside the lock.
                synchronized (universeGenerator) {
                    UniverseGenerateResult universeGenerateResult;
                    try {
                        universeGenerateResult = UniverseGenerateUtils.generate(universeGenerator, datasetFile, true, null);
                    } catch (Exception e) {
                        log.error("", e);
                        // The error goes to the client's general destination, not to a specific
                        // execution ID, and none of this dataset's algorithms run.
                        notifySubmiters(client, ControllerUtils.WebResponse.Result.ERROR, e.getMessage());
                        return;
                    }
                    universeGeneratingGuidance = universeGenerator.getGeneratingInfo();
                    readDataTime = universeGenerateResult.getGenerateTime();
                    universe = universeGenerateResult.getUniverses();
                }
                //Dataset info
                DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(
                        datasetFile.getName(), datasetFile.length(), universe, readDataTime);
                // ======= sync step ============

                //executions run one after another, progress updates run in a single worker thread
                ExecutorService executorService = Executors.newFixedThreadPool(1);
                for (AlgorithmSetting algSetting : settings.getAlgorithms()) {
                    // Settings with no ID are skipped; with IDs assigned for every setting above
                    // this is only a guard.
                    Long executionID = (Long) executionIDMap.get(algSetting);
                    if (executionID == null) {
                        continue;
                    }
                    // Must come before notifySubmitersResult, which writes reducts into the
                    // ExecutionResult created here.
                    notifySubmitersExecutionStarts(executionID, datasetInfo.getConditionAttributeSize());
                    log.info("Execute {} now ...", algSetting.getAlg());
                    Collection<int[]> reductResult;
                    try {
                        ProcedureExecutionService<Collection<int[]>, ? extends ProcedureContainer<?>> service =
                                (ProcedureExecutionService) executionConstructionService.buildServiceByAlgorithmSetting4Websocket(
                                        websocketSettings, datasetInfo, universeGeneratingGuidance, universe, algSetting);

                        // The runnable is registered with the service so the service can wake it
                        // on progress changes, then queued on the single-thread pool.
                        ProgressUpdateThread progressUpdateThread = new ProgressUpdateThread(service, executionID);
                        progressUpdateThread.setDaemon(true);
                        service.addProgressUpdateObject(progressUpdateThread);
                        executorService.execute(progressUpdateThread);
                        // Runs the algorithm synchronously on this dataset thread; only progress
                        // reporting runs on the other thread.
                        reductResult = service.execute(Arrays.asList(ArrayUtils.initIncrementalValueIntArray(
                                datasetInfo.getConditionAttributeSize(), 1, 1)), false, 1,
                                false, false, false);
                        service.setProgress(1);
                    } catch (Exception e) {
                        // A failing algorithm stops the whole dataset task: later algorithms in
                        // the array are not run, and shutdownNow interrupts the waiting progress
                        // runnable so its loop ends.
                        log.error("", e);
                        notifySubmiters(client, ControllerUtils.WebResponse.Result.ERROR, e.getMessage());
                        executorService.shutdownNow();
                        return;
                    }
                    notifySubmitersResult(executionID, reductResult);
                }
                // Orderly shutdown: queued progress runnables still finish, but no new ones are
                // accepted.
                executorService.shutdown();
            });
        }
        return ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.SUCCESS,
                (feedback.length() == 0) ? settings.getClient() : feedback.toString());
    }


    /**
     * Initialize the execution message sending port
     * @param clientID client-connection
     */
    @MessageMapping("/execution/msg")
    public void initExecutions(String clientID) {
        // Re-sends the stored progress of every execution mapped to this client, one message per
        // execution, in the map's iteration order.
        for (Map.Entry<Object, String> entry : executionEndpointQuery.entrySet()) {
            if (entry.getValue().equals(clientID)) {
                Object executionID = entry.getKey();
                simpleMessageTemplate.convertAndSend("/execution/progress/" + clientID,
                        ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.SUCCESS, executionProgressQuery.get(executionID))
                );
            }
        }
    }

    /**
     * Sends a plain message with no execution ID, so the client cannot tell which execution it
     * concerns.
     */
    private void notifySubmiters(String clientID, ControllerUtils.WebResponse.Result result, String content) {
        simpleMessageTemplate.convertAndSend("/execution/progress/" + clientID,
                ControllerUtils.WebResponse.jsonFeedback(result, content)
        );
    }

    /**
     * Does nothing for an unknown ID; otherwise attaches a result holding the condition attribute
     * count and sends the progress.
     */
    private void notifySubmitersExecutionStarts(Object executionID, int attrLen) {
        ExecutionProgress execProgress = executionProgressQuery.get(executionID);
        if (execProgress == null) {
            return;
        }
        // Locking the progress object keeps the update and the send from interleaving with
        // progress or result updates for the same execution.
        synchronized (execProgress) {
            execProgress.setResult(new ExecutionResult(attrLen, null));
            simpleMessageTemplate.convertAndSend("/execution/progress/" + executionEndpointMap.get(executionID),
                    ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.SUCCESS, execProgress)
            );
        }
    }

    /**
     * Progress only moves up: with 40.0 stored, an update of 30.0 leaves 40.0, but a message is
     * still sent with the stored value.
     */
    private void notifySubmitersProgress(Object executionID, double progress) {
        ExecutionProgress execProgress = executionProgressQuery.get(executionID);
        if (execProgress == null) {
            return;
        }
        synchronized (execProgress) {
            if (execProgress.getProgress() < progress) {
                execProgress.setProgress(
                        progress);
            }
            simpleMessageTemplate.convertAndSend("/execution/progress/" + executionEndpointMap.get(executionID),
                    ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.SUCCESS, execProgress)
            );
        }
    }

    /**
     * Forces progress to 100.0 and stores the reducts on the result created at start; without a
     * prior start call the result is null here.
     */
    private void notifySubmitersResult(Object executionID, Collection<int[]> attrList) {
        ExecutionProgress execProgress = executionProgressQuery.get(executionID);
        if (execProgress == null) {
            return;
        }
        synchronized (execProgress) {
            execProgress.setProgress(100.0);
            ExecutionResult result = execProgress.getResult();
            result.setReducts(attrList);
            simpleMessageTemplate.convertAndSend("/execution/progress/" + executionEndpointMap.get(executionID),
                    ControllerUtils.WebResponse.jsonFeedback(ControllerUtils.WebResponse.Result.SUCCESS, execProgress)
            );
        }
    }

    /**
     * Per-execution runnable that forwards the service's progress to the client until it reaches
     * 100.
     */
    private class ProgressUpdateThread extends Thread {

        private final ProcedureExecutionService<Collection<int[]>, ? extends ProcedureContainer<?>> service;

        private final Long executionID;

        @Override
        public void run() {
            // The first pass sends 0.0 before any progress is read from the service.
            double lastProgress = 0.0;
            while (lastProgress < 100) {
                notifySubmitersProgress(executionID, lastProgress);
                if (lastProgress < 100) {
                    //wait for progress update
                    synchronized (this) {
                        // Waits only if the service has not moved since the last send, so a change
                        // made between the send and this check is not missed; it relies on a
                        // notify on this object to resume.
                        if (lastProgress == service.getProgress()) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                log.error("", e);
                                return;
                            }
                        }
                    }
                }
                // Read outside the lock; any change, including a drop, causes another send on the
                // next pass.
                lastProgress = service.getProgress();
            }
        }

        public ProgressUpdateThread(final ProcedureExecutionService<Collection<int[]>, ? extends ProcedureContainer<?>> service,
                                    final Long executionID) {
            this.service = service;
            this.executionID = executionID;
        }
    }


    @PreDestroy
    public void destoryController() {
        // shutdownNow interrupts the running dataset task and drops queued ones; already-sent
        // messages stay as they are.
        if (threadPoolExecutor != null) {
            log.info("Shutting down ThreadPoolExecutor '{}'", "ExecutionController4FeatureReduction.threadPoolExecutor");
            threadPoolExecutor.shutdownNow();
        }
    }

}
