/*
 * Seeds the significance loop. It starts the reduct from the stored core, or from an empty list
 * when no core step ran, and partitions the equivalence classes by those attributes. The list is
 * stored as RED and the resulting nested classes as BOUNDARY_CLASSES, which the loop then reads.
 * EQU_CLASSES must already be stored.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;

public class SigLoopPreprocessProcedureContainer extends DefaultProcedureContainer<Collection<Integer>> {

    public SigLoopPreprocessProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "REC SigLoopPreprocess";
    }

    /**
     * Always the in-turn strategy, so "incPartitionAttributeProcessStrategy" is not consulted here
     * unless a subclass overrides this method.
     */
    protected AttributeProcessStrategy partitionStrategy() {
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn();
    }

    public static List<Integer> prepare(ProcedureParameters parameters, AttributeProcessStrategy partitionStrategy) {
        Collection<Integer> core = parameters.get(QuickReductHeuristicQRTester.CORE);
        // A new list, so later changes to RED leave the stored CORE as it was. When CORE is null,
        // the reduct starts empty.
        List<Integer> red = new ArrayList<>(core == null ? Collections.emptyList() : core);
        Collection<EquivalentClass> equClasses = parameters.get(RoughEquivalentClassBasedHeuristicQRTester.EQU_CLASSES);
        // The equivalence classes are wrapped as nested classes and partitioned by the attributes
        // of red. Example: with an empty red, the strategy is initiated over no attributes. The
        // values of the resulting nested-class map are what get stored as BOUNDARY_CLASSES.
        Collection<NestedEquivalentClass<EquivalentClass>> boundary = NestedEquivalentClassBasedAlgorithm.IncrementalPartition
                .partition(NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClasses(equClasses),
                        partitionStrategy.initiate(new IntegerCollectionIterator(red)), false)
                .getNestedEquClasses().values();
        parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
        parameters.setNonRootParameter(RoughEquivalentClassBasedHeuristicQRTester.BOUNDARY_CLASSES, boundary);
        return red;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Init reduct list", (component, p) -> prepare(parameters, partitionStrategy())));
    }
}
