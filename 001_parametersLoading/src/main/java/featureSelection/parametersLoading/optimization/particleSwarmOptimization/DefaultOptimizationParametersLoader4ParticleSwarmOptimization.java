/*
 * Turns a map of user-supplied settings into a ReductionParameters object for particle-swarm
 * feature selection. A classpath properties file pairs each parameter's field name with the key to
 * look up in the map. getOptParameters walks those pairs twice. The first pass sets population and
 * the velocity bounds, and the second pass sets everything else, because the Hannah initialization
 * parameters are built from the values the first pass stored. The first extra argument carries the
 * universe instance size, which is given only to reduction algorithms based on rough equivalent
 * classes.
 */
package featureSelection.parametersLoading.optimization.particleSwarmOptimization;

import basic.utils.CollectionUtils;

import featureSelection.parametersLoading.optimization.OptimizationParametersLoader;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.RoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.ReductionParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.fitness.fitnessValue.FitnessValue4Double;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.fitness.fitnessValue.FitnessValue4Integer;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.DefaultInertiaWeightAlgorithmParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.IterationBasedDoubleInertiaWeightAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahInitializationParameters;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahParticleInitialization;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah.HannahParticleUpdateAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.apache.commons.math3.util.FastMath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Velocity is filled by unchecked casts and is given an Integer when the maximum comes from a
 * rate. Posi only bounds the type, and FValue receives an integer or a double fitness value
 * depending on the map entry.
 */
public class DefaultOptimizationParametersLoader4ParticleSwarmOptimization<Velocity,
        Posi extends Position<?>,
        FValue extends FitnessValue<?>>
        implements OptimizationParametersLoader<ReductionParameters<Velocity, Posi, FValue>> {

    private static final Logger log = LoggerFactory.getLogger(DefaultOptimizationParametersLoader4ParticleSwarmOptimization.class);

    /**
     * Holds the field-name to map-key pairs, loaded once when this nested class is first used.
     */
    public static class ParameterNames {
        private static final String FILE_NAME_4_PROPERTIES = "front_parameter_names/ParticleSwarmOptimization-default.properties";
        private static final Properties PROPERTIES;

        static {
            PROPERTIES = new Properties();
            // The leading slash makes the resource path absolute from the classpath root rather
            // than relative to this class's package.
            try (InputStream inStream = DefaultOptimizationParametersLoader4ParticleSwarmOptimization.class.getResourceAsStream("/" + FILE_NAME_4_PROPERTIES)) {
                PROPERTIES.load(inStream);
            } catch (IOException e) {
                // A read failure is only logged, so PROPERTIES may end up empty; parameterNames
                // then yields no pairs and both loops in getOptParameters do nothing.
                log.error("", e);
            }
        }

        /**
         * Callers read index 0 of each array as the field name and index 1 as the key to search
         * for in the parameter map.
         */
        public static Collection<String[]> parameterNames() {
            return CollectionUtils.propertiesToMapEntries(PROPERTIES);
        }
    }

    /**
     * prefix and parameterMaps are handed to CollectionUtils.searchWithPrefix for every lookup,
     * and the length of execAttributes bounds the velocity maximum. Map entries whose value types
     * don't match a field's cast fail with ClassCastException, and unsupported algorithm choices
     * throw Exception.
     */
    @Override
    public ReductionParameters<Velocity, Posi, FValue> getOptParameters(
            String[] prefix,
            Map<String, Object> parameterMaps,
            int[] execAttributes,
            Object... args
    ) throws Exception {
        // args must be non-null and hold a non-null Integer at index 0; otherwise requireNonNull
        // throws before anything is filled.
        final int universeInstanceSize = Objects.requireNonNull((Integer) Objects.requireNonNull(args)[0]);
        final int attrLength = execAttributes.length;
        final ReductionParameters<Velocity, Posi, FValue> psoParams;

        // fill parameters
        psoParams = new ReductionParameters<>();
        psoParams.setAttributes(execAttributes);

        // first of all, fill population size, min, max (velocity)
        for (String[] keyValue : ParameterNames.parameterNames()) {
            final String fieldName = keyValue[0];
            final String nameInMap = keyValue[1];

            // Only these three fields are handled here; the second loop skips them, so each of
            // them is read exactly once.
            if ("population".equals(fieldName)) {
                psoParams.setPopulation((Integer) CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix));
            } else if ("velocityMin".equals(fieldName)) {
                psoParams.setVelocityMin((Velocity) CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix));
            } else if ("velocityMax".equals(fieldName)) {
                Object obj = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
                if (obj instanceof Double) {
                    // A Double is read as a share of the attribute count and truncated, then
                    // clamped to the range 1 to attrLength. For example, with 30 attributes, 0.25
                    // gives 7.5 and then 7, 0.01 gives 0.3 and is raised to 1, and 1.5 gives 45
                    // and is capped at 30.
                    psoParams.setVelocityMax((Velocity) new Integer(((int) FastMath.min(attrLength, /* at most the attribute length */
                            FastMath.max(1.0, /* at least 1 */
                                    ((Double) obj/* percentage * length */) * attrLength))))); /* attribute length */
                } else if (obj instanceof Integer) {
                    psoParams.setVelocityMax((Velocity) obj);
                } else {
                    throw new Exception("Unimplemented max(Velocity) value for [" + obj.getClass().getSimpleName() + "] " + obj);
                }
            }
        }
        // By this point population and the velocity bounds are set, so any branch below can read
        // them from psoParams whatever order the properties file lists the fields in.
        for (String[] keyValue : ParameterNames.parameterNames()) {
            final String fieldName = keyValue[0];
            final String nameInMap = keyValue[1];

            if ("population".equals(fieldName)
                    || "velocityMin".equals(fieldName)
                    || "velocityMax".equals(fieldName)) {
                continue;
            }

            Object obj = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
            // The string "auto" is turned into null, so the setters below receive null; casts of
            // null succeed, so c1, c2, iteration and similar fields are simply set to null.
            if ("auto".equals(obj)) {
                obj = null;
            }

            if ("c1".equals(fieldName)) {
                psoParams.setC1((Double) obj);
            } else if ("c2".equals(fieldName)) {
                psoParams.setC2((Double) obj);
            } else if ("r1".equals(fieldName)) {
                // r1 and r2 accept only a Double or an Integer. Any other value, including "auto"
                // after it became null, throws.
                if (obj instanceof Double) {
                    psoParams.setR1((Double) obj);
                } else if (obj instanceof Integer) {
                    psoParams.setR1((Integer) obj);
                } else {
                    throw new Exception("Unimplemented R1 value for " + obj);
                }
            } else if ("r2".equals(fieldName)) {
                if (obj instanceof Double) {
                    psoParams.setR2((Double) obj);
                } else if (obj instanceof Integer) {
                    psoParams.setR2((Integer) obj);
                } else {
                    throw new Exception("Unimplemented R2 value for " + obj);
                }
            } else if ("maxFitness".equals(fieldName)) {
                // A null value leaves the maximum fitness untouched. An Integer is wrapped as an
                // integer fitness value, and any other value is cast to Double.
                if (obj != null) {
                    if (obj instanceof Integer) {
                        psoParams.setMaxFitness((FValue) new FitnessValue4Integer((Integer) obj));
                    } else {
                        psoParams.setMaxFitness((FValue) new FitnessValue4Double((Double) obj));
                    }
                }
            } else if ("maxDistinctBestFitness".equals(fieldName)) {
                psoParams.setMaxDistinctBestFitness((Integer) obj);
            } else if ("singleSolutionOnly".equals(fieldName)) {
                // Matching goes through toString and toLowerCase, so a Boolean true and the
                // strings "true" or "TRUE" all count. Any other value leaves the flag as it was,
                // unlike inspectReductInGreedySearch below, which is always set explicitly.
                if (obj != null && "true".equals(obj.toString().toLowerCase())) {
                    psoParams.setSingleSolutionOnly(true);
                }
            } else if ("iteration".equals(fieldName)) {
                psoParams.setIteration((Integer) obj);
            } else if ("convergence".equals(fieldName)) {
                psoParams.setConvergence((Integer) obj);
            } else if ("inspectReductInGreedySearch".equals(fieldName)) {
                psoParams.setInspectReductInGreedySearch(
                        obj != null
                                && "true".equals(obj.toString().toLowerCase())
                );
            } else if ("particleInitAlgorithm".equals(fieldName)) {
                // The value must be an array holding the initialization class at index 0 and a
                // Double initial attribute rate at index 1; only the Hannah initialization is
                // supported.
                if (obj instanceof Object[]) {
                    final Class clazz = (Class) ((Object[]) obj)[0];
                    final double initAttrRate = (Double) ((Object[]) obj)[1];
                    if (HannahParticleInitialization.class.equals(clazz)) {
                        psoParams.setParticleInitAlgorithm(new HannahParticleInitialization());
                        // These arguments rely on population and the velocity bounds stored by the
                        // first loop.
                        psoParams.setParticleInitAlgorithmParameters(
                                new HannahInitializationParameters(
                                        psoParams.getPopulation(),
                                        attrLength,
                                        psoParams.getVelocityMin(),
                                        psoParams.getVelocityMax(),
                                        initAttrRate
                                )
                        );
                    } else {
                        throw new Exception("Unimplemented Particle initialization for " + clazz.getSimpleName());
                    }
                } else if (obj instanceof Class) {
                    final Class clazz = (Class) obj;
                    throw new Exception("Unimplemented Particle initialization for " + clazz.getSimpleName());
                } else {
                    throw new Exception("Unimplemented Particle initialization for " + (obj == null ? "null" : ("[" + obj.getClass() + "] " + obj)));
                }
            } else if ("particleUpdateAlgorithm".equals(fieldName)) {
                // Only the Hannah update algorithm is supported; any other class throws.
                final Class clazz = (Class) obj;
                if (HannahParticleUpdateAlgorithm.class.equals(clazz)) {
                    psoParams.setParticleUpdateAlgorithm(new HannahParticleUpdateAlgorithm());
                } else {
                    throw new Exception("Unimplemented Particle update for " + clazz.getSimpleName());
                }
            } else if ("inertiaWeightAlgorithm".equals(fieldName)) {
                // The value must be an array holding the inertia-weight class at index 0 and, at
                // index 1, a value whose string form lists the weights.
                if (obj instanceof Object[]) {
                    final Class clazz = (Class) ((Object[]) obj)[0];
                    if (IterationBasedDoubleInertiaWeightAlgorithm.class.equals(clazz)) {
                        psoParams.setInertiaWeightAlgorithm(new IterationBasedDoubleInertiaWeightAlgorithm());
                        // comma separated weights: the smallest is the min, the largest the max
                        final String[] arrayStr = ((Object[]) obj)[1].toString().split(",");
                        Double min = null, max = null;
                        // Traced example: "0.9,0.4,0.6" gives min 0.4 and max 0.9. A single entry
                        // such as "0.7" makes min and max both 0.7.
                        for (String str : arrayStr) {
                            final double v = Double.valueOf(str);
                            if (min == null || min > v) {
                                min = v;
                            }
                            if (max == null || max < v) {
                                max = v;
                            }
                        }
                        psoParams.setInertiaWeightAlgorithmParameters(new DefaultInertiaWeightAlgorithmParameters(min, max));
                    } else {
                        throw new Exception("Unimplemented Inertia Weight for " + clazz.getSimpleName());
                    }
                } else if (obj instanceof Class) {
                    final Class clazz = (Class) obj;
                    throw new Exception("Unimplemented Inertia Weight for " + clazz.getSimpleName());
                } else {
                    throw new Exception("Unimplemented Inertia Weight for " + (obj == null ? "null" : ("[" + obj.getClass() + "] " + obj)));
                }
            } else if ("featureSelectionMethod".equals(fieldName)) {
                final Class clazz = (Class) obj;
                // extra parameters
                if (RoughEquivalentClassBasedPSO.class.isAssignableFrom(clazz)) { // set universe size
                    psoParams.setReductionAlgorithm(
                            (ReductionAlgorithm) ((Class) obj)
                                    .getConstructor(int.class)
                                    .newInstance(universeInstanceSize)
                    );
                } else {
                    psoParams.setReductionAlgorithm((ReductionAlgorithm) ((Class) obj).newInstance());
                }
            } else {
                // Every field name in the properties file must match a branch in one of the two
                // loops, so adding a property without adding a branch here makes every call throw.
                throw new Exception("Unknown fieldName: " + fieldName);
            }
        }

        // Fields with no entry in the properties file keep whatever defaults ReductionParameters
        // starts with.
        return psoParams;
    }
}
