/*
 * Builds the artificial-fish-swarm ReductionParameters from a layered parameter map. The nested
 * ParameterNames class loads a classpath properties file once; each entry pairs a
 * ReductionParameters field name with the key to look up. getOptParameters walks those pairs and
 * resolves each key under the given prefix with CollectionUtils.searchWithPrefix. It then branches
 * on the field name to call a setter, creating strategy objects for the entries that hold a class.
 * args[0] must carry the universe instance count, and the length of execAttributes sizes the
 * fitness algorithm.
 */
package featureSelection.parametersLoading.optimization.artificialFishSwarm;

import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.optimization.OptimizationParametersLoader;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.RoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.distance.HammingDistanceAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.follow.FishFollowAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.swarm.FishSwarmAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.update.FishGroupUpdateAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation.PositionFishCenterCalculationAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm.FitnessAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.ReductionAlgorithm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The optimization parameters instance loader based on Artificial-Fish-Swarm algorithm.
 *
 */

public class DefaultOptimizationParametersLoader4ArtificialFishSwarm implements OptimizationParametersLoader<ReductionParameters> {

    /**
     * Used by the nested class's static initializer to report a failed properties load.
     */
    private static final Logger log = LoggerFactory.getLogger(DefaultOptimizationParametersLoader4ArtificialFishSwarm.class);

    /**
     * The parameter names and parameter type names;
     * each line of the defining file is a pair of name of `ReductionParameters` and name in the parameter map.
     */
    public static class ParameterNames {

        /**
         * Resolved against the classpath root, because a "/" is put in front of it when it is
         * opened below.
         */
        private static final String FILE_NAME_4_PROPERTIES = "front_parameter_names/ArtificialFishSwarm-default.properties";
        /**
         * Filled once, when ParameterNames is first initialized, and read on every
         * getOptParameters call.
         */
        private static final Properties PROPERTIES = new Properties();

        static {
            try (InputStream inStream = DefaultOptimizationParametersLoader4ArtificialFishSwarm.class.getResourceAsStream("/" + FILE_NAME_4_PROPERTIES)) {
                PROPERTIES.load(inStream);
            } catch (IOException ex) {
                // Only IOException is caught here, and it is just logged, so class initialization
                // still completes with PROPERTIES holding whatever was read.
                log.error("", ex);
            }
        }

        /**
         * The set of parameters.
         *
         * @return (fieldName -> parameter type name)
         */
        public static Collection<String[]> parameterNames() {
            // getOptParameters reads element 0 of each array as the field name and element 1 as
            // the key in the parameter map.
            return CollectionUtils.propertiesToMapEntries(PROPERTIES);
        }
    }

    /**
     * The method to load specified parameters from multilayered properties
     *
     * @param prefix                 the prefix to search parameters
     * @param parameterMaps          the container to search parameter values
     * @param execAttributes the container of execAttributes
     * @param args                   other arguments;
     *                               e.g., the universe instances' number should be a member of `args`
     * @return ReductionParameters
     * @throws Exception if any throwing
     */
    @Override
    public ReductionParameters getOptParameters(String[] prefix, Map<String, Object> parameterMaps,
                                                final int[] execAttributes, Object... args) throws Exception {
        // args must be non-null with an Integer at index 0: a null array or element throws
        // NullPointerException, and another type throws ClassCastException; the unboxed count is
        // used only by the RoughEquivalentClassBasedFSA constructor.
        int universeInstanceSize = Objects.requireNonNull(Objects.requireNonNull((Integer) Objects.requireNonNull(args)[0]));

        // Each recognised entry below sets exactly one property of this object.
        ReductionParameters fsaParams = new ReductionParameters();
        //The loop of load the parameters
        for (String[] fieldAndType : ParameterNames.parameterNames()) {
            String fieldName = fieldAndType[0];
            String nameInMap = fieldAndType[1];

            //search the attribute parameterMaps
            Object value = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
            // The literal "auto" is turned into null before dispatch, so for example groupSize =
            // "auto" calls setGroupSize(null); for visual the null falls through to the exception.
            if ("auto".equals(value)) {
                value = null;
            }
            // The Integer and Double casts in these branches throw ClassCastException when the map
            // holds another boxed type.
            if ("groupSize".equals(fieldName)) {
                //系统最大人工鱼数量
                fsaParams.setGroupSize((Integer) value);
            } else if ("visual".equals(fieldName)) {
                //客观视野 visual
                if (value instanceof Double) {//percentage
                    // The cast picks the setVisual overload, so 0.2 reaches the double setter and
                    // 20 reaches the int setter.
                    fsaParams.setVisual((double) value);
                } else if (value instanceof Integer) {//fixed value
                    fsaParams.setVisual((int) value);
                } else {
                    // Any other type, including the null produced from "auto", aborts the whole
                    // load.
                    throw new Exception("Unimplemented visual value for " + value);
                }
            } else if ("cFactor".equals(fieldName)) {
                //系数因子 C_factor
                fsaParams.setCFactor((Double) value);
            } else if ("tryNumbers".equals(fieldName)) {
                //每步最大尝试次数 tryNumbers
                fsaParams.setTryNumbers((Integer) value);
            } else if ("iteration".equals(fieldName)) {
                //人工鱼退出条件，特征子集更新的最大次数
                fsaParams.setIteration((Integer) value);
            } else if ("maxFishExit".equals(fieldName)) {
                //人工鱼退出条件，鱼群子集里鱼的数量小于最大数量的值
                fsaParams.setMaxFishExit((Integer) value);
            } else if ("maxFishUpdateIteration".equals(fieldName)) {
                //学习到最大的更新次数
                fsaParams.setMaxFishUpdateIteration((Integer) value);
            } else if ("distanceCount".equals(fieldName)) {
                //距离计算算法 distanceCount
                Class clazz = (Class) value;
                // Matching uses equals, so only this exact class is accepted and a subclass is
                // rejected.
                if (HammingDistanceAlgorithm4ByteArray.class.equals(clazz)) {
                    fsaParams.setDistanceCount(new HammingDistanceAlgorithm4ByteArray());
                } else {
                    throw new Exception("Unimplemented distance count for " + clazz.getSimpleName());
                }
            } else if ("fitnessAlgorthm".equals(fieldName)) {
                //适应度算法 fitnessAlgorthm
                Object[] objArray = (Object[]) (Object[]) value;
                // The value must be an Object[] with the algorithm class at index 0 and a Double
                // at index 1; for example {FitnessAlgorithm4ByteArray.class, 0.9} with five
                // execAttributes gives len 5 and a = 0.9.
                Class clazz = (Class) objArray[0];
                Double input = (Double) objArray[1];
                if (FitnessAlgorithm4ByteArray.class.equals(clazz)) {
                    FitnessAlgorithm4ByteArray fitnessAlg = new FitnessAlgorithm4ByteArray();
                    // The length comes from the attributes being searched, not from the universe
                    // size.
                    fitnessAlg.setLen(execAttributes.length);
                    fitnessAlg.setA(input);//以及α
                    fsaParams.setFitnessAlgorthm(fitnessAlg);
                } else {
                    throw new Exception("Unimplemented distance count for " + clazz.getSimpleName());
                }
            } else if ("fishGroupUpdateAlgorithm".equals(fieldName)) {
                //鱼群更新算法 fishGroupUpdateAlgorithm
                Class clazz = (Class) value;
                if (FishGroupUpdateAlgorithm4ByteArray.class.equals(clazz)) {
                    fsaParams.setFishGroupUpdateAlgorithm(new FishGroupUpdateAlgorithm4ByteArray());
                } else {
                    throw new Exception("Unimplemented distance count for " + clazz.getSimpleName());
                }
            } else if ("fishSwarmAlgorithm".equals(fieldName)) {
                //触发鱼群行为 fishSwarmAlgorithm
                Class clazz = (Class) value;
                if (FishSwarmAlgorithm4ByteArray.class.equals(clazz)) {
                    fsaParams.setFishSwarmAlgorithm(new FishSwarmAlgorithm4ByteArray());
                } else {
                    throw new Exception("Unimplemented distance count for " + clazz.getSimpleName());
                }
            } else if ("fishFollowAlgorithm".equals(fieldName)) {
                //触发追尾行为 fishFollowAlgorithm
                Class clazz = (Class) value;
                if (FishFollowAlgorithm4ByteArray.class.equals(clazz)) {
                    fsaParams.setFishFollowAlgorithm(new FishFollowAlgorithm4ByteArray());
                } else {
                    throw new Exception("Unimplemented distance count for " + clazz.getSimpleName());
                }
            } else if ("fishCenterCalculationAlgorithm".equals(fieldName)) {
                //计算中心算法 fishCenterCalculationAlgorithm
                Class clazz = (Class) value;
                if (PositionFishCenterCalculationAlgorithm4ByteArray.class.equals(clazz)) {
                    fsaParams.setFishCenterCalculationAlgorithm(new PositionFishCenterCalculationAlgorithm4ByteArray());
                } else {
                    throw new Exception("Unimplemented distance count for " + clazz.getSimpleName());
                }
            } else if ("positionClass".equals(fieldName)) {
                Class clazz = (Class) value;
                // Stored as given, with no check on which class it is.
                fsaParams.setPositionClass(clazz);//位置类，数据类型
            } else if ("featureSelectionMethod".equals(fieldName)) {
                Class clazz = (Class) value;//基于鱼群算法的特征选择算法
                // isAssignableFrom lets subclasses of RoughEquivalentClassBasedFSA receive the
                // universe size through a public (int) constructor; every other class needs a
                // no-argument constructor, and reflection errors propagate to the caller.
                if(RoughEquivalentClassBasedFSA.class.isAssignableFrom(clazz)){
                    fsaParams.setReductionAlgorithm((ReductionAlgorithm) ((Class) value).getConstructor(int.class).newInstance(universeInstanceSize));
                }
                else {
                    fsaParams.setReductionAlgorithm((ReductionAlgorithm) ((Class) value).newInstance());
                }
            } else {
                // A name in the properties file that no branch handles aborts the load, so the
                // file and these branches must agree.
                throw new Exception("Unknown fieldName: " + fieldName);
            }
        }
        // Holds only the entries the properties file listed and the map resolved.
        return fsaParams;
    }
}
