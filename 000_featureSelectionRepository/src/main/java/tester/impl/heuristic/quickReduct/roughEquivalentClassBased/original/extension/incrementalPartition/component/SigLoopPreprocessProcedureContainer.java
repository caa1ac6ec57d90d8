/*
 * Reuses the simple-counting pre-processing step for the incremental-partition tester. Only its
 * label and the partition strategy it uses are changed.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.RoughEquivalentClassBasedHeuristicQRTester;

public class SigLoopPreprocessProcedureContainer
        extends tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SigLoopPreprocessProcedureContainer {

    public SigLoopPreprocessProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-REC SigLoopPreprocess";
    }

    @Override
    protected AttributeProcessStrategy partitionStrategy() {
        return RoughEquivalentClassBasedHeuristicQRTester.partitionStrategy(parameters);
    }
}
