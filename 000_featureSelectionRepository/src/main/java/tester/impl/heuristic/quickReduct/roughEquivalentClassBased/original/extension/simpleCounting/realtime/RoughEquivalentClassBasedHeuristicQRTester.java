/*
 * Base for testers built on rough equivalence classes. It defines the parameter keys the step
 * containers share, and exec runs the registered components, leaving out the core and inspection
 * steps according to "byCore" and "execInspect". Steps call its helpers in order:
 * equivalentClasses stores EQU_CLASSES, then initiate resolves the calculation, stores
 * CALCULATION_ARGS, publishes measure and computes the significance of the full attribute set.
 * measure reads EQU_CLASSES, CALCULATION and CALCULATION_ARGS, so it works only after both helpers
 * have run. partitionStrategy is static and is also used by other containers.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;

/**
 * Once a class of the reduct is positive it is set aside and only boundary classes are split by further attributes.
 */
public abstract class RoughEquivalentClassBasedHeuristicQRTester<Sig extends Number, R> extends DefaultProcedureContainer<R> implements RealtimeProgressUpdating {
    public static final String EQU_CLASSES = "equClasses";
    public static final String BOUNDARY_CLASSES = "boundaryClasses";
    public static final String CALCULATION_ARGS = "calculationArgs";

    protected RoughEquivalentClassBasedHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    protected String coreKey() {
        return "Get Core";
    }

    protected String inspectionKey() {
        return "Reduct Inspection";
    }

    protected abstract FeatureImportance<Sig> defaultCalculation();

    protected abstract R result() throws Exception;

    @Override
    public R exec() throws Exception {
        // The core step runs only when "byCore" is exactly Boolean.TRUE, and inspection runs
        // unless "execInspect" is exactly Boolean.FALSE. Example: with both keys absent, the core
        // is skipped and inspection runs; with byCore=true and execInspect=false, the core runs
        // and inspection is skipped.
        for (String key : getComponentMap().keySet()) {
            if (!(key.equals(coreKey()) && !Boolean.TRUE.equals(parameters.get("byCore")))
                    && !(key.equals(inspectionKey()) && Boolean.FALSE.equals(parameters.get("execInspect")))) {
                execComponent(key);
            }
        }
        R result = result();
        // Relies on result() having stored RED_FINALLY, as finalReduct does.
        Collection<Integer> red = parameters.get(QuickReductHeuristicQRTester.RED_FINALLY);
        statistics.put("Reduct", red);
        statistics.put("Reduct size", red.size());
        return finishProgress(result);
    }

    /**
     * When "incPartitionAttributeProcessStrategy" is absent, the in-turn strategy of the
     * incremental partition is used.
     */
    public static AttributeProcessStrategy partitionStrategy(ProcedureParameters parameters) {
        AttributeProcessStrategy strategy = parameters.get("incPartitionAttributeProcessStrategy");
        return strategy == null ? NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn() : strategy;
    }

    /**
     * Partitions the universe instances by every attribute in "attributes". The map's values are
     * copied into a new list, and that list is stored as EQU_CLASSES.
     */
    protected Collection<EquivalentClass> equivalentClasses() {
        Collection<UniverseInstance> universes = parameters.get("universe instances");
        Collection<EquivalentClass> equClasses = new ArrayList<>(NestedEquivalentClassBasedAlgorithm.Basic
                .equivalentClass(universes, new IntegerArrayIterator(parameters.get("attributes"))).values());
        parameters.setNonRootParameter(EQU_CLASSES, equClasses);
        statistics.put("Equivalence classes", equClasses.size());
        return equClasses;
    }

    /**
     * The array always holds the universe size first and the partition strategy second. It is
     * stored so that measure and the significance loop pass the same arguments to the calculation.
     */
    protected Object[] calculationArgs(int universeSize) {
        Object[] args = {universeSize, partitionStrategy(parameters)};
        parameters.setNonRootParameter(CALCULATION_ARGS, args);
        return args;
    }

    /**
     * Resolution order: an already stored CALCULATION, then a no-arg instance of
     * "calculationClass", then defaultCalculation(). The result is stored, so later calls return
     * the same instance. Reflection failures propagate as exceptions.
     */
    protected FeatureImportance<Sig> calculation() throws Exception {
        FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
        if (calculation == null) {
            Class<? extends FeatureImportance<Sig>> calculationClass = parameters.get("calculationClass");
            calculation = calculationClass == null ? defaultCalculation() : calculationClass.getConstructor().newInstance();
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.CALCULATION, calculation);
        }
        return calculation;
    }

    protected Sig initiate() throws Exception {
        // Must come before measure below, which reads CALCULATION and CALCULATION_ARGS from the
        // parameters.
        calculation();
        calculationArgs(parameters.<Collection<?>>get("universe instances").size());
        // Publishes this tester's measure as a QuickReductAlgorithm.Measure under MEASURE, for
        // other components to evaluate attribute sets.
        parameters.setNonRootParameter(QuickReductHeuristicQRTester.MEASURE, (QuickReductAlgorithm.Measure<Sig>) this::measure);
        // The int[] of all attributes is boxed into a List, so the global significance is the
        // measure of the full attribute set.
        Sig global = measure(Arrays.stream(parameters.<int[]>get("attributes")).boxed().collect(Collectors.toList()));
        parameters.setNonRootParameter(QuickReductHeuristicQRTester.GLOBAL_SIG, global);
        statistics.put("Global sig", global);
        return global;
    }

    protected List<Integer> finalReduct() {
        Collection<Integer> red = parameters.get(QuickReductHeuristicQRTester.RED_FINALLY);
        // A new list is always made and stored back under RED_FINALLY. This turns a fallback to
        // RED into a separate copy, so later changes to RED_FINALLY leave RED untouched.
        List<Integer> reduct = new ArrayList<>(red == null ? parameters.get(QuickReductHeuristicQRTester.RED) : red);
        parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, reduct);
        return reduct;
    }

    /**
     * Groups the stored equivalence classes again by the given attributes and returns the nested
     * classes keyed by IntArrayKey.
     */
    protected Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> nestedEquivalentClasses(Collection<Integer> attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(parameters.<Collection<EquivalentClass>>get(EQU_CLASSES),
                new IntegerCollectionIterator(attributes)).getNestedEquClasses();
    }

    protected Sig measure(Collection<Integer> attributes) {
        // Evaluates the attribute set against EQU_CLASSES with the stored calculation and
        // CALCULATION_ARGS, then unwraps the result.
        return parameters.<FeatureImportance<Sig>>get(QuickReductHeuristicQRTester.CALCULATION).calculate(
                parameters.get(EQU_CLASSES), new IntegerCollectionIterator(attributes),
                parameters.<Object[]>get(CALCULATION_ARGS)).getResult();
    }
}
