/*
 * Prepares the dynamic incomplete-data reduction task on top of the default heuristic executor.
 * additionalPrepareExecition resolves the tolerance class obtainer class. Then, from the plan's
 * "vary info", it loads in order the sorted first previous reduct, the update strategy and an
 * update info pack built from both. The order is required because the pack step reads the previous
 * reduct and strategy back out of procedureParameters. For the attribute-related strategy it also
 * picks one reduct attribute whose values were not altered, and "vary info" is removed from the
 * plan once loaded.
 */
package featureselection.model.web.others.taskExecutor.heuristic;

import basic.utils.ArrayUtils;
import basic.utils.LoggerUtil;

import com.alibaba.fastjson.JSONObject;

import featureSelection.parametersLoading.alg.dynamic.vary.xieDynamicIncompleteDSReduction.XieDIDSCommonParameterLoader;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateInfoPack;
import featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction.DynamicUpdateStrategy;

import featureselection.front.web.entity.setting.AlgorithmSettingDetailBasic;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TaskExecutor4XieDynamicIncompleteDSReduction extends DefaultTaskExecutor4Heuristic {
	private static final Logger log = LoggerFactory.getLogger(TaskExecutor4XieDynamicIncompleteDSReduction.class);
	
	public TaskExecutor4XieDynamicIncompleteDSReduction(ExecutorService executorService, Class<?> serviceClass,
			boolean warmUp, ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes,
			Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	protected boolean additionalPrepareExecition() {
		// Stops before vary info is touched when the class cannot be loaded.
		if(!setToleranceClassClass())
			return false;
		return initDataVaryInfo();
	}
	private boolean setToleranceClassClass() {
		final String TOLERANCE_CLASS_OBTAINER_CLASS = "Tolerance Class Obtainer class";
		String toleranceClassObtainerClassStr = ((AlgorithmSettingDetailBasic) getFinalExecutionPlan().getAlgorithmInfo().getSetting().getBasic().get(TOLERANCE_CLASS_OBTAINER_CLASS)).getOption();
		
		Class<?> toleranceClassObtainerClass;
		try {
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
		// Preparation fails when the plan has no extra info or no "vary info" entry.
		if (execPlanExtraInfo != null) {
			JSONObject varyInfo = (JSONObject) execPlanExtraInfo.get("vary info");
			if (varyInfo != null) {
				if(!loadProcedureParameterPreviousReduct())
					return false;
				if(!loadProcedureParameterUpdateStrategy())
					return false;
				if(!loadProcedureParameterUpdateInfo(varyInfo))
					return false;
				
				log.warn("Remove 'vary info' from FinalExecutionPlan...");
				// Removing the entry frees the vary data; a second preparation on this plan would
				// then return false.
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
	private boolean loadProcedureParameterPreviousReduct() {
		// Only the first previous reduct is used, stored sorted, e.g. {4, 1, 6} as [1, 4, 6].
		int[] previousReduct = (int[]) finalExecutionPlan.getPreviousReducts().iterator().next();
		Collection<Integer> previousReductList = Arrays.stream(previousReduct).sorted().boxed().collect(Collectors.toList());
		procedureParameters.set(true, "previousReduct", previousReductList);
		return true;
	}
	private boolean loadProcedureParameterUpdateStrategy() {
		final String UPDATE_STRATEGY = "Update Strategy";
		String updateStrategyStr = ((AlgorithmSettingDetailBasic) getFinalExecutionPlan().getAlgorithmInfo().getSetting().getBasic().get(UPDATE_STRATEGY)).getOption();
		
		DynamicUpdateStrategy updateStrategy = null;
		try {
			// valueOf needs the exact constant name; an unknown or null option throws, is caught
			// and turns into false.
			updateStrategy = DynamicUpdateStrategy.valueOf(updateStrategyStr);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
		procedureParameters.set(true, "updateStrategy", updateStrategy);
		log.info(LoggerUtil.spaceFormat(1, "Update Strategy = {}"), updateStrategy.name());
		return true;
	}
	@SuppressWarnings("unchecked")
	private boolean loadProcedureParameterUpdateInfo(JSONObject varyInfo) {
		// Both reads depend on the two earlier steps having stored these values.
		Collection<Integer> previousReduct = (Collection<Integer>) procedureParameters.get("previousReduct");
		DynamicUpdateStrategy updateStrategy = (DynamicUpdateStrategy) procedureParameters.get("updateStrategy");
		XieDIDSCommonParameterLoader paramLoader = new XieDIDSCommonParameterLoader();
		paramLoader.sortUniverseInstancesByNum(universes);
		// The attribute count is the first sorted universe's value array length minus one, e.g. 6
		// values give 5 attributes; an empty universes list throws here.
		int[] attributes = ArrayUtils.initIncrementalValueIntArray(universes.get(0).getAttributeValues().length - 1, 1, 1);
		
		DynamicUpdateInfoPack updateInfoPack;
		try {
			// Any exception while building the pack is logged and turns into false.
			updateInfoPack = paramLoader.generateDynamicUpdateInfoPack(universes, varyInfo, attributes, previousReduct, updateStrategy);
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
		procedureParameters.set(true, "updateInfo", updateInfoPack);
		// Only the attribute-related strategy needs a chosen unaltered reduct attribute.
		if(DynamicUpdateStrategy.ATTRIBUTE_RELATED.equals(updateStrategy)) {
			Collection<Integer> previousReductList = (Collection<Integer>) procedureParameters.get("previousReduct");
			Collection<Integer> selectedAttrInReduct = new ArrayList<>(1);
			// Scans the sorted reduct and keeps only the first attribute whose values were not
			// altered, e.g. [1, 4, 6] with 1 altered selects [4]; if every attribute is altered
			// the list stays empty.
			for(int attribute : previousReductList) {
				if(!updateInfoPack.getAlteredAttributeValues().attributeValueIsAtlered(attribute)) {
					selectedAttrInReduct.add(attribute);
					break;
				}
			}
			// The pack receives a list of at most one attribute.
			updateInfoPack.setSelectednUnalteredAttribute4AlteredAttributeValues(selectedAttrInReduct);
		}
		return true;
	}

}
