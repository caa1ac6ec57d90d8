/*
 * Configures the incremental-partition reduction algorithms, both the nested and the plain rough
 * equivalence class variants, from a prefixed settings map using the builders inherited from
 * IPNECCommonParametersLoader. The two overloads run the same steps on their own algorithm type.
 * Dynamic-based subclasses first get a partition-time attribute process strategy built from the
 * configured strategy class. Every algorithm then gets the reverse-combination inspect strategy
 * class and a capacity calculator built by initByClass.
 */
package featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased;

import basic.utils.CollectionUtils;

import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.DynamicBasedIPRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.incrementalPartition.IncrementalPartitionRoughEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicBasedIPNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.algorithm.optimization.algStrategy.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedOptimization;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4CombInReverse;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.core.attributeCombination.CapacityCalculator;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class OptimizationParametersLoader4IPNEC extends IPNECCommonParametersLoader {
    /**
     * Overload for the nested equivalence class variant; Java picks it by the declared type of
     * redAlg.
     */
    public void loadOptimizationReductAlgorithm(String[] prefix, Map<String, Object> paramsMap,
                                                IncrementalPartitionNestedEquivalentClassBasedOptimization redAlg) throws InstantiationException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
            SecurityException {
        //初始化本类的参数
        if (redAlg instanceof DynamicBasedIPNestedEquivalentClassBasedOptimization) {
            // Translated name of the setting that holds the partition attribute process strategy
            // class.
            String nameInMap =
                    IPNECParameterNames.get(Constants.attributeGroupProcessor4Partition);
            // The value must be a Class of an AttributeProcessStrategy with an
            // AttrProcessStrategyParams constructor; it is passed on unchecked, so a wrong type
            // fails later with a ClassCastException.
            Object obj = CollectionUtils.searchWithPrefix(paramsMap, nameInMap, prefix);
            ((DynamicBasedIPNestedEquivalentClassBasedOptimization) redAlg).
                    setIncPartitionAttributeProcessStrategy(initIncrementalAttributeProcessStrategy(prefix,
                            paramsMap, (Class<? extends AttributeProcessStrategy>) obj));
        }
        // The inspect strategy class is fixed here and cannot be changed through the settings map.
        redAlg.setInspectAttributeProcessStrategyClass(AttrProcessStrategy4CombInReverse.class);
        // The properties entry must exist, since toString on a null result throws a
        // NullPointerException.
        String nameInMap = IPNECParameterNames.get(Constants.attributeGroupCapacityCalculator4Inspect).toString();
        Object obj = CollectionUtils.searchWithPrefix(paramsMap, nameInMap, prefix);
        // The value may be a bare capacity calculator class or a {class, capacity} array, as
        // accepted by initByClass.
        redAlg.setInspectAttributeProcessCapacityCalculator((CapacityCalculator) initByClass(obj));
    }

    /**
     * Same steps for the plain rough equivalence class variant, so a change to one overload
     * usually has to be repeated in the other.
     */
    public void loadOptimizationReductAlgorithm(String[] prefix, Map<String, Object> paramsMap,
                                                IncrementalPartitionRoughEquivalentClassBasedOptimization redAlg) throws InstantiationException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
            SecurityException {
        //初始化本类的参数
        if (redAlg instanceof DynamicBasedIPRoughEquivalentClassBasedOptimization) {
            String nameInMap =
                    IPNECParameterNames.get(Constants.attributeGroupProcessor4Partition);
            // Uses the same setting name as the nested variant, so both algorithm families share
            // one partition strategy entry per prefix.
            Object obj = CollectionUtils.searchWithPrefix(paramsMap, nameInMap, prefix);
            ((DynamicBasedIPRoughEquivalentClassBasedOptimization) redAlg).
                    setIncPartitionAttributeProcessStrategy(initIncrementalAttributeProcessStrategy(prefix,
                            paramsMap, (Class<? extends AttributeProcessStrategy>) obj));
        }
        redAlg.setInspectAttributeProcessStrategyClass(AttrProcessStrategy4CombInReverse.class);
        String nameInMap = IPNECParameterNames.get(Constants.attributeGroupCapacityCalculator4Inspect).toString();
        Object obj = CollectionUtils.searchWithPrefix(paramsMap, nameInMap, prefix);
        // Uses the same capacity setting and construction rules as the nested overload.
        redAlg.setInspectAttributeProcessCapacityCalculator((CapacityCalculator) initByClass(obj));
    }

}
