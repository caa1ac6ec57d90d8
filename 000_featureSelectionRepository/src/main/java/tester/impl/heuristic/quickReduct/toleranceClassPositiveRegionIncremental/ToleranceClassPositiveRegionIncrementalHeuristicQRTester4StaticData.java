/*
 * Tolerance-class positive region tester with Integer significance. It adds one step to the
 * inherited pipeline: the instances with no missing attribute value are filtered out of the
 * universes and stored as "completeInstances", which measure() passes to every calculation. That
 * step sits at index 1 of the component list and also runs as the follow-up to "Initialise". The
 * core, significance loop and reduct inspection steps come from containers named for this tester.
 */
package tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.algStrategy.ToleranceClassPositiveRegionStrategy;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;
import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * The complete instances (no missing value) are cached first: equal ones share one tolerance class search.
 */
public class ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData extends ToleranceClassHeuristicQRTester<Integer>
        implements ToleranceClassPositiveRegionStrategy {
    /**
     * Key of the complete-instance cache component. It is used both for the inserted component and
     * as the follow-up returned by followUp.
     */
    public static final String CACHE_COMPLETE_INSTANCES = "Cache complete instances";

    public ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "TCPR";
    }

    @Override
    protected String initiateKey() {
        return "Initialise";
    }

    @Override
    protected String globalSigKey() {
        return "Calculate Global positive region";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // Inserted at index 1, right after the first inherited component.
        return initComponents(1, component(CACHE_COMPLETE_INSTANCES, (component, p) -> {
            // An instance is kept only if none of its attribute values equals MISSING_VALUE. For
            // example, values [1, MISSING_VALUE, 3] exclude the instance, while [1, 2, 3] keep it.
            Collection<UniverseInstance> complete = universes().stream().filter(u -> Arrays.stream(u.getAttributeValues())
                    .noneMatch(v -> v == MissingValueUniverseInstance.MISSING_VALUE)).collect(Collectors.toList());
            parameters.setNonRootParameter("completeInstances", complete);
            statistics.put("Complete instances", complete.size());
            return complete;
        }));
    }

    @Override
    protected String followUp(String key) {
        // Chaining the cache after "Initialise" fills "completeInstances" before any later
        // measurement reads it.
        return key.equals(initiateKey()) ? CACHE_COMPLETE_INSTANCES : null;
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        // Anonymous subclass that only supplies this tester's name for the core step.
        return new CoreProcedureContainer4QuickReduct<Integer>(parameters, logOn) {
            @Override
            public String shortName() {
                return "TCPR Core";
            }
        };
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        return new SignificantAttributeSeekingLoopProcedureContainer(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        return new ReductInspectionProcedureContainer(parameters, logOn);
    }
}
