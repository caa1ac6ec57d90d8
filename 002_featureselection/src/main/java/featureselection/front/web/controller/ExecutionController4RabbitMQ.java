/*
 * Receives feature-selection work over RabbitMQ, runs it on one worker thread and sends JSON
 * feedback either to the broker named in the execution plan or to the default configured one. A
 * run starts with an initialization message that parks an ExecutionPlanFromRabbitMQ in a static
 * field. Dataset messages then feed that plan's data collector until it reports every row
 * received. At that point the plan is taken out of the static field, turned into UniverseInstance
 * objects and handed to a TaskExecutor built by reflection. Separate listeners handle reduct
 * inspection and solution evaluation requests, and the nested HeuristicExecution and
 * OptimizationExecution classes route a service class to a matching helper that blocks on the
 * shared executor. State that later incremental runs read, such as equivalent classes, reduct
 * significance and earlier universes, lives in a static storage map keyed by the STORAGE_
 * constants, so a static run must come before the incremental runs that load its memory.
 */
package featureselection.front.web.controller;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureContainer;
import basic.utils.ArrayUtils;
import basic.utils.CollectionUtils;
import basic.utils.ExceptionUtil;
import basic.utils.JavaVirtualMachineUtils;
import basic.utils.LoggerUtil;
import basic.utils.NumberUtils;
import basic.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.rabbitmq.client.Channel;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.algStrategy.LiangIncrementalAlgorithmStrategy;
import featureSelection.repository.frame.support.algStrategy.activeSampleSelection.ActiveSamplePairSelectionStrategy;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalPartitionNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.NestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;
import featureSelection.statistics.info.DatasetInfo;

import featureselection.front.web.entity.setting.AlgorithmSetting;
import featureselection.front.web.service.ExecutionConstructionService;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4ExternalHeuristic;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedHeuristicQRService4ExternalExecution;
import featureselection.front.web.service.heuristic.quickReduct.liangIncrementalAlgorithm.LiangIncrementalAlgorithmHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData;
import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions;
import featureselection.front.web.service.optimization.ProcedureExecutionService4IncrementalExecutions4IPNECStream;
import featureselection.front.web.service.subProcedure.reductInspection.DefaultInspectionService4ExternalExecution;
import featureselection.front.web.service.subProcedure.reductInspection.InspectionService4ExternalExecutionInterf;
import featureselection.front.web.service.subProcedure.reductInspection.roughEquivalentClassBased.InspectionService4ExternalNestedEquivalentClassBasedExecution;
import featureselection.front.web.service.subProcedure.solutionEvaluation.DefaultKnowledgeGranularityBasedSolutionEvaluationService4External;
import featureselection.front.web.service.subProcedure.solutionEvaluation.SolutionEvaluationService4ExternalExecutionInterf;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionDataFromRabbitMQ;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.controller.executionController4RabbitMQ.InspectionDataFromRabbitMQ;
import featureselection.model.web.controller.executionController4RabbitMQ.SolutionEvaluationDataFromRabbitMQ;
import featureselection.model.web.controller.executionController4RabbitMQ.dataCollect.ExecutionDataCollector;
import featureselection.model.web.others.taskExecutor.TaskExecutor;
import featureselection.model.web.others.taskExecutor.heuristic.DefaultTaskExecutor4Heuristic;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.model.web.service.ExternalExecutionFeedback4Optimization;
import featureselection.model.web.service.heuristic.executionResult.activeSamplePairSelection.ActiveSampleSelectionStreamingExecutionResultPack;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack;
import featureselection.model.web.service.optimization.executionResult.nestedEquivalentClass.NestedEquivalentClassStreamingExecutionResultPack;
import featureselection.model.web.service.subProcedure.reductInspection.ReductInspectResult;
import featureselection.model.web.service.subProcedure.solutionEvaluation.EvaluationInfo;
import featureselection.utils.email.TextEmail;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PreDestroy;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This class is responsible for receiving RabbitMQ messages, by which to start
 * specified Feature Selection method and send back the feedbacks.
 */
@Component
public class ExecutionController4RabbitMQ {
	/**
	 * Also used by the nested static helper classes and their anonymous callables, which refer to
	 * it as ExecutionController4RabbitMQ.log, so every helper logs under this class's name.
	 */
	private final static Logger log = LoggerFactory.getLogger(ExecutionController4RabbitMQ.class);
	/** Storage for reduct Sig memories. */
	public static final String STORAGE_IPNEC_REDUCT_MEMORIES = "IP-NEC reduct memories";
	/** Storage for EquivalentClass Class memories. */
	public static final String STORAGE_IPNEC_EQU_CLASSES_MEMORIES = "IP-NEC EquivalentClasses memories";
	/** Storage for NestedEquivalentClass Class memories. */
	public static final String STORAGE_INEC_NESTED_EQU_CLASSES_MEMORIES = "I-NEC NestedEquivalentClasses memories";
	/** Storage for Active Sample Selection(Streaming data) reduct memories. */
	public static final String STORAGE_ACTIVE_SAMPLE_SELECTION_REDUCT_MEMORIES = "ASE reduct memories";
	/** Storage for reduct Collection<UniverseInstance> memories. */
	public static final String STORAGE_PREVIOUS_UNIVERSE_INSTANCES = "Previous Universe instances";
	/** Can recommend to be enabled. */
	public static final boolean WARM_UP = true;

	/** Execution plan, which is comming from RabbitMQ input. */
	private static ExecutionPlanFromRabbitMQ executionPlan;
	/**
	 * Storage for something remains between executions, for example data records.
	 */
	private static Map<String, Object> storage = new ConcurrentHashMap<>(3);

	/**
	 * Cached connection factory, for reuse to send out the service execution
	 * feedbacks, if corresponding massaging server is fixed for some already
	 * configured clients.
	 */
	private final Map<String, CachingConnectionFactory> cachingConnFactories = new ConcurrentHashMap<>(1);

	/**
	 * Default template injected by Spring. sendMessage(Object) uses it whenever no plan or no
	 * broker info is available, and the inspection and evaluation listeners send every reply
	 * through it.
	 */
	@Autowired
	private AmqpTemplate amqpTemplate;

	/**
	 * Builds the cache key for cachingConnFactories by putting the four connection values into a
	 * JSON object and MD5-hashing its text. Equal host, port, username and password give the same
	 * 32-character hex key and therefore reuse one factory. Changing any single value, e.g. the
	 * port from 5672 to 5673, gives a different key and a separate factory.
	 */
	private String getCachingConnectionFactoryKey(String host, int port, String username, String password) {
		JSONObject obj = new JSONObject();
		obj.put("host", host);
		obj.put("port", port);
		obj.put("username", username);
		obj.put("password", password);
		String key = DigestUtils.md5Hex(obj.toString());
		return key;
	}

	/**
	 * Only looks a factory up and never creates one; it returns null when connect was never called
	 * with these four values.
	 */
	private CachingConnectionFactory getCachingConnectionFactory(String host, int port, String username,
			String password) {
		return cachingConnFactories.get(getCachingConnectionFactoryKey(host, port, username, password));
	}

	/**
	 * Send message for exception and/or feedback, to help the sender conclude the
	 * work. This method will smartly refer the specified massaging server (if
	 * exists), for example, the information of RabbitMQ server was informed with
	 * execution plan. If no such information, service class would rather refer to
	 * the one configured by system properties.
	 * 
	 * @param executionPlan
	 * @param msg               for exception or a feedback
	 * 
	 * @see #sendMessage(Object)
	 * @see #sendMessage(AmqpTemplate, String, String, Object)
	 * @see #connect(String, int, String, String)
	 */
	private void smartSendMessage(ExecutionPlanFromRabbitMQ executionPlan, Object msg) {
		// Falls back to the injected template and the fixed 'auto.exchange'/'feedback' route when
		// there is no plan or the plan has no broker info. This is the path for errors reported
		// before any plan was parsed, because sendRabbitMQException passes a null plan then.
		if (executionPlan == null || executionPlan.getRabbitmqInfo() == null)
			sendMessage(msg);
		else {
			// connect reuses the cached factory for the same four values, so repeated replies to
			// one client broker go through one factory, each with a new template.
			AmqpTemplate template = connect(executionPlan.getRabbitmqInfo().getHost(),
					executionPlan.getRabbitmqInfo().getPort(), executionPlan.getRabbitmqInfo().getUsername(),
					executionPlan.getRabbitmqInfo().getPassword());
			sendMessage(template, executionPlan.getRabbitmqInfo().getExchange(),
					executionPlan.getRabbitmqInfo().getRoutingkey(), msg);
			// After sending, the factory is looked up again and its connection reset, which closes
			// it. As a result, no connection to the client's broker stays open between replies,
			// and the next send opens a new one through the same factory.
			CachingConnectionFactory cacheingConnectionFactory = getCachingConnectionFactory(
					executionPlan.getRabbitmqInfo().getHost(), executionPlan.getRabbitmqInfo().getPort(),
					executionPlan.getRabbitmqInfo().getUsername(), executionPlan.getRabbitmqInfo().getPassword());
			if (cacheingConnectionFactory != null)
				cacheingConnectionFactory.resetConnection();
		}
	}

	/**
	 * Send message for exception and/or feedback, to help the sender conclude the
	 * work. This method normally refer the RabbitMQ server configured by system
	 * properties.
	 * 
	 * @param msg exception or feedback
	 * 
	 * @see #sendMessage(AmqpTemplate, String, String, Object)
	 */
	private void sendMessage(Object msg) {
		// Replies go to 'auto.exchange', the exchange the listeners below are bound to, with
		// routing key 'feedback'.
		sendMessage(amqpTemplate, "auto.exchange", "feedback", msg);
	}

	/**
	 * Send message for exception and/or feedback, to help the sender conclude the
	 * work.
	 * 
	 * @param amqpTemplate
	 * @param exchange
	 * @param routingKey
	 * @param msg          exception or feedback
	 */
	private void sendMessage(AmqpTemplate amqpTemplate, String exchange, String routingKey, Object msg) {
		// The logged text is cut to 150 characters by StringUtils.shortString, because feedback
		// payloads can hold large reduct collections; the full message is still sent.
		log.info("Send feedback to {}, {}: {}", exchange, routingKey, StringUtils.shortString(msg.toString(), 150));
		// convertAndSend passes msg through the template's message converter. Every caller in this
		// class passes a JSON string built with fastjson.
		amqpTemplate.convertAndSend(exchange, routingKey, msg);
	}

	/**
	 * Facade to {@link CachingConnectionFactory}, which could make a new connection
	 * or return the existing connection.
	 * 
	 * @param host
	 * @param port
	 * @param username
	 * @param password
	 * @return respond template for massaging
	 * 
	 * @see #sendMessage(AmqpTemplate, String, String, Object)
	 * @see #getCachingConnectionFactoryKey(String, int, String, String)
	 */
	private AmqpTemplate connect(String host, int port, String username, String password) {
		// The factory for a given key is created and registered only on the first request. Later
		// calls with the same values reuse it, along with its cached connections.
		String key = getCachingConnectionFactoryKey(host, port, username, password);
		CachingConnectionFactory connectionFactory = cachingConnFactories.get(key);
		if (connectionFactory == null) {
			connectionFactory = new CachingConnectionFactory();
			connectionFactory.setHost(host);
			connectionFactory.setPort(port);
			connectionFactory.setUsername(username);
			connectionFactory.setPassword(password);
			// CONNECTION cache mode makes the factory cache connections rather than sharing one
			// connection, so resetConnection in smartSendMessage closes what this factory opened.
			connectionFactory.setCacheMode(CachingConnectionFactory.CacheMode.CONNECTION);
			cachingConnFactories.put(key, connectionFactory);
		}
		// Templates are not cached; a new RabbitTemplate wraps the shared factory on every call.
		return new RabbitTemplate(connectionFactory);
	}

	/**
	 * Initiate Feature Selection execution.
	 * 
	 * @param message {@link ExecutionPlanFromRabbitMQ}
	 * @param channel
	 * @throws IOException throwing when acknowledging the message fails
	 */
	@RabbitListener(bindings = @QueueBinding(value = @Queue(value = "feature-selection-initialization-queue", durable = "true"), exchange = @Exchange(value = "auto.exchange", durable = "true"), key = "initialization"))
	public void initiateFeatureSelectionExecution(Message message, Channel channel) throws IOException {
		// Acknowledges before decoding. Because of this, a plan that later fails to parse or to
		// process is not redelivered by the broker.
		acknowledgeReceivingMessage(message.getMessageProperties().getDeliveryTag(), channel);

		/// Decode body context.
		String body = new String(message.getBody());
		// The whole raw body is logged only at debug level.
		if (log.isDebugEnabled())
			log.debug(body);
		try {
			// The parsed plan overwrites whatever plan the static field still holds. The dataset
			// listener reads the field under the class lock and clears it once the run is ready.
			executionPlan = JSONObject.parseObject(body, ExecutionPlanFromRabbitMQ.class);
		} catch (Exception e) {
			// On a parse failure nothing is sent back. Since the assignment never happened, the
			// static field keeps its previous value.
			ExecutionController4RabbitMQ.log.error("", e);
			return;
		}
		String datasetName = executionPlan.getDatasetName();
		// A dataset name given as a path is shortened to its last segment and prefixed with the
		// one-based part number. For example, 'sets/iris' with part 0 becomes '(Part 1)iris'. A
		// name without '/' is kept unchanged.
		if (datasetName.contains("/")) {
			executionPlan.setDatasetName(
					"(Part " + (executionPlan.getPart() + 1) + ")" + datasetName.substring(datasetName.lastIndexOf("/") + 1, datasetName.length()));
			datasetName = null;
		}

		log.info(LoggerUtil.spaceFormat(1, "ID: {}"), executionPlan.getId());
		log.info(LoggerUtil.spaceFormat(1, "Dataset: {}"), executionPlan.getDatasetName());
		log.info(LoggerUtil.spaceFormat(1, "Part: {}"), executionPlan.getPart());
		log.info(LoggerUtil.spaceFormat(1, "Scale: {} x {}"), executionPlan.getPartDataSize(),
				executionPlan.getColumn());
		log.info(LoggerUtil.spaceFormat(1, "Run times: {}"), executionPlan.getRunTimes());
		log.info(LoggerUtil.spaceFormat(1, "|previousReducts|: {}"),
				executionPlan.getPreviousReducts() == null ? 0 : executionPlan.getPreviousReducts().size());
		log.info(LoggerUtil.spaceFormat(1, "Feedback info.: {}"), executionPlan.getRabbitmqInfo());
		// Replies at once with connect-status 200, the plan's id and part, and a null
		// connect-error-info, so the sender learns the plan was accepted.
		smartSendMessage(executionPlan, JSONObject.toJSON(CollectionUtils.toHashMap(
				new String[] { "id", "part", "connect-status", "connect-error-info" },
				new Object[] { executionPlan.getId(), executionPlan.getPart(), 200, null })).toString());

		// Part 0 starts a new sequence, so UniverseInstance IDs are reset. For later parts the
		// counter is left as it is.
		if (executionPlan.getPart() == 0) {
			UniverseInstance.resetID();
		}
	}

	/**
	 * Processing (Multiplex) the data with {@link ExecutionPlanFromRabbitMQ} for
	 * biggy dataset. Note, synchronized with executionPlan.
	 * 
	 * @param message which is instanced to {@link ExecutionDataFromRabbitMQ}
	 * @param channel
	 * @throws IOException
	 */
	@RabbitListener(bindings = @QueueBinding(value = @Queue(value = "feature-selection-dataset-queue", durable = "true"), exchange = @Exchange(value = "auto.exchange", durable = "true"), key = "dataset-data"))
	public void processFeatureSelectionExecutionDatasetData(Message message, Channel channel) throws IOException {
		// Acknowledged first, like every listener here, so a chunk that is rejected below is
		// dropped rather than redelivered.
		acknowledgeReceivingMessage(message.getMessageProperties().getDeliveryTag(), channel);

		// Check data type.
		String contentType = message.getMessageProperties().getContentType();
		// A missing content type is accepted; only a present type without 'json' in it is
		// rejected. For example, 'text/plain' is reported back as an error while
		// 'application/json' passes.
		if (contentType != null && !contentType.contains("json")) {
			sendRabbitMQException(ExecutionController4RabbitMQ.executionPlan,
					String.format("Illegal content type: %s, json is required!", contentType));
			return;
		}

		/// Decode body context to ExecutionDataFromRabbitMQ.
		String body = new String(message.getBody());
		// Each dataset message carries one chunk of rows. A chunk that fails to parse is reported
		// with its raw body and formatted stack trace, and the plan stays in place so further
		// chunks can still arrive.
		ExecutionDataFromRabbitMQ executionData;
		try {
			executionData = JSONObject.parseObject(body, ExecutionDataFromRabbitMQ.class);
		} catch (Exception e) {
			sendRabbitMQException(ExecutionController4RabbitMQ.executionPlan,
					String.format("Fail to parse data into json, data: %s\r\nexception: %s", body,
							ExceptionUtil.format(e)));
			return;
		}

		ExecutionPlanFromRabbitMQ finalExecutionPlan = null;
		// The class lock serialises both the collector updates and the hand-off of the static
		// plan. Of two concurrent chunks, only the one that first finds the plan complete takes
		// it; the other then sees null.
		synchronized (ExecutionController4RabbitMQ.class) {
			// Data arriving with no plan, or after the plan was already handed off, is dropped
			// with a warning and no reply.
			if (executionPlan == null) {
				log.warn("No execution plan available for the received data.");
				return;
			}
			/**
			 * Collect data for universe instances. Exception 'non-consistent' may occur here when some dirty data present. 
			 */
			ExecutionDataCollector<?> dataCollector = executionPlan.getDataCollector();
			try {
				// collect adds this chunk's rows to the collector owned by the plan, so rows from
				// all chunks of one plan end up in one place.
				dataCollector.collect(executionData);
			} catch (Exception e) {
				// A collection failure is reported back and ends handling only when the collector
				// already counts as complete for the chunk's partTotalLine. Otherwise the failure
				// is ignored and the completeness check below still runs for this chunk.
				if (dataCollector.allUniversesAcquired(executionData.getPartTotalLine())) {
					sendRabbitMQException(ExecutionController4RabbitMQ.executionPlan,e.getMessage());
					log.error("", e);
					return;
				}
			}

			// Initiate execution, by releasing global execution plan. 
			if (dataCollector.allUniversesAcquired(executionPlan.getPartDataSize())) {
				log.info("Ready to execute Feature Selection: {}", executionPlan.getAlgorithmInfo().getAlg());

				finalExecutionPlan = executionPlan;
				executionPlan = null; // Release global execution plan to receive the next plan.
			}
		}
		if (finalExecutionPlan != null) {
			// Everything from here runs outside the lock, so a long execution does not block
			// dataset messages that belong to the next plan.
			Collection<UniverseInstance> universeInstances = getUniverseInstancesFrom(finalExecutionPlan);
			/// To use the single-threaded executor to reduce Memory cost.

			log.warn("Memory: used={}, max={}, committed={}.", 
					NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.usedInByte()), 
					NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.maxInByte()), 
					NumberUtils.ComputerSizes.fromByte(JavaVirtualMachineUtils.Memory.committedInByte()));

			// The algorithm name in the plan is mapped to a service class name through
			// AlgorithmName2ServiceProperties.getExternal. If the class cannot be loaded, the
			// algorithm name and the loader message are reported back and the run is abandoned.
			String serviceClassPath = ExecutionConstructionService.AlgorithmName2ServiceProperties
					.getExternal(finalExecutionPlan.getAlgorithmInfo().getAlg());
			Class<?> serviceClass;
			try {
				serviceClass = Class.forName(serviceClassPath);
			} catch (ClassNotFoundException e) {
				sendRabbitMQException(finalExecutionPlan,
						String.format("Algorithm not found: %s. \r\n%s",
								finalExecutionPlan.getAlgorithmInfo().getAlg(), e.getMessage()));
				return;
			}

			/// Execute by corresponding TaskExecutor.
			log.info("Task executor: {}", finalExecutionPlan.getAlgorithmInfo().getSetting().getTaskExecutorClass());
			// The task executor class name also comes from the plan's settings and is loaded by
			// name. A missing class is reported back in the same way as a missing service.
			Class<? extends TaskExecutor> taskExecutorClass;
			try {
				taskExecutorClass = (Class<? extends TaskExecutor>) Class
						.forName(finalExecutionPlan.getAlgorithmInfo().getSetting().getTaskExecutorClass());
			} catch (ClassNotFoundException e) {
				sendRabbitMQException(finalExecutionPlan,
						String.format("Executor service not found: %s. \r\n%s",
								finalExecutionPlan.getAlgorithmInfo().getSetting().getTaskExecutorClass(),
								e.getMessage()));
				return;
			}
			if (DefaultTaskExecutor4Heuristic.class.isAssignableFrom(taskExecutorClass)) {
				TaskExecutor taskExecutor;
				try {
					// Builds the executor through a public constructor taking (ExecutorService,
					// Class, boolean, ExecutionPlanFromRabbitMQ, List, Map). It receives the
					// single-thread pool, the service class, WARM_UP, the plan, the LinkedList of
					// universes and the static storage map. An executor class without that
					// constructor fails here, and the run ends with only a log entry and no reply.
					taskExecutor = taskExecutorClass
							.getConstructor(ExecutorService.class,
									Class.class, boolean.class, ExecutionPlanFromRabbitMQ.class, List.class, Map.class)
							.newInstance(threadPoolExecutor, serviceClass, WARM_UP,
									finalExecutionPlan, universeInstances, storage);
				} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException | NoSuchMethodException | SecurityException e) {
					log.error("", e);
					return;
				}
				// The three steps run strictly in order: prepareExecution, then execute with the
				// plan's run count, then destroyExecution. A false from either of the first two,
				// or a null JSON from the last, ends the run without any reply.
				if (taskExecutor.prepareExecution()) {
					if (taskExecutor.execute(finalExecutionPlan.getRunTimes())) {
						JSONObject jsonObj = taskExecutor.destroyExecution();
						if (jsonObj != null) {
							// The plan id is added to the executor's JSON so the sender can match
							// the result to its plan, and the reply goes to the broker named in
							// the plan, if any.
							jsonObj.put("id", finalExecutionPlan.getId());

							// Send.
							smartSendMessage(finalExecutionPlan, jsonObj.toString());
						}
					}
				}
			} else {
				// Executors outside the DefaultTaskExecutor4Heuristic hierarchy are built with the
				// same constructor signature and driven through the same prepare, execute and
				// destroy sequence.
				TaskExecutor taskExecutor;
				try {
					taskExecutor = taskExecutorClass
							.getConstructor(ExecutorService.class,
									Class.class, boolean.class, ExecutionPlanFromRabbitMQ.class, List.class, Map.class)
							.newInstance(threadPoolExecutor, serviceClass, WARM_UP,
									finalExecutionPlan, universeInstances, storage);
				} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException | NoSuchMethodException | SecurityException e) {
					log.error("", e);
					return;
				}
				if (taskExecutor.prepareExecution()) {
					if (taskExecutor.execute(finalExecutionPlan.getRunTimes())) {
						JSONObject jsonObj = taskExecutor.destroyExecution();
						if (jsonObj != null) {
							jsonObj.put("id", finalExecutionPlan.getId());

							// Send.
							smartSendMessage(finalExecutionPlan, jsonObj.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Inspect reducts requested by a client.
	 * 
	 * @param message
	 * @param channel
	 * @throws Exception 
	 */
	@RabbitListener(bindings = @QueueBinding(value = @Queue(value = "feature-selection-inspect-queue", durable = "true"), exchange = @Exchange(value = "auto.exchange", durable = "true"), key = "inspection"))
	public void processInspection(Message message, Channel channel) throws Exception {
		// Acknowledged before decoding, so a malformed inspection request is not redelivered.
		acknowledgeReceivingMessage(message.getMessageProperties().getDeliveryTag(), channel);

		String clientIP = channel.getConnection().getAddress().getHostAddress();
		log.info("Request to inspect from client: {}", clientIP);

		/// Decode body context.
		String body = new String(message.getBody());
		// The request names an inspection service and a map of reducts to inspect, and may carry
		// raw rows as a data space.
		InspectionDataFromRabbitMQ inspectData = JSONObject.parseObject(body, InspectionDataFromRabbitMQ.class);

		log.info(LoggerUtil.spaceFormat(1, "Data part: {}"), inspectData.getPartIndex());
		log.info(LoggerUtil.spaceFormat(1, "Service: {}"), inspectData.getServiceClass());
		log.info(LoggerUtil.spaceFormat(1, "|Reduct|: {}"), inspectData.getInspectTargets().size());
		log.info(LoggerUtil.spaceFormat(1, "|Data|: {}"),
				inspectData.getInspectDataSpace() == null ? 0 : inspectData.getInspectDataSpace().size());
		// inspectExecution returns only after every submitted inspection has finished on the
		// single worker thread. The results are then sent with the request's partIndex through the
		// default template, not through smartSendMessage.
		Collection<ReductInspectResult<Collection<Integer>>> feedbacks = inspectExecution(inspectData);
		sendMessage(JSONObject.toJSON(CollectionUtils.toHashMap(new String[] { "partIndex", "feedback" },
	      new Object[] { inspectData.getPartIndex(), feedbacks })).toString());
	}

	@RabbitListener(bindings = @QueueBinding(value = @Queue(value = "feature-selection-solution-evaluetion-queue", durable = "true"), exchange = @Exchange(value = "auto.exchange", durable = "true"), key = "solution-evaluation"))
	public void processSolutionEvaluation(Message message, Channel channel) throws Exception {
		// Acknowledged first, for the same reason as the other listeners.
		acknowledgeReceivingMessage(message.getMessageProperties().getDeliveryTag(), channel);

		String clientIP = channel.getConnection().getAddress().getHostAddress();
		log.info("Request to evaluate solutions from client: {}", clientIP);
		
		/// Decode body context.
		String body = new String(message.getBody());
		// The request carries the service name, the solutions to evaluate and, optionally, raw
		// rows as a data space.
		SolutionEvaluationDataFromRabbitMQ data = JSONObject.parseObject(body, SolutionEvaluationDataFromRabbitMQ.class);
		
		log.info(LoggerUtil.spaceFormat(1, "Data part: {}"), data.getPartIndex());
		log.info(LoggerUtil.spaceFormat(1, "Service: {}"), data.getServiceClass());
		log.info(LoggerUtil.spaceFormat(1, "|Reduct|: {}"), data.getSolutions2BEvaluated().size());
		log.info(LoggerUtil.spaceFormat(1, "|Data|: {}"),
				data.getDataSpace() == null ? 0 : data.getDataSpace().size());
		// solutionEvaluationExecution returns null when no data space was sent. Nothing is
		// evaluated in that case, and null is passed as the feedback value of the reply.
		Map<IntArrayKey, EvaluationInfo> feedbacks = solutionEvaluationExecution(data);
		sendMessage(JSONObject.toJSON(CollectionUtils.toHashMap(new String[] { "partIndex", "feedback" },
	  	      new Object[] { data.getPartIndex(), feedbacks })).toString());
	}


	/**
	 * basicAck with multiple=true confirms this delivery tag and every earlier unacknowledged tag
	 * on the channel. Each listener calls it before any work, so a failure during processing never
	 * leads to redelivery.
	 */
	private void acknowledgeReceivingMessage(long deliveryTAG, Channel channel) throws IOException {
		channel.basicAck(deliveryTAG, true);
	}

	/**
	 * Builds one instance per collected row, in the collector's iteration order, into a LinkedList
	 * that the task executor receives as its List argument.
	 */
	private Collection<UniverseInstance> getUniverseInstancesFrom(ExecutionPlanFromRabbitMQ finalExecutionPlan) {
		int missingValueInstanceCount = 0;
		Collection<UniverseInstance> universes = new LinkedList<>();
		for (int[] data : finalExecutionPlan.getDataCollector()) {
			// A value of -1 anywhere in a row marks it as having missing values. For example, {1,
			// 4, -1, 0} becomes a MissingValueUniverseInstance and {1, 4, 2, 0} a plain
			// UniverseInstance.
			boolean missingValue = Arrays.stream(data).anyMatch(v -> -1 == v);
			if (missingValue) {
				universes.add(new MissingValueUniverseInstance(data));
				missingValueInstanceCount++;
			} else
				universes.add(new UniverseInstance(data));
		}
		// Logs how many of the built instances have missing values, e.g. x3/x100.
		log.info("Detected x{}/x{} instance with missing value(s).", missingValueInstanceCount, universes.size());
		return universes;
	}

	/**
	 * Single-threaded executor, which is used to reduce Memory cost.
	 */
	private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, 
			TimeUnit.SECONDS, new LinkedBlockingQueue<>());

	/**
	 * Holds helpers that run heuristic feature-selection services, static or incremental, and turn
	 * their feedback into JSON. They read and write the static storage so that state carries from
	 * one data part to the next.
	 */
	private static class HeuristicExecution {
		/**
		 * 
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param finalExecutionPlan
		 * @param universes
		 * @return {@link ExternalExecutionFeedback} as {@link JSONObject}, or
		 *         {@link JSONObject} witch contains 'error-info', or null if not supported
		 */
		private static JSONObject route(ExecutionConstructionService executionConstructionService, Class<?> serviceClass,
				ExecutionPlanFromRabbitMQ finalExecutionPlan, Collection<UniverseInstance> universes) {
			// Tests the interfaces the service class implements in a fixed order, and the first
			// match wins; a class that matches none yields null. Every successful result is
			// stamped with the plan's part index before conversion to JSON.
			if (ProcedureExecutionService4Heuristic.class.isAssignableFrom(serviceClass)
					|| ProcedureExecutionService4ExternalHeuristic.class.isAssignableFrom(serviceClass)) {
				ExternalExecutionFeedback<Collection<int[]>> reduct
					= staticDataExecution(executionConstructionService, serviceClass, finalExecutionPlan.getId(),
						finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
						finalExecutionPlan.getRunTimes(), finalExecutionPlan.getAttributes());
				reduct.setPartIndex(finalExecutionPlan.getPart());
				return (JSONObject) JSONObject.toJSON(reduct);
			} else if (ActiveSamplePairSelectionStrategy.class.isAssignableFrom(serviceClass)) {
				// Part 0 runs the static active sample selection, which creates the memory later
				// parts load. Later parts run incrementally from exactly one previous reduct; any
				// other count returns an error-info object instead of running.
				if (finalExecutionPlan.getPart() == 0) {
					ExternalExecutionFeedback<Collection<int[]>> reduct = ActiveSampleSelectionBased.staticASSExecution(
							executionConstructionService, serviceClass, finalExecutionPlan.getId(),
							finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
							finalExecutionPlan.getRunTimes(), finalExecutionPlan.getAttributes());
					reduct.setPartIndex(finalExecutionPlan.getPart());
					return (JSONObject) JSONObject.toJSON(reduct);
				} else {
					if (finalExecutionPlan.getPreviousReducts().size() != 1) {
						JSONObject result = new JSONObject();
						result.put("error-info",
								String.format("Unsupport previous reduct size for %s: %d",
										ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions.class
												.getName(),
										finalExecutionPlan.getPreviousReducts().size()));
						return result;
					}
					ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> reduct = ActiveSampleSelectionBased.incrementalASSExecution(
							executionConstructionService, serviceClass, finalExecutionPlan.getId(),
							finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
							finalExecutionPlan.getRunTimes(), finalExecutionPlan.getAttributes(),
							finalExecutionPlan.getPreviousReducts().iterator().next());
					reduct.setPartIndex(finalExecutionPlan.getPart());
					return (JSONObject) JSONObject.toJSON(reduct);
				}
			} else if (LiangIncrementalAlgorithmStrategy.class.isAssignableFrom(serviceClass)) {
				// Requires exactly one previous reduct. For example, two previous reducts produce
				// an error-info JSON naming LiangIncrementalAlgorithmHeuristicQRService and the
				// count 2.
				if (finalExecutionPlan.getPreviousReducts().size() != 1) {
					JSONObject result = new JSONObject();
					result.put("error-info",
							String.format("Unsupport previous reduct size for %s: %d",
									LiangIncrementalAlgorithmHeuristicQRService.class.getName(),
									finalExecutionPlan.getPreviousReducts().size()));
					return result;
				}
				ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> reduct = liangIncrementalAlgorithm(
						executionConstructionService, serviceClass, finalExecutionPlan.getId(),
						finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
						finalExecutionPlan.getRunTimes(), finalExecutionPlan.getAttributes(),
						finalExecutionPlan.getPreviousReducts().iterator().next());
				reduct.setPartIndex(finalExecutionPlan.getPart());
				return (JSONObject) JSONObject.toJSON(reduct);
			} else if (IncrementalPartitionNestedEquivalentClassBasedStrategy.class.isAssignableFrom(serviceClass)) {
				// Allows at most one previous reduct. StaticData services then run the static
				// variant, which stores the memories that the stream variant loads on later parts.
				if (finalExecutionPlan.getPreviousReducts().size() > 1) {
					JSONObject result = new JSONObject();
					result.put("error-info",
							String.format("Unsupport previous reduct size for %s: %d",
									IncrementalPartitionNestedEquivalentClassBasedStrategy.class.getName(),
									finalExecutionPlan.getPreviousReducts().size()));
					return result;
				}
				if (StaticData.class.isAssignableFrom(serviceClass)) {
					ExternalExecutionFeedback<Collection<int[]>> reduct = NestedEquvialentClassBased.IncrementalPartition.ipNECExecution4Static(
							executionConstructionService, serviceClass, finalExecutionPlan.getId(),
							finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
							finalExecutionPlan.getRunTimes(), finalExecutionPlan.getAttributes());
					reduct.setPartIndex(finalExecutionPlan.getPart());
					return (JSONObject) JSONObject.toJSON(reduct);
				} else {
					ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> reduct = NestedEquvialentClassBased.IncrementalPartition.ipNECExecution4Stream(
							executionConstructionService, serviceClass, finalExecutionPlan.getId(),
							finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
							finalExecutionPlan.getRunTimes(), finalExecutionPlan.getAttributes(),
							finalExecutionPlan.getPreviousReducts().iterator().next());
					reduct.setPartIndex(finalExecutionPlan.getPart());
					return (JSONObject) JSONObject.toJSON(reduct);
				}
			}
			return null;
		}

		/**
		 * All the required parameters are included in algorithmSetting.
		 * 
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param taskID
		 * @param datasetName
		 * @param universes              to be classified, since info. is needed in
		 *                               some case, like multi-label learning
		 * @param algorithmSetting
		 * @param times
		 * @param attributes
		 * @return feedback of the execution
		 */
		private static ExternalExecutionFeedback<Collection<int[]>> staticDataExecution(
				ExecutionConstructionService executionConstructionService, Class<?> serviceClass, String taskID,
				String datasetName, Collection<UniverseInstance> universes, AlgorithmSetting algorithmSetting,
				int times, int[] attributes) {
			// The dataset info is derived from the universes themselves. Its condition attribute
			// count sizes the attribute array that ArrayUtils.initIncrementalValueIntArray builds
			// for the service.
			DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
			ExternalExecutionFeedback<Collection<int[]>> feedback = null;

			// service starts as null and is reassigned, so it is not effectively final and the
			// anonymous Callable cannot capture it; setService hands it over instead.
			// submit(...).get() blocks this thread until the single worker has run the task.
			ProcedureExecutionService4ExternalHeuristic service = null;
			try {
				service = (ProcedureExecutionService4ExternalHeuristic) executionConstructionService
						.buildServiceByAlgorithmSetting4External((Class) serviceClass, datasetInfo, (List) universes, algorithmSetting);
				feedback = threadPoolExecutor.submit(new Callable<ExternalExecutionFeedback<Collection<int[]>>>() {
					ProcedureExecutionService4ExternalHeuristic service;

					public Callable<ExternalExecutionFeedback<Collection<int[]>>> setService(ProcedureExecutionService4ExternalHeuristic service) {
						this.service = service;
						return this;
					}

					@Override
					public ExternalExecutionFeedback<Collection<int[]>> call() {
						// A failure inside the service becomes a feedback carrying the message
						// rather than an exception, so get() still returns a value.
						try {
							return service.execute(true, 
									ArrayUtils.initIncrementalValueIntArray(
											datasetInfo.getConditionAttributeSize(), 1, 1),
									times, false, true, false);
						} catch (Exception e) {
							ExecutionController4RabbitMQ.log.error("", e);
							return new ExternalExecutionFeedback<>(
									String.format("Exception occurred in execution: \r\n%s", e.getMessage()));
						}
					}
				}.setService(service)).get();
			} catch (Exception e) {
				// This catch covers service construction as well as interruption or
				// ExecutionException from get(). In each case it produces a feedback carrying the
				// full formatted stack trace.
				ExecutionController4RabbitMQ.log.error("", e);
				feedback = new ExternalExecutionFeedback<>(
						String.format("Exception occurred in execution: \r\n%s", ExceptionUtil.format(e)));
			}
			// The database unique id is attached only when both the service and a feedback exist.
			// It uses the dataset name from datasetInfo, the setting's algorithm name and the
			// service's procedure parameters.
			if (service != null && feedback != null)
				feedback.loadDataBaseUniqueID(datasetInfo.getDatasetName(),
						algorithmSetting.getAlg(), service.getProcedureParameters());

			/// Save Universe for data consistent checking of future incremental execution.
			accumulateUniverseInstance(universes);
			// Returned after the universes were added to the accumulated history, whether the run
			// succeeded or not.
			return feedback;
		}

		/**
		 * The static and incremental methods share one memory under
		 * STORAGE_ACTIVE_SAMPLE_SELECTION_REDUCT_MEMORIES. The static run creates it, and each
		 * incremental run replaces it with its own result pack.
		 */
		public static class ActiveSampleSelectionBased {

			/**
			 * @param executionConstructionService
			 * @param serviceClass
			 * @param taskID
			 * @param datasetName
			 * @param universeInstances
			 * @param algorithmSetting
			 * @param times
			 * @param attributes
			 * @return reduct, note all data record are memoried at server side.
			 */
			public static <Sig extends Number> ExternalExecutionFeedback<Collection<int[]>> staticASSExecution(
					ExecutionConstructionService executionConstructionService, Class<?> serviceClass, String taskID,
					String datasetName, Collection<UniverseInstance> universeInstances,
					AlgorithmSetting algorithmSetting, int times, int[] attributes) {
				// The service returns reduct results rather than a ready feedback; this method
				// builds the feedback itself from the first result.
				ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]> result;
				log.info("Execute Active Sample Selection based (Static data) Service ...");
				DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0,
						(List) universeInstances, 0);
				SamplePairSelectionBasedHeuristicQRService4ExternalExecution service = null;
				try {
					service = (SamplePairSelectionBasedHeuristicQRService4ExternalExecution) executionConstructionService
							.buildServiceByAlgorithmSetting4External((Class) serviceClass, datasetInfo, (List) universeInstances,
									algorithmSetting);
					// A failure inside call yields null. In that case the method returns null and
					// the stored memory is left unchanged.
					result= threadPoolExecutor.submit(new Callable<ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]>>() {
						SamplePairSelectionBasedHeuristicQRService4ExternalExecution service;

						public Callable<ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]>> setService(
								SamplePairSelectionBasedHeuristicQRService4ExternalExecution service) {
							this.service = service;
							return this;
						}

						@Override
						public ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]> call() {
							try {
								return service.execute(true, times);
							} catch (Exception e) {
								ExecutionController4RabbitMQ.log.error("", e);
								return null;
							}
						}
					}.setService(service)).get();
				} catch (Exception e) {
					ExecutionController4RabbitMQ.log.error("", e);
					result = new ExternalExecutionFeedback<ActiveSampleSelectionResult<?>[]>(
							String.format("Exception occurred in execution: \r\n%s", ExceptionUtil.format(e)));
				}
				// Only the first reduct result is used. It is saved with all of this part's
				// universes as the stream memory, and returned as a single-element list of
				// attribute indexes; e.g. a reduct {3, 1, 5} is sent as [[3, 1, 5]] in the
				// collection's order.
				if (result != null) {
					log.info("Saving memory for ASS(Streaming data) with x{} Universe instance(s) ... ",
							universeInstances.size());
					ActiveSampleSelectionStreamingExecutionResultPack reductMemory = new ActiveSampleSelectionStreamingExecutionResultPack();
					reductMemory.save(
							universeInstances,
							result.getReducts()[0]);
					storage.put(ExecutionController4RabbitMQ.STORAGE_ACTIVE_SAMPLE_SELECTION_REDUCT_MEMORIES,
							reductMemory);
					
					ExternalExecutionFeedback<Collection<int[]>> feedback =
							new ExternalExecutionFeedback<>(
							Arrays.asList(new int[][] { result.getReducts()[0].getReduct().stream().mapToInt(v -> v).toArray() }),
							result.getComponentTagSumTimeMap());
					// The id uses the service's own short algorithm name, whereas
					// staticDataExecution uses the algorithm name from the setting.
					if (service != null)
						feedback.loadDataBaseUniqueID(datasetName, service.getAlgorithmShortName(), service.getProcedureParameters());
					return feedback;
				}
				return null;
			}

			/**
				 * @param executionConstructionService
				 * @param serviceClass
				 * @param taskID
				 * @param datasetName
				 * @param universes
				 * @param algorithmSetting
				 * @param times
				 * @param attributes
				 * @param previousReduct
				 * @return Map<previousReduct, reduct>
				 */
				public static <Sig extends Number> ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> 
										incrementalASSExecution(
					ExecutionConstructionService executionConstructionService, Class<?> serviceClass, String taskID, 
					String datasetName, Collection<UniverseInstance> universes, AlgorithmSetting algorithmSetting, 
					int times, int[] attributes, int[] previousReduct) {
				// The memory must already be in storage from a static run or an earlier
				// incremental run, because its updated universe and reduct info seed this run.
				ActiveSampleSelectionStreamingExecutionResultPack newReductMemory;
				log.info("Execute Active Sample Selection based (Stream data) Service ...");
					// Sorted in place, so the caller's array, which also becomes the key of the
					// returned map, is sorted too; e.g. {5, 2, 9} becomes {2, 5, 9}.
					Arrays.sort(previousReduct);
					log.info(LoggerUtil.spaceFormat(2, "Loading reduct memory ..."));
					ActiveSampleSelectionStreamingExecutionResultPack reductMemory
						= (ActiveSampleSelectionStreamingExecutionResultPack) storage.get(
								STORAGE_ACTIVE_SAMPLE_SELECTION_REDUCT_MEMORIES);
					Collection<UniverseInstance> previousUniverse = reductMemory.getUpdatedUniverse();
				DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
				ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<Sig> service = null;
				try {
					service = (ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<Sig>) executionConstructionService
							.buildServiceByAlgorithmSetting4External((Class) serviceClass, datasetInfo,
									(List) universes, algorithmSetting);
					// The service receives the previous universe, the attributes, the stored
					// reduct info and the sorted previous reduct, and returns a new result pack. A
					// failure inside call gives null, while a failure in construction or get()
					// returns null at once.
					newReductMemory = threadPoolExecutor.submit(new Callable<ActiveSampleSelectionStreamingExecutionResultPack>() {
						ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<Sig> service;

						public Callable<ActiveSampleSelectionStreamingExecutionResultPack> setService(
								ActiveSampleSelectionHeuristicQRService4ExternalHeuristicExecutions<Sig> service) {
							this.service = service;
							return this;
						}

						@Override
						public ActiveSampleSelectionStreamingExecutionResultPack call() {
							try {
								return service.execute(true, times, previousUniverse, attributes, 
										reductMemory.getReductInfo(), previousReduct);
							} catch (Exception e) {
								ExecutionController4RabbitMQ.log.error("", e);
								return null;
							}
						}
					}.setService(service)).get();
				} catch (Exception e) {
					ExecutionController4RabbitMQ.log.error("", e);
					return null;
				}
				// On success the new pack overwrites the stored memory, so the next part builds on
				// this part's updated universe and reduct. The feedback maps the sorted previous
				// reduct to the new reduct.
				if (newReductMemory != null) {
					/// Covering memories.
					log.info("Covering memory for ASS(Streaming data) with x{} Universe instance(s) ... ",
							newReductMemory.getUpdatedUniverse().size());
					storage.put(ExecutionController4RabbitMQ.STORAGE_ACTIVE_SAMPLE_SELECTION_REDUCT_MEMORIES,
							newReductMemory);
					ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> feedback
						= new ExternalExecutionFeedback<>(
							Collections.singletonMap(new IntArrayKey(previousReduct), newReductMemory.getReductInfo().getReduct()),
							newReductMemory.getComponentTagSumTimeMap());
					if (service != null)
						feedback.loadDataBaseUniqueID(datasetName, service.getAlgorithmShortName(), service.getProcedureParameters());
					return feedback;
				}
				return null;
			}

		}

		/**
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param taskID
		 * @param datasetName
		 * @param universes
		 * @param algorithmSetting
		 * @param times
		 * @param attributes
		 * @param previousReduct
		 * @return Map<previousReduct, reducts>
		 */
		private static <Sig extends Number> ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> 
					liangIncrementalAlgorithm(ExecutionConstructionService executionConstructionService,
				Class<?> serviceClass, String taskID, String datasetName, Collection<UniverseInstance> universes,
				AlgorithmSetting algorithmSetting, int times, int[] attributes, int[] previousReduct) {
			// A sorted boxed copy of the previous reduct is made and the caller's array stays as
			// it was; e.g. {4, 1} gives [1, 4].
			Collection<Integer> previousReductList = Arrays.stream(previousReduct).sorted().boxed()
					.collect(Collectors.toList());
			// The previous universe is everything accumulated by earlier runs through
			// accumulateUniverseInstance. Before the first such run the key is absent and null is
			// handed to the service.
			@SuppressWarnings("unchecked")
			Collection<UniverseInstance> previousUniverse = (Collection<UniverseInstance>) storage
					.get(STORAGE_PREVIOUS_UNIVERSE_INSTANCES);
			DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
			LiangIncrementalAlgorithmHeuristicQRService<Sig> service = null;
			ExternalExecutionFeedback<Collection<Integer>> feedback;
			try {
				service = (LiangIncrementalAlgorithmHeuristicQRService<Sig>) executionConstructionService
						.buildServiceByAlgorithmSetting4External((Class) serviceClass, datasetInfo, (List) universes,
								algorithmSetting);
				// Set before submission, so the service already holds the earlier instances when
				// the worker runs it.
				service.setPreviousUniverse(previousUniverse);
				feedback = threadPoolExecutor.submit(new Callable<ExternalExecutionFeedback<Collection<Integer>>>() {
					LiangIncrementalAlgorithmHeuristicQRService<Sig> service;

					public Callable<ExternalExecutionFeedback<Collection<Integer>>> setService(LiangIncrementalAlgorithmHeuristicQRService<Sig> service) {
						this.service = service;
						return this;
					}

					@Override
					public ExternalExecutionFeedback<Collection<Integer>> call() {
						// Unlike the other helpers, the attribute array comes before the previous
						// reduct list here, followed by the same flags as staticDataExecution.
						try {
							return service.execute(
									ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
									previousReductList, true, times, false, true, false);
						} catch (Exception e) {
							ExecutionController4RabbitMQ.log.error("", e);
							return new ExternalExecutionFeedback<>(String.format("Exception occurred in execution: \r\n%s",
									ExceptionUtil.format(e)));
						}
					}
				}.setService(service)).get();
			} catch (Exception e) {
				ExecutionController4RabbitMQ.log.error("", e);
				feedback = new ExternalExecutionFeedback<>(
						String.format("Exception occurred in execution: \r\n%s", ExceptionUtil.format(e)));
			}
			// The current part is added only after the run. Its own run therefore sees only
			// earlier parts, while the next run includes it, and this happens even when the run
			// failed.
			accumulateUniverseInstance(universes);
			// The reducts are keyed by the previous reduct as given, or by an empty array when it
			// is null. The timing map is carried over from the inner feedback.
			ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> returnFeedback
				= new ExternalExecutionFeedback<>(
						Collections.singletonMap(new IntArrayKey(previousReduct == null ? new int[0] : previousReduct), feedback.getReducts()),
						feedback.getComponentTagSumTimeMap());
			if (service != null)
				returnFeedback.loadDataBaseUniqueID(datasetName, service.getAlgorithmShortName(),
						service.getProcedureParameters());
			return returnFeedback;
		}

		/**
		 * The static and stream runs share two storage entries, the nested equivalent classes and
		 * the reduct significance, and each run overwrites both.
		 */
		public static class NestedEquvialentClassBased {
			public static class IncrementalPartition {

				/**
				 * @param executionConstructionService
				 * @param serviceClass
				 * @param taskID
				 * @param datasetName
				 * @param universes
				 * @param algorithmSetting
				 * @param times
				 * @param attributes
				 * @return feedback containing the reduct, or null if the execution failed
				 */
				public static <Sig extends Number> ExternalExecutionFeedback<Collection<int[]>> ipNECExecution4Static(
						ExecutionConstructionService executionConstructionService, Class<?> serviceClass,
						String taskID, String datasetName, Collection<UniverseInstance> universes,
						AlgorithmSetting algorithmSetting, int times, int[] attributes) {
					// Builds dataset info from this part's universes, then the service, then runs
					// it on the worker. A failure in construction or in get() returns null before
					// storage is touched.
					DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0,
							(List) universes, 0);
					IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig> service;
					IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> result;
					try {
						service = (IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig>) executionConstructionService
								.buildServiceByAlgorithmSetting4External((Class) serviceClass, datasetInfo, (List) universes,
										algorithmSetting);
						result = threadPoolExecutor.submit(new Callable<IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig>>() {
							IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig> service;
								
								public Callable<IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig>> setService(IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Sig> service) {
								this.service = service;
								return this;
							}
								
							@Override
							public IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> call() {
								try {
									// The plan's attribute array goes to the service unchanged,
									// together with the run count.
									return service.execute(true, times, attributes, true, false);
								} catch (Exception e) {
									ExecutionController4RabbitMQ.log.error("", e);
									return null;
								}
							}
						}.setService(service)).get();
					} catch (Exception e) {
						ExecutionController4RabbitMQ.log.error("", e);
						return null;
					}

					/// Save EquClass to avoid massive I/O of network.
					storage.put(
							ExecutionController4RabbitMQ.STORAGE_IPNEC_EQU_CLASSES_MEMORIES,
							result.getNestedEquClasses());
					/// Save Sig memories.
					storage.put(
							ExecutionController4RabbitMQ.STORAGE_IPNEC_REDUCT_MEMORIES,
							result.getReductSig());

					// The single reduct is returned as a one-element list of attribute arrays,
					// together with the component timing map.
					ExternalExecutionFeedback<Collection<int[]>> feedback = new ExternalExecutionFeedback<>(Arrays.asList(new int[][] { result.getReduct().stream().mapToInt(v -> v).toArray() }),
					result.getComponentTagSumTimeMap());
					feedback.loadDataBaseUniqueID(datasetName, service.getAlgorithmShortName(),
							service.getProcedureParameters());
					return feedback;
				}

				/**
				 * @param executionConstructionService
				 * @param serviceClass
				 * @param taskID
				 * @param datasetName
				 * @param universes
				 * @param algorithmSetting
				 * @param times
				 * @param attributes
				 * @param previousReduct
				 * @return Map<previousReduct, reduct>, or null if the execution failed
				 */
				public static <Sig extends Number> ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> ipNECExecution4Stream(
						ExecutionConstructionService executionConstructionService, Class<?> serviceClass,
						String taskID, String datasetName, Collection<UniverseInstance> universes,
						AlgorithmSetting algorithmSetting, int times, int[] attributes, int[] previousReduct) {
					/// Load memories from server.
					@SuppressWarnings("unchecked")
					Collection<NestedEquivalentClass<?>> previousNestedEquClasses = (Collection<NestedEquivalentClass<?>>) storage
							.get(ExecutionController4RabbitMQ.STORAGE_IPNEC_EQU_CLASSES_MEMORIES);
					// Each stored nested class is flattened into its plain equivalent classes,
					// e.g. two nested classes holding 3 and 2 classes give a list of 5. The stored
					// entry must come from an earlier IP-NEC run in this process.
					Collection<EquivalentClass> previousEquClasses = new LinkedList<>();
					previousNestedEquClasses.stream()
							.forEach(nec -> previousEquClasses.addAll(nec.getEquClasses().values()));
					// The significance stored by the last run is cast to the caller's Sig type.
					@SuppressWarnings("unchecked")
					Sig previousSig = (Sig) storage
							.get(ExecutionController4RabbitMQ.STORAGE_IPNEC_REDUCT_MEMORIES);

					DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
					IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Sig> service;
					IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig> result;
					try {
						service = (IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Sig>) executionConstructionService
								.buildServiceByAlgorithmSetting4External((Class) serviceClass, datasetInfo, (List) universes,
										algorithmSetting);
						result = threadPoolExecutor
								.submit(new Callable<IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig>>() {

									IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Sig> service;

									public Callable<IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig>> setService(
											IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Sig> service) {
										this.service = service;
										return this;
									}

									@Override
									public IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig> call() {
										try {
											// The previous reduct is boxed in its given order and
											// passed with the flat classes and the previous
											// significance.
											return service.execute(previousEquClasses, Arrays.stream(previousReduct)
													.boxed().collect(Collectors.toList()), previousSig, true, times,
													true, false);
										} catch (Exception e) {
											ExecutionController4RabbitMQ.log.error("", e);
											return null;
										}
									}
								}.setService(service)).get();
					} catch (Exception e) {
						ExecutionController4RabbitMQ.log.error("", e);
						return null;
					}

					/// Save EquClass to avoid massive I/O of network.
					storage.put(
							ExecutionController4RabbitMQ.STORAGE_IPNEC_EQU_CLASSES_MEMORIES,
							result.getNestedEquClasses());
					// Both memories are replaced with this part's results, so the following part
					// starts from them.
					storage.put(
							ExecutionController4RabbitMQ.STORAGE_IPNEC_REDUCT_MEMORIES,
							result.getReductSig());

					// The new reduct is keyed by the previous reduct it was computed from.
					ExternalExecutionFeedback<Map<IntArrayKey, Collection<Integer>>> feedback
							= new ExternalExecutionFeedback<>(
									Collections.singletonMap(new IntArrayKey(previousReduct), result.getReduct()),
									result.getComponentTagSumTimeMap());
					feedback.loadDataBaseUniqueID(datasetName, service.getAlgorithmShortName(),
							service.getProcedureParameters());
					return feedback;
				}
			}
		}

	}

	/**
	 * Execution and feedback for Optimization, by which to only reduce the number
	 * of features.
	 */
	private static class OptimizationExecution {
		/**
		 * 
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param finalExecutionPlan
		 * @param universes
		 * @return {@link ExternalExecutionFeedback4Optimization} or
		 *         {@link ExternalExecutionFeedback} as {@link JSONObject}
		 */
		private static JSONObject route(ExecutionConstructionService executionConstructionService, Class<?> serviceClass,
				ExecutionPlanFromRabbitMQ finalExecutionPlan, Collection<UniverseInstance> universes) {
			// NEC-based services receive every previous reduct along with the stored memory. Other
			// services run commonExecution when there are no previous reducts, and
			// asitKDasExecution otherwise.
			if (NestedEquivalentClassBasedStrategy.class.isAssignableFrom(serviceClass)) {
				ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> reducts = ipNECExecution(
						executionConstructionService, serviceClass, finalExecutionPlan.getId(),
						finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
						finalExecutionPlan.getRunTimes(), finalExecutionPlan.getPreviousReducts(),
						finalExecutionPlan.getAttributes());
				reducts.setPartIndex(finalExecutionPlan.getPart());
				return (JSONObject) JSONObject.toJSON(reducts);
			} else if (finalExecutionPlan.getPreviousReducts() == null || finalExecutionPlan.getPreviousReducts().isEmpty()) {
				ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> reducts = commonExecution(
						executionConstructionService, serviceClass, finalExecutionPlan.getId(),
						finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
						finalExecutionPlan.getRunTimes(), finalExecutionPlan.getPreviousReducts(),
						finalExecutionPlan.getAttributes());
				reducts.setPartIndex(finalExecutionPlan.getPart());
				return (JSONObject) JSONObject.toJSON(reducts);
			} else {
				// Only the first previous reduct is passed on; e.g. three previous reducts narrow
				// to a one-element list holding the first in iteration order.
				Collection<int[]> subPreviousReducts = new ArrayList<>(1);
				subPreviousReducts.add(finalExecutionPlan.getPreviousReducts().iterator().next());
				ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> reducts = asitKDasExecution(
						executionConstructionService, serviceClass, finalExecutionPlan.getId(),
						finalExecutionPlan.getDatasetName(), universes, finalExecutionPlan.getAlgorithmInfo(),
						finalExecutionPlan.getRunTimes(), 
						subPreviousReducts, finalExecutionPlan.getAttributes());
				reducts.setPartIndex(finalExecutionPlan.getPart());
				return (JSONObject) JSONObject.toJSON(reducts);
			}
		}

		/**
		 * 
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param taskID
		 * @param datasetName
		 * @param universes
		 * @param algorithmSetting
		 * @param times
		 * @param previousReduct
		 * @param attributes
		 * @return execution feedback, or null if the execution failed
		 */
		private static ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> commonExecution(ExecutionConstructionService executionConstructionService,
				Class<?> serviceClass, String taskID, String datasetName, Collection<UniverseInstance> universes,
				AlgorithmSetting algorithmSetting, int times, Collection<int[]> previousReduct, int[] attributes) {
			// Treats the service as ProcedureExecutionService4IncrementalExecutions. Inside the
			// task a null previous-reduct collection is replaced with an empty list, and a failure
			// in construction, in the run or in get() returns null.
			DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
			ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> result = null;
			try {
				ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service 
					= (ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>>) executionConstructionService
						.buildServiceByAlgorithmSetting4External(
								(Class) serviceClass, datasetInfo, (List) universes, algorithmSetting);

				result= threadPoolExecutor
						.submit(new Callable<ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>>>() {
							ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service;

							public Callable<ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>>> setService(
									ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service) {
								this.service = service;
								return this;
							}

							@Override
							public ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> call() {
								try {
									return service.execute(taskID,
											true, times,
											true,
											previousReduct == null ? new LinkedList<>() : previousReduct, attributes);
								} catch (Exception e) {
									ExecutionController4RabbitMQ.log.error("", e);
									return null;
								}
							}
						}.setService(service))
						.get();
				return result;
			} catch (Exception e) {
				ExecutionController4RabbitMQ.log.error("", e);
				return null;
			}
		}

		/**
		 * AS-ITKDAS strategy.
		 * 
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param taskID
		 * @param datasetName
		 * @param universes
		 * @param algorithmSetting
		 * @param times
		 * @param previousReduct
		 * @param attributes
		 * @return execution feedback, or null if the execution failed
		 */
		private static ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> asitKDasExecution(ExecutionConstructionService executionConstructionService,
				Class<?> serviceClass, String taskID, String datasetName, Collection<UniverseInstance> universes,
				AlgorithmSetting algorithmSetting, int times, Collection<int[]> previousReduct, int[] attributes) {
			// Builds the service in its own try, so a construction failure returns null before
			// anything is submitted. The built class's simple name is logged.
			DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
			ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service;
			ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> result = null;
			try {
				service = (ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>>) executionConstructionService
						.buildServiceByAlgorithmSetting4External(
								(Class) serviceClass, datasetInfo, (List) universes, algorithmSetting);
				ExecutionController4RabbitMQ.log.info("Service: {}", service.getClass().getSimpleName());
			} catch (Exception e) {
				ExecutionController4RabbitMQ.log.error("", e);
				e.printStackTrace();
				return null;
			}
			try {
			// Runs with the same arguments as commonExecution; route in this class hands it
			// exactly one previous reduct.
			result = threadPoolExecutor
					.submit(new Callable<ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>>>() {
						ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service;

						public Callable<ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>>> setService(
								ProcedureExecutionService4IncrementalExecutions<? extends ProcedureContainer<?>> service) {
							this.service = service;
							return this;
						}

						@Override
						public ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> call() {
							try {
								return service.execute(taskID, 
										true, times, 
										true,
										previousReduct == null ? new LinkedList<>() : previousReduct,
										attributes);
							} catch (Exception e) {
								ExecutionController4RabbitMQ.log.error("", e);
								return null;
							}
						}
					}.setService(service))
					.get();
			return result;
			} catch (Exception e) {
				ExecutionController4RabbitMQ.log.error("", e);
				return null;
			}
		}

		/**
		 * Incremental Feature Selection algorithm (IP-NEC) execution, collecting the
		 * results.
		 * 
		 * @param executionConstructionService
		 * @param serviceClass
		 * @param taskID
		 * @param datasetName
		 * @param universes
		 * @param algorithmSetting
		 * @param times
		 * @param previousReducts       used to filter the previous reduct memory.
		 * @param attributes
		 * @return {@link ExternalExecutionFeedback4Optimization}, or null if the execution failed
		 */
		private static <Sig extends Number> ExternalExecutionFeedback<Map<IntArrayKey, Collection<int[]>>> 
						ipNECExecution(ExecutionConstructionService executionConstructionService, Class<?> serviceClass,
				String taskID, String datasetName, Collection<UniverseInstance> universes, 
				AlgorithmSetting algorithmSetting, int times, Collection<int[]> previousReducts, int[] attributes) {
			// The pack stored by the previous optimization run is given the client's previous
			// reducts through filterReducts, and dropPreviousInfo is called before it is reused.
			// On the first run nothing is stored and null goes to the service.
			@SuppressWarnings("unchecked")
			NestedEquivalentClassStreamingExecutionResultPack<Sig> previousReductMemory 
					= (NestedEquivalentClassStreamingExecutionResultPack<Sig>) storage.get(STORAGE_IPNEC_REDUCT_MEMORIES);
			if (previousReductMemory != null) {
				previousReductMemory.filterReducts(previousReducts);
				previousReductMemory.dropPreviousInfo();
			} previousReducts = null;
			// Dataset info is built only after the stored memory has been prepared, and from this
			// part's universes alone.
			DatasetInfo datasetInfo = executionConstructionService.analyseDatasetInfo(datasetName, 0, (List) universes, 0);
			NestedEquivalentClassStreamingExecutionResultPack<Sig> newReductMemory;
			try {
			ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig, ?, ? extends ProcedureContainer<?>> 
					service = (ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig, ?, ? extends ProcedureContainer<?>>) 
					executionConstructionService.buildServiceByAlgorithmSetting4External(
								(Class) serviceClass, datasetInfo, (List) universes, algorithmSetting);
				newReductMemory
						= threadPoolExecutor.submit(new Callable<NestedEquivalentClassStreamingExecutionResultPack<Sig>>() {
							ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig, ?, ? extends ProcedureContainer<?>> service;

							public Callable<NestedEquivalentClassStreamingExecutionResultPack<Sig>> setService(
									ProcedureExecutionService4IncrementalExecutions4IPNECStream<Sig, ?, ? extends ProcedureContainer<?>> service) {
								this.service = service;
								return this;
							}

							@Override
							public NestedEquivalentClassStreamingExecutionResultPack<Sig> call() {
								try {
									return service.execute(taskID, 
											true, times, 
											true, previousReductMemory);
								} catch (Exception e) {
									ExecutionController4RabbitMQ.log.error("", e);
									return null;
								}
							}
						}.setService(service))
				.get();
			} catch (Exception e) {
				ExecutionController4RabbitMQ.log.error("", e);
				return null;
			}

			/// Save memories.
			storage.put(ExecutionController4RabbitMQ.STORAGE_IPNEC_REDUCT_MEMORIES, newReductMemory);
			// The stored classes come from the pack's new classes, which inspectExecution reads
			// for NEC-based inspection. The pack itself becomes the memory that
			// updateIPNECReductMemory4ExternalInspection edits.
			storage.put(ExecutionController4RabbitMQ.STORAGE_IPNEC_EQU_CLASSES_MEMORIES, newReductMemory.getNewEquClasses());

			/// Pack results.
			Map<IntArrayKey, Map<IntArrayKey, Sig>> newReductInfo = newReductMemory.getReductInfos();
			// Each outer key maps to its reduct arrays with the significance values dropped; e.g.
			// key K with inner {[1,3]: 0.9, [2,4]: 0.9} becomes K -> [[1,3], [2,4]] in key-set
			// order.
			Map<IntArrayKey, Collection<int[]>> rabbitMQFeedback = new HashMap<>(newReductInfo.size());
			for (Map.Entry<IntArrayKey, Map<IntArrayKey, Sig>> entry : newReductInfo.entrySet())
				rabbitMQFeedback.put(entry.getKey(),
						entry.getValue().keySet().stream().map(key -> key.getKey()).collect(Collectors.toList()));
			// Returns the optimization feedback type, which carries the pack's database id, reduct
			// coding, timings and exit infos alongside the reduct map.
			return new ExternalExecutionFeedback4Optimization<>(
					newReductMemory.getDatabaseUniqueID(),
					rabbitMQFeedback,
					newReductMemory.getReductCoding(),
					newReductMemory.getComponentTagSumTimeMap(),
					newReductMemory.getExitInfos());
		}

		/**
		 * Check that every reduct keeps the positive region of the global universes.
		 * 
		 * @param globalUniverses
		 * @param attributes
		 * @param newReductMemory related to iNECBasedStrategy execution
		 */
		@SuppressWarnings("unused")
		private static <Sig extends Number> void checkBoundaryClass(Collection<UniverseInstance> globalUniverses,
				int[] attributes, NestedEquivalentClassStreamingExecutionResultPack<Sig> newReductMemory) {
			Map<IntArrayKey, EquivalentClass> equClasses 
					= NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(globalUniverses, new IntegerArrayIterator(attributes));
			PositiveRegionCalculation4RSCREC cal = new PositiveRegionCalculation4RSCREC();
			int globalPos = (Integer) cal.calculate(equClasses.values(), new IntegerArrayIterator(attributes), new Object[0]).getResult();
			for (Map.Entry<IntArrayKey, Sig> entry : newReductMemory.getAllReductInfos()) {
				int[] reduct = entry.getKey().key();
				if (((Integer) cal.calculate(equClasses.values(), new IntegerArrayIterator(reduct), new Object[0]).getResult()).intValue() != globalPos)
					throw new RuntimeException("0-NEC exists using reduct: " + entry.getKey());
			}
		}
	}

	/**
	 * Inspection.
	 * 
	 * @param inspectData
	 * @return inspection results
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private <Sig extends Number> Collection<ReductInspectResult<Collection<Integer>>> inspectExecution(InspectionDataFromRabbitMQ inspectData) throws Exception {
		// One future slot per inspection target. The slots stay null when neither branch below
		// applies, and the result is then an empty collection.
		@SuppressWarnings("rawtypes")
		Future<ReductInspectResult<Collection<Integer>>[]>[] futures 
			= new Future[inspectData.getInspectTargets().size()];
		// The inspection service is resolved by name through AlgorithmName2ServiceProperties and
		// created with its no-argument constructor. Its type then decides which branch runs.
		@SuppressWarnings("rawtypes")
		InspectionService4ExternalExecutionInterf inspectService
				= (InspectionService4ExternalExecutionInterf) Class.forName(
				ExecutionConstructionService.AlgorithmName2ServiceProperties
						.getExternal(inspectData.getServiceClass())
				).newInstance();
		Iterator<Map.Entry<IntArrayKey, Collection<int[]>>> reductIterator 
			= inspectData.getInspectTargets().entrySet().iterator();
		// NEC-based inspection works on the equivalent classes stored by the last IP-NEC
		// optimization run, so it needs no data space. Each target is submitted with its reduct
		// collection and key array.
		if (inspectService instanceof NestedEquivalentClassBasedStrategy) {
			InspectionService4ExternalNestedEquivalentClassBasedExecution ipnecInspectService 
				= (InspectionService4ExternalNestedEquivalentClassBasedExecution) inspectService;
			Collection<EquivalentClass> equClasses = (Collection<EquivalentClass>) storage.get(
					ExecutionController4RabbitMQ.STORAGE_IPNEC_EQU_CLASSES_MEMORIES);
			for (int i = 0; i < futures.length; i++) {
				final Map.Entry<IntArrayKey, Collection<int[]>> reductInfo = reductIterator.next();
				futures[i] = threadPoolExecutor.submit(new Callable<ReductInspectResult<Collection<Integer>>[]>() {
					InspectionService4ExternalNestedEquivalentClassBasedExecution serivce;

					public Callable<ReductInspectResult<Collection<Integer>>[]> setService(InspectionService4ExternalNestedEquivalentClassBasedExecution service) {
						this.serivce = service;
						return this;
					}

					/**
					 * !!! NOTE, current Entry reference should save to future object, if 
					 * we may remove some elements of the Collection (related Iterator).
					 */
					@Override
					public ReductInspectResult<Collection<Integer>>[] call() {
						try {
							return serivce.incrementalPartitionInspection(equClasses,
									(Collection) reductInfo.getValue(), reductInfo.getKey().key());
						} catch (Exception e) {
							ExecutionController4RabbitMQ.log.error("", e);
							return null;
						}
					}
				}.setService(ipnecInspectService));
			}
		} else if (inspectData.getInspectDataSpace() != null && !inspectData.getInspectDataSpace().isEmpty()) {
			Collection<UniverseInstance> universes = new LinkedList<>();
			// IDs are reset because these instances form a new universe built only from this
			// request's rows.
			UniverseInstance.resetID();
			Iterator<int[]> dataIterator = inspectData.getInspectDataSpace().iterator();
			while (dataIterator.hasNext()) {
				int[] dataArray = dataIterator.next();
				/// Move the decision value (last column) to index 0.
				int dec = dataArray[dataArray.length - 1];
				// Shifting right by one frees index 0, e.g. [3, 5, 7, 1] becomes [1, 3, 5, 7]; the
				// rows are changed in place.
				for (int i = dataArray.length - 1; i > 0; i--)
					dataArray[i] = dataArray[i - 1];
				dataArray[0] = dec;
				universes.add(new UniverseInstance(dataArray));		
				dataIterator.remove(); // Release the raw data as soon as possible to save memory.
			}
			for (int i = 0; i < futures.length; i++) {
				final Map.Entry<IntArrayKey, Collection<int[]>> reductInfo = reductIterator.next();
				// The inspect component and feature importance classes are loaded by name inside
				// the task. A bad class name therefore shows up as a null result for that target,
				// not as an exception.
				futures[i] = threadPoolExecutor.submit(new Callable<ReductInspectResult<Collection<Integer>>[]>() {
					DefaultInspectionService4ExternalExecution serivce;

					public Callable<ReductInspectResult<Collection<Integer>>[]> setService(DefaultInspectionService4ExternalExecution service) {
						this.serivce = service;
						return this;
					}

					/**
					 * !!! NOTE, current Entry reference should save to future object, if 
					 * we may remove some elements of the Collection (related Iterator).
					 */
					@Override
					public ReductInspectResult<Collection<Integer>>[] call() {
						try {
							return serivce.execute(
									(Class) Class.forName(inspectData.getInspectComponent()),
									(Class) Class.forName(inspectData.getFeatureImportanceCalculationClass()),
									universes, (Collection) reductInfo.getValue(), reductInfo.getKey().key(), inspectData.getSigDeviation());
						} catch (Exception e) {
							ExecutionController4RabbitMQ.log.error("", e);
							return null;
						}
					}
				}.setService((DefaultInspectionService4ExternalExecution) inspectService));
				reductIterator.remove(); // Important for release memory.
			}
		}
		// Waits on the futures in submission order. Null slots and null results from failed tasks
		// are skipped, and each result array is flattened into the list.
		Collection<ReductInspectResult<Collection<Integer>>> feedbacks = new LinkedList<>();
		for (int i = 0; i < futures.length; i++)
			if (futures[i] != null && futures[i].get() != null)
				Collections.addAll(feedbacks, futures[i].get());
		// Only NEC-based inspections write back into the stored reduct memory.
		if (inspectService instanceof NestedEquivalentClassBasedStrategy)
			updateIPNECReductMemory4ExternalInspection(feedbacks);
		return feedbacks;
	}
	
	/**
	 * Update the IP-NEC reduct memory with the inspected reducts.
	 * 
	 * @param feedbacks inspection results
 	 */
	@SuppressWarnings("unchecked")
	private <Sig extends Number> void updateIPNECReductMemory4ExternalInspection(
			Collection<ReductInspectResult<Collection<Integer>>> feedbacks) {
		// Goes through every inner reduct map of the stored pack and, for each, every feedback, so
		// one feedback can update several maps.
		log.info("Update IP-NEC reduct memory 4 external inspection.");
		NestedEquivalentClassStreamingExecutionResultPack<Sig> previousReductMemory 
		= (NestedEquivalentClassStreamingExecutionResultPack<Sig>) storage
				.get(ExecutionController4RabbitMQ.STORAGE_IPNEC_REDUCT_MEMORIES);
		Map<IntArrayKey, Map<IntArrayKey, Sig>> reductInfos = previousReductMemory.getReductInfos();
		for (Map<IntArrayKey, Sig> existReductInfo : reductInfos.values()) {
			for (ReductInspectResult<Collection<Integer>> feedback : feedbacks) {
				// Feedbacks whose inspection removed nothing, meaning the before and after sizes
				// are equal, leave the memory unchanged.
				if (feedback.getBeforeInspect().length == feedback.getAfterInspect().size())
					continue;
				// The full reduct before inspection is the lookup key. A map that does not contain
				// it is not touched by this feedback.
				IntArrayKey fullReductB4Inspect = new IntArrayKey(feedback.getFullBeforeInspect());
				if (existReductInfo.containsKey(fullReductB4Inspect)) {
					/// NOTE, the previous reduct here is not in order, to facilitate the array operation.
					int[] fullReductAfterInspect = 
							Arrays.copyOf(feedback.getPreviousReduct(), feedback.getPreviousReduct().length + feedback.getAfterInspect().size());
					Iterator<Integer> iterator = feedback.getAfterInspect().iterator();
					int i = feedback.getPreviousReduct().length;
					while (iterator.hasNext()) {
						fullReductAfterInspect[i] = iterator.next();
						i++;
					} Arrays.sort(fullReductAfterInspect);
					IntArrayKey newKey = new IntArrayKey(fullReductAfterInspect);
					Sig existSigValue = existReductInfo.get(newKey);
					Sig sigValue = existReductInfo.get(fullReductB4Inspect);
					// If the smaller reduct is already recorded, its significance must equal the
					// old one. A mismatch throws, and the remaining feedbacks are not applied.
					if (existSigValue != null && existSigValue.doubleValue() != sigValue.doubleValue())
						throw new RuntimeException("Inspected reduct sig record already exist, " 
								+ existSigValue + " is expected, get :" + sigValue + "!");
					// Otherwise the old significance moves to the new key. The old key is removed
					// in both cases, so two reducts that shrink to the same set merge into one
					// entry.
					if (existSigValue == null)
						existReductInfo.put(newKey, sigValue);
					existReductInfo.remove(fullReductB4Inspect);
				}
			}
		}
	}

	/**
	 * @param data
	 * @return EvaluationInfo Collection
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws ExecutionException
	 * @throws InterruptedException
	 */
	@SuppressWarnings("unchecked")
	private Map<IntArrayKey, EvaluationInfo> solutionEvaluationExecution(
			SolutionEvaluationDataFromRabbitMQ data)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, InterruptedException, ExecutionException {
		// The service is resolved by name like the inspection service, then cast to the default
		// knowledge-granularity evaluator when it is submitted.
		Future<Map<IntArrayKey, EvaluationInfo>> futures = null;
		SolutionEvaluationService4ExternalExecutionInterf service
			= (SolutionEvaluationService4ExternalExecutionInterf) Class.forName(
					ExecutionConstructionService.AlgorithmName2ServiceProperties
							.getExternal(data.getServiceClass())
					).newInstance();
		// Without a data space nothing runs, the executor is not used and null is returned.
		if (data.getDataSpace() != null && !data.getDataSpace().isEmpty()) {
			Collection<UniverseInstance> universes = new LinkedList<>();
			// IDs restart because the evaluation universe is built only from this request's rows.
			UniverseInstance.resetID();
			Iterator<int[]> dataIterator = data.getDataSpace().iterator();
			while (dataIterator.hasNext()) {
				int[] dataArray = dataIterator.next();
				/// Move the decision value (last column) to index 0.
				int dec = dataArray[dataArray.length - 1];
				// Same rotation as in inspection: the last column moves to index 0, e.g. [2, 8, 0]
				// becomes [0, 2, 8].
				for (int i = dataArray.length - 1; i > 0; i--)
					dataArray[i] = dataArray[i - 1];
				dataArray[0] = dec;
				universes.add(new UniverseInstance(dataArray));		
				dataIterator.remove(); // Release the raw data as soon as possible to save memory.
			}
			// A single task evaluates all solutions against the rebuilt universe. get() blocks
			// until it finishes, and a failure inside it gives a null map.
			futures = threadPoolExecutor.submit(new Callable<Map<IntArrayKey, EvaluationInfo>>() {
				DefaultKnowledgeGranularityBasedSolutionEvaluationService4External serivce;

				public Callable<Map<IntArrayKey, EvaluationInfo>> setService(DefaultKnowledgeGranularityBasedSolutionEvaluationService4External service) {
					this.serivce = service;
					return this;
				}

				@Override
				public Map<IntArrayKey, EvaluationInfo> call() {
					try {
						return serivce.execute((Class) Class.forName(data.getSolutionEvaluationComponent()),
								universes, data.getSolutions2BEvaluated());
					} catch (Exception e) {
						ExecutionController4RabbitMQ.log.error("", e);
						return null;
					}
				}
			}.setService((DefaultKnowledgeGranularityBasedSolutionEvaluationService4External) service));
			return futures.get();
		} return null;
	} 

	/**
	 * Accumulate Universe instances to construct the global whole, for the sake of consistency checking.
	 * 
	 * @param newUniverseInstances
	 */
	private static void accumulateUniverseInstance(Collection<UniverseInstance> newUniverseInstances) {
		// Creates the history list on first use and appends every new instance. The list keeps
		// growing across parts for as long as the process runs, and the Liang incremental run
		// reads it.
		@SuppressWarnings("unchecked")
		Collection<UniverseInstance> history = (Collection<UniverseInstance>) storage
				.get(STORAGE_PREVIOUS_UNIVERSE_INSTANCES);
		if (history == null)
			storage.put(STORAGE_PREVIOUS_UNIVERSE_INSTANCES, history = new LinkedList<>());
		history.addAll(newUniverseInstances);
	}

	/**
	 * 
	 * @param executionPlan can be null
	 * @param error
	 */
	private void sendRabbitMQException(ExecutionPlanFromRabbitMQ executionPlan, String error) {
		// The id is null when no plan is known. The error goes under 'data-error-info', which
		// differs from the 'connect-error-info' key of the initialization reply.
		this.smartSendMessage(executionPlan, JSONObject.toJSON(CollectionUtils.toHashMap(
				new String[] { "id", "data-error-info" }, new String[] { executionPlan == null ? null : executionPlan.getId(), error })).toString());
	}

	private void exceptionEMail(String title, String content) {
		TextEmail textEmail = new TextEmail();
		textEmail.setSender("sender@mail.example");
		textEmail.setTitle("[Exception] " + title);
		textEmail.setContent(content);
		textEmail.setReceiver(
				new String[] { "receiver@mail.example" });
	}

	@PreDestroy
	public void destoryController() {
		// On Spring shutdown, shutdownNow interrupts the running task and discards queued ones, so
		// pending runs, inspections and evaluations are abandoned without a reply.
		if (ExecutionController4RabbitMQ.threadPoolExecutor != null) {
			log.info("Shutting down ThreadPoolExecutor '{}'", "ExecutionController4RabbitMQ.threadPoolExecutor");
			ExecutionController4RabbitMQ.threadPoolExecutor.shutdownNow();
		}
	}

}
