/*
 * Scores each reduct (an int array of attribute indexes) with a knowledge-granularity objective
 * and returns a map from every input reduct to its score. The first constructor lambda copies four
 * named parameters into the local parameter array, and the second lambda reads them back by
 * position, so both lists must keep the same order. Reducts are sorted and de-duplicated before
 * scoring, so reducts holding the same attributes in any order are computed once. Each original
 * reduct then looks up the score of its sorted form. The timer covers the scoring but is paused
 * during that remapping.
 */
package featureselection.front.web.service.subProcedure.solutionEvaluation;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.DefaultKnowledgeGranularityBasedObjectiveCalculation;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.DefaultKnowledgeGranularityCalculation;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.utils.TimerUtils;

public class DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent extends TimeCountedProcedureComponent<Map<IntArrayKey, Double>> {

    /**
     * Callers must store values under exactly these strings. The component looks parameters up by
     * string value, not by constant name.
     */
    public final static String PARAMETER_UNIVERSE = "universe";
    public final static String PARAMETER_REDUCTS = "reducts";
    public final static String PARAMETER_GRANULARITY_CALCULATION_INSTANCE = "GranularityCalculationInstance";
    public final static String PARAMETER_OBJECTION_FUNCTION_CALCULATION_INSTANCE = "ObjectiveFunctionCalculationInstance";

    /**
     * The service creates this class by reflection through a constructor taking only
     * ProcedureParameters, so this signature must stay.
     */
    public DefaultKnowledgeGranularityBasedSolutionEvaluationProcedureComponent(ProcedureParameters parameters) {
        super("SolutionSelection", parameters, component -> {
            component.setLocalParameters(new Object[]{
                    parameters.get(PARAMETER_UNIVERSE),
                    parameters.get(PARAMETER_REDUCTS),
                    parameters.get(PARAMETER_GRANULARITY_CALCULATION_INSTANCE),
                    parameters.get(PARAMETER_OBJECTION_FUNCTION_CALCULATION_INSTANCE)
            });
        }, false, (component, params) -> {
            // index walks params in the order setLocalParameters filled them: universe, reducts,
            // granularity calculation, objective calculation.
            int index = 0;
            Collection<UniverseInstance> universeInstances = (Collection<UniverseInstance>) params[index++];
            Collection<int[]> reducts = (Collection<int[]>) params[index++];
            DefaultKnowledgeGranularityCalculation gpCalculation = (DefaultKnowledgeGranularityCalculation) params[index++];
            DefaultKnowledgeGranularityBasedObjectiveCalculation objectiveFuncCalculation = (DefaultKnowledgeGranularityBasedObjectiveCalculation) params[index++];

            //Step 0 Start recording running time.
            TimerUtils.timeStart(component);

            //Step 1 Calculate evaluation value with distinct sorted reducts.
            Map<IntArrayKey, Double> distinctSortedReductEvals = reducts.stream().map(array ->
                    new IntArrayKey(Arrays.stream(array).parallel().sorted().toArray())
            ).distinct().collect(Collectors.toMap(Function.identity(), v ->
                    objectiveFuncCalculation.calculate(
                            universeInstances,
                            new IntegerArrayIterator(v.key()),
                            gpCalculation
                    ).getResult()
            ));

            // Step 1 needs distinct() because toMap without a merge function throws on duplicate
            // keys; both steps rely on IntArrayKey equality to match equal arrays. Example:
            // reducts {3,1} and {1,3} both sort to [1,3], which is scored once, and in step 2 each
            // original key gets that same score. An empty reducts collection gives two empty maps.
            TimerUtils.timePause(component);

            //Step 2 Map evaluation value to the original reducts.
            Map<IntArrayKey, Double> evaluationResultMap = reducts.stream().
                    //Key Mapper of map
                            collect(Collectors.toMap(
                            reduct -> new IntArrayKey(reduct),
                            reduct -> distinctSortedReductEvals.get(
                                    new IntArrayKey(Arrays.stream(reduct).parallel().sorted().toArray())
                            ),
                            (existing, duplicate) -> existing
                    ));

            // Resumes the timer, so the step 2 remapping stays out of the measured time. In step 2
            // the merge function keeps the first score when two input reducts produce equal keys.
            TimerUtils.timeContinue(component);

            //Step 3 Packing the result.
            return evaluationResultMap;
        }, null);
    }

    /**
     * Nothing to prepare here, because parameter loading happens in the first constructor lambda.
     */
    @Override
    public void init() {
    }

    @Override
    public String staticsName() {
        // Fixed label for this component, independent of the "SolutionSelection" name passed to
        // super.
        return "Knowledge Granularity based Solution Evaluation";
    }
}
