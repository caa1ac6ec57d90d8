/*
 * Updates a reduct for newly arrived objects. The new objects' equivalence classes are merged into
 * the nested classes kept from the previous round, and the previous reduct is extended only over
 * classes that remain resolvable. The steps run in order and pass state both through private
 * fields and through the shared parameters. The private fields hold the merger, its parameters
 * built from the previous reduct and sig, and the new classes; the shared parameters carry
 * EQU_CLASSES, BOUNDARY_CLASSES and RED. The Controller step must run before the update step,
 * which needs merger and mergerParams. The boundary check then filters the nested class map held
 * under previousCollectionItem and seeds RED for the delegated handler.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.result.ReductionResult;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.BoundaryClassSetHandlingProcedureContainer4StreamData;

/**
 * The equivalence classes of the newly arrived objects are merged into the nested classes of the previous reduct;
 * where the merged classes leave a boundary class that may grow the positive region, the previous reduct is
 * extended with the "attributes left" and inspected.
 */
public class NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData<Sig extends Number,
        MergerParams extends NestedEquivalentClassesMergerParameters>
        extends RoughEquivalentClassBasedHeuristicQRTester<Sig, ReductionResult<Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>>, Collection<Integer>, Sig>> {
    /**
     * Taken from the parameters when one is supplied, else a DefaultNestedEquivalentClassesMerger;
     * set in the Controller step.
     */
    private NestedEquivalentClassesMerger<MergerParams, EquivalentClass> merger;
    /**
     * Built from the previous reduct's attributes and its sig. It is used both for the merge and
     * for the statistic on the previous reduct over all objects.
     */
    private MergerParams mergerParams;
    /**
     * Classes of only the arrived objects under every attribute; set in the second step and
     * consumed by the merge.
     */
    private Collection<EquivalentClass> newEquClasses;
    private ReductionResult<Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>>, Collection<Integer>, Sig> result;

    public NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StreamData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-IP-NEC(Stream)";
    }

    @Override
    protected String coreKey() {
        // This tester registers no step under a core key; its steps use the fixed names below.
        return "";
    }

    @Override
    protected String inspectionKey() {
        // Likewise no step is registered under an inspection key.
        return "";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected FeatureImportance<Sig> defaultCalculation() {
        return (FeatureImportance<Sig>) (FeatureImportance<?>) new PositiveRegionCalculation4IPNEC();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Controller", (component, p) -> {
                    merger = parameters.get("ipnecEquivalentClassMerger");
                    if (merger == null) {
                        // Unchecked cast through wildcard types. It holds only if the default
                        // merger's parameter type fits MergerParams.
                        merger = (NestedEquivalentClassesMerger<MergerParams, EquivalentClass>) (NestedEquivalentClassesMerger<?, ?>)
                                new DefaultNestedEquivalentClassesMerger<Sig>();
                    }
                    Collection<Integer> previousReduct = parameters.get("previousReduct");
                    // A null previous reduct fails here when stream() is called. The attributes
                    // are copied into an int array in the collection's iteration order.
                    mergerParams = merger.parameters(previousReduct.stream().mapToInt(Integer::intValue).toArray(),
                            parameters.get("previousReductSig"));
                    // The step's result is whatever calculation() returns.
                    return calculation();
                }),
                component("Initiate Equivalent Classes", (component, p) -> newEquClasses = NestedEquivalentClassBasedAlgorithm.Basic
                        .equivalentClass(parameters.<Collection<UniverseInstance>>get("universe instances"),
                                new IntegerArrayIterator(parameters.get("attributes"))).values()),
                component("Update (Nested) Equivalent Classes for arrived data", (component, p) -> {
                    // The merge combines the nested classes under previousCollectionItem with the
                    // new classes, using mergerParams; the merged map is this step's value.
                    Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> merged =
                            merger.merge(mergerParams, parameters.get("previousCollectionItem"), newEquClasses);
                    // Every equivalence class nested in any merged class is flattened into one
                    // list and stored as EQU_CLASSES for later steps.
                    Collection<EquivalentClass> equClasses = merged.values().stream()
                            .flatMap(nec -> nec.getEquClasses().values().stream()).collect(Collectors.toList());
                    parameters.setNonRootParameter(EQU_CLASSES, equClasses);
                    // The calculation arguments get the total object count, summed over the class
                    // sizes. For example, classes of sizes 3, 5 and 2 give 10.
                    calculationArgs(equClasses.stream().mapToInt(EquivalentClass::getUniverseSize).sum());
                    return merged;
                }),
                component("Boundary Class set checking", (component, p) -> {
                    // Boundary classes are the nested classes in the map under
                    // previousCollectionItem that report themselves resolvable.
                    Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> merged = parameters.get("previousCollectionItem");
                    Collection<NestedEquivalentClass<EquivalentClass>> boundary = merged.values().stream()
                            .filter(NestedEquivalentClass::isResolvable).collect(Collectors.toList());
                    parameters.setNonRootParameter(BOUNDARY_CLASSES, boundary);
                    // RED starts as a fresh copy of the previous reduct, so changes made through
                    // RED leave the collection under previousReduct untouched.
                    parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, new ArrayList<>(parameters.<Collection<Integer>>get("previousReduct")));
                    statistics.put("Previous reduct sig", parameters.get("previousReductSig"));
                    // The statistic is computed by the streaming calculation from mergerParams
                    // with no extra attributes. The object under CALCULATION must be of that
                    // streaming type, or this call fails with a ClassCastException.
                    statistics.put("Previous reduct sig (all objects)", parameters.<NestedEquivalentClassBasedStreamingDataCalculation<Sig, MergerParams>>get(
                            QuickReductHeuristicQRTester.CALCULATION).calculate(mergerParams, new IntegerArrayIterator(new int[0])).getResult());
                    statistics.put("Boundary classes", boundary.size());
                    return boundary;
                }),
                delegate("Boundary Class set exist handling", new BoundaryClassSetHandlingProcedureContainer4StreamData(parameters, logOn)),
                component("Nested Equivalent Class map updating", (component, p) -> {
                    // The nested classes are rebuilt for the final reduct and packaged with it and
                    // its measure.
                    List<Integer> red = finalReduct();
                    result = new ReductionResult<>(nestedEquivalentClasses(red), red, measure(red));
                    return result;
                }));
    }

    @Override
    protected ReductionResult<Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>>, Collection<Integer>, Sig> result() {
        return result;
    }
}
