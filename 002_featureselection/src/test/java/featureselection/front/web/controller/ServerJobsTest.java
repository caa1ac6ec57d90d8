/*
 * Drives the program's server mode end to end over RabbitMQ, plain HTTP and STOMP. start boots the
 * Spring context, opens one channel, and binds a private queue whose consumer parses every
 * feedback message into the shared feedback queue. reply publishes one request and takes one
 * message off that queue. run chains the "initialization" and "dataset-data" messages for a single
 * part on top of reply. The STOMP test instead submits runs over HTTP and follows the pushes on a
 * per-client destination. All tests share the static context, channel, feedback queue and parsed
 * rows, so they depend on start having run and on each request producing exactly one feedback
 * message.
 */
package featureselection.front.web.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import featureselection.FeatureSelectionFrontApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;
import org.springframework.web.socket.sockjs.client.SockJsClient;
import org.springframework.web.socket.sockjs.client.WebSocketTransport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The server mode's jobs against the local RabbitMQ broker (localhost:5672, guest/guest): the program's context with
 * web on a random port (it builds the Swing beans too, so it needs a display), a client on auto.exchange that reads
 * auto.exchange/feedback, and a STOMP client. Data: heuristic-10x5.csv, whose reducts are {3,4} and {1,4,5}; its first
 * 5 rows have {1,4} among theirs. inspection-14x5.csv: the greedy steps pick 5, 1, 3, 4, and inspection drops 5;
 * its core is {1,3,4}.
 */
class ServerJobsTest {
    /**
     * Prefix joined with the executor names given to run. For example,
     * "heuristic.DefaultTaskExecutor4Heuristic" becomes the full taskExecutorClass.
     */
    private static final String TE = "featureselection.model.web.others.taskExecutor.";
    private static final String CALC = "featureSelection.repository.implement.support.calculation.";
    private static final String GA = "featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.";
    /**
     * A relative path, resolved against the working directory, so the tests must run from the
     * module root.
     */
    private static final Path DATA = Path.of("src/test/resources/heuristic-10x5.csv");
    /**
     * Procedure map that selects the reduct-inspection container. It is used by the plain
     * heuristic run and by the first STOMP submission.
     */
    private static final Map<String, Object> INSPECTION = Map.of("Inspection", Map.of("selected", true,
            "data", "tester.impl.heuristic.quickReduct.classic.hash.component.ReductInspectionProcedureContainer"));
    /**
     * Same shape as INSPECTION but selects the core container instead; the STOMP test expects it
     * to push the same reduct.
     */
    private static final Map<String, Object> GET_CORE = Map.of("Get Core", Map.of("selected", true,
            "data", "tester.impl.heuristic.quickReduct.classic.hash.component.CoreProcedureContainer"));

    private static ConfigurableApplicationContext context;
    private static Connection connection;
    private static Channel channel;
    /**
     * Filled by the RabbitMQ consumer thread and drained by reply. It is shared by every test, so
     * a reply that arrived late would be taken by whichever reply call comes next.
     */
    private static final BlockingQueue<JSONObject> feedback = new LinkedBlockingQueue<>();
    /**
     * Each data row as an int array, parsed once in start and reused whole or as sublists by the
     * tests.
     */
    private static List<int[]> rows;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 asks for a free random port. The STOMP test reads the real one back from
        // local.server.port.
        context = new SpringApplicationBuilder(FeatureSelectionFrontApplication.class).headless(false)
                .properties("server.port=0").run();
        connection = new ConnectionFactory().newConnection();
        channel = connection.createChannel();
        // queueDeclare with no arguments creates a server-named, exclusive, auto-delete queue, so
        // it disappears when the connection closes in stop.
        String queue = channel.queueDeclare().getQueue();
        // Only messages routed with the key "feedback" reach this queue; requests go out on other
        // keys of the same exchange.
        channel.queueBind(queue, "auto.exchange", "feedback");
        // Messages are auto-acknowledged, and each body is decoded as UTF-8 JSON before queuing. A
        // body that is not a JSON object would throw inside the consumer and never reach the
        // queue, so reply would time out.
        channel.basicConsume(queue, true, (tag, d) -> feedback.add(JSON.parseObject(new String(d.getBody(), StandardCharsets.UTF_8))), tag -> { });
        // Blank lines are skipped and every other line must be comma-separated integers. Any
        // non-numeric cell throws NumberFormatException and fails start, and with it every test.
        rows = Files.readAllLines(DATA).stream().filter(l -> !l.isBlank())
                .map(l -> Arrays.stream(l.split(",")).mapToInt(Integer::parseInt).toArray()).collect(Collectors.toList());
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        context.close();
    }

    /**
     * Publishes the body as JSON under the given routing key and blocks up to 90 s for the next
     * feedback message. A timeout fails the test, with the routing key as the message.
     */
    private static JSONObject reply(String routingKey, Object body) throws Exception {
        channel.basicPublish("auto.exchange", routingKey, new AMQP.BasicProperties.Builder().contentType("application/json").build(),
                JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        JSONObject reply = feedback.poll(90, TimeUnit.SECONDS);
        assertNotNull(reply, routingKey);
        return reply;
    }

    /**
     * Uses a HashMap rather than Map.of because either value may be null, which Map.of rejects.
     * For example, option(null, 20) and option(className, null) both occur.
     */
    private static Map<String, Object> option(String option, Object input) {
        Map<String, Object> basic = new HashMap<>();
        basic.put("option", option);
        basic.put("input", input);
        return basic;
    }

    /** Sends the plan and the part's rows (one message), returns the result feedback. */
    private static JSONObject run(String alg, String executor, Map<String, Object> basic, Map<String, Object> procedure,
                                  int part, List<int[]> data, List<int[]> previousReducts) throws Exception {
        // The id is the algorithm name plus the part, e.g. "Classic(Hash)0". The result's id is
        // checked against it, so a stale reply from another run fails here.
        Map<String, Object> plan = new HashMap<>();
        plan.put("id", alg + part);
        plan.put("datasetName", "heuristic-10x5.csv");
        plan.put("part", part);
        plan.put("partDataSize", data.size());
        plan.put("runTimes", 1);
        // May be null for a first part. The HashMap accepts that where Map.of would throw.
        plan.put("previousReducts", previousReducts);
        plan.put("algorithmInfo", Map.of("alg", alg, "setting",
                Map.of("basic", basic, "procedure", procedure, "taskExecutorClass", TE + executor)));
        // The server must accept the plan, with connect-status 200, before the rows are sent.
        // Otherwise the second message would be checked against a failed setup.
        assertEquals(200, reply("initialization", plan).getIntValue("connect-status"));
        // All of the part's rows go in one bulk, with partTotalLine equal to their count, and the
        // reply to this message is the result itself.
        JSONObject result = reply("dataset-data", Map.of("part", part, "partTotalLine", data.size(), "dataBulk", data));
        assertEquals(alg + part, result.getString("id"));
        return result;
    }

    /**
     * Normalises a reduct for comparison. Its string form is parsed as a JSON int array, sorted,
     * and printed with Arrays.toString, so [4, 3] and [3, 4] both become "[3, 4]".
     */
    private static String sorted(Object reduct) {
        return Arrays.toString(JSON.parseArray(reduct.toString(), Integer.class).stream().sorted().toArray());
    }

    @Test
    void heuristicExecutorReturnsTheReduct() throws Exception {
        // Runs on all 10 rows as part 0 with no previous reducts, and exactly one reduct is
        // expected back.
        JSONObject result = run("Classic(Hash)", "heuristic.DefaultTaskExecutor4Heuristic",
                Map.of("Calculation Method", option(CALC + "positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap", null)),
                INSPECTION, 0, rows, null);
        assertEquals(1, result.getJSONArray("reducts").size());
        assertEquals("[3, 4]", sorted(result.getJSONArray("reducts").get(0)));
    }

    /** Part 1 brings the rest of the rows and part 0's reduct {1,4}, which no longer holds: {3,4} comes back. */
    @Test
    void incrementalExecutorUpdatesThePreviousReductWithASecondPart() throws Exception {
        Map<String, Object> basic = Map.of("Calculation Method",
                option(CALC + "positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection", null));
        String executor = "heuristic.activeSampleSelection.TaskExecutor4ActiveSampleSelection4";
        // Part 0 is the static run on rows 0 to 4 only, with no procedure components selected.
        JSONObject first = run("Sample Pair Selection based", executor + "Static", basic, Collections.emptyMap(), 0, rows.subList(0, 5), null);
        assertEquals("[1, 4]", sorted(first.getJSONArray("reducts").get(0)));
        // Part 1 carries rows 5 to 9 and part 0's reduct to the incremental executor.
        JSONObject second = run("Active Sample Selection", executor + "Incremental", basic, Collections.emptyMap(), 1, rows.subList(5, 10),
                List.of(new int[]{1, 4}));
        // Here "reducts" is an object keyed by each previous reduct's string form, so "[1, 4]"
        // must match Arrays.toString of the array sent.
        assertEquals("[3, 4]", sorted(second.getJSONObject("reducts").get("[1, 4]")));
        assertEquals(1, second.getIntValue("partIndex"));
    }

    /** An IP-NEC GA with the popup's "[IP-NEC] " settings and a previous reduct {1,4}: reducts of the whole, by it. */
    @Test
    void geneticAlgorithmExecutorReturnsReductsByPreviousReduct() throws Exception {
        // Copied into a HashMap because the loop below adds the "[GA] " number settings to it.
        Map<String, Object> basic = new HashMap<>(Map.of(
                "Calculation Method", option(CALC + "positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC", null),
                "[GA] Feature Selection Method", option("featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionNestedEquivalentClassBasedGA", null),
                "[GA] Chromosome Class", option(GA + "chromosomeEntity.razaChromosome.RazaRECChromosome", null),
                "[GA] Chromosome initialization", option(GA + "code.initialization.razaGene.NumericGeneChromosomeInitialization", 0.5),
                "[GA] Gene mutation", option(GA + "code.mutation.razaGene.NumericChromosomeRandomMutation", null),
                "[GA] Gene cross algorithm", option(GA + "cross.ReverseSequenceChromosomeCross", null)));
        // Name and value pairs read two at a time. "Max Fitness" stays the string "auto", as typed
        // in the popup.
        Object[] inputs = {"Population", 20, "Chromosome switch number", 0.5, "Chromosome reserve number", 4, "Max Iteration", 60,
                "Max Convergence", 15, "Max Fitness", "auto", "Gene Mutate Rate", 0.2, "Gene Mutate Number", 0.2};
        for (int i = 0; i < inputs.length; i += 2) {
            // Each pair becomes a settings entry with no option, e.g. "[GA] Population" maps to
            // option(null, 20).
            basic.put("[GA] " + inputs[i], option(null, inputs[i + 1]));
        }
        String rec = "featureSelection.repository.implement.model.alg.rec.";
        String tester = "tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.";
        Map<String, Object> procedure = new HashMap<>();
        // Procedure key and class-name pairs, each turned below into a selected component entry.
        Object[] components = {"[IP-NEC] NEC Merger", rec + "nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger",
                "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect", rec + "extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize",
                "[GA] Initiate", tester + "original.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4REC",
                "[GA] Chromosome to reducts", tester + "netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer"};
        for (int i = 0; i < components.length; i += 2) {
            procedure.put((String) components[i], Map.of("selected", true, "data", components[i + 1]));
        }
        // Runs on all 10 rows with {1,4} as the previous reduct. The result is therefore keyed by
        // "[1, 4]" as in the incremental test.
        JSONObject result = run("GA", "optimization.geneticAlgorithm.DefaultTaskExecutor4GeneticAlgorithm", basic, procedure, 0, rows,
                List.of(new int[]{1, 4}));
        List<Object> reducts = result.getJSONObject("reducts").getJSONArray("[1, 4]");
        // The GA may return one or several reducts, but there must be at least one, and each one,
        // sorted, must be one of the dataset's two reducts. The supplier builds the failure
        // message only when the check fails.
        assertTrue(!reducts.isEmpty() && reducts.stream().map(ServerJobsTest::sorted).allMatch(r -> r.equals("[3, 4]") || r.equals("[1, 4, 5]")), reducts::toString);
        assertEquals(1, result.getJSONArray("exitInfos").size());
    }

    /** {1,3,4} is inspected down to {3,4}; {1,4} is no reduct and comes back as it was. */
    @Test
    void inspectionReturnsTheInspectedReducts() throws Exception {
        // Goes straight to the "inspection" key with no initialization step, and all 10 rows form
        // the space inspected. The targets are keyed by reduct strings, each with a list holding
        // one empty array.
        JSONObject reply = reply("inspection", Map.of("serviceClass", "DefaultInspectionService4ExternalExecution",
                "featureImportanceCalculationClass", CALC + "dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash",
                "sigDeviation", 1e-13, "partIndex", 0, "inspectDataSpace", rows,
                "inspectComponent", "featureselection.front.web.service.subProcedure.reductInspection.dependencyCalculation.DirectDependencyCalculationInspectionProcedureComponent",
                "inspectTargets", Map.of("[1, 3, 4]", List.of(new int[0]), "[1, 4]", List.of(new int[0]))));
        // Maps each before-inspection reduct to its after-inspection form, both normalised by
        // sorted. toMap throws on a repeated key, so two feedback entries for the same target
        // would also fail the test.
        Map<String, String> inspected = reply.getJSONArray("feedback").stream().map(JSONObject.class::cast)
                .collect(Collectors.toMap(f -> sorted(f.get("beforeInspect")), f -> sorted(f.get("afterInspect"))));
        assertEquals(Map.of("[1, 3, 4]", "[3, 4]", "[1, 4]", "[1, 4]"), inspected);
    }

    /** Σ|X|²/|U|²: {3,4} (sent twice) parts the 10 rows 1+1+2+2+2+2 (0.16), all attributes 2+2+1+1+1+1+1+1 (0.12). */
    @Test
    void solutionEvaluationReturnsTheGranularities() throws Exception {
        // {3,4} appears twice in the list, but the feedback is an object keyed by solution string,
        // so it can only come back under one key.
        JSONObject reply = reply("solution-evaluation", Map.of("serviceClass", "SolutionEvaluationService4ExternalNesterEquivalentClass",
                "solutionEvaluationComponent", "featureselection.front.web.service.subProcedure.solutionEvaluation.DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent",
                "partIndex", 2, "solutions2BEvaluated", List.of(new int[]{3, 4}, new int[]{1, 2, 3, 4, 5}, new int[]{3, 4}), "dataSpace", rows));
        // partIndex is echoed as sent, which here is 2.
        assertEquals(2, reply.getIntValue("partIndex"));
        assertEquals(0.16, reply.getJSONObject("feedback").getJSONObject("[3, 4]").getDoubleValue("value"), 1e-12);
        assertEquals(0.12, reply.getJSONObject("feedback").getJSONObject("[1, 2, 3, 4, 5]").getDoubleValue("value"), 1e-12);
    }

    /**
     * A browser-like STOMP client (it sends an Origin) gets the run's progress, midway too, then the inspected reduct,
     * then a re-push; no progress thread is left waiting, after a harmony search (which reports no progress midway) too;
     * a dataset outside the dataset folder is refused.
     */
    @Test
    void submittedRunPushesProgressAndReductsOverStomp() throws Exception {
        // The random port is only known once the context is running, through the local.server.port
        // property.
        String base = "http://localhost:" + context.getEnvironment().getProperty("local.server.port");
        RestTemplate rest = new RestTemplate();
        // The connect endpoint returns the client id in "content". It names both the STOMP
        // destination and the client in each submission.
        String client = JSON.parseObject(rest.getForObject(base + "/featureSelection/ctrl/client/connect", String.class)).getString("content");
        WebSocketStompClient stomp = new WebSocketStompClient(new SockJsClient(List.of(new WebSocketTransport(new StandardWebSocketClient()))));
        // Payloads are taken as raw strings and parsed with fastjson in the handler. No JSON
        // converter is configured on the client.
        stomp.setMessageConverter(new StringMessageConverter());
        WebSocketHttpHeaders origin = new WebSocketHttpHeaders();
        origin.setOrigin("http://localhost:3000");
        // The handshake is given 10 s. get throws if the session is not up by then.
        StompSession session = stomp.connect(base + "/featureSelection/websocket", origin, new StompSessionHandlerAdapter() { })
                .get(10, TimeUnit.SECONDS);
        BlockingQueue<JSONObject> pushed = new LinkedBlockingQueue<>();
        session.subscribe("/execution/progress/" + client, new StompFrameHandler() {
            public Type getPayloadType(StompHeaders headers) {
                return String.class;
            }

            public void handleFrame(StompHeaders headers, Object payload) {
                pushed.add(JSON.parseObject((String) payload));
            }
        });
        // subscribe returns before the server has registered the subscription. The pause keeps the
        // first pushes of the run from being sent before anyone listens.
        TimeUnit.MILLISECONDS.sleep(500);
        Map<String, Object> basic = Map.of(
                "Service", option("featureselection.front.web.service.heuristic.quickReduct.classic.hash.ClassicAttributeReductionHashMapAlgorithmHeuristicQRService", null),
                "Calculation Method", option(CALC + "positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap", null));
        submit(rest, base, client, "Classic(Hash)", basic, INSPECTION);

        // The first push must come within 60 s and report progress 0.
        JSONObject progress = pushed.poll(60, TimeUnit.SECONDS);
        assertNotNull(progress);
        assertEquals(0.0, progress.getJSONObject("content").getDoubleValue("progress"));
        boolean midway = false;
        // Reads pushes until one carries reducts. If a poll times out, progress becomes null, the
        // loop ends, and the next assertion fails.
        while (progress != null && progress.getJSONObject("content").getJSONObject("result").get("reducts") == null) {
            double value = progress.getJSONObject("content").getDoubleValue("progress");
            // Only a value strictly between 0 and 100 counts as midway, so a run that jumps from 0
            // to 100 fails the check below.
            midway |= value > 0 && value < 100;
            progress = pushed.poll(60, TimeUnit.SECONDS);
        }
        assertNotNull(progress);
        assertTrue(midway, "no progress between 0 and 100");
        assertEquals(100.0, progress.getJSONObject("content").getDoubleValue("progress"));
        assertEquals("[1, 3, 4]", sorted(progress.getJSONObject("content").getJSONObject("result").getJSONArray("reducts").get(0)));

        // Makes sure the run's progress thread has ended before the re-push request. That way, the
        // push read next can only be the re-push.
        assertNoProgressThreadLeft(pushed);
        // Sending the client id to this destination asks the server to push the last result again.
        // It is matched by the same executionID.
        session.send("/msg/execution/msg", client);
        JSONObject again = pushed.poll(10, TimeUnit.SECONDS);
        assertNotNull(again);
        assertEquals(progress.getJSONObject("content").get("executionID"), again.getJSONObject("content").get("executionID"));

        // The second run on the same client uses the core container, and its pushed reduct is
        // expected to equal the inspected one.
        submit(rest, base, client, "Classic(Hash)", basic, GET_CORE);
        assertEquals("[1, 3, 4]", reductPushed(pushed));

        String ihs = "featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.";
        // Copied into a HashMap because the "[IHS] " number settings are added below. Some options
        // carry their inputs as comma-separated strings such as "0.1,0.9".
        Map<String, Object> harmony = new HashMap<>(Map.of(
                "Service", option("featureselection.front.web.service.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionService", null),
                "Calculation Method", option(CALC + "dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash", null),
                "[IHS] Feature Selection Method", option("featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.DirectDependencyCalculationIHS", null),
                "[IHS] Fitness class", option(ihs + "fitness.DefaultFitness", null),
                "[IHS] Pitch Adjustment Rate algorithm", option(ihs + "calculation.DynamicPitchAdjustmentRateAlgorithm", "0.1,0.9"),
                "[IHS] Band Width algorithm", option(ihs + "calculation.DynamicBandWidthAlgorithm", "0.01,1"),
                "[IHS] Harmony Initiate algorithm", option(ihs + "harmony.code.BinaryHarmonyInitialization", "0.2,0.8")));
        // Name and value pairs read two at a time, as in the GA test. "auto" and "false" stay
        // strings.
        Object[] inputs = {"Population", 10, "Harmony Memory size", 1.0, "Harmony Memory consideration rate", 0.7, "Max Iteration", 40,
                "Max Convergence", 15, "Max Fitness", "auto", "Max distinct Best Fitness", "auto", "Single solution only", "false"};
        for (int i = 0; i < inputs.length; i += 2) {
            harmony.put("[IHS] " + inputs[i], option(null, inputs[i + 1]));
        }
        // No procedure components are selected for this run, so the map is empty.
        submit(rest, base, client, "IHS", harmony, Map.of());
        assertEquals("[1, 3, 4]", reductPushed(pushed));
        // Checked again here because this run reports no midway progress. Its progress thread must
        // still end.
        assertNoProgressThreadLeft(pushed);

        // The canonical path of a file one folder up from the module, which is outside the dataset
        // folder. The reply must name exactly this path.
        String outside = new File("../pom.xml").getCanonicalPath();
        // An empty algorithm list is enough, since the dataset path is what gets refused.
        String answer = post(rest, base, Map.of("dataset", List.of(outside), "client", client, "algorithms", List.of()));
        // The message must match character for character, including the trailing "\r\n".
        assertEquals("File is outside the dataset folder: " + outside + "\r\n", JSON.parseObject(answer).getString("content"));
        session.disconnect();
    }

    /**
     * Posts the settings as a JSON string with a JSON content type and returns the raw body.
     * Callers parse "result" or "content" from it.
     */
    private static String post(RestTemplate rest, String base, Map<String, Object> settings) {
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(base + "/featureSelection/ctrl/executions/submit", new HttpEntity<>(JSON.toJSONString(settings), json), String.class);
    }

    /** Submits one algorithm on inspection-14x5. */
    private static void submit(RestTemplate rest, String base, String client, String alg, Map<String, Object> basic,
                               Map<String, Object> procedure) {
        // Sends an absolute path, so the dataset folder check passes. Exactly one algorithm is
        // submitted on the 14-row file.
        String answer = post(rest, base, Map.of("dataset", List.of(new File("src/test/resources/inspection-14x5.csv").getAbsolutePath()),
                "client", client, "algorithms", List.of(Map.of("alg", alg, "setting", Map.of("basic", basic, "procedure", procedure)))));
        // The raw answer is the failure message, so a refusal shows the server's reason.
        assertEquals("SUCCESS", JSON.parseObject(answer).getString("result"), answer);
    }

    /**
     * Skips progress-only pushes until one carries reducts, waiting up to 60 s for each. It
     * returns that push's first reduct, sorted.
     */
    private static String reductPushed(BlockingQueue<JSONObject> pushed) throws InterruptedException {
        JSONObject progress;
        do {
            progress = pushed.poll(60, TimeUnit.SECONDS);
            assertNotNull(progress);
        } while (progress.getJSONObject("content").getJSONObject("result").get("reducts") == null);
        return sorted(progress.getJSONObject("content").getJSONObject("result").getJSONArray("reducts").get(0));
    }

    private static void assertNoProgressThreadLeft(BlockingQueue<JSONObject> pushed) throws InterruptedException {
        // Drains pushes until one second passes with none arriving. Late pushes from the finished
        // run are left neither in the queue nor unread.
        while (pushed.poll(1, TimeUnit.SECONDS) != null) {
            // the progress thread's last pushes
        }
        // Scans the stack frames of every live thread. Any frame whose class name contains
        // "ProgressUpdat" counts as a progress thread still waiting.
        assertTrue(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().contains("ProgressUpdat")), "a progress thread is left waiting");
    }
}
