/*
 * Runs quick-reduct feature selection over rough equivalence classes as a chain of components that
 * share one ProcedureParameters. The chain groups the universe instances into equivalence classes
 * on all attributes, builds the configured importance calculation and the global significance, and
 * optionally finds a core. It then prepares the starting reduct and class set, runs the
 * significance loop and optionally inspects the result. Each step stores its output under a key
 * that later steps read. The boundary and worsening helpers are static and are called by the
 * component containers as well.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core.ClassicCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect.ClassicReductInspectionProcedureContainer;

public class RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> implements RealtimeProgressUpdating {
    /**
     * Key for the equivalence classes over all attributes. The first component writes it; Initiate
     * and the core, pre-processing and inspection containers read it.
     */
    public static final String EQU_CLASSES = "equClasses";
    /**
     * Key for the class set the significance loop works on, written by the pre-processing step.
     */
    public static final String SIG_LOOP_EQU_CLASSES = "sigLoopEquClasses";
    /**
     * Component key that exec checks to decide whether the core step runs.
     */
    private static final String CORE_KEY = "Get Core";
    /**
     * Component key that exec checks to decide whether the inspection step runs.
     */
    private static final String INSPECTION_KEY = "Reduct Inspection";

    public RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-ID-REC";
    }

    /**
     * Regroups the equivalence classes by the given attributes into nested classes and keeps only
     * those typed BOUNDARY. It returns the member equivalence classes of those nested classes as
     * one flat list; classes inside nested classes of any other type are dropped.
     */
    public static Collection<EquivalentClass> boundary(Collection<EquivalentClass> equClasses, Collection<Integer> attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(equClasses, new IntegerCollectionIterator(attributes))
                .getNestedEquClasses().values().stream().filter(nec -> nec.getType() == ClassSetType.BOUNDARY)
                .flatMap(nec -> nec.getEquClasses().values().stream()).collect(Collectors.toList());
    }

    /**
     * Groups the equivalence classes by the given attributes minus one attribute. It then sums how
     * much the measure gets worse in those groups when that attribute is dropped, with the sign
     * chosen so that worse is positive in either largerIsBetter direction. Example with larger
     * better: a group measuring 0.8 with the attribute and 0.6 without it adds 0.2. Once the sum
     * passes limit the remaining groups are skipped, so a result above limit is only a lower
     * bound.
     */
    public static double worsening(FeatureImportance<?> calculation, Collection<EquivalentClass> equClasses,
                                   Collection<Integer> attributes, int attribute, int universeSize, double limit) {
        List<Integer> others = new ArrayList<>(attributes);
        // Integer.valueOf selects the remove-by-value overload; a plain int would remove by index
        // instead.
        others.remove(Integer.valueOf(attribute));
        double sum = 0;
        for (NestedEquivalentClass<EquivalentClass> joined : NestedEquivalentClassBasedAlgorithm.Basic
                .nestedEquivalentClass(equClasses, new IntegerCollectionIterator(others)).getNestedEquClasses().values()) {
            // The check comes before each group, so the group that pushes the sum over limit is
            // still counted.
            if (sum > limit) {
                break;
            }
            // A group holding a single equivalence class forms the same partition with or without
            // the attribute, so it is skipped. Only groups where dropping the attribute merges
            // classes are measured.
            if (joined.getEquClasses().size() > 1) {
                Collection<EquivalentClass> members = joined.getEquClasses().values();
                double with = ((Number) calculation.calculate(members, new IntegerCollectionIterator(attributes), universeSize).getResult()).doubleValue();
                double without = ((Number) calculation.calculate(members, new IntegerCollectionIterator(others), universeSize).getResult()).doubleValue();
                sum += calculation.largerIsBetter() ? with - without : without - with;
            }
        }
        return sum;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // Later steps read what earlier ones stored: Initiate reads EQU_CLASSES, and the loop
        // reads the pre-processed classes and RED. This order has to be kept.
        return Arrays.asList(
                component("Get the Equivalent Class", (component, p) -> {
                    Collection<UniverseInstance> universes = parameters.get("universe instances");
                    // Equivalence classes are built over every configured attribute, and the map
                    // values are copied into a list stored under EQU_CLASSES.
                    List<EquivalentClass> equClasses = new ArrayList<>(NestedEquivalentClassBasedAlgorithm.Basic
                            .equivalentClass(universes, new IntegerArrayIterator(parameters.get("attributes"))).values());
                    parameters.setNonRootParameter(EQU_CLASSES, equClasses);
                    statistics.put("Equivalent class number", equClasses.size());
                    return equClasses;
                }),
                component("Initiate", (component, p) -> {
                    Class<? extends FeatureImportance<Sig>> calculationClass = parameters.get("calculationClass");
                    // getConstructor finds only a public no-argument constructor. A reflection
                    // failure is thrown out of the component.
                    FeatureImportance<Sig> calculation = calculationClass.getConstructor().newInstance();
                    Collection<EquivalentClass> equClasses = parameters.get(EQU_CLASSES);
                    // The measure always evaluates the full set of equivalence classes, never the
                    // narrowed boundary set.
                    QuickReductAlgorithm.Measure<Sig> measure = attributes ->
                            calculation.calculate(equClasses, new IntegerCollectionIterator(attributes)).getResult();
                    // The global significance is the measure over all attributes. It is the value
                    // the loop and the inspection compare against.
                    Sig global = measure.of(Arrays.stream(parameters.<int[]>get("attributes")).boxed().collect(Collectors.toList()));
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.CALCULATION, calculation);
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.MEASURE, measure);
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.GLOBAL_SIG, global);
                    statistics.put("Global sig", global);
                    return global;
                }),
                delegate(CORE_KEY, new ClassicCoreProcedureContainer<>(parameters, logOn)),
                delegate("After Core / Init reduct list", new SigLoopPreprocessProcedureContainer(parameters, logOn)),
                delegate("Sig loop", new SignificantAttributeSeekingLoopProcedureContainer<>(parameters, logOn)),
                delegate(INSPECTION_KEY, new ClassicReductInspectionProcedureContainer<>(parameters, logOn)));
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        for (String key : getComponentMap().keySet()) {
            // Core runs only when byCore is exactly TRUE, so a missing value skips it. Inspection
            // is skipped only when execInspect is exactly FALSE, so a missing value runs it. &&
            // binds tighter than ||, which pairs each key with its own flag.
            if (!(CORE_KEY.equals(key) && !Boolean.TRUE.equals(parameters.get("byCore"))
                    || INSPECTION_KEY.equals(key) && Boolean.FALSE.equals(parameters.get("execInspect")))) {
                execComponent(key);
            }
        }
        // The inspected reduct is preferred. When RED_FINALLY was never set, for example because
        // inspection was skipped, the loop's RED is used instead.
        Collection<Integer> red = parameters.get(QuickReductHeuristicQRTester.RED_FINALLY);
        if (red == null) {
            red = parameters.get(QuickReductHeuristicQRTester.RED);
        }
        statistics.put("Reduct", red);
        statistics.put("Reduct size", red.size());
        return finishProgress(red);
    }
}
