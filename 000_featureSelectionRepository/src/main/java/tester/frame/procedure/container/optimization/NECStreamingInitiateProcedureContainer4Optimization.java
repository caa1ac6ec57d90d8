/*
 * The first batch is handled like the plain equivalence-class initiation. For later batches, the
 * previous nested equivalence classes are merged with the equivalence classes of the new universe
 * instances, using the configured merger or a default one, parameterised by the previous reduct
 * and its significance. The merged nested classes become the measured items. Their flattened plain
 * classes are stored as EQU_CLASSES for inspection and result steps.
 */
package tester.frame.procedure.container.optimization;

import basic.model.IntArrayKey;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A subset of the attributes left is measured on the merged nested classes, i.e. as the previous reduct
 * extended by it, on all objects.
 */
public class NECStreamingInitiateProcedureContainer4Optimization<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public NECStreamingInitiateProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected Collection<?> items() throws Exception {
        Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> previous = parameters.get("previousCollectionItem");
        // With no previous nested classes, the parent builds equivalence classes from the current
        // instances alone.
        if (previous == null) {
            return super.items();
        }
        NestedEquivalentClassesMerger merger = parameters.get("ipnecEquivalentClassMerger");
        if (merger == null) {
            merger = new DefaultNestedEquivalentClassesMerger<>();
        }
        NestedEquivalentClassesMergerParameters mergerParams =
                merger.parameters(parameters.get("previousReduct"), parameters.get("previousReductSig"));
        Map<IntArrayKey, NestedEquivalentClass<EquivalentClass>> merged =
                merger.merge(mergerParams, previous, equivalentClasses(parameters.get("universe instances")));
        // Flattening two nested classes holding 3 and 2 classes gives 5 equivalence classes.
        Collection<EquivalentClass> equClasses = merged.values().stream()
                .flatMap(nec -> nec.getEquClasses().values().stream()).collect(Collectors.toList());
        parameters.setNonRootParameter(OptimizationTester.EQU_CLASSES, equClasses);
        statistics.put("Equivalence classes", equClasses.size());
        // The measure runs on the nested classes, while EQU_CLASSES holds the flattened classes.
        return merged.values();
    }

    @Override
    public String shortName() {
        return "Initiate(NEC streaming)";
    }
}
