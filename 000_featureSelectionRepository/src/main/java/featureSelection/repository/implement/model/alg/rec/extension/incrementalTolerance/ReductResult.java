package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.nodeOfTree.treeNode.TreeNode4EquivalentClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What an I-NEC reduction leaves for the next update: the reduct, the positive region of all attributes, and
 * the tree of the objects by their values on the reduct (in reduct order), whose leaves are the nested
 * equivalence classes of the reduct.
 *
 * @param <Sig>  the type of the measure.
 * @param <EC>   the type of the classes at the leaves.
 * @param <Node> the type of the tree nodes.
 */
@Getter
@AllArgsConstructor
public class ReductResult<Sig extends Number, EC extends EquivalentClass, Node extends TreeNode4EquivalentClass<EC>>
        implements Cloneable {
    private final Collection<Integer> reduct;
    /** the measure of all attributes */
    private final Sig globalSig;
    private final Node root;

    /**
     * @return the leaves of the tree.
     */
    @SuppressWarnings("unchecked")
    public Collection<Node> getEquClasses() {
        return (Collection<Node>) root.leaves();
    }

    /**
     * @return every node of the tree, the root first.
     */
    @SuppressWarnings("unchecked")
    public Collection<Node> getAllNodes() {
        return (Collection<Node>) root.nodes();
    }

    /**
     * @return a copy with its own reduct list, tree and classes; the objects themselves are shared.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ReductResult<Sig, EC, Node> clone() {
        return new ReductResult<>(new ArrayList<>(reduct), globalSig, (Node) root.clone());
    }
}
