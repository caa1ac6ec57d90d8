/*
 * Builds the parameters for an evaluation component, creates the caller's component class by
 * reflection, runs it and wraps each score in an EvaluationInfo. Subclasses choose the granularity
 * calculation; the objective calculation is always a new
 * DefaultKnowledgeGranularityBasedObjectiveCalculation.
 */
package featureselection.front.web.service.subProcedure.solutionEvaluation;

import basic.model.IntArrayKey;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.DefaultKnowledgeGranularityBasedObjectiveCalculation;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.DefaultKnowledgeGranularityCalculation;

import featureselection.model.web.service.subProcedure.solutionEvaluation.EvaluationInfo;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

import tester.frame.procedure.component.TimeCountedProcedureComponent;

public abstract class DefaultKnowledgeGranularityBasedSolutionEvaluationService4External implements SolutionEvaluationService4ExternalExecutionInterf{

    /**
     * Called once per execute; the returned object is passed as the granularity parameter.
     */
    public abstract DefaultKnowledgeGranularityCalculation getKnowledgeGranularityCalculationInstance();

    /**
     * componentClass needs a public constructor taking ProcedureParameters, otherwise
     * getConstructor throws NoSuchMethodException. That and any reflective or execution failure
     * propagate to the caller.
     */
    public Map<IntArrayKey, EvaluationInfo> execute(
                                                    Class<? extends TimeCountedProcedureComponent<Map<IntArrayKey, Double>>> componentClass,
                                                    Collection<UniverseInstance> universeInstances, Collection<int[]> reducts) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters();
        // The inherited keys equal the component's own constants, so the component finds these
        // values.
        parameters.setNonRootParameter(PARAMETER_UNIVERSE, universeInstances);
        parameters.setNonRootParameter(PARAMETER_REDUCTS, reducts);
        parameters.setNonRootParameter(DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent.PARAMETER_GRANULARITY_CALCULATION_INSTANCE, getKnowledgeGranularityCalculationInstance());
        parameters.setNonRootParameter(DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent.PARAMETER_OBJECTION_FUNCTION_CALCULATION_INSTANCE, new DefaultKnowledgeGranularityBasedObjectiveCalculation());
        TimeCountedProcedureComponent<Map<IntArrayKey, Double>> component =
                componentClass.getConstructor(ProcedureParameters.class).newInstance(parameters);
        // Output keys are the component's keys; each EvaluationInfo pairs that key's int array
        // with its score, one entry per component result.
        return component.exec().entrySet().stream().collect(
                Collectors.toMap(
                        entry->entry.getKey(),
                        entry->new EvaluationInfo(entry.getKey().key(),entry.getValue())
                )
        );
    }
}
