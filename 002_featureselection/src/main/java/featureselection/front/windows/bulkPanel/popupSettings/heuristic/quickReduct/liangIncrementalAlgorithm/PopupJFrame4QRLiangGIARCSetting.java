/*
 * Builds the settings form for the Liang GIARC incremental quick-reduct procedure. settingsItems()
 * returns seven items: a static-data algorithm choice with two options, and six stream-data steps
 * that each offer one procedure class. The algorithm options are the
 * positive-approximation-accelerator service, labelled "ACC", and the compacted-decision-table
 * service, labelled "CT". adjust() then attaches a separate settings frame class to each algorithm
 * option. This lets the chosen static algorithm have its own nested settings, configured in the
 * class of the same name.
 */
package featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.liangIncrementalAlgorithm;

import basic.procedure.ProcedureComponent;

import featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.positiveApproximationAccelerator.original.PositiveApproximationAcceleratorHeuristicQRService;
import featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.liangIncrementalAlgorithm.compactedDecisionTable.PopupJFrame4QRCompactedDecisionTableSetting;
import featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.liangIncrementalAlgorithm.positiveApproximationAccelerator.PopupJFrame4QRPositiveApproximationAcceleratorSetting;
import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component.ReductInspectionProcedureContainer4MultiObjectIncremental;
import tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component.SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental;

/**
 * Only settingsItems() and adjust() are overridden; everything else is inherited from
 * AbstractPopupJFrameSetting.
 */
public class PopupJFrame4QRLiangGIARCSetting
        extends AbstractPopupJFrameSetting {

    /**
     * Bracketed prefix for the static-data item; with " Algorithm" appended it yields "[GIARC 4
     * static data] Algorithm".
     */
    public static final String GIARC_4_STATIC_DATA = "[GIARC 4 static data]";
    /**
     * Prefix for the six stream-data step labels, e.g. "[GIARC 4 stream data] Sig loop".
     */
    public static final String GIARC_4_STREAM_DATA = "[GIARC 4 stream data]";

    /**
     * Option label for the accelerator algorithm; adjust() reuses it to attach that option's
     * nested frame.
     */
    public static final String GIARC_STATIC_ACC = "ACC";
    /**
     * Option label for the compacted-decision-table algorithm; adjust() reuses it in the same way.
     */
    public static final String GIARC_STATIC_CT = "CT";

    /**
     * The item list is not built here; it is supplied by settingsItems().
     */
    public PopupJFrame4QRLiangGIARCSetting() {
        // Hands the window title and fixed numeric arguments to the base frame.
        super("Liang GIARC Heuristic Quick Reduct Procedure Settings", 700, 400, 1);
    }

    /**
     * Returns a new array on each call. The first item is the only one with more than one option,
     * so the algorithm is the only real choice on this form. All seven items pass true as their
     * flag.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The stream-data steps run in the listed order: controller, initiate, exit check, loop
        // preparation, significance loop, inspection.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(
                        GIARC_4_STATIC_DATA + " Algorithm",
                        new ItemValue[]{
                                new ItemValue<>(GIARC_STATIC_ACC,
                                        PositiveApproximationAcceleratorHeuristicQRService.class),
                                new ItemValue<>(GIARC_STATIC_CT,
                                        CompactedDecisionTableHeuristicQRService.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        GIARC_4_STREAM_DATA + " Procedure Controller",
                        new ItemValue[]{
                                new ItemValue<>("ProcedureComponent".intern(),
                                        ProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        GIARC_4_STREAM_DATA + " Initiate",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        GIARC_4_STREAM_DATA + " Check if able to exit",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        GIARC_4_STREAM_DATA + " Prepare for sig loop",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        GIARC_4_STREAM_DATA + " Sig loop",
                        new ItemValue[]{
                                new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental".intern(),
                                        SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        GIARC_4_STREAM_DATA + " Inspection",
                        new ItemValue[]{
                                new ItemValue<>("ReductInspectionProcedureContainer4MultiObjectIncremental".intern(),
                                        ReductInspectionProcedureContainer4MultiObjectIncremental.class)
                        },
                        true
                )
        };
    }

    /**
     * Each call pairs an item label and an option label with a frame class. The label arguments
     * use the same expressions that build the first item and its options in settingsItems(), so a
     * rename on one side has to be matched on the other.
     */
    @Override
    protected void adjust() {
        // Attaches the accelerator settings frame to the "ACC" option of "[GIARC 4 static data]
        // Algorithm".
        addExtraPopupSetting(
                GIARC_4_STATIC_DATA + " Algorithm",
                GIARC_STATIC_ACC,
                PopupJFrame4QRPositiveApproximationAcceleratorSetting.class
        );
        // Attaches the compacted-decision-table settings frame, defined below, to the "CT" option
        // of the same item.
        addExtraPopupSetting(
                GIARC_4_STATIC_DATA + " Algorithm",
                GIARC_STATIC_CT,
                PopupJFrame4QRCompactedDecisionTableSetting.class
        );
    }
}
