package featureSelection.repository.implement.model.alg.xieDynamicIncompleteDSReduction;

public enum DynamicUpdateStrategy {
    /** the altered objects and the objects tolerant with them before or after the alteration */
    OBJECT_RELATED,
    /**
     * the altered objects and the objects tolerant with them on an attribute of the previous reduct whose
     * values were not altered (every tolerance class lies within that attribute's one)
     */
    ATTRIBUTE_RELATED,
}
