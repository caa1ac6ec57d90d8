/*
 * Builds the strategy and calculator objects that incremental-partition nested equivalence class
 * reduction needs, from a settings map whose values are either classes or {class, argument}
 * arrays. Setting keys are display names read from a properties resource the first time
 * IPNECParameterNames is used. Each key is then found in the map under a prefix by
 * CollectionUtils.searchWithPrefix. initIncrementalAttributeProcessStrategy resolves two such
 * entries through initByClass, which builds only five known classes, and hands them to the chosen
 * strategy's constructor. The getters return the calculation class, or a new merger instance,
 * taken directly from the map.
 */
package featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased;

import basic.utils.CollectionUtils;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4FixedFactor;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.FeatureImportance4NestedEquivalentClassBased;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IPNECCommonParametersLoader {
    private static final Logger log = LoggerFactory.getLogger(IPNECCommonParametersLoader.class);

    /**
     * Translates the internal names in Constants into the names used as keys in the settings map;
     * the table is loaded from a properties file at the classpath root.
     */
    protected static class IPNECParameterNames {
        //加载参数
        private static final String FILE_NAME_4_PROPERTIES = "front_parameter_names/IncrementalPartitionNestedEquivalenceClass-default" +
                ".properties";
        protected static final Properties PROPERTIES = new Properties();

        static {
            try (InputStream inStream =
                         IPNECCommonParametersLoader.class.getResourceAsStream("/" + FILE_NAME_4_PROPERTIES);) {
                // If reading throws an IOException, the error is only logged, and PROPERTIES may
                // be left empty or incomplete, so later lookups of missing keys give null.
                PROPERTIES.load(inStream);
            } catch (IOException e) {
                log.error("", e);
            }
        }

        public static String get(String key) {
            // Gives null when the key is absent, which callers pass on as the search name.
            return PROPERTIES.getProperty(key);
        }

        public static Collection<String[]> parameterNames() {
            return CollectionUtils.propertiesToMapEntries(PROPERTIES);
        }

        public static Map<String, String> parameterNameMap() {
            return CollectionUtils.propertiesToMap(PROPERTIES);
        }
    }

    /**
     * Internal setting names: the camelCase ones are keys into IPNECParameterNames, while
     * NEC_MERGER is used directly as a settings-map key without translation.
     */
    protected static class Constants {
        public static final String attributeGroupPartitionFactor = "attributeGroupPartitionFactor";
        public static final String attributeGroupCalculator4partition = "attributeGroupCalculator4partition";
        //增量划分属性组
        public static final String attributeGroupProcessor4Partition = "attributeGroupProcessor4Partition";
        //核心属性操作
        public static final String attributeGroupCapacityCalculator4Core = "attributeGroupCapacityCalculator4Core";
        public static final String PARAMETER_CORE_ATTRIBUTE_PROCESS_STRATEGY_PARAMS = "coreAttributeProcessStrategyParams";
        //约简属性操作
        public static final String attributeGroupCapacityCalculator4Inspect = "attributeGroupCapacityCalculator4Inspect";
        public static final String PARAMETER_INSPECT_ATTRIBUTE_PROCESS_CAPACITY_CALCULATOR =
                "inspectAttributeProcessCapacityCalculator";
        public static final String PARAMETER_INC_PARTITION_ATTRIBUTE_PROCESS_STRATEGY =
                "incPartitionAttributeProcessStrategy";
        public static final String NEC_MERGER = "NEC Merger";
    }

    /**
     * Creates the partition-time attribute process strategy: the partition factor strategy and
     * group number calculator are looked up under prefix, built via initByClass, and injected
     * through clazz's constructor.
     */
    protected AttributeProcessStrategy initIncrementalAttributeProcessStrategy(String[] prefix,
                                                                               Map<String, Object> ipnecParamMap,
                                                                               Class<? extends AttributeProcessStrategy>
                                                                                       clazz)
            throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
            NoSuchMethodException, SecurityException {
        // Each lookup must find a value, or requireNonNull throws a NullPointerException before
        // anything is instantiated; the factor strategy is resolved before the group calculator.
        Object partitionFactorStrategy =
                initByClass(Objects.requireNonNull(CollectionUtils.searchWithPrefix(ipnecParamMap,
                        IPNECParameterNames.get(Constants.attributeGroupPartitionFactor), prefix)));
        Object groupNumberCalculator =
                initByClass(Objects.requireNonNull(CollectionUtils.searchWithPrefix(ipnecParamMap,
                        IPNECParameterNames.get(Constants.attributeGroupCalculator4partition), prefix)));

        // clazz must declare a public constructor taking exactly one AttrProcessStrategyParams,
        // otherwise NoSuchMethodException is thrown; the two objects are stored under the literal
        // keys "PartitionFactorStrategy" and "GroupNumberCalculator".
        return clazz.getConstructor(AttrProcessStrategyParams.class).newInstance(
                new AttrProcessStrategyParams()
                        .set("PartitionFactorStrategy", partitionFactorStrategy)
                        .set("GroupNumberCalculator", groupNumberCalculator)
        );
    }

    /**
     * Accepts a settings value in one of two shapes: a bare Class, built with no arguments, or an
     * Object[] whose first element is the Class and whose second is its single constructor
     * argument.
     */
    protected static <T> T initByClass(Object obj) throws InstantiationException, IllegalAccessException,
            IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            // array[1] has static type Object, so it is wrapped as the one vararg and becomes
            // args[0]; elements after index 1 are ignored, and an array shorter than two throws
            // ArrayIndexOutOfBoundsException.
            return initByClass((Class<T>) array[0], array[1]);
        }
        System.out.println(obj);
        // A non-array value is cast straight to Class, so any other type fails here with a
        // ClassCastException.
        return initByClass((Class<T>) obj, new Object[0]);
    }

    /**
     * Dispatches on exact class equality, so subclasses of the listed types are not accepted; only
     * the two fixed-size variants read args.
     */
    protected static <T> T initByClass(Class<T> clazz, Object... args) throws InstantiationException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
            SecurityException {
        if (CapacityCal4SqrtAttrSize.class.equals(clazz)) {
            return (T) CapacityCal4SqrtAttrSize.class.newInstance();
        } else if (CapacityCal4FixedAttrSize.class.equals(clazz)) {
            // The argument is parsed from its string form, e.g. {CapacityCal4FixedAttrSize.class,
            // "3"} gives a capacity of 3; a non-integer string such as "3.0" throws
            // NumberFormatException.
            int capcaity = Integer.valueOf(args[0].toString());
            return (T) CapacityCal4FixedAttrSize.class.getConstructor(int.class).newInstance(capcaity);
        } else if (DefaultPartitionFactorBasedGroupNumberCalculator.class.equals(clazz)) {
            return (T) DefaultPartitionFactorBasedGroupNumberCalculator.class.newInstance();
        } else if (PartitionFactorStrategy4SqrtAttrNumber.class.equals(clazz)) {
            return (T) PartitionFactorStrategy4SqrtAttrNumber.class.newInstance();
        } else if (PartitionFactorStrategy4FixedFactor.class.equals(clazz)) {
            // Parsed as a double and truncated toward zero, so "2.7" or 2.7 both give factor 2 and
            // "-1.5" gives -1.
            int factor = Double.valueOf(args[0].toString()).intValue();
            return (T) PartitionFactorStrategy4FixedFactor.class.getConstructor(int.class).newInstance(factor);
        }
        // Any unlisted class ends here, so a new strategy or calculator type must be added as a
        // branch above before it can be configured.
        throw new RuntimeException("Illegal class: " + clazz.getSimpleName());
    }

    /**
     * Looks up the literal key "Calculation Method" without translation; an absent key yields
     * null, and a value of another type is only detected when the caller uses it.
     */
    public Class<? extends FeatureImportance4NestedEquivalentClassBased<?>> getCalculationClass(String[] prefix,
                                                                                                Map<String, Object> settingsMap) {
        return (Class<? extends FeatureImportance4NestedEquivalentClassBased<?>>) CollectionUtils.searchWithPrefix(settingsMap,
                "Calculation Method", prefix);
    }

    public NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?> getNestedEquivalentClassMerger(String[] prefix,
                                                                                                                              Map<String, Object> settingItemsMap) throws InstantiationException, IllegalAccessException {
        // NEC_MERGER is used directly as the map key, unlike the translated names above.
        Object obj = CollectionUtils.searchWithPrefix(settingItemsMap, Constants.NEC_MERGER, prefix);
        Class<? extends NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?>> clazz =
                (Class<? extends NestedEquivalentClassesMerger<? extends NestedEquivalentClassesMergerParameters, ?>>) obj;
        // No merger configured under the prefix gives null rather than an error; otherwise a fresh
        // instance is made through the no-argument constructor.
        return clazz == null ? null : clazz.newInstance();
    }

}
