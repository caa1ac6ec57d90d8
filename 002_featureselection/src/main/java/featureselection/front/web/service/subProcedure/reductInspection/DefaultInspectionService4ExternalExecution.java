/*
 * Runs one inspection component per previous reduct against a fixed new reduct and collects the
 * outcomes. The universes, new reduct, calculation class and significance deviation go once into a
 * single ProcedureParameters object. Each round overwrites only the previous reduct, builds a
 * fresh component from that same object and executes it at once. Each result and its measured time
 * therefore stay paired with the previous reduct that produced them.
 */
package featureselection.front.web.service.subProcedure.reductInspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;

import featureselection.model.web.service.subProcedure.reductInspection.ReductInspectResult;

import java.util.Collection;

import org.springframework.stereotype.Service;

import tester.frame.procedure.component.TimeCountedProcedureComponent;

/**
 * InspectService的相同典范运用，作用已在
 * {@link featureselection.front.web.service.subProcedure.reductInspection.InspectionService4ExternalExecutionInterf}中表明
 *
 */
@Service
public class DefaultInspectionService4ExternalExecution implements InspectionService4ExternalExecutionInterf {
    /**
     * Returns an array in the iteration order of previousReducts. An empty collection yields an
     * empty array, and no component is built.
     */
    public <Sig extends Number>
    ReductInspectResult<Collection<Integer>>[] execute(
            Class<? extends TimeCountedProcedureComponent<ReductInspectResult<Collection<Integer>>>> componentClass,
            Class<? extends FeatureImportance<Sig>> calculationClass,
            Collection<UniverseInstance> universes,
            Collection<int[]> previousReducts,
            int[] newReduct,
            Sig sigDeviation
    ) throws Exception {
        ProcedureParameters parameters = new ProcedureParameters();
        // 初始化固定参数
        parameters.setNonRootParameter(PARAMETER_UNIVERSES, universes);
        parameters.setNonRootParameter(PARAMETER_NEW_REDUCT, newReduct);
        parameters.setNonRootParameter(PARAMETER_CALCULATION_CLASS, calculationClass);
        parameters.setNonRootParameter(PARAMETER_SIG_DEVIATION, sigDeviation);

        int i = 0;
        ReductInspectResult<Collection<Integer>>[] results = new ReductInspectResult[previousReducts.size()];
        for (int[] previousReduct : previousReducts) {
            // 初始化变化参数
            parameters.setNonRootParameter(PARAMETER_PREVIOUS_REDUCT, previousReduct);

            // componentClass must declare a public constructor taking exactly ProcedureParameters,
            // or getConstructor throws and the whole call fails.
            TimeCountedProcedureComponent<ReductInspectResult<Collection<Integer>>> component = componentClass.getConstructor(ProcedureParameters.class)
                    .newInstance(parameters);

            Collection<Integer> result = (Collection<Integer>) (Object) component.exec();

            // getTime is read right after exec, before the next round overwrites the previous
            // reduct in the shared parameters.
            results[i++] = new ReductInspectResult<>(previousReduct, newReduct, result, component.getTime());
        }

        return results;
    }
}
