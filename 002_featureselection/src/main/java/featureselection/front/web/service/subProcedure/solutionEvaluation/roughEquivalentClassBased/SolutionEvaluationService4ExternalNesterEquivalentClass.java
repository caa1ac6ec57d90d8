/*
 * Supplies a KnowledgeGranularityCalculation4NEC to the inherited execute flow, which handles
 * building the parameters, running the component and wrapping the results.
 */
package featureselection.front.web.service.subProcedure.solutionEvaluation.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.knowledgeGranularity.DefaultKnowledgeGranularityCalculation;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.roughEquivalenceClassBased.KnowledgeGranularityCalculation4NEC;

import featureselection.front.web.service.subProcedure.solutionEvaluation.DefaultKnowledgeGranularityBasedSolutionEvaluationService4External;

public class SolutionEvaluationService4ExternalNesterEquivalentClass extends DefaultKnowledgeGranularityBasedSolutionEvaluationService4External {

    @Override
    public DefaultKnowledgeGranularityCalculation getKnowledgeGranularityCalculationInstance() {
        // A new calculator is created on every call, so separate execute runs share no calculator
        // state.
        return new KnowledgeGranularityCalculation4NEC();
    }
}
