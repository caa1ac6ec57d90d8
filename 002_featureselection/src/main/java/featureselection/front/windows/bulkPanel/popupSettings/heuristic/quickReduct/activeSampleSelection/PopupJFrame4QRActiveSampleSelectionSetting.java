/*
 * Builds the settings form for the active-sample-selection quick-reduct procedure as a fixed list
 * of selectable items. The list has nine items in order: seven for a static-data run, then two for
 * a stream-data run. Each item offers exactly one option, which pairs a display label with the
 * class to use for that step. The calculation step is bound to the positive-region calculation,
 * and the remaining steps to plain, time-counted or container procedure components.
 */
package featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.activeSampleSelection;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.IncrementalUpdatingProcedureContainer;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Only settingsItems() is overridden here; the frame behaviour comes from
 * AbstractPopupJFrameSetting.
 */
public class PopupJFrame4QRActiveSampleSelectionSetting
        extends AbstractPopupJFrameSetting {

    /**
     * Prefix for the seven static-data item labels; for example ASS_4_STATIC_DATA + " Compact"
     * yields "ASS 4 static data Compact".
     */
    public static final String ASS_4_STATIC_DATA = "ASS 4 static data";
    /**
     * Prefix for the two stream-data item labels, e.g. "ASS 4 stream data Incremental update
     * proceeding controller".
     */
    public static final String ASS_4_STREAM_DATA = "ASS 4 stream data";

    /**
     * The items are not built here; the frame takes them from settingsItems().
     */
    public PopupJFrame4QRActiveSampleSelectionSetting() {
        // Hands the window title and fixed numeric arguments to the base frame.
        super("Active Sample Selection Heuristic Quick Reduct Procedure Settings", 700, 400, 1);
    }

    /**
     * Returns a new array on every call, so callers never share item instances between calls.
     * Every item passes true as its flag and holds a single ItemValue, so the user has no
     * alternative to choose at any step.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The first option's label comes from name() on the enum constant, which gives the
        // identifier "POSITIVE_REGION". Calling intern() on a string literal returns that same
        // literal instance, so the last item's label, written without intern(), behaves the same
        // as the others.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(
                        "Calculation Method",
                        new ItemValue[]{
                                new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.name(),
                                        PositiveCalculation4ActiveSampleSelection.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STATIC_DATA + " Pre-initialization",
                        new ItemValue[]{
                                new ItemValue<>("ProcedureComponent".intern(),
                                        ProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STATIC_DATA + " Compact",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STATIC_DATA + " Calculate DIS({a}), DIS({A})",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STATIC_DATA + " Sort elements in DIS(A)",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STATIC_DATA + " Heuristic search loop",
                        new ItemValue[]{
                                new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer".intern(),
                                        SignificantAttributeSeekingLoopProcedureContainer.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STATIC_DATA + " Inspection",
                        new ItemValue[]{
                                new ItemValue<>("ReductInspectionProcedureContainer".intern(),
                                        ReductInspectionProcedureContainer.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STREAM_DATA + " Calculate current equivalent classes if needed",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        ASS_4_STREAM_DATA + " Incremental update proceeding controller",
                        new ItemValue[]{
                                new ItemValue<>("IncrementalUpdatingProcedureContainer",
                                        IncrementalUpdatingProcedureContainer.class)
                        },
                        true
                )

        };
    }
}
