package featureSelection.repository.implement.model.alg.rec.classSet.impl.extension.incomplete;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

/** A missing value counts as a value of its own; classes are then related by tolerance rather than equality. */
public class EquivalentClass4Tolerance extends EquivalentClass {

    public EquivalentClass4Tolerance(UniverseInstance instance) {
        super(instance);
    }

    public void addClass(EquivalentClass equClass) {
        equClass.getMembers().forEach(this::addUniverse);
    }

    @Override
    public EquivalentClass4Tolerance clone() {
        return (EquivalentClass4Tolerance) super.clone();
    }
}
