/*
 * Runs the significant-attribute seeking loop of the positive approximation accelerator as one
 * procedure step. The step starts from the core when one is stored and otherwise from no
 * attributes. The static boundary helper is used twice: once to shrink the starting object set,
 * and once passed to the loop as the way to recompute boundary objects for a grown attribute set.
 * All inputs come from the shared parameters, and the found reduct is written back under RED for
 * the steps that follow.
 */
package tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.classSet.type.ClassSetType;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.PositiveApproximationAccelerator;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ACC SignificantAttributeSeekingLoop";
    }

    /**
     * Partitions the objects by the given attributes and keeps only the members of classes typed
     * BOUNDARY, flattened into one list. Objects in classes of any other type are dropped.
     */
    public static Collection<UniverseInstance> boundary(Collection<UniverseInstance> universes, Collection<Integer> attributes) {
        return NestedEquivalentClassBasedAlgorithm.Basic.equivalentClass(universes, new IntegerCollectionIterator(attributes))
                .values().stream().filter(ec -> ec.getType() == ClassSetType.BOUNDARY)
                .flatMap(ec -> ec.getMembers().stream()).collect(Collectors.toList());
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Sig loop", (component, p) -> {
            Collection<UniverseInstance> universes = parameters.get("universe instances");
            Collection<Integer> core = parameters.get(QuickReductHeuristicQRTester.CORE);
            // A null core is treated like an empty one, so the loop then starts with no
            // attributes.
            Collection<Integer> start = core == null ? Collections.emptyList() : core;
            // With an empty start every object is passed; otherwise only the boundary objects
            // under the core are passed. The full object count is handed over separately, whatever
            // the size of that starting set.
            Collection<Integer> red = PositiveApproximationAccelerator.significantAttributeSeekingLoop(
                    parameters.get(QuickReductHeuristicQRTester.CALCULATION),
                    start.isEmpty() ? universes : boundary(universes, start), universes.size(),
                    SignificantAttributeSeekingLoopProcedureContainer::boundary, parameters.get("attributes"), start,
                    parameters.<Sig>get(QuickReductHeuristicQRTester.GLOBAL_SIG), parameters.<Number>get("sigDeviation"));
            // Stored as a non-root parameter so that steps run after this one can read the reduct
            // under RED.
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
