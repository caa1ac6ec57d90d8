/*
 * Shares the universe and reducts parameter keys with implementers by aliasing the component's
 * constants, so both sides use identical strings.
 */
package featureselection.front.web.service.subProcedure.solutionEvaluation;

public interface SolutionEvaluationService4ExternalExecutionInterf {

        public final static String PARAMETER_UNIVERSE = DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent.PARAMETER_UNIVERSE;
        public final static String PARAMETER_REDUCTS = DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent.PARAMETER_REDUCTS;

}
