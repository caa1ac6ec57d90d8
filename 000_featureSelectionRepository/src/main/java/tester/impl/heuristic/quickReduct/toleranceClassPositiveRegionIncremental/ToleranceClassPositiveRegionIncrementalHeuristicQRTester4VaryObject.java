/*
 * Variant of the tolerance-class positive region tester for data in which some instances change
 * value. The measured universes are the inherited ones with each "changedFromInstances" entry
 * replaced by its "changedToInstances" counterpart. A step measuring the previous reduct is
 * inserted into the pipeline. exec runs the incremental update from the previous reduct rather
 * than a full search.
 */
package tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject
        extends ToleranceClassPositiveRegionIncrementalHeuristicQRTester4StaticData implements DynamicData {
    public ToleranceClassPositiveRegionIncrementalHeuristicQRTester4VaryObject(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "TCPR(Vary)";
    }

    @Override
    protected Collection<UniverseInstance> measuredUniverses() {
        // Pairs the two parameter collections by iteration order. For example, from [a, b] and to
        // [a2, b2] turn universes [a, c, b] into [a2, c, b2]. Lookup uses UniverseInstance equals
        // and hashCode. If "changedToInstances" is shorter, to.next() throws
        // NoSuchElementException.
        Map<UniverseInstance, UniverseInstance> changes = new HashMap<>();
        Iterator<UniverseInstance> to = parameters.<Collection<UniverseInstance>>get("changedToInstances").iterator();
        parameters.<Collection<UniverseInstance>>get("changedFromInstances").forEach(from -> changes.put(from, to.next()));
        return super.measuredUniverses().stream().map(u -> changes.getOrDefault(u, u)).collect(Collectors.toList());
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        List<ProcedureComponent<?>> components = super.initComponents();
        // Index 3 counts the cache component already inserted at index 1, so it refers to the list
        // after that insertion.
        components.add(3, previousReductSigComponent());
        return components;
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        return finishProgress(execUpdate());
    }
}
