/*
 * Builds the genetic-algorithm ReductionParameters from a layered parameter map, using field/key
 * pairs read from a classpath properties file. getOptParameters makes two passes over those pairs.
 * The first pass collects the gene mutation rate, the mutation count and the chromosome class,
 * because later entries depend on them whatever their position in the file. The second pass sets
 * every other field, scaling percentage values against the attribute count or the population and
 * creating strategy objects by class. The chromosome length is fixed to execAttributes.length
 * before either pass.
 */
package featureSelection.parametersLoading.optimization.geneticAlgorithm;

import basic.utils.CollectionUtils;
import basic.utils.NumberUtils;

import featureSelection.parametersLoading.optimization.OptimizationParametersLoader;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RoughEquivalentClassBasedGA;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitializationParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.RazaRandomMutationParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.fitness.fitnessValue.FitnessValue4Double;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.ChromosomeCrossAlgorithm;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;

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
 * The optimization parameters instance loader based on Genetic algorithm.
 */
public class DefaultOptimizationParametersLoader4GeneticAlgorithm<
    Cal extends FeatureImportance<Sig>,
    Sig extends Number,
    Item,
    Chr extends Chromosome<?>,
    FValue extends FitnessValue<?>
> implements OptimizationParametersLoader<ReductionParameters<Cal, Sig, EquivalentClass, Chr, FValue>> {

  /**
   * Used by the nested class's static initializer to report a failed properties load.
   */
  private static final Logger log = LoggerFactory.getLogger(DefaultOptimizationParametersLoader4GeneticAlgorithm.class);

  /**
   * The parameter names and parameter type names;
   * each line of the defining file is a pair of name of `ReductionParameters` and name in the parameter map.
   */
  @SuppressWarnings("rawtypes")
  public static class ParameterNames {

    /**
     * Resolved against the classpath root, because a "/" is put in front of it when it is opened
     * below.
     */
    private static final String FILE_NAME_4_PROPERTIES = "front_parameter_names/GeneticAlgorithm-default.properties";
    /**
     * Loaded once, when ParameterNames is first initialized, and shared by every call.
     */
    private static final Properties PROPERTIES = new Properties();

    static {
      try (InputStream inStream = DefaultOptimizationParametersLoader4GeneticAlgorithm.class.getResourceAsStream("/" + FILE_NAME_4_PROPERTIES)) {
        PROPERTIES.load(inStream);
      } catch (IOException ex) {
        // Only IOException is caught and logged, so class initialization still completes with
        // whatever was read.
        log.error("", ex);
      }
    }

    /**
     * The set of parameters.
     *
     * @return (fieldName -> parameter type name)
     */
    @SuppressWarnings("WeakerAccess")
    public static Collection<String[]> parameterNames() {
      // Element 0 of each array is read as the field name and element 1 as the map key.
      return CollectionUtils.propertiesToMapEntries(PROPERTIES);
    }
  }

  /**
   * The method to load specified parameters from multilayered properties
   *
   * @param prefix         the prefix to search parameters
   * @param parameterMaps  the container to search parameter values
   * @param execAttributes the container of execAttributes
   * @param args           other arguments;
   *                       e.g., the universe instances' number should be a member of `args`
   * @return the parameter object
   * @throws Exception if any throwing
   */
  @SuppressWarnings("unchecked")
  @Override
  public ReductionParameters<Cal, Sig, EquivalentClass, Chr, FValue>
  getOptParameters(String[] prefix, Map<String, Object> parameterMaps, final int[] execAttributes, Object... args) throws Exception {
    // args[0] must be a non-null Integer, or the call throws NullPointerException or
    // ClassCastException; the count is passed only to the RoughEquivalentClassBasedGA constructor.
    int universeInstanceSize = Objects.requireNonNull(Objects.requireNonNull((Integer) Objects.requireNonNull(args)[0]));

    // The attribute count sets the chromosome length and is the base for the percentage gene and
    // switch counts.
    int attrLength = execAttributes.length;

    ReductionParameters<Cal, Sig, EquivalentClass, Chr, FValue> gaParams = new ReductionParameters<>();
    gaParams.setChromosomeLength(attrLength);

    // These are held as Object and filled in the first pass, so that the second pass can build the
    // mutation, initialization and reduction algorithms whatever order the entries come in.
    Object geneMutateRate = null;
    Object geneMutateNumber = null;
    Object chromosomeClass = null;
    for (String[] fieldAndType : ParameterNames.parameterNames()) {
      String fieldName = fieldAndType[0];
      String nameInMap = fieldAndType[1];

      if ("geneMutateRate".equals(fieldName)) {
        // Unlike in the second pass, an "auto" value is not turned into null here.
        geneMutateRate = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
      } else if ("geneMutateNumber".equals(fieldName)) {
        Object value = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
        if (value instanceof Double) {//percentage
          // The Double is a fraction of the attributes, rounded up and capped: 0.1 × 25 = 2.5
          // gives 3, and 1.5 × 10 = 15 is capped to 10.
          geneMutateNumber = (int) FastMath.ceil((double) value * attrLength);
          geneMutateNumber = FastMath.min((int) geneMutateNumber, attrLength);
        } else {//fixed number
          // Any non-Double value must unbox as an Integer, so a null or a String throws.
          geneMutateNumber = (int) value;
        }
      } else if ("chromosomeClass".equals(fieldName)) {
        chromosomeClass = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
        // The cast only checks that a non-null value is a Class; a null passes through.
        chromosomeClass = (Class<?>) chromosomeClass;
      }
    }

    for (String[] fieldAndType : ParameterNames.parameterNames()) {
      String fieldName = fieldAndType[0];
      String nameInMap = fieldAndType[1];

      // These three were already resolved in the first pass.
      if ("geneMutateRate".equals(fieldName) || "geneMutateNumber".equals(fieldName) || "chromosomeClass".equals(fieldName))
        continue;

      //search the attribute parameterMaps
      Object value = CollectionUtils.searchWithPrefix(parameterMaps, nameInMap, prefix);
      // The literal "auto" becomes null so that setters receive no explicit value.
      if ("auto".equals(value)) value = null;

      if ("population".equals(fieldName)) {
        gaParams.setPopulation(NumberUtils.getInteger(value));
      } else if ("chromosomeSwitchNum".equals(fieldName)) {
        if (value instanceof Double) {//percentage
          // For example, 0.3 × 20 attributes gives 6 genes, never more than attrLength.
          int switchNum = (int) FastMath.ceil((double) value * attrLength);
          gaParams.setChromosomeSwitchNum(FastMath.min(switchNum, attrLength));
        } else {//fixed number
          gaParams.setChromosomeSwitchNum((Integer) value);
        }
      } else if ("chromosomeReserveNum".equals(fieldName)) {
        if (value instanceof Double) {//percentage
          // Scales against the population set so far, so the population entry must be processed
          // first: a population of 50 with 0.1 gives 5, capped at 50.
          int reserve = (int) FastMath.ceil((double) value * gaParams.getPopulation());
          gaParams.setReserveNum(FastMath.min(reserve, gaParams.getPopulation()));
        } else {//fixed number
          gaParams.setReserveNum((Integer) value);
        }
      } else if ("maxIteration".equals(fieldName)) {
        gaParams.setIterateNum((Integer) value);
      } else if ("maxConvergence".equals(fieldName)) {
        gaParams.setConvergenceLimit((Integer) value);
      } else if ("maxFitness".equals(fieldName)) {
        // The Double is wrapped as a FitnessValue4Double and cast unchecked to FValue.
        gaParams.setMaxFitness((FValue) new FitnessValue4Double((Double) value));
      } else if ("maxDistinctBestFitness".equals(fieldName)) {
        gaParams.setMaxDistinctBestFitness((Integer) value);
      } else if ("singleSolutionOnly".equals(fieldName)) {
        // Only a value whose text is "true" in any case enables the flag; anything else leaves the
        // flag unchanged.
        if (value != null && "true".equals(value.toString().toLowerCase())) {
          gaParams.setSingleSolutionOnly(true);
        }
      } else if ("chromosomeInitialization".equals(fieldName)) {
        // Expects {initialization class, numeric ratio}; any other shape aborts the load.
        if (!(value instanceof Object[])) throw new Exception("Unimplemented Chromosome initialization for " + ((Class<?>) chromosomeClass).getSimpleName());
        Object[] objArray = (Object[]) value;

        Class<? extends Chromosome<?>> chromosomeInitClass = (Class<? extends Chromosome<?>>) objArray[0];
        double initGenerate = NumberUtils.getDouble(objArray[1]);
        if (NumericGeneChromosomeInitialization.class.equals(chromosomeInitClass)) {
          // Uses the population set so far, the attribute count and array, the ratio, and the
          // chromosome class from the first pass.
          gaParams.setChromosomeInitAlgorithm(new NumericGeneChromosomeInitialization(
              new NumericGeneChromosomeInitializationParameters(gaParams.getPopulation(), attrLength, execAttributes, initGenerate, (Class) chromosomeClass)
          ));
        } else {
          throw new Exception("Unimplemented Chromosome initialization for " + ((Class<?>) chromosomeClass).getSimpleName());
        }
      } else if ("geneMutation".equals(fieldName)) {
        Class<?> geneMutationClass = (Class<?>) value;

        if (NumericChromosomeRandomMutation.class.equals(geneMutationClass)) {
          // Takes the mutation count and rate collected in the first pass, converted through
          // NumberUtils.
          gaParams.setMutationAlgorithm(new NumericChromosomeRandomMutation(
              new RazaRandomMutationParameters((Class) chromosomeClass, NumberUtils.getInteger(geneMutateNumber), NumberUtils.getDouble(geneMutateRate), execAttributes)
          ));
        } else {
          throw new Exception("Unimplemented Chromosome gene mutation for " + geneMutationClass.getSimpleName());
        }
      } else if ("geneCrossAlgorithm".equals(fieldName)) {
        Class<? extends ChromosomeCrossAlgorithm<Chr, FValue>> geneCrossClass = (Class<? extends ChromosomeCrossAlgorithm<Chr, FValue>>) value;
        // Any class is accepted without a check and is created through its no-argument
        // constructor.
        gaParams.setCrossAlgorithm(geneCrossClass.newInstance());
      } else if ("featureSelectionMethod".equals(fieldName)) { // 特征约简方法
        Class<?> clazz = (Class<?>) value;
        // RoughEquivalentClassBasedGA and its subclasses are built with a public (Class, int)
        // constructor taking the chromosome class and the universe size; other classes need a
        // public (Class) constructor.
        if(RoughEquivalentClassBasedGA.class.isAssignableFrom(clazz)){
          gaParams.setReductionAlgorithm((ReductionAlgorithm) ((Class<?>) value).getConstructor(Class.class, int.class).newInstance(chromosomeClass, universeInstanceSize));
        }
        else{
          gaParams.setReductionAlgorithm((ReductionAlgorithm) ((Class<?>) value).getConstructor(Class.class).newInstance(chromosomeClass));
        }

      } else {
        // A name in the properties file that no branch handles aborts the load.
        throw new Exception("Unknown field name: " + fieldName);

      }

    }
    return gaParams;
  }

}
