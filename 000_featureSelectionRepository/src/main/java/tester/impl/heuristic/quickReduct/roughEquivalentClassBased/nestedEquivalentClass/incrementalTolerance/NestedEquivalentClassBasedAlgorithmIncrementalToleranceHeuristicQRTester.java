/*
 * Drives a heuristic reduct search over tolerance equivalence classes, either from scratch or as
 * an update of a previous tree after objects are added or deleted or attribute values change. exec
 * fixes the order of the steps. The Initiate step stores the calculation, a comparator and a
 * measure. The preparation step builds the classes, from the updated previous tree when updating,
 * and computes the global sig. Then, unless an update leaves the sig no better than before, the
 * core, significance loop and inspection steps run. The last step packages the reduct with a tree.
 * The two constructor flags decide whether a run is an update.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.statistics.RealtimeProgressUpdating;
import basic.utils.ArrayCollectionUtils;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.IncrementalToleranceNestedEquivalentClassBasedStrategy;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.reductMiningStrategy.heuristic.HeuristicReductMiningStrategy;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.extension.incomplete.EquivalentClass4Tolerance;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.AlteredAttributeValues;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.ReductResult;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.nodeOfTree.treeNode.TreeNode4EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.siginficantAttributeComparing.SignificantAttributeComparing4FeatureSignificanceOnly;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4INEC;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.core.ImprovedCoreProcedureContainer4INEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.inspect.InspectionProcedureContainer4INEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.significantAttributeSeeking.SignificantAttributeSeekingLoopProcedureContainer4Static;

/**
 * A missing value counts as a value when the objects are collapsed into tolerance equivalence classes.
 */
public abstract class NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester<Sig extends Number>
        extends DefaultProcedureContainer<ReductResult<Sig, EquivalentClass4Tolerance, TreeNode4EquivalentClass<EquivalentClass4Tolerance>>>
        implements RealtimeProgressUpdating, HeuristicReductMiningStrategy, IncrementalToleranceNestedEquivalentClassBasedStrategy {
    /**
     * EQU_CLASSES holds the leaf classes of the tree over all attributes, and the stored measure
     * evaluates against them at each call.
     */
    public static final String EQU_CLASSES = "equClasses";
    public static final String SIG_ATTR_COMPARATOR = "sigAttrComparator";
    /**
     * UPDATED_TREE is set only on the update path. PREVIOUS_SIG is the same key the caller uses
     * for the previous sig, so the value computed from the updated tree is written under that key.
     */
    private static final String UPDATED_TREE = "updatedTree";
    private static final String PREVIOUS_SIG = "previousReductSig";

    /**
     * Fixed per instance; either flag being set turns the run into an update of the previous tree.
     */
    private final boolean objectUpdate;
    private final boolean attributeUpdate;

    protected NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester(
            ProcedureParameters parameters, boolean logOn, boolean objectUpdate, boolean attributeUpdate) {
        super(parameters, logOn);
        this.objectUpdate = objectUpdate;
        this.attributeUpdate = attributeUpdate;
    }

    private boolean update() {
        return objectUpdate || attributeUpdate;
    }

    private String prepareKey() {
        // The preparation step is registered under a name that depends on the flags. exec looks it
        // up through this same method, so the registered name and the looked-up name always agree.
        return update() ? "Update Tolerance Equivalence Classes" : "Initiate Tolerance Equivalence Classes";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Initiate", (component, p) -> {
                    // The calculation class needs a public no-arg constructor because it is
                    // created by reflection; a null class fails here with a NullPointerException.
                    Class<? extends FeatureImportance<Sig>> calculationClass = parameters.get("calculationClass");
                    FeatureImportance<Sig> calculation = calculationClass.getConstructor().newInstance();
                    Class<?> comparatorClass = parameters.get("sigAttrComparatorClass");
                    parameters.setNonRootParameter(SIG_ATTR_COMPARATOR, (comparatorClass == null
                            ? SignificantAttributeComparing4FeatureSignificanceOnly.class : comparatorClass)
                            .getConstructor().newInstance());
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.CALCULATION, calculation);
                    // The measure reads EQU_CLASSES at each call, not now, so it may only be
                    // called after the preparation step has stored the classes.
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.MEASURE, (QuickReductAlgorithm.Measure<Sig>)
                            attributes -> calculation.calculate(parameters.get(EQU_CLASSES),
                                    new IntegerCollectionIterator(attributes)).getResult());
                    return calculation;
                }),
                component(prepareKey(), (component, p) -> {
                    // An update takes the members of the previous tree after the changes;
                    // otherwise all given objects are used.
                    Collection<UniverseInstance> universes = update() ? updatePreviousTree() : parameters.get("universe instances");
                    int[] attributes = parameters.get("attributes");
                    // EQU_CLASSES must be stored before the measure below is called, since the
                    // measure reads it.
                    parameters.setNonRootParameter(EQU_CLASSES, PositiveRegionCalculation4INEC.tree(universes, attributes)
                            .leaves().stream().map(TreeNode4EquivalentClass::getClassSet).collect(Collectors.toList()));
                    QuickReductAlgorithm.Measure<Sig> measure = parameters.get(QuickReductHeuristicQRTester.MEASURE);
                    // The sig of all attributes is stored as GLOBAL_SIG for later steps and for
                    // the comparison with the previous sig in exec.
                    Sig global = measure.of(Arrays.stream(attributes).boxed().collect(Collectors.toList()));
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.GLOBAL_SIG, global);
                    statistics.put("Global sig", global);
                    return global;
                }),
                delegate("Get Core", new ImprovedCoreProcedureContainer4INEC<Sig>(parameters, logOn)),
                delegate("Sig loop", new SignificantAttributeSeekingLoopProcedureContainer4Static(parameters, logOn)),
                delegate("Inspection", new InspectionProcedureContainer4INEC<Sig>(parameters, logOn)),
                component("Return result", (component, p) -> {
                    Collection<Integer> red = parameters.get(QuickReductHeuristicQRTester.RED_FINALLY);
                    TreeNode4EquivalentClass<EquivalentClass4Tolerance> tree = parameters.get(UPDATED_TREE);
                    // The updated tree was built over the previous reduct, so it is reused only
                    // when the final reduct equals that reduct. Otherwise, or when no update built
                    // a tree, a fresh tree is built from EQU_CLASSES over the final reduct.
                    if (tree == null || !red.equals(parameters.get("previousReduct"))) {
                        tree = PositiveRegionCalculation4INEC.tree(parameters.get(EQU_CLASSES),
                                ArrayCollectionUtils.getIntArrayByCollection(red));
                    }
                    // The result carries GLOBAL_SIG, the sig of all attributes, not a value
                    // measured for red.
                    return new ReductResult<>(red, parameters.<Sig>get(QuickReductHeuristicQRTester.GLOBAL_SIG), tree);
                }));
    }

    @SuppressWarnings("unchecked")
    private Collection<UniverseInstance> updatePreviousTree() {
        TreeNode4EquivalentClass<EquivalentClass4Tolerance> root =
                parameters.<Collection<TreeNode4EquivalentClass<EquivalentClass4Tolerance>>>get("reductNodes").iterator().next();
        int[] reduct = ArrayCollectionUtils.getIntArrayByCollection(parameters.get("previousReduct"));
        // Matches are computed once, before any change, so objects added at the end of this method
        // are never matched or altered.
        Map<UniverseInstance, UniverseInstance> members = matchMembers(parameters.get("universe instances"), root.members());
        if (objectUpdate) {
            parameters.<Collection<UniverseInstance>>get("deleteUniverseInstances")
                    .forEach(u -> root.remove(members.getOrDefault(u, u)));
        }
        if (attributeUpdate) {
            AlteredAttributeValues altered = parameters.get("alteredAttributeValues");
            for (Map.Entry<UniverseInstance, UniverseInstance> match : members.entrySet()) {
                // A null copy leaves the object in place. Otherwise the tree's object is removed
                // and the copy is inserted along the reduct.
                UniverseInstance copy = altered.alteredCopy(match.getKey());
                if (copy != null) {
                    root.remove(match.getValue());
                    root.insert(copy, reduct, 0, EquivalentClass4Tolerance::new);
                }
            }
        }
        if (objectUpdate) {
            parameters.<Collection<UniverseInstance>>get("addUniverseInstances")
                    .forEach(u -> root.insert(u, reduct, 0, EquivalentClass4Tolerance::new));
        }
        parameters.setNonRootParameter(UPDATED_TREE, root);
        // positiveRegion() yields an Integer, which is cast unchecked to Sig and stored under the
        // previous sig key.
        Integer previousSig = root.positiveRegion();
        parameters.setNonRootParameter(PREVIOUS_SIG, (Sig) previousSig);
        statistics.put("Previous reduct sig", previousSig);
        // The members after the changes are what the caller builds the tree over all attributes
        // from.
        return root.members();
    }

    /**
     * Match the objects an update names with the objects of the previous tree: by running number where the number
     * holds the same values, else by equal values (each tree object once), so that an update sent as a later part,
     * whose rows are numbered anew, still finds the objects it changes.
     */
    private static Map<UniverseInstance, UniverseInstance> matchMembers(Collection<UniverseInstance> given,
                                                                       Collection<UniverseInstance> members) {
        Map<Integer, UniverseInstance> byNum = new HashMap<>();
        Map<IntArrayKey, Deque<UniverseInstance>> byValues = new HashMap<>();
        for (UniverseInstance member : members) {
            // A later member with the same number replaces an earlier one in byNum.
            byNum.put(member.getNum(), member);
            // Members with equal values queue up in iteration order under one key.
            byValues.computeIfAbsent(new IntArrayKey(member.getAttributeValues()), k -> new ArrayDeque<>()).add(member);
        }
        // Keyed by identity, so given objects with equal values still get separate entries.
        Map<UniverseInstance, UniverseInstance> matches = new IdentityHashMap<>();
        for (UniverseInstance u : given) {
            UniverseInstance member = byNum.get(u.getNum());
            Deque<UniverseInstance> same = byValues.get(new IntArrayKey(u.getAttributeValues()));
            // A number match counts only when the values agree. Example: given number 1 with
            // values [1,1], while tree number 1 holds [0,2] and tree number 2 holds [1,1]; the
            // number match is rejected and tree number 2 is taken from the value queue.
            if (member == null || !Arrays.equals(member.getAttributeValues(), u.getAttributeValues())) {
                member = same == null ? null : same.peek();
            }
            if (member != null) {
                // same cannot be null here: a number match has values equal to a tree member, so
                // their key is in byValues. Removing the member keeps it from being matched by
                // value again.
                same.remove(member);
                matches.put(u, member);
            }
        }
        return matches;
    }

    @Override
    public ReductResult<Sig, EquivalentClass4Tolerance, TreeNode4EquivalentClass<EquivalentClass4Tolerance>> exec() throws Exception {
        execComponent("Initiate");
        Sig global = execComponent(prepareKey());
        Collection<Integer> red = parameters.get("previousReduct");
        FeatureImportance<Sig> calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
        // When updating, if the new global sig is not better than the previous sig within
        // sigDeviation, the previous reduct is kept and no search step runs.
        if (update() && !calculation.value1IsBetter(global, parameters.get(PREVIOUS_SIG), parameters.<Number>get("sigDeviation"))) {
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
        } else {
            // The core is looked for only on a fresh run, and only when byCore is explicitly true.
            if (!update() && Boolean.TRUE.equals(parameters.get("byCore"))) {
                execComponent("Get Core");
            }
            red = execComponent("Sig loop");
            // An absent execInspect lets the inspection run.
            if (!Boolean.FALSE.equals(parameters.get("execInspect"))) {
                red = execComponent("Inspection");
            }
        }
        parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED_FINALLY, red);
        statistics.put("Reduct", red);
        statistics.put("Reduct size", red.size());
        // The result step runs last, after RED_FINALLY is set, because it reads the reduct from
        // there.
        return finishProgress(execComponent("Return result"));
    }

    /**
     * Gives the attributes a significance loop starts from: the previous reduct, else the core,
     * else an empty list. For example, a null previousReduct with core [2,5] gives [2,5].
     */
    public static Collection<Integer> sigLoopStart(ProcedureParameters parameters) {
        Collection<Integer> start = parameters.get("previousReduct");
        if (start == null) {
            start = parameters.get(QuickReductHeuristicQRTester.CORE);
        }
        return start == null ? Collections.emptyList() : start;
    }
}
