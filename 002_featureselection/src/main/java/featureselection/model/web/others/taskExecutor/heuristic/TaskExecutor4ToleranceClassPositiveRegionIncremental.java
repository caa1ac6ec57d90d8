/*
 * Prepares the tolerance-class positive-region incremental task on top of the default heuristic
 * executor. additionalPrepareExecition resolves the tolerance class obtainer class by name, then
 * reads the plan's "vary info" entry. From it, the task stores the sorted first previous reduct
 * and the instances changed from and to as procedure parameters. Once loaded, "vary info" is
 * removed from the plan's extra info, so a second preparation on the same plan returns false.
 */
package featureselection.model.web.others.taskExecutor.heuristic;

import com.alibaba.fastjson.JSONObject;

import featureSelection.parametersLoading.alg.dynamic.vary.toleranceClassPositiveRegionIncremental.TCPRCommonParameterLoader;
import featureSelection.repository.frame.model.universe.UniverseInstance;

import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The task executor for the heuristic incremental algorithm by tolerance class positive region.
 */
public class TaskExecutor4ToleranceClassPositiveRegionIncremental extends DefaultTaskExecutor4Heuristic {
	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4ToleranceClassPositiveRegionIncremental.class);
	
	public TaskExecutor4ToleranceClassPositiveRegionIncremental(ExecutorService executorService, Class<?> serviceClass,
			boolean warmUp, ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes,
			Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	protected boolean additionalPrepareExecition() {
		// The class lookup runs first, so a failure stops preparation before vary info is read or
		// removed.
		if(!setToleranceClassObtainerClass()) {
			log.error("Fail to set ToleranceObtainerClass!");
			return false;
		}
		if(!initDataVaryInfo()) {
			log.error("Fail to init data vary info!");
			return false;
		}
		return true;
	}
	
	private boolean setToleranceClassObtainerClass() {
		final String TOLERANCE_CLASS_OBTAINER_CLASS = "Tolerance Class Obtainer class";
		String toleranceClassObtainerClassStr = ((AlgorithmSettingDetailBasic) getFinalExecutionPlan().getAlgorithmInfo().getSetting().getBasic().get(TOLERANCE_CLASS_OBTAINER_CLASS)).getOption();
		
		Class<?> toleranceClassObtainerClass;
		try {
			// The option must name a class that can be loaded here.
			toleranceClassObtainerClass = Class.forName(toleranceClassObtainerClassStr);
		} catch (ClassNotFoundException e) {
			log.error("", e);
			return false;
		}
		procedureParameters.set(true, "toleranceClassObtainerClass", toleranceClassObtainerClass);
		return true;
	}
	
	private boolean initDataVaryInfo() {
		Map<String, Object> execPlanExtraInfo = getFinalExecutionPlan().getExtraInfo();
		// Missing extra info or a missing "vary info" entry both make preparation fail without a
		// log message.
		if (execPlanExtraInfo != null) {
			JSONObject varyInfo = (JSONObject) execPlanExtraInfo.get("vary info");
			if (varyInfo != null) {
				if(!loadPreviousReduct()) {
					log.error("Fail to load previous reduct!");
					return false;
				}
				if(!loadDataVaryInfo(varyInfo)) {
					log.error("Fail to load data vary info.!");
					return false;
				}
				
				log.warn("Remove 'vary info' from FinalExecutionPlan...");
				// The entry is dropped once its data has become parameters; System.gc only
				// requests a collection.
				execPlanExtraInfo.remove("vary info");
				System.gc();
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	private boolean loadPreviousReduct() {
		// Only the first previous reduct is used, stored sorted, e.g. {7, 3} as [3, 7].
		int[] previousReduct = (int[]) finalExecutionPlan.getPreviousReducts().iterator().next();
		Collection<Integer> previousReductList = Arrays.stream(previousReduct).sorted().boxed().collect(Collectors.toList());
		procedureParameters.set(true, "previousReduct", previousReductList);
		return true;
	}
	private boolean loadDataVaryInfo(JSONObject varyInfo) {
		TCPRCommonParameterLoader paramLoader = new TCPRCommonParameterLoader();
		
		// The loader sorts the shared universes list before the changed instances are picked from
		// it.
		paramLoader.sortUniverseInstancesByNum(universes);
		
		Collection<UniverseInstance>[] changedFromNToInstances;
		try {
			// Element 0 holds the instances changed from and element 1 those changed to; any
			// exception turns into false.
			changedFromNToInstances = paramLoader.getChangeFromNToUniverseInstances(universes, varyInfo);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
		
		procedureParameters.set(true, "changedFromInstances", changedFromNToInstances[0]);
		procedureParameters.set(true, "changedToInstances", changedFromNToInstances[1]);
		return true;
	}
}
