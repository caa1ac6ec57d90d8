/*
 * Builds the ReductionParameters for an improved harmony search feature selection run from a flat
 * parameter map. A nested class loads pairs of field name and map key from a classpath properties
 * resource. getOptParameters walks those pairs twice: first to set the iteration count, then to
 * set every other field. Each value is found with CollectionUtils.searchWithPrefix under the given
 * prefix, and the string "auto" turns into null so that defaults apply. Malformed algorithm specs
 * and unknown field names abort the load with an Exception.
 */
package featureSelection.parametersLoading.optimization.improvedHarmonySearch;

import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.optimization.OptimizationParametersLoader;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.RoughEquivalentClassBasedIHS;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.ReductionParameters;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicBandWidthAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicPitchAdjustmentRateAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.fitnessValue.FitnessValue4Double;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.fitnessValue.FitnessValue4Integer;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code.BinaryHarmonyInitialization;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.Fitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.apache.commons.math3.util.FastMath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no instance fields; the only shared state is the static property set in ParameterNames,
 * which every call reads.
 */
public class DefaultOptimizationParametersLoader4ImprovedHarmonySearch<Hrmny extends Harmony<?>, FValue extends FitnessValue<?>>
        implements OptimizationParametersLoader<ReductionParameters<Hrmny, FValue>> {

    private static final Logger log = LoggerFactory.getLogger(DefaultOptimizationParametersLoader4ImprovedHarmonySearch.class);

    /**
     * <p>
     * Field names paired with the parameter names used in the parameter map, loaded from a properties resource.
     */
    public static class ParameterNames {
        /**
         * The static block prepends "/" so this path resolves from the classpath root rather than
         * from this class's package.
         */
        private static final String FILE_NAME_4_PROPERTIES = "front_parameter_names/ImprovedHarmonySearch-default.properties";

        /**
         * Filled once when ParameterNames is first initialized. If reading throws IOException, the
         * error is logged and the set keeps whatever was loaded, so later calls see fewer or no
         * pairs.
         */
        private static final Properties PROPERTIES = new Properties();

        static {
            InputStream is;
            try (InputStream inStream = DefaultOptimizationParametersLoader4ImprovedHarmonySearch.class
                    .getResourceAsStream("/" + FILE_NAME_4_PROPERTIES)) {
                is = inStream;
                PROPERTIES.load(is);
            } catch (IOException e) {
                log.error("", e);
            }
        }

        /**
         * getOptParameters reads index 0 of each array as the field name and index 1 as the key in
         * the parameter map. It calls this once per pass, so twice per load.
         */
        public static Collection<String[]> parameterNames() {
            return CollectionUtils.propertiesToMapEntries(PROPERTIES);
        }
    }

    @Override
    public ReductionParameters<Hrmny, FValue> getOptParameters(String[] prefix, Map<String, Object> parameterMaps, int[] execAttributes, Object... args)
            throws Exception {
        // For example, args = {150} gives universeInstanceSize 150. It is used only when the
        // feature selection method needs an int constructor.
        int universeInstanceSize = Objects.requireNonNull(Integer.valueOf((Integer) Objects.requireNonNull(args)[0]));
        int attrLength = execAttributes.length;

        ReductionParameters<Hrmny, FValue> ihsParams = new ReductionParameters<>();
        ihsParams.setAttributes(execAttributes);

        String fieldName;
        String nameInMap;
        // This first pass sets only the iteration count. The pitch adjustment and bandwidth
        // algorithms built in the second pass read getIteration() in their constructors, and
        // Properties gives no key order, so a single pass could build them before the count is
        // set.
        for (final String[] keyValue : ParameterNames.parameterNames()) {
            fieldName = keyValue[0];
            nameInMap = keyValue[1];

            Object obj = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);

            // A missing value passes null to setIteration; the value is not checked for "auto"
            // here.
            if ("maxIteration".equals(fieldName)) {
                // 迭代次数
                ihsParams.setIteration((Integer) obj);
            }
        }

        for (final String[] keyValue : ParameterNames.parameterNames()) {
            fieldName = keyValue[0];
            nameInMap = keyValue[1];

            // Already applied in the first pass, so it is skipped to avoid setting it twice.
            if ("maxIteration".equals(fieldName)) {
                continue;
            }

            Object obj = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);

            /*
              替换auto表示为null
             */
            if ("auto".equals(obj)) {
                obj = null;
            }

            // A null (including "auto") is passed straight through as the group size.
            if ("groupSize".equals(fieldName)) {
                // 相容性组规模
                ihsParams.setGroupSize((Integer) obj);
            } else if ("harmonyMemorySize".equals(fieldName)) {
                // 和声记忆库大小
                if (obj == null || obj instanceof Integer) {
                    // A null, or any Integer up to 1, falls back to one harmony per attribute.
                    // With 20 attributes, a value of 1 gives 20 and a value of 5 gives 5.
                    if (obj != null && (int) obj > 1) {
                        ihsParams.setHarmonyMemorySize((int) obj);
                    } else {
                        ihsParams.setHarmonyMemorySize(attrLength);
                    }
                } else {
                    // A non-Integer value is treated as a fraction of the attribute count, rounded
                    // up and capped at the count. With 20 attributes, 0.25 gives ceil(5.0) = 5,
                    // and 1.5 gives ceil(30.0) = 30, capped to 20.
                    ihsParams.setHarmonyMemorySize(
                            (int) FastMath.min(attrLength, FastMath.ceil(attrLength * (double) obj)));
                }
            } else if ("harmonyMemoryConsiderationRate".equals(fieldName)) {
                // 和声记忆库占有率
                ihsParams.setHarmonyMemoryConsiderationRate((Double) obj);
            } else if ("maxConvergence".equals(fieldName)) {
                // 最大连续重复寻优最优解次数
                ihsParams.setConvergence((Integer) obj);
            } else if ("maxFitness".equals(fieldName)) {
                // 适应度值达到该值时停止迭代
                if (obj == null) {
                    ihsParams.setMaxFitness(null);
                } else if (obj instanceof Integer) {
                    // An Integer such as 10 becomes an integer fitness threshold; any other
                    // Number, such as 0.95, becomes a double one.
                    ihsParams.setMaxFitness((FValue) new FitnessValue4Integer(((Number) obj).intValue()));
                } else {
                    ihsParams.setMaxFitness((FValue) new FitnessValue4Double(((Number) obj).doubleValue()));
                }
            } else if ("maxDistinctBestFitness".equals(fieldName)) {
                // 最优解数目达到该值时停止迭代
                if (obj == null) {
                    ihsParams.setMaxDistinctBestFitness(null);
                } else {
                    // The unboxing cast needs an Integer here; null keeps the limit unset.
                    ihsParams.setMaxDistinctBestFitness((int) obj);
                }
            } else if ("singleSolutionOnly".equals(fieldName)) {
                // Comparing the lower-cased toString lets Boolean.TRUE, "true" and "True" all
                // match. Any other value leaves the flag at its ReductionParameters default.
                if (obj != null && "true".equals(obj.toString().toLowerCase())) {
                    // 最优解只有一个解而已，不用跑完预定迭代次数
                    ihsParams.setSingleSolutionOnly(true);
                }
            } else if ("fitnessClass".equals(fieldName)) {
                // Unchecked cast; null is stored as is.
                Class<? extends Fitness<FValue>> clazz = (Class<? extends Fitness<FValue>>) obj;
                ihsParams.setFitnessClass(clazz);
            } else if ("pitchAdjustmentRateAlgorithm".equals(fieldName)) {
                // The expected shape is {class, "min,max"}, for example
                // {DynamicPitchAdjustmentRateAlgorithm.class, "0.01,0.99"}. That yields min 0.01
                // and max 0.99, spread over the iteration count set in the first pass.
                if (obj instanceof Object[]) {
                    Class<?> clazz = (Class<?>) ((Object[]) obj)[0];
                    if (DynamicPitchAdjustmentRateAlgorithm.class.isAssignableFrom(clazz)) {
                        if (((Object[]) obj)[1] instanceof String) {
                            String[] strArray = ((Object[]) obj)[1].toString().split(",");
                            // A single value such as "0.5", or three values, is rejected.
                            // Double.valueOf trims spaces, so "0.1, 0.9" still parses, but
                            // non-numeric text throws NumberFormatException.
                            if (strArray.length != 2) {
                                throw new Exception(
                                        "Unimplemented IHS Pitch Adjustment Rate algorithm for input " + Arrays.toString(
                                                strArray));
                            } else {
                                double min = Double.valueOf(strArray[0]);
                                double max = Double.valueOf(strArray[1]);
                                ihsParams.setParAlg(
                                        new DynamicPitchAdjustmentRateAlgorithm(min, max, ihsParams.getIteration()));
                            }
                        } else {
                            throw new Exception(
                                    "Unimplemented IHS Pitch Adjustment Rate algorithm for " + Arrays.toString(
                                            (Object[]) obj));
                        }
                    } else {
                        throw new Exception(
                                "Unimplemented IHS Pitch Adjustment Rate algorithm for " + clazz.getSimpleName());
                    }
                } else {
                    throw new Exception("Unimplemented IHS Pitch Adjustment Rate algorithm for " + obj);
                }
            } else if ("bandWidthAlgorithm".equals(fieldName)) {
                // Same {class, "min,max"} shape and parsing as the pitch adjustment rate, with the
                // same dependence on the first-pass iteration count.
                if (obj instanceof Object[]) {
                    Class<?> clazz = (Class<?>) ((Object[]) obj)[0];
                    if (DynamicBandWidthAlgorithm.class.isAssignableFrom(clazz)) {
                        if (((Object[]) obj)[1] instanceof String) {
                            String[] strArray = ((Object[]) obj)[1].toString().split(",");
                            if (strArray.length != 2) {
                                throw new Exception("Unimplemented IHS Band Width algorithm for input " + Arrays.toString(
                                        strArray));
                            } else {
                                double min = Double.valueOf(strArray[0]);
                                double max = Double.valueOf(strArray[1]);
                                ihsParams.setBwAlg(
                                        new DynamicBandWidthAlgorithm(min, max, ihsParams.getIteration()));
                            }
                        } else {
                            throw new Exception("Unimplemented IHS Band Width algorithm for " + Arrays.toString(
                                    (Object[]) obj));
                        }
                    } else {
                        throw new Exception("Unimplemented IHS Band Width algorithm for " + clazz.getSimpleName());
                    }
                } else {
                    throw new Exception("Unimplemented IHS Band Width algorithm for " + obj);
                }
            } else if ("harmonyInitiateAlgorithm".equals(fieldName)) {
                // Two shapes are accepted: {class, "min,max"} to give explicit bounds for each
                // harmony bit, or a bare class, which uses bounds 0 and 1.
                if (obj instanceof Object[]) {
                    Class<?> clazz = (Class<?>) ((Object[]) obj)[0];
                    if (BinaryHarmonyInitialization.class.isAssignableFrom(clazz)) {
                        if (((Object[]) obj)[1] instanceof String) {
                            String[] strArray = ((Object[]) obj)[1].toString().split(",");
                            if (strArray.length != 2) {
                                throw new Exception(
                                        "Unimplemented IHS Harmony Initiate algorithm for input " + Arrays.toString(
                                                strArray));
                            } else {
                                // For example, "0,1" gives bounds 0.0 and 1.0, matching what the
                                // bare-class form sets.
                                double min = Double.valueOf(strArray[0]);
                                double max = Double.valueOf(strArray[1]);
                                BinaryHarmonyInitialization initAlg = new BinaryHarmonyInitialization();
                                initAlg.setMinPossibleValueBoundOfHarmonyBit(min);
                                initAlg.setMaxPossibleValueBoundOfHarmonyBit(max);
                                ihsParams.setHarmonyInitializationAlg(initAlg);
                            }
                        } else {
                            // An array whose second element is not a String is rejected rather
                            // than given default bounds.
                            throw new Exception("Unimplemented IHS Harmony Initiate algorithm for " + clazz.getSimpleName());
                        }
                    } else {
                        if (BinaryHarmonyInitialization.class.isAssignableFrom(clazz)) {
                            BinaryHarmonyInitialization initAlg = new BinaryHarmonyInitialization();
                            initAlg.setMinPossibleValueBoundOfHarmonyBit(0);
                            initAlg.setMaxPossibleValueBoundOfHarmonyBit(1);
                            ihsParams.setHarmonyInitializationAlg(initAlg);
                        } else {
                            throw new Exception("Unimplemented IHS Harmony Initiate algorithm for " + clazz.getSimpleName());
                        }
                    }
                } else if (obj instanceof Class) {
                    // The bare-class form: any BinaryHarmonyInitialization subtype gets a fresh
                    // BinaryHarmonyInitialization with bit bounds 0 and 1.
                    if (BinaryHarmonyInitialization.class.isAssignableFrom(((Class<?>) obj))) {
                        BinaryHarmonyInitialization initAlg = new BinaryHarmonyInitialization();
                        initAlg.setMinPossibleValueBoundOfHarmonyBit(0);
                        initAlg.setMaxPossibleValueBoundOfHarmonyBit(1);
                        ihsParams.setHarmonyInitializationAlg(initAlg);
                    } else {
                        throw new Exception("Unimplemented IHS Harmony Initiate algorithm for " + ((Class<?>) obj).getSimpleName());
                    }
                } else {
                    throw new Exception("Unimplemented IHS Harmony Initiate algorithm for " + obj);
                }
                // 计算过程中需要用到的类
            } else if ("featureSelectionMethod".equals(fieldName)) {
                // The value must be a Class. Subtypes of RoughEquivalentClassBasedIHS are built
                // through a public (int) constructor that receives universeInstanceSize; all
                // others need a no-argument constructor. Reflection failures propagate through the
                // method's throws clause.
                Class clazz = (Class) obj;
                if (RoughEquivalentClassBasedIHS.class.isAssignableFrom(clazz)) {
                    ihsParams.setRedAlg(
                            (ReductionAlgorithm) ((Class) obj).getConstructor(int.class).newInstance(
                                    universeInstanceSize));
                } else {
                    ihsParams.setRedAlg((ReductionAlgorithm) ((Class) obj).newInstance());
                }
            } else {
                // Every key in the properties resource needs a branch above, so adding a line to
                // that file without adding code here makes every load fail.
                throw new Exception("Unknown setting: " + fieldName);
            }
        }

        // Fields whose keys were absent from the properties resource keep their
        // ReductionParameters defaults.
        return ihsParams;
    }
}
