/*
 * Loads IP-NEC settings from a prefixed parameter map into ProcedureParameters, looking up each
 * front-end key through IPNECParameterNames. An optional calculator for core attributes is
 * instantiated from its class and wrapped in AttrProcessStrategyParams, the incremental partition
 * strategy is always built by the inherited helper, and an optional calculator for inspected
 * attributes is instantiated and stored directly.
 */
package featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeuristicParameterLoader4IPNEC extends IPNECCommonParametersLoader {

	private static final Logger log = LoggerFactory.getLogger(HeuristicParameterLoader4IPNEC.class);

	public void loadProcedureParameters(
		String[] prefix,
		ProcedureParameters procedureParameters,
		Map<String, Object> paramsMap
	) throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
		NoSuchMethodException, SecurityException {

		String nameInMap = IPNECParameterNames.get("attributeGroupCapacityCalculator4Core");
		Object obj = CollectionUtils.searchWithPrefix(paramsMap, nameInMap, prefix);
		// When the key is missing, "coreAttributeProcessStrategyParams" is left unset; the
		// instance is stored under "examCapacityCalculator".
		if (obj != null) {
			log.info("Load IP-NEC Parameter: {}", nameInMap);
			procedureParameters.setNonRootParameter(
				"coreAttributeProcessStrategyParams",
				new AttrProcessStrategyParams().set("examCapacityCalculator", initByClass(obj))
			);
		}

		// Set on every call, whether or not either calculator was found, with
		// PartitionFactorBasedDynamicMultiAttrProcessStrategy passed to the helper.
		procedureParameters
			.setNonRootParameter(
				"incPartitionAttributeProcessStrategy",
				initIncrementalAttributeProcessStrategy(
					prefix, paramsMap, PartitionFactorBasedDynamicMultiAttrProcessStrategy.class
				)
			);

		nameInMap = IPNECParameterNames.get("attributeGroupCapacityCalculator4Inspect");
		obj = CollectionUtils.searchWithPrefix(paramsMap, nameInMap, prefix);
		// Unlike the core calculator, this one is stored bare rather than wrapped in
		// AttrProcessStrategyParams.
		if (obj != null) {
			log.info("Load IP-NEC Parameter: {}", nameInMap);
			procedureParameters.setNonRootParameter("inspectAttributeProcessCapacityCalculator", initByClass(obj));
		}

	}

}
