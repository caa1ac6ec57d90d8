/*
 * Declares the options of a popup settings window for the compacted-decision-table heuristic
 * quick-reduct procedure. settingsItems returns ten items in a fixed order, each binding display
 * strings to implementation classes. They are three entropy-based calculation methods and a single
 * hash-map decision-number option. Five steps are timed by TimeCountedProcedureComponent, and
 * three "[CT]" procedure containers cover core, significance loop and inspection. There is no
 * search-strategy item, and the class does not override adjust, so it adds no combo-box listener
 * of its own.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.compactedDecisionTable;

import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber.HashMapDecisionNumber;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.compactedDecisionTableAlgorithm.CCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.compactedDecisionTableAlgorithm.LCECalculation4CTOriginalHash;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.compactedDecisionTableAlgorithm.SCECalculation4CTOriginalHash;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Holds no state of its own; only the constructor and settingsItems are defined here.
 */
public class PopupJFrame4QRCompactedDecisionTableSetting extends AbstractPopupJFrameSetting {
    /**
     * Same title-plus-three-numbers call as the classic window, with only the title changed.
     */
    public PopupJFrame4QRCompactedDecisionTableSetting() {
        super("Compacted Decision Table Heuristic Quick Reduct Procedure Settings",
                700, 550, 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Calculation method labels come straight from each FeatureMeasurement's getDesc, with no
        // strategy prefix. Five single-option items map to TimeCountedProcedureComponent under
        // identical option labels, told apart only by item labels such as "Initiate" and
        // "Calculate red.sig". The three containers are imported from the
        // compactedDecisionTable.original package. Their labels join "[CT]" to an interned
        // class-name suffix.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem("Calculation Method", new ItemValue[]{
                        // Calculation method information.
                        new ItemValue(FeatureMeasurement.SHANNON_ENTROPY.getDesc(), SCECalculation4CTOriginalHash.class),
                        new ItemValue(FeatureMeasurement.LIANG_ENTROPY.getDesc(), LCECalculation4CTOriginalHash.class),
                        new ItemValue(FeatureMeasurement.COMBINATION_ENTROPY.getDesc(), CCECalculation4CTOriginalHash.class)
                }, true),
                new SelectiveSettingsItem("Decision Number Info", new ItemValue[]{
                        new ItemValue("HashMap", HashMapDecisionNumber.class)
                }, true),
                new SelectiveSettingsItem("Initiate", new ItemValue[]{
                        // Time Counter.
                        new ItemValue("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Compact universe and get a Compacted Table", new ItemValue[]{
                        // Time Counter.
                        new ItemValue("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Get global positive region and negative region", new ItemValue[]{
                        // Time Counter.
                        new ItemValue("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Call sig to calculate Sig(C)", new ItemValue[]{
                        // Time Counter.
                        new ItemValue("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Get Core", new ItemValue[]{
                        new ItemValue("[CT]" + " CoreProcedureContainer".intern(), CoreProcedureContainer.class)
                }, false),
                new SelectiveSettingsItem("Calculate red.sig", new ItemValue[]{
                        // Time Counter.
                        new ItemValue("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Sig loop", new ItemValue[]{
                        new ItemValue("[CT]" + " SignificantAttributeSeekingLoopProcedureContainer".intern(),
                                SignificantAttributeSeekingLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem("Inspection", new ItemValue[]{
                        new ItemValue("[CT]" + " ReductInspectionProcedureContainer".intern(),
                                ReductInspectionProcedureContainer.class)
                }, false),
        };
    }
}
