/*
 * Genetic algorithm variant of the optimization task executor. Preparation builds an attribute
 * array from the dataset's condition attribute count and stores the loaded genetic algorithm
 * parameters in the procedure parameters. The service is then created by reflection from the
 * configured class, together with the title lists for genetic algorithm statistics.
 */
package featureselection.model.web.others.taskExecutor.optimization.geneticAlgorithm;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;

import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.StatisticsUtils;

import featureselection.front.web.service.frame.BasicProcedureExecutionService;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;
import featureselection.model.web.others.taskExecutor.optimization.DefaultTaskExecutor4Optimization;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.utils.ProcedureUtils;

public class DefaultTaskExecutor4GeneticAlgorithm extends DefaultTaskExecutor4Optimization {

	private static final Logger log = LoggerFactory.getLogger(DefaultTaskExecutor4GeneticAlgorithm.class);

	public DefaultTaskExecutor4GeneticAlgorithm(ExecutorService executorService, Class<?> serviceClass, boolean warmUp,
			ExecutionPlanFromRabbitMQ finalExecutionPlan, List<UniverseInstance> universes,
			Map<String, Object> storage) {
		super(executorService, serviceClass, warmUp, finalExecutionPlan, universes, storage);
	}

	@Override
	protected boolean optimizationPrepareExecution() throws Exception {
		// Sized from the condition attribute count. The array goes to the parameter loader and,
		// through the inherited field, to the service's execute call.
		attributes = ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1);
		try {
			// Stored under the key optimizationParamaters exactly as spelled. The loader receives
			// the log prefix, the basic settings in paramMap, the attributes and the universe
			// size. A failure is logged and returned as false, which ends prepareExecution.
			procedureParameters.set(true, "optimizationParamaters",
					new DefaultOptimizationParametersLoader4GeneticAlgorithm().getOptParameters(
							new String[] { "[GA] " }, paramMap, attributes, new Object[] { datasetInfo.getUniverseSize() }));
			return true;
		} catch (Exception e) {
			log.error("", e);
			return false;
		}
	}

	@Override
	protected <ExecService> BasicProcedureExecutionService<?> buildProcedureExecutionService(
			Class<ExecService> serviceClass, DatasetInfo datasetInfo, ProcedureParameters procedureParameters,
			ProcedureSetting procedureSetting) throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		// serviceClass must declare a public constructor taking a String, a DatasetInfo, a
		// ProcedureParameters and two Lists; otherwise NoSuchMethodException propagates and
		// prepareExecution records it. The String is the calculation's short name derived from the
		// parameters.
		BasicProcedureExecutionService<?> service = (BasicProcedureExecutionService<?>) serviceClass.getConstructor(
				String.class, DatasetInfo.class, ProcedureParameters.class, List.class, List.class)
				.newInstance(ProcedureUtils.ShortName.calculation(procedureParameters), datasetInfo,
						procedureParameters, StatisticsUtils.Title.Optimization.GeneticAlgorithm.individualTitles(),
						StatisticsUtils.Title.Optimization.GeneticAlgorithm.summaryTitles());
		// Set after construction because the constructor takes no procedure setting.
		service.setProcedureExtraSetting(procedureSetting);
		return service;
	}

}
