/*
 * Inspects a new reduct against each of several previous reducts using nested equivalent classes.
 * The equivalent classes, the new reduct and a reverse attribute-combination strategy are set once
 * in a shared ProcedureParameters object. Each loop round overwrites only the previous reduct
 * before a fresh NestedEquivalentClassBasedInspectionProcedureComponent runs. Each component must
 * therefore execute before the next round replaces its input.
 */
package featureselection.front.web.service.subProcedure.reductInspection.roughEquivalentClassBased;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.roughEquivalentClassBased.nestedEquivalentClass.NestedEquivalentClassBasedStrategy;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.AttrProcessStrategyParams;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4CombInReverse;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;

import featureselection.front.web.service.subProcedure.reductInspection.InspectionService4ExternalExecutionInterf;
import featureselection.model.web.service.subProcedure.reductInspection.ReductInspectResult;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.stereotype.Service;

/**
 * InspectService的相同典范运用，作用已在
 * {@link featureselection.front.web.service.subProcedure.reductInspection.InspectionService4ExternalExecutionInterf}中表明
 *
 */
@Service
public class InspectionService4ExternalNestedEquivalentClassBasedExecution
        implements InspectionService4ExternalExecutionInterf, NestedEquivalentClassBasedStrategy {
    /**
     * Returns one entry per previous reduct, in the iteration order of previousReducts. An empty
     * collection gives an empty array.
     */
    public ReductInspectResult<Collection<Integer>>[] incrementalPartitionInspection(
            Collection<EquivalentClass> equClasses,
            Collection<int[]> previousReducts,
            int[] newReduct
    ) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters();
        // 初始化固定参数
        parameters.setNonRootParameter(NestedEquivalentClassBasedInspectionProcedureComponent.PARAMETER_EQUIVALENT_CLASSES, equClasses);
        parameters.setNonRootParameter(NestedEquivalentClassBasedInspectionProcedureComponent.PARAMETER_NEW_REDUCT, newReduct);
        // Stored under the key that the component reads as its combination strategy. It is one
        // AttrProcessStrategy4CombInReverse whose examCapacityCalculator is a
        // CapacityCal4SqrtAttrSize, and every round shares it.
        parameters.setNonRootParameter(
                NestedEquivalentClassBasedInspectionProcedureComponent.PARAMETER_INSPECT_EXAM_CAPACITY_CALCULATOR,
                new AttrProcessStrategy4CombInReverse(
                        new AttrProcessStrategyParams().set(
                                "examCapacityCalculator",
                                new CapacityCal4SqrtAttrSize()
                        )
                )
        );

        int i = 0;
        ReductInspectResult<Collection<Integer>>[] results = new ReductInspectResult[previousReducts.size()];
        for (int[] previousReduct : previousReducts) {
            // 初始化变化参数
            parameters.setNonRootParameter(NestedEquivalentClassBasedInspectionProcedureComponent.PARAMETER_PREVIOUS_REDUCT, previousReduct);

            Collection<Integer> result;

            long executeNanoTime;
            // newReduct does not change inside the loop, so every round takes the same branch.
            // With one attribute, e.g. {7}, the result is just [7]; no component or timer runs,
            // and the reported time is 0.
            if (newReduct.length == 1) {
                result = new ArrayList<>(1); result.add(newReduct[0]);
                executeNanoTime = 0L;
            } else if (newReduct.length == 0) {
                // An empty new reduct yields an empty result with zero time.
                result = new ArrayList<>(0);
                executeNanoTime = 0L;
            } else {
                // Only new reducts of two or more attributes reach the component, and its getTime
                // is stored as the execution time.
                NestedEquivalentClassBasedInspectionProcedureComponent component =
                        new NestedEquivalentClassBasedInspectionProcedureComponent(parameters);

                result = component.exec();
                executeNanoTime = component.getTime();
            }

            results[i++] = new ReductInspectResult<>(previousReduct, newReduct, result, executeNanoTime);
        }

        return results;
    }
}
