/*
 * Runs the incremental-partition rough-equivalent-class QuickReduct procedure ("IP-REC")
 * repeatedly over a list of attribute arrays, collecting one reduct per run. For each run, execute
 * builds a fresh tester via newProcedureContainer and clears non-root parameters. The preparation
 * from getPreparation then loads IPNEC heuristic parameters, and only after that does the tester
 * execute. When output is requested, each run becomes a record through generatePlainRecord and is
 * written to CSV. After all runs, averages and optional timing reports are saved. The attribute
 * array for the current round is shared with the tester through the procedure parameters under
 * "attributes".
 */
package featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.HeuristicParameterLoader4IPNEC;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.extension.IncrementalPartitionRoughEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.dataFormat.StaticData;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.statistics.record.PlainRecord;
import featureSelection.statistics.recorder.PlainRecorder;
import featureSelection.statistics.recorder.ReportRecorder;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.ProcedureExecutionServicePreparation;
import featureselection.front.web.service.heuristic.ProcedureExecutionService4Heuristic;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesCoreProcedure;
import featureselection.front.web.service.heuristic.interf.ProcedureExecutionServiceIncludesInspectionProcedure;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester;
import tester.utils.ProcedureUtils;

public class RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService extends ProcedureExecutionService4Heuristic<RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester> implements StaticData, IncrementalPartitionRoughEquivalentClassBasedStrategy, ProcedureExecutionServiceIncludesCoreProcedure, ProcedureExecutionServiceIncludesInspectionProcedure {
	private static final Logger log = LoggerFactory.getLogger(RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService.class);

	/**
	 * A single loader is kept for the service's lifetime and reused by every preparation returned
	 * from getPreparation.
	 */
	private final HeuristicParameterLoader4IPNEC heuristicParameterLoader4IPNEC = new HeuristicParameterLoader4IPNEC();

	public RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService(DatasetInfo datasetInfo, ProcedureParameters procedureParameters, boolean logOn) {
		super("IP-REC", datasetInfo, procedureParameters, StatisticsUtils.Title.QuickReduct.titles());
	}

	/**
	 * Creates a new tester from the current procedure parameters. Component keys named in the
	 * extra setting are then redirected to reflectively built containers.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester newProcedureContainer(boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		LoggerUtil.printLine(log, "-", 50);
		log.info("Initiate Procedure tester ...");
		RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester tester = new RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester(getProcedureParameters(), logOn);

		// Replace non-default components with the component in the parameter
		if (getProcedureExtraSetting() != null) {
			Class<?> clazz;
			ProcedureContainer<?> container;
			for (String procedureKey : tester.getComponentMap().keySet()) {
				// Besides TimeCountedProcedureComponent, plain ProcedureComponent is also
				// excluded, so a setting naming either class keeps the default container for that
				// key.
				if ((clazz = getProcedureExtraSetting().get(procedureKey, Class.class)) != null && (!clazz.equals(TimeCountedProcedureComponent.class)) && (!clazz.equals(ProcedureComponent.class))) {
					container = (ProcedureContainer<?>) clazz.getConstructor(ProcedureParameters.class, boolean.class).newInstance(getProcedureParameters(), logOn);
					// get the sub-container key at first index
					String subContainerKey = tester.getComponent(procedureKey).getSubProcedureContainers().keySet().iterator().next();
					// The replacement is installed under the first sub-container key in iteration
					// order. A component with no sub-containers makes next() throw
					// NoSuchElementException.
					tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
					log.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey, container.getClass().getSimpleName());
				}
			}
		}
		LoggerUtil.printLine(log, "-", 50);
		return tester;
	}

	@Override
	public PlainRecord generatePlainRecord(RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester qrTest, int times, int[] attributes) {
		final Map<String, Object> statistics = ProcedureUtils.Statistics.combineProcedureStatics(qrTest);
		return StatisticsUtils.Record.Heuristic.loadHeuristicsQuickReductRecord(getIndividualTitle(), getDatasetInfo(), attributes, times, getProcedureParameters(), qrTest.shortName(), statistics, qrTest.getTimeDetailByTags(), qrTest);
	}

	@Override
	public ProcedureExecutionServicePreparation getPreparation() {
		// When executed, the returned preparation has the IPNEC loader read the extra setting's
		// items into the procedure parameters, tagged with the "[IP-REC] " prefix. It needs a
		// non-null extra setting at that point.
		return (procedureParameters, procedureExtraSetting, attributes) -> heuristicParameterLoader4IPNEC.loadProcedureParameters(new String[] { "[IP-REC] " }, procedureParameters, getProcedureExtraSetting().getSettingItems());
	}

	/**
	 * Delegates to the private overload below, which performs the whole batch of runs.
	 */
	@Override
	public Collection<int[]> execute(Collection<int[]> attributesList, boolean warmUp, int times, boolean randomSeed, boolean output, boolean outputReport) throws Exception {
		return execute(attributesList, warmUp, times, output, outputReport);
	}

	private Collection<int[]> execute(Collection<int[]> attributesList, boolean warmUp, int times, boolean output, boolean outputReport) throws Exception {
		// The pool has no core threads and a SynchronousQueue, so each submitted task gets an idle
		// or new thread, and idle threads end after 60 seconds.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
		int executionFinishCount = 0;
		// Counts every warm-up and every timed run for progress. For example, 3 attribute arrays
		// with times 5 give 18 with warm-up and 15 without.
		int totalExecutionSum = warmUp ? attributesList.size() * (times + 1) : attributesList.size() * times;
		Collection<int[]> reducts = new LinkedList<>();
		int[] attributes;
		int aveCounter = 0;
		// Both arrays hold one slot per timed run and are indexed by aveCounter. With 2 attribute
		// arrays and times 3 there are 6 slots, filled in order from 0 to 5.
		final PlainRecord[] allRecord = new PlainRecord[times * attributesList.size()];
		final ProcedureContainer<?>[] containerReports = new ProcedureContainer<?>[times * attributesList.size()];
		RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester procedure;
		for (int[] attribute : attributesList) {
			attributes = attribute;
			// Publishes the current attribute array into the shared parameters before warm-up, so
			// the warm-up and the timed runs see the same attributes.
			procedureParameters.set(true, "attributes", attributes);
			// A warm-up also consumes one progress step, keeping executionFinishCount in step with
			// totalExecutionSum.
			if (warmUp) warmUp(threadPoolExecutor, attributes, warmUp, executionFinishCount++, totalExecutionSum);
			// ----------------------------------------------------------Start reduction
			for (int t = 0; t < times; t++) {
				procedure = newProcedureContainer(false);
				containerReports[aveCounter] = procedure;
				// Clearing non-root parameters after the tester is built and before the
				// preparation reloads them keeps values from the previous run out of this one.
				getProcedureParameters().deleteNonRootParameters();
				// Progress is (aveCounter + 1) over the total slot count. For example, the first
				// of 6 runs logs 16.67 %.
				log.info(getClass().getSimpleName() + " execute {} {}/{} time... {} %", procedure.shortName(), t + 1, times, String.format("%.2f", (aveCounter + 1.0) / allRecord.length * 100));

				// Progress tracking is hooked to the tester before it runs, using the pool created
				// above.
				readyForProgressUpdating(threadPoolExecutor, procedure, executionFinishCount++, totalExecutionSum);
				getPreparation().execute(getProcedureParameters(), getProcedureExtraSetting(), attributes); // add extra data for this turn
				procedure.exec();
				// One reduct is appended per timed run, so the returned collection holds
				// attribute-array count times times entries in run order.
				reducts.add(transferTesterResult(procedure));
				if (output) {
					allRecord[aveCounter] = generatePlainRecord(procedure, times, attributes);
					// Each record is written to the all-records CSV right after its run, as a
					// one-element array, rather than all together at the end.
					PlainRecorder.saveAFileRecords(new File("./result"), "[QuickReduct]All Records.csv", getIndividualTitle(), new PlainRecord[] { allRecord[aveCounter] });
				}
				aveCounter++;
				cleanJVMSpace();
			}
		}
		if (threadPoolExecutor != null) {
			// shutdown lets already-submitted progress tasks finish but accepts no new ones.
			threadPoolExecutor.shutdown();
			threadPoolExecutor = null;
			cleanJVMSpace();
		}

		if (output) {
			// Averages are computed over allRecord, which is only filled when output is true,
			// matching this guard.
			PlainRecorder.saveAlgorithmFileAverage(new File("./result"), "[QuickReduct]Average Records(Comprehensive).csv", getSummaryTitle(), allRecord);
			if (outputReport) {
				ReportRecorder.saveAverageExecTimeReports(new File("./"), getDatasetInfo().getDatasetName(), getAlgorithmShortName(), containerReports);
			}
		}
		return reducts;
	}
}
