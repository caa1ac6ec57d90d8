/*
 * Puts the items into a TreeNode4EquivalentClass built over the attributes and takes the
 * positive-region size from that tree. The tree's leaf count is also recorded as groupNumber.
 */
package featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased;

import basic.model.interf.IntegerIterator;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.extension.incomplete.EquivalentClass4Tolerance;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.nodeOfTree.treeNode.TreeNode4EquivalentClass;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;

import lombok.Getter;

/**
 * A group is positive when the groups tolerant with it hold one decision value.
 */
public class PositiveRegionCalculation4INEC implements DefaultPositiveRegionCalculation {
    @Getter
    private Integer result;
    @Getter
    private int groupNumber;

    @Override
    public PositiveRegionCalculation4INEC calculate(Collection<?> items, IntegerIterator attributes, Object... args) {
        TreeNode4EquivalentClass<EquivalentClass4Tolerance> tree = tree(items, UniverseUtil.toArray(attributes));
        result = tree.positiveRegion();
        // groupNumber is rewritten together with result on every call.
        groupNumber = tree.leaves().size();
        return this;
    }

    public static TreeNode4EquivalentClass<EquivalentClass4Tolerance> tree(Collection<?> items, int[] attributes) {
        TreeNode4EquivalentClass<EquivalentClass4Tolerance> root =
                new TreeNode4EquivalentClass<>(attributes.length == 0 ? 0 : attributes[0]);
        for (Object item : items) {
            // An equivalence class is added whole to the leaf found for its representative
            // instance. Any other item is cast to UniverseInstance and inserted, so items of other
            // types throw ClassCastException.
            if (item instanceof EquivalentClass) {
                EquivalentClass equClass = (EquivalentClass) item;
                root.leafOf(equClass.getInstance(), attributes, 0, EquivalentClass4Tolerance::new).getClassSet()
                        .addClass(equClass);
            } else {
                root.insert((UniverseInstance) item, attributes, 0, EquivalentClass4Tolerance::new);
            }
        }
        return root;
    }
}
