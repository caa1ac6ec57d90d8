/*
 * Builds the list of positive-region calculation classes offered as choices, pairing each with a
 * display label through ItemValue. The single static method gathers the entries in a list and
 * returns them as an array.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.optimization;

import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4INEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.PositiveCalculation4TCPR;

import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

public class FeatureSelectionCommon {

    /**
     * Returns two entries in insertion order, TCPR then I-NEC. Each label is built from the
     * positive-region measurement combined with its bracketed tag through appendAfter.
     */
    public static final ItemValue<Class<?>>[] calculationMethods(String[] algExcluded, SearchStrategy[] searchStrExcluded, FeatureMeasurement[] measurementExcluded){
        // Sizing from the array length, or zero when it is null, lets a null exclusion list act as
        // empty instead of throwing.
        Collection<String> algExcludedSet = new HashSet<>(algExcluded == null ? 0 : algExcluded.length);
        if(algExcluded != null){
            Collections.addAll(algExcludedSet, algExcluded);
        }
        Collection<ItemValue<Class<?>>> extract = new LinkedList<>();
        // TCPR
        extract.add(new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[TCPR]"," "), PositiveCalculation4TCPR.class));
        // I-NEC
        extract.add(new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[I-NEC]"," "), PositiveRegionCalculation4INEC.class));
        // A raw ItemValue array is passed because Java cannot create a generic array directly. The
        // LinkedList keeps the insertion order in the result.
        return extract.toArray(new ItemValue[extract.size()]);
    }

}
