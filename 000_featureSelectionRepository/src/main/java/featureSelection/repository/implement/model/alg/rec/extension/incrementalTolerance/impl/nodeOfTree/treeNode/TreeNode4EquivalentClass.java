/*
 * Keeps objects in a value tree where each level branches on the next attribute of a given order.
 * insert walks an object down, creating branches and the leaf's class as needed, and remove walks
 * back down and prunes branches that become empty. tolerantLeaves finds the leaves an object
 * matches when a missing value on either side matches anything. positiveRegion uses this to count
 * the objects whose tolerant leaves all share one decision. clone copies the whole tree, with each
 * leaf's class cloned as well.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.nodeOfTree.treeNode;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Getter;

/**
 * An inner node branches on one attribute by value (a missing value is a branch of its own); a leaf holds the
 * class of the objects with its path of values.
 */
@Getter
public class TreeNode4EquivalentClass<EC extends EquivalentClass> implements Cloneable {
    /** the attribute the children branch on; 0 at a leaf */
    private final int attribute;
    /**
     * Keyed by the value of this node's attribute. Insertion order is kept, so nodes and leaves
     * list children in the order their values first arrived.
     */
    private Map<Integer, TreeNode4EquivalentClass<EC>> children = new LinkedHashMap<>();
    /**
     * Set only at leaves, by the first object that reaches them; it stays null at inner nodes.
     */
    private EC classSet;

    public TreeNode4EquivalentClass(int attribute) {
        this.attribute = attribute;
    }

    public boolean isLeaf() {
        return attribute == 0;
    }

    /**
     * attributes is the branching order and depth is the index of this node's attribute within it.
     * The root must be built with attributes[0] and called with depth 0. Because attribute 0 marks
     * a leaf, the order must not contain 0.
     */
    public void insert(UniverseInstance instance, int[] attributes, int depth, Function<UniverseInstance, EC> factory) {
        leafOf(instance, attributes, depth, factory).classSet.addUniverse(instance);
    }

    public TreeNode4EquivalentClass<EC> leafOf(UniverseInstance instance, int[] attributes, int depth,
                                               Function<UniverseInstance, EC> factory) {
        if (isLeaf()) {
            if (classSet == null) {
                classSet = factory.apply(instance);
            }
            return this;
        }
        // A new child branches on the next attribute in the order, or becomes a leaf (0) once the
        // order runs out. For example, with order {2, 5}, the root branches on 2, its children
        // branch on 5, and their children are leaves.
        return children.computeIfAbsent(instance.getAttributeValue(attribute),
                        v -> new TreeNode4EquivalentClass<>(depth + 1 < attributes.length ? attributes[depth + 1] : 0))
                .leafOf(instance, attributes, depth + 1, factory);
    }

    /**
     * Returns true when this node is now empty, so the parent drops it. The object is matched by
     * its number, not by identity.
     */
    public boolean remove(UniverseInstance instance) {
        if (isLeaf()) {
            // Drops every member whose number equals the object's number.
            classSet.setMembers(classSet.getMembers().stream().filter(u -> u.getNum() != instance.getNum())
                    .collect(Collectors.toList()));
            return classSet.getMembers().isEmpty();
        }
        int value = instance.getAttributeValue(attribute);
        TreeNode4EquivalentClass<EC> child = children.get(value);
        // If no branch matches the object's value, nothing is removed, but the return still tells
        // whether the children map is empty.
        if (child != null && child.remove(instance)) {
            children.remove(value);
        }
        return children.isEmpty();
    }

    /**
     * Returns the leaves reachable under the tolerance rule, starting from this node, in child
     * insertion order.
     */
    public List<TreeNode4EquivalentClass<EC>> tolerantLeaves(UniverseInstance instance) {
        List<TreeNode4EquivalentClass<EC>> leaves = new ArrayList<>();
        collectTolerantLeaves(instance, leaves);
        return leaves;
    }

    private void collectTolerantLeaves(UniverseInstance instance, List<TreeNode4EquivalentClass<EC>> leaves) {
        if (isLeaf()) {
            leaves.add(this);
            return;
        }
        int value = instance.getAttributeValue(attribute);
        // A missing value on the object's side matches every branch, so all children are searched.
        if (value == MissingValueUniverseInstance.MISSING_VALUE) {
            children.values().forEach(child -> child.collectTolerantLeaves(instance, leaves));
            return;
        }
        // A known value follows its own branch and also the branch of objects missing this
        // attribute. For example, value 3 visits children 3 and MISSING_VALUE when they exist.
        for (int branch : new int[]{value, MissingValueUniverseInstance.MISSING_VALUE}) {
            TreeNode4EquivalentClass<EC> child = children.get(branch);
            if (child != null) {
                child.collectTolerantLeaves(instance, leaves);
            }
        }
    }

    /**
     * Sums the class sizes of the leaves whose own decisions, together with those of all tolerant
     * leaves, come to exactly one value. Each search starts from the leaf class's instance. This
     * walks the tree once per leaf.
     */
    public int positiveRegion() {
        int positive = 0;
        for (TreeNode4EquivalentClass<EC> leaf : leaves()) {
            Set<Integer> decisions = new HashSet<>(leaf.classSet.getDecisionValues().keySet());
            for (TreeNode4EquivalentClass<EC> tolerant : tolerantLeaves(leaf.classSet.getInstance())) {
                decisions.addAll(tolerant.classSet.getDecisionValues().keySet());
                // Stops early once two decisions are seen, because the leaf can no longer count.
                if (decisions.size() > 1) {
                    break;
                }
            }
            // A leaf with no decisions at all (size 0) is not counted either.
            if (decisions.size() == 1) {
                positive += leaf.classSet.getUniverseSize();
            }
        }
        return positive;
    }

    /**
     * Rebuilt from a full walk on each call, so the cost grows with the size of the tree.
     */
    public List<TreeNode4EquivalentClass<EC>> leaves() {
        return nodes().stream().filter(TreeNode4EquivalentClass::isLeaf).collect(Collectors.toList());
    }

    /**
     * Lists nodes in pre-order: a node comes before its children, and children come in insertion
     * order.
     */
    public List<TreeNode4EquivalentClass<EC>> nodes() {
        List<TreeNode4EquivalentClass<EC>> nodes = new ArrayList<>();
        nodes.add(this);
        children.values().forEach(child -> nodes.addAll(child.nodes()));
        return nodes;
    }

    /**
     * Gathers the members of every leaf under this node, in leaf order.
     */
    public Collection<UniverseInstance> members() {
        return leaves().stream().flatMap(leaf -> leaf.classSet.getMembers().stream()).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public TreeNode4EquivalentClass<EC> clone() {
        try {
            TreeNode4EquivalentClass<EC> clone = (TreeNode4EquivalentClass<EC>) super.clone();
            // super.clone copies fields shallowly, so the class and the children map are replaced
            // here. Without this, the copy would share the original's class and children and alter
            // them.
            clone.classSet = classSet == null ? null : (EC) classSet.clone();
            clone.children = new LinkedHashMap<>();
            children.forEach((value, child) -> clone.children.put(value, child.clone()));
            return clone;
        } catch (CloneNotSupportedException e) {
            // Not expected, since the class implements Cloneable; the exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
