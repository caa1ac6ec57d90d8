/*
 * Adapts the tailor-made IP-REC core container to nested equivalence classes by changing only the
 * short name and the attribute process strategy. examGroups returns the in-turn strategy of the
 * incremental partition helpers, so attribute groups are examined by that strategy, while the rest
 * of the core search is inherited.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.algorithm.alg.roughEquivalentClassBased.NestedEquivalentClassBasedAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.interf.attributeProcessStrategy.AttributeProcessStrategy;

import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.core.CoreProcedureContainer4IPRECTailormade;

/**
 * An attribute is core when the nested classes of all other attributes leave a boundary class nesting a positive one.
 */
public class CoreProcedureContainer4IPNECTailormade extends CoreProcedureContainer4IPRECTailormade {

    public CoreProcedureContainer4IPNECTailormade(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-NEC Core(Tailormade)";
    }

    @Override
    protected AttributeProcessStrategy examGroups() {
        return NestedEquivalentClassBasedAlgorithm.IncrementalPartition.inTurn();
    }
}
