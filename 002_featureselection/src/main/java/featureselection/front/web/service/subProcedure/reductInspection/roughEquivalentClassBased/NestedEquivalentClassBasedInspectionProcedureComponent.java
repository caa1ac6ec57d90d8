/*
 * Checks a new reduct against one previous reduct using nested equivalent classes. A preparation
 * lambda first partitions the given equivalent classes by the previous reduct and keeps only the
 * boundary nested classes as the local parameter. The execution lambda then refines those classes
 * by the new reduct. If no boundary class is left, the new reduct goes through
 * incremental-partition inspection; otherwise it is returned unchanged. In each branch timing
 * starts only after the reduct test.
 */
package featureselection.front.web.service.subProcedure.reductInspection.roughEquivalentClassBased;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;
import basic.procedure.timer.TimeCounted;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.AttrProcessStrategy4Comb;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.utils.TimerUtils;

/**
 * 基于嵌套等价类执行约简检查的过程组件
 */
public class NestedEquivalentClassBasedInspectionProcedureComponent extends TimeCountedProcedureComponent<Collection<Integer>> {
    /* *************************************************************************************************
     *                                        实例构造方法
     * *************************************************************************************************/
    public static final String PARAMETER_EQUIVALENT_CLASSES = "equClasses";
    public static final String PARAMETER_PREVIOUS_REDUCT = "previousReduct";
    public static final String PARAMETER_NEW_REDUCT = "newReduct";
    /**
     * Despite its name, the value under this key is cast to AttrProcessStrategy4Comb below.
     */
    public static final String PARAMETER_INSPECT_EXAM_CAPACITY_CALCULATOR = "inspectExamCapacityCalculator";

    public NestedEquivalentClassBasedInspectionProcedureComponent(ProcedureParameters parameters) {
        // Passes the preparation lambda, then false, then the execution lambda. The execution
        // lambda unpacks params in the same order that the preparation lambda stores them through
        // setLocalParameters.
        super("Inspect(last)", parameters,

                component -> {
                    // 设置局部参数
                    Collection<EquivalentClass> equClasses = (Collection<EquivalentClass>)
                            parameters.get(PARAMETER_EQUIVALENT_CLASSES);
                    int[] previousReduct = (int[])parameters.get(PARAMETER_PREVIOUS_REDUCT);
                    // Nested classes of any type other than BOUNDARY are filtered out, so later
                    // steps see boundary classes only.
                    Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses =
                            NestedEquivalentClassBasedAlgorithm.Basic.nestedEquivalentClass(equClasses, new IntegerArrayIterator(previousReduct)).
                            getNestedEquClasses().values().stream().filter(nec -> ClassSetType.BOUNDARY.equals(nec.getType())).
                            collect(Collectors.toList());
                    component.setLocalParameters(new Object[]{nestedEquClasses});
                }, false, (component, params) -> {
            // 解包
            int p = 0;
            // Index p must follow the order of the array built in the preparation lambda, which
            // holds a single element.
            Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses =
                    (Collection<NestedEquivalentClass<EquivalentClass>>)params[p++];
            // 固定值
            int[] newReduct = (int[]) parameters.get(PARAMETER_NEW_REDUCT);
            AttrProcessStrategy4Comb inspectAttributeProcessStrategy =
                    (AttrProcessStrategy4Comb)parameters.get(PARAMETER_INSPECT_EXAM_CAPACITY_CALCULATOR);

            // 以newReduct划分边界类, 边界类为空时即为约简
            boolean isReduct = PositiveRegionCalculation4IPNEC.inTurnIncrementalPartition(
                    nestedEquClasses, new IntegerArrayIterator(newReduct), false
            ).isEmptyBoundaryClassSetTypeClass();

            // In both branches the timer starts after the partition test, so the test is outside
            // the measured span.
            if (isReduct) {
                TimerUtils.timeStart((TimeCounted) component);

                // The strategy is initiated with the new reduct's attributes and, together with
                // the boundary nested classes, yields the inspected attribute collection.
                Collection<Integer> redAfterInspection = NestedEquivalentClassBasedAlgorithm.IncrementalPartition.Inspection.computeNestedEquivalentClasses(
                        inspectAttributeProcessStrategy.initiate(new IntegerArrayIterator(newReduct)),
                        nestedEquClasses
                );

                return redAfterInspection;
            } else {
                // If boundary classes remain, the new reduct is returned uninspected as a boxed
                // list in its given order.
                Collection<Integer> redCollection = Arrays.stream(newReduct).boxed().collect(Collectors.toList());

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
        return "Nested Equivalent Class Based Inspection";
    }
}
