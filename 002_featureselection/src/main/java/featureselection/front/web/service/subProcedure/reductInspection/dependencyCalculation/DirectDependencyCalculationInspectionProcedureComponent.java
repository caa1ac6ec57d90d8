/*
 * Inspects a new reduct against one previous reduct using direct dependency calculation. The
 * constructor gives the parent a single execution lambda. That lambda reads every input from the
 * shared ProcedureParameters, joins the new reduct in front of the previous one, and tests the
 * joined array as a reduct over the universes. The new reduct goes through
 * DirectDependencyCalculationAlgorithm.inspection only if that test passes; otherwise it is
 * returned unchanged. In both branches timing starts after the test, so the test is not part of
 * the measured span.
 */
package featureselection.front.web.service.subProcedure.reductInspection.dependencyCalculation;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeCounted;
import basic.utils.ArrayUtils;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.dependencyCalculation.DirectDependencyCalculationAlgorithm;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.directDependencyCalculation.FeatureImportance4DirectDependencyCalculation;

import featureselection.front.web.service.subProcedure.reductInspection.InspectionService4ExternalExecutionInterf;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.utils.TimerUtils;

/**
 * 基于直接依赖度计算对约简进行检查的过程组件
 */
public class DirectDependencyCalculationInspectionProcedureComponent<Sig extends Number>
        extends TimeCountedProcedureComponent<Collection<Integer>> {
    /* *************************************************************************************************
     *                                        实例构造方法
     * *************************************************************************************************/
    public DirectDependencyCalculationInspectionProcedureComponent(ProcedureParameters parameters) {
        // Passes null where the nested-class component passes its preparation lambda, so all
        // inputs are read inside the execution lambda at the moment exec runs.
        super("Inspect(last)", parameters,
                null, false, (component, params) -> {
            // 固定值
            Collection<UniverseInstance> universes = (Collection<UniverseInstance>)
                    parameters.get(InspectionService4ExternalExecutionInterf.PARAMETER_UNIVERSES);
            int[] previousReduct = (int[])parameters.get(InspectionService4ExternalExecutionInterf.PARAMETER_PREVIOUS_REDUCT);
            int[] newReduct = (int[]) parameters.get(InspectionService4ExternalExecutionInterf.PARAMETER_NEW_REDUCT);
            Class<? extends FeatureImportance4DirectDependencyCalculation<Sig>> calculationClass =
                    (Class<? extends FeatureImportance4DirectDependencyCalculation<Sig>>)
                            parameters.get(InspectionService4ExternalExecutionInterf.PARAMETER_CALCULATION_CLASS);
            Sig sigDeviation = (Sig) parameters.get(InspectionService4ExternalExecutionInterf.PARAMETER_SIG_DEVIATION);

            // newReduct与previousReduct的拼接
            int[] fullReduct = Arrays.copyOf(newReduct, newReduct.length + previousReduct.length);
            // Copies previousReduct after newReduct. With newReduct {3, 5} and previousReduct {1},
            // copyOf gives {3, 5, 0}, and the loop fills index 2 to give {3, 5, 1}.
            for(int i = newReduct.length, j = 0; i < fullReduct.length; i++, j++) {
                fullReduct[i] = previousReduct[j];
            }
            boolean isReduct = isReduct(fullReduct, universes);

            if (isReduct) {
                // 在任意方法中, 该语句之前均不能执行过计时器
                TimerUtils.timeStart((TimeCounted) component);

                // A new calculation object is built on each run via newInstance, so the class
                // needs an accessible no-argument constructor. The inspection works on newReduct
                // alone, not on the joined array.
                Collection<Integer> redAfterInspection = DirectDependencyCalculationAlgorithm.inspection(
                        calculationClass.newInstance(), sigDeviation, universes, newReduct
                );

                return redAfterInspection;
            } else {
                // When the joined attributes fail the test, the new reduct is boxed into a list in
                // its given order and returned without inspection.
                Collection<Integer> redCollection = Arrays.stream(newReduct).boxed().collect(Collectors.toList());

                // 在任意方法中, 该语句之前均不能执行过计时器
                TimerUtils.timeStart((TimeCounted) component);

                return redCollection;
            }
        }, null);
    }

    /* *************************************************************************************************
     *                                          功能方法
     * *************************************************************************************************/
    @Override
    public void init() { }

    @Override
    public String staticsName() {
        return "DDC Inspection";
    }

    /* *************************************************************************************************
     *                                           小功能方法
     * *************************************************************************************************/
    private static boolean isReduct(int[] reduct, Collection<UniverseInstance> universeInstances) {
        // The attribute count comes from the first universe, so an empty collection throws
        // NoSuchElementException. That count is then used for every universe.
        int attrLength = universeInstances.iterator().next().getConditionAttributeValues().length;
        Collection<EquivalentClass> equClasses = NestedEquivalentClassBasedAlgorithm.Basic.
                equivalentClass(universeInstances,
                new IntegerArrayIterator(ArrayUtils.initIncrementalValueIntArray(attrLength, 1, 1))
        ).values();

        // The reduct counts as valid exactly when the boundary-sensitive nested partition of the
        // full equivalent classes by reduct returns non-null. The number of equivalent classes is
        // passed as the third argument.
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.Basic.boundarySensitiveNestedEquivalentClass(
                equClasses, new IntegerArrayIterator(reduct),
                equClasses.size()
        ) != null;
    }
}
