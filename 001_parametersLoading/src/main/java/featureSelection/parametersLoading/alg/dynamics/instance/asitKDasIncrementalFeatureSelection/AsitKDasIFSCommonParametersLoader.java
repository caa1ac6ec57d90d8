/*
 * Reads the settings an incremental feature selection run needs from a map of front-end
 * parameters: three numeric fitness parameters and a fitness calculation instance. The keys k, z
 * and w in Constants are translated into the names used in the settings map through a properties
 * resource that AsitKDasIFSParameterNames loads once, when that class is initialised. The
 * calculation-method entry is looked up under its literal name instead. Every lookup goes through
 * CollectionUtils.searchWithPrefix with a prefix path given by the caller.
 */
package featureSelection.parametersLoading.alg.dynamics.instance.asitKDasIncrementalFeatureSelection;

import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.DefaultAsitKDasFitnessCalculation;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsitKDasIFSCommonParametersLoader {
    private final static Logger log = LoggerFactory.getLogger(AsitKDasIFSCommonParametersLoader.class);

    protected static class AsitKDasIFSParameterNames {
        private static final String FILE_NAME_4_PROPERTIES = "front_parameter_names/AsitKDasIncrementalFeatureSelection-default.properties";

        protected static final Properties PROPERTIES = new Properties();
        static {
            // The leading slash makes the path absolute on the classpath, so the class used to
            // open it does not change which resource is read.
            try (InputStream inStream = DefaultOptimizationParametersLoader4GeneticAlgorithm.class.
                    getResourceAsStream("/" + FILE_NAME_4_PROPERTIES)){
                PROPERTIES.load(inStream);
            } catch (IOException e) {
                // After an IOException the error is only logged, and get then returns null for any
                // key that was not loaded.
                log.error("", e);
            }
        }

        /**
         * Returns null when the key is absent from the loaded properties.
         */
        public static String get(String key) {
            return PROPERTIES.getProperty(key);
        }
    }

    /**
     * k, z and w are property keys that get translated before use; calculationMethod is used
     * directly as a settings name.
     */
    private static class Constants {
        private static final String k = "k";
        private static final String z = "z";
        private static final String w = "w";
        private static final String calculationMethod = "Calculation Method";
    }

    public FitnessEvaluationParameters loadFitnessEvaluationParams(String[] prefix,
                                                                   Map<String, Object> settingsMap) {
        // Each value must be present and stored with the exact boxed type cast here, Integer for k
        // and Double for z and w; a missing entry throws NullPointerException, and an Integer
        // stored for z, for instance, throws ClassCastException.
        String nameInMap = AsitKDasIFSParameterNames.get(Constants.k);
        int k = Objects.requireNonNull(
                (Integer) CollectionUtils.searchWithPrefix(settingsMap, nameInMap, prefix)
        );

        nameInMap = AsitKDasIFSParameterNames.get(Constants.z);
        double z = Objects.requireNonNull(
                (Double) CollectionUtils.searchWithPrefix(settingsMap, nameInMap, prefix)
        );

        nameInMap = AsitKDasIFSParameterNames.get(Constants.w);
        double w = Objects.requireNonNull(
                (Double) CollectionUtils.searchWithPrefix(settingsMap, nameInMap, prefix)
        );

        return new FitnessEvaluationParameters(k, z, w);
    }

    /**
     * 根据设置中的计算方法，通过反射构建 asitKDas 适应度计算实例
     *
     * @param settingsMap 前端保存的结构化参数
     * @return 适应度计算实例
     * @throws InstantiationException    反射所致
     * @throws IllegalAccessException    反射所致
     * @throws IllegalArgumentException  反射所致
     * @throws InvocationTargetException 反射所致
     * @throws NoSuchMethodException     反射所致
     * @throws SecurityException         反射所致
     */
    public DefaultAsitKDasFitnessCalculation<?, ?> getCalculationInstance(String[] optPrefix, String[] asitKDasPrefix,
                                                                    Map<String, Object> settingsMap,
                                                                    int attrLengtgh, Collection<Integer> previousReduct,
                                                                    FitnessEvaluationParameters fitnessEvaluationParams)
            throws InstantiationException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, SecurityException {
        // Both entries share the key "Calculation Method" and differ only by prefix: the optPrefix
        // entry names the FeatureImportance class built below, and the asitKDasPrefix entry names
        // the class that is constructed and returned.
        @SuppressWarnings("unchecked")
        Class<? extends FeatureImportance<?>> optCalculationClass = (Class<? extends FeatureImportance<?>>)
                CollectionUtils.searchWithPrefix(settingsMap, Constants.calculationMethod, optPrefix);
        @SuppressWarnings("unchecked")
        Class<? extends FeatureImportance<?>> asitKDasIFSCalculationClass = (Class<? extends FeatureImportance<?>>)
                CollectionUtils.searchWithPrefix(settingsMap, Constants.calculationMethod, asitKDasPrefix);

        // The importance class is built through its no-argument constructor and passed as the
        // fourth argument to the first public constructor of the other class. Because
        // getConstructors has no fixed order, that class needs a single public constructor taking
        // the length, previous reduct, evaluation parameters and importance instance in this
        // order. Its instance must also be a DefaultAsitKDasFitnessCalculation, or the cast throws
        // ClassCastException.
        return (DefaultAsitKDasFitnessCalculation<?, ?>) asitKDasIFSCalculationClass.getConstructors()[0].
                newInstance(attrLengtgh, previousReduct, fitnessEvaluationParams, optCalculationClass.newInstance());
    }
}
