/*
 * Provides the compacted-decision-table settings form used as a nested frame from the GIARC form.
 * It replaces the parent class's item list with its own and adds a handshake with the caller. The
 * caller passes a monitor object to loadProcedureSettings(), which shows the frame and clears any
 * earlier result. On confirm, confirmAction() builds a ProcedureSetting only if every input is
 * valid, notifies the monitor either way, then disposes the frame. The caller reads the outcome
 * through getProcedureSetting(), where null means no valid setting was produced.
 */
package featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.liangIncrementalAlgorithm.compactedDecisionTable;

import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber.HashMapDecisionNumber;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.compactedDecisionTableAlgorithm.CCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.compactedDecisionTableAlgorithm.LCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.compactedDecisionTableAlgorithm.SCECalculation4CTOriginalHash;

import featureselection.front.windows.popupSettings.basic.PopupSettings.ProcedureSettingsLoaded;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Extends the normal-panel frame of the same simple name, so that parent is referenced by its
 * fully qualified name.
 */
public class PopupJFrame4QRCompactedDecisionTableSetting
        extends featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.compactedDecisionTable.PopupJFrame4QRCompactedDecisionTableSetting
        implements ProcedureSettingsLoaded {

    /**
     * Result of the last valid confirm; reset to null on each load, so a stale value from an
     * earlier opening is never returned.
     */
    private ProcedureSetting procedureSetting;
    /**
     * Monitor supplied by the caller. confirmAction() notifies it once per confirm, whether or not
     * the inputs were valid.
     */
    private Object waiting;

    /**
     * The constructor only changes how the window closes; the items come from settingsItems().
     */
    public PopupJFrame4QRCompactedDecisionTableSetting() {
        // DISPOSE_ON_CLOSE releases the window when the user closes it, rather than only hiding it
        // or exiting the application.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    /**
     * Returns ten items, each built fresh on every call. Only "Calculation Method" offers a
     * choice, among the Shannon, Liang and combination entropy calculations. "Get Core" and
     * "Inspection" pass false as their flag, where the other eight items pass true. In the
     * container labels, intern() applies only to the right-hand literal, so "[CT]" + "
     * CoreProcedureContainer" yields "[CT] CoreProcedureContainer" as a new string.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Items run from setup (calculation, decision-number map, initiate, compaction) through
        // region and significance calculation to core, loop and inspection.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(
                        "Calculation Method",
                        new ItemValue[]{
                                new ItemValue<>(FeatureMeasurement.SHANNON_ENTROPY.getDesc(),
                                        SCECalculation4CTOriginalHash.class),
                                new ItemValue<>(FeatureMeasurement.LIANG_ENTROPY.getDesc(),
                                        LCECalculation4CTOriginalHash.class),
                                new ItemValue<>(FeatureMeasurement.COMBINATION_ENTROPY.getDesc(),
                                        CCECalculation4CTOriginalHash.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Decision Number Info",
                        new ItemValue[]{
                                new ItemValue<>("HashMap",
                                        HashMapDecisionNumber.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Initiate",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Compact universe and get a Compacted Table",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Get global positive region and negative region",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Call sig to calculate Sig(C)",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Get Core",
                        new ItemValue[]{
                                new ItemValue<>("[CT]" + " CoreProcedureContainer".intern(),
                                        CoreProcedureContainer.class)
                        },
                        false
                ),

                new SelectiveSettingsItem<>(
                        "Calculate red.sig",
                        new ItemValue[]{
                                new ItemValue<>("TimeCountedProcedureComponent".intern(),
                                        TimeCountedProcedureComponent.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Sig loop",
                        new ItemValue[]{
                                new ItemValue<>("[CT]" + " SignificantAttributeSeekingLoopProcedureContainer".intern(),
                                        SignificantAttributeSeekingLoopProcedureContainer.class)
                        },
                        true
                ),

                new SelectiveSettingsItem<>(
                        "Inspection",
                        new ItemValue[]{
                                new ItemValue<>("[CT]" + " ReductInspectionProcedureContainer".intern(),
                                        ReductInspectionProcedureContainer.class)
                        },
                        false
                )
        };
    }

    /**
     * Starts one round of the handshake; the waiting object is expected to be used for
     * wait()/notify().
     */
    @Override
    public void loadProcedureSettings(Object waiting) {
        // Shows the frame first; the call returns without waiting for the user.
        setVisible(true);
        this.waiting = waiting;
        // Clears the previous result. If the next confirm has invalid inputs,
        // getProcedureSetting() then returns null rather than the old setting.
        procedureSetting = null;
    }

    /**
     * Runs when the user confirms. The notify and the dispose happen on both paths, so a caller
     * blocked on the monitor is woken even when nothing was built.
     */
    @Override
    protected void confirmAction() {
        // With any invalid input, the whole build is skipped and procedureSetting stays null from
        // the last load.
        if (inputsAllValid()) {
            // Collects the current inputs into a fresh map that initProcedureSetting() turns into
            // the result.
            Map<String, Object> settings = new HashMap<>();
            loadInputsIntoSettings(
                    settings
            );
            // Assigned before the notify below, so a woken caller sees the new value.
            procedureSetting = initProcedureSetting(
                    settings
            );
        }
        // Java requires holding the object's monitor to call notify(); without the synchronized
        // block, notify() throws IllegalMonitorStateException.
        synchronized (waiting) {
            // Wakes a single thread waiting on this object, not all of them.
            waiting.notify();
        }
        // Releases the frame after every confirm, so the next loadProcedureSettings() makes it
        // visible again.
        dispose();
    }

    /**
     * Returns null until a valid confirm has happened since the last loadProcedureSettings().
     */
    @Override
    public ProcedureSetting getProcedureSetting() {
        return procedureSetting;
    }
}
