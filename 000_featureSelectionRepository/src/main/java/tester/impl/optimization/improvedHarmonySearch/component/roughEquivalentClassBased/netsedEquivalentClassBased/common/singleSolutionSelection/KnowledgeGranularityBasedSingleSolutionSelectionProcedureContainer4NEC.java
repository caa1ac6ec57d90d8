/*
 * Harmony search variant of the knowledge-granularity single-solution selection. It inherits the
 * genetic algorithm version's selection unchanged, picking the reduct with the lowest granularity
 * and, on a tie, the shortest one. It differs only in the label it reports.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection;

import basic.procedure.parameter.ProcedureParameters;

public class KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC<Sig extends Number> extends tester.impl.optimization
        .geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection
        .KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC<Sig> {

    public KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS knowledge granularity based single solution selection(NEC)";
    }
}
