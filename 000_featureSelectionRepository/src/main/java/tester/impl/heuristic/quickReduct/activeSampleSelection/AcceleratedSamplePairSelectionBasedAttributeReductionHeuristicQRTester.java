package tester.impl.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.parameter.ProcedureParameters;

/**
 * The acceleration is the selection's own: the table is compacted first and the discernibility sets are sorted
 * by size, so each is compared only with the minimal elements kept before it.
 */
public class AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester extends SamplePairSelectionBasedAttributeReductionHeuristicQRTester {

    public AcceleratedSamplePairSelectionBasedAttributeReductionHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Accelerated-SPS";
    }
}
