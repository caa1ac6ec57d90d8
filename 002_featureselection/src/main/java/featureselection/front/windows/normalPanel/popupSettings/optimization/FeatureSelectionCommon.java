/*
 * Holds four fixed catalogues of feature-selection calculation classes, each entry pairing a
 * display name with a class, and filters them into one array for a selection list.
 * calculationMethods turns the excluded algorithm tags into a set and uses it to decide which
 * whole catalogues to skip. It then passes each entry of the kept catalogues through
 * itemValueIncluded, which drops an entry whose display name contains any excluded tag,
 * search-strategy description or measurement description. The static arrays are only read and
 * streamed, never modified; each call builds a new list and a new result array.
 */
package featureselection.front.windows.normalPanel.popupSettings.optimization;

import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequentialID;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation.DependencyCalculation4IDC;
import featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased.DependencyCalculation4IPREC;
import featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased.DependencyCalculation4RSCREC;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequentialID;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.incrementalDependencyCalculation.PositiveRegion4IDC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPREC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;

import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.stream.Collectors;

/**
 * <b>To treat features selection calculation method.</b>
 */
public class FeatureSelectionCommon {

    /**Classic series (IDC, HDC, DDC are not included)*/
    public static final ItemValue<Class<?>>[] CALCULATION_METHODS_CLASSIC = new ItemValue[] {
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[Classic]", " ".intern()), " ".intern()), PositiveRegionCalculation4ClassicHashMap.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.HASH.appendAfter("[Classic]", " ".intern()), " ".intern()), DependencyCalculation4ClassicHashMap.class),
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " ".intern()), " ".intern()), PositiveRegionCalculation4ClassicSequential.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " ".intern()), " ".intern()), DependencyCalculation4ClassicSequential.class),
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL_ID.appendAfter("[Classic]", " ".intern()), " ".intern()), PositiveRegionCalculation4ClassicSequentialID.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL_ID.appendAfter("[Classic]", " ".intern()), " ".intern()), DependencyCalculation4ClassicSequentialID.class),
    };

    /**New series based on dependency computation (IDC, HDC and DDC)*/
    public static final ItemValue<Class<?>>[] CALCULATION_METHODS_DEPENDENCY_CALCULATION_SERIES = new ItemValue[]{
            //IDC
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[IDC]", " ".intern()), PositiveRegion4IDC.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[IDC]", " ".intern()), " ".intern()), DependencyCalculation4IDC.class),

            //HDC
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[HDC]", " ".intern()), " ".intern()), PositiveRegion4HDCHash.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.HASH.appendAfter("[HDC]", " ".intern()), " ".intern()), DependencyCalculation4HDCHash.class),
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[HDC]", " ".intern()), " ".intern()), PositiveRegion4HDCSequential.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[HDC]", " ".intern()), " ".intern()), DependencyCalculation4HDCSequential.class),

            //DDC
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[DDC]", " ".intern()), " ".intern()), PositiveRegion4DDCHash.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.HASH.appendAfter("[DDC]", " ".intern()), " ".intern()), DependencyCalculation4DDCHash.class),
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[DDC]", " ".intern()), " ".intern()), PositiveRegion4DDCSequential.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[DDC]", " ".intern()), " ".intern()), DependencyCalculation4DDCSequential.class),
    };

    /**Based REC series*/
    public static final ItemValue<Class<?>>[] CALCULATION_METHODS_REC_SERIES = new ItemValue[]{
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[S-REC] (Realtime-counting)", " ".intern()), PositiveRegionCalculation4RSCREC.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter("[S-REC] (Realtime-counting)", " ".intern()), DependencyCalculation4RSCREC.class),

            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[IP-REC] (Dynamic)", " ".intern()), PositiveRegionCalculation4IPREC.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter("[IP-REC] (Dynamic)", " ".intern()), DependencyCalculation4IPREC.class),
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[IP-REC] (In-turn)", " ".intern()), PositiveRegionCalculation4IPREC.class),
            new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter("[IP-REC] (In-turn)", " ".intern()), DependencyCalculation4IPREC.class),
    };

    /**Based IP-NEC series*/
    public static final ItemValue<Class<?>>[] CALCULATION_METHODS_NEC_SERIES = new ItemValue[]{
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[IP-NEC] (Dynamic)", " ".intern()), PositiveRegionCalculation4IPNEC.class),
            new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[IP-NEC] (In-turn)", " ".intern()), PositiveRegionCalculation4IPNEC.class),
    };

    /**
     * Get calculation methods of feature selection.
     *
     * @param algExcluded Algorithm tags you want to exclude, null for none
     * @param searchStrExcluded Search strategies you want to exclude, null for none
     * @param measurementExcluded Feature Measurements you want to exclude, null for none
     * @return calculation methods of feature selection.
     */
    public static final ItemValue<Class<?>>[] calculationMethods(String[] algExcluded, SearchStrategy[] searchStrExcluded, FeatureMeasurement[] measurementExcluded) {
        // Alg filter
        final Collection<String> algExcludedSet = new HashSet<>(algExcluded == null ? 0 : algExcluded.length);
        // The set only drives the whole-catalogue checks below; the per-entry checks still receive
        // the raw array. A null array leaves the set empty, so no catalogue is skipped on tag
        // grounds.
        if (algExcluded != null) {
            Collections.addAll(algExcludedSet, algExcluded);
        }

        // Extract and filter
        final Collection<ItemValue<Class<?>>> extract = new LinkedList<>();

        // Classic
        if (!algExcludedSet.contains("[Classic]")) {
            // The classic catalogue is skipped only when the exact tag "[Classic]" is excluded.
            // Null is passed as the tag list here, so other algorithm tags never remove single
            // classic entries. Strategy and measurement exclusions still apply.
            extract.addAll(
                    Arrays.stream(CALCULATION_METHODS_CLASSIC).filter(
                            item -> itemValueIncluded(item, null, searchStrExcluded,  measurementExcluded)
                    ).collect(Collectors.toList())
            );
        }

        // IDC, HDC, DDC
        if (!(
                algExcludedSet.size() >= 3
                && algExcludedSet.contains("[IDC]")
                && algExcludedSet.contains("[HDC]")
                && algExcludedSet.contains("[DDC]"))
        ) {
            // This catalogue is dropped wholesale only when "[IDC]", "[HDC]" and "[DDC]" are all
            // excluded; the size check just short-circuits smaller sets. Otherwise single entries
            // are filtered by substring. For example, excluding only "[HDC]" keeps the block and
            // then drops each entry whose name contains "[HDC]", leaving the IDC and DDC ones.
            extract.addAll(
                    Arrays.stream(CALCULATION_METHODS_DEPENDENCY_CALCULATION_SERIES).filter(
                            item -> itemValueIncluded(item, algExcluded, searchStrExcluded,  measurementExcluded)
                    ).collect(Collectors.toList())
            );
        }

        // REC
        if (!(
                algExcludedSet.size() >= 3
                && algExcludedSet.contains("[S-REC] (Realtime-counting)")
                && algExcludedSet.contains("[IP-REC] (Dynamic)")
                && algExcludedSet.contains("[IP-REC] (In-turn)")
                )
        ) {
            // REC follows the same pattern: all three full tags must be excluded to skip the
            // block. Because entries are then matched with contains, a shorter string such as
            // "[IP-REC]" passed alone removes every entry whose name contains it. That covers both
            // the Dynamic and In-turn variants, while the S-REC ones stay.
            extract.addAll(
                    Arrays.stream(CALCULATION_METHODS_REC_SERIES).filter(
                            item -> itemValueIncluded(item, algExcluded, searchStrExcluded,  measurementExcluded)
                    ).collect(Collectors.toList())
            );
        }

        // NEC
        if (!algExcludedSet.contains("[IP-NEC] (Dynamic)")) {
            // Only "[IP-NEC] (Dynamic)" is checked here, so that tag alone skips the whole NEC
            // array, the In-turn entry included. Excluding only "[IP-NEC] (In-turn)" keeps the
            // block, and the per-entry filter then removes the In-turn entry.
            extract.addAll(
                    Arrays.stream(CALCULATION_METHODS_NEC_SERIES).filter(
                            item -> itemValueIncluded(item, algExcluded, searchStrExcluded,  measurementExcluded)
                    ).collect(Collectors.toList())
            );
        }

        // Order follows the catalogues (classic, IDC/HDC/DDC, REC, NEC) and their declaration
        // order, since a LinkedList keeps insertion order. If every entry is filtered out the
        // result is an empty array, not null. The array is created raw, so its generic element
        // type is unchecked.
        return extract.toArray(new ItemValue[extract.size()]);
    }

    /**
     * Determine whether the item is qualified.
     *
     * @param item the item to check
     * @param algExcluded Algorithm tags to exclude, null for none
     * @param searchStrExcluded Search strategies to exclude, null for none
     * @param measurementExcluded Feature Measurements to exclude, null for none
     * @return <tt>true</tt> if not violate any principle, otherwise <tt>false</tt>
     */
    private static final boolean itemValueIncluded(ItemValue<Class<?>> item, String[] algExcluded, SearchStrategy[] searchStrExcluded, FeatureMeasurement[] measurementExcluded) {
        // Checks run in the order tag, strategy, measurement and return false at the first match.
        // A null list skips its check, and an empty list excludes nothing.
        if (algExcluded != null) {
            for (String ex : algExcluded) {
                // Matching is by substring, not equality. A value contained in a longer tag also
                // excludes entries carrying the longer text. A null element in algExcluded makes
                // contains throw a NullPointerException.
                if (item.getShowName().contains(ex)) {
                    return false;
                }
            }
        }
        if (searchStrExcluded != null) {
            for (SearchStrategy ex : searchStrExcluded) {
                // Strategies are matched by their description text inside the display name.
                // Entries built without any SearchStrategy, such as the REC and NEC ones, are only
                // hit if that description happens to occur in their tag text. If one strategy's
                // description is contained in another's, excluding the shorter one removes both
                // kinds. A null element here throws when getDesc is called.
                if (item.getShowName().contains(ex.getDesc())) {
                    return false;
                }
            }
        }
        if (measurementExcluded != null) {
            for (FeatureMeasurement ex : measurementExcluded) {
                // Measurement descriptions are matched the same way. For example, excluding
                // FeatureMeasurement.DEPENDENCY removes the entries whose names contain its
                // description and keeps the positive-region ones, unless the two descriptions
                // overlap as substrings.
                if (item.getShowName().contains(ex.getDesc())) {
                    return false;
                }
            }
        }

        // Reached only when no tag, strategy or measurement exclusion matched the display name.
        return true;
    }
}
