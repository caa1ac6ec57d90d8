package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.nodeOfTree.treeNode.TreeNode4EquivalentClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What an I-NEC reduction leaves for the next update: the leaves of the tree of the objects by their values on
 * the reduct (in reduct order) are the nested equivalence classes of the reduct.
 */
@Getter
@AllArgsConstructor
public class ReductResult<Sig extends Number, EC extends EquivalentClass, Node extends TreeNode4EquivalentClass<EC>>
        implements Cloneable {
    private final Collection<Integer> reduct;
    /** the measure of all attributes */
    private final Sig globalSig;
    private final Node root;

    @SuppressWarnings("unchecked")
    public Collection<Node> getEquClasses() {
        return (Collection<Node>) root.leaves();
    }

    @SuppressWarnings("unchecked")
    public Collection<Node> getAllNodes() {
        return (Collection<Node>) root.nodes();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ReductResult<Sig, EC, Node> clone() {
        return new ReductResult<>(new ArrayList<>(reduct), globalSig, (Node) root.clone());
    }
}
