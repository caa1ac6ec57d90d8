package tester.impl.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.parameter.ProcedureParameters;

/**
 * Sample pair selection based attribute reduction on static data, run as a plain heuristic: the reduct is
 * read from "redFinally". The acceleration is the selection's own: the table is compacted first and the
 * discernibility sets are sorted by size, so each is compared only with the minimal elements kept before it.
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
