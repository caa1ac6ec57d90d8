/*
 * Assembles the static-data nested-equivalent-class quick-reduct tester as a fixed list of steps:
 * build the equivalence classes, find the core, prepare and run the significance loop, inspect the
 * reduct, then package the nested classes of the final reduct. Most of the work is done by
 * inherited helpers and delegated containers, which share their state through the common
 * parameters. Only the last step writes the result field that result() returns, so result() gives
 * null until that step has run.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Static;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core.RecursionBasedCoreProcedureContainer4IPNEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPNEC;

public class NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData<Sig extends Number>
        extends RoughEquivalentClassBasedHeuristicQRTester<Sig, ReductionResult4Static<Collection<Integer>, Sig>> {
    /**
     * Set only by the last component and read back by result().
     */
    private ReductionResult4Static<Collection<Integer>, Sig> result;

    public NestedEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRTester4StaticData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-IP-NEC(Static)";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected FeatureImportance<Sig> defaultCalculation() {
        // A direct cast would not compile, so the cast goes through FeatureImportance<?>. Because
        // it is unchecked, a Sig that does not match the values this calculation produces only
        // shows up where those values are used.
        return (FeatureImportance<Sig>) (FeatureImportance<?>) new PositiveRegionCalculation4IPNEC();
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Arrays.asList(
                component("Initiate Equivalent Classes", (component, p) -> {
                    // The classes are built before initiate() is called; only the value of
                    // initiate() becomes this step's result.
                    equivalentClasses();
                    return initiate();
                }),
                delegate(coreKey(), new RecursionBasedCoreProcedureContainer4IPNEC(parameters, logOn)),
                component("Preparations for sig loop", (component, p) ->
                        SigLoopPreprocessProcedureContainer.prepare(parameters, partitionStrategy(parameters))),
                delegate("Sig loop", new SignificantAttributeSeekingLoopProcedureContainer<Sig>(parameters, logOn)),
                delegate(inspectionKey(), new RecursionBasedInspectionProcedureContainer4IPNEC(parameters, logOn)),
                component("Nested Equivalent Class loading", (component, p) -> {
                    // Nested classes are rebuilt for the final reduct, copied into a list, and
                    // packaged with that reduct and its measure.
                    List<Integer> red = finalReduct();
                    result = new ReductionResult4Static<>(new ArrayList<>(nestedEquivalentClasses(red).values()), red, measure(red));
                    return result;
                }));
    }

    @Override
    protected ReductionResult4Static<Collection<Integer>, Sig> result() {
        return result;
    }
}
