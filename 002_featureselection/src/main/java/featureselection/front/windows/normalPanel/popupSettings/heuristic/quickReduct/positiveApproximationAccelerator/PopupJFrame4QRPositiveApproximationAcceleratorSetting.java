/*
 * Describes the settings popup for the positive approximation accelerator (ACC) quick reduct as
 * eight ordered steps, each a SelectiveSettingsItem holding label-to-class pairs. The constructor
 * hands the title and fixed numbers to the parent, and settingsItems rebuilds the array on every
 * call. The calculation step offers three entropy calculators: Shannon, Liang and combination.
 * Every other step has a single option. Four of these are plain TimeCountedProcedureComponent
 * entries, and three are ACC-specific containers whose labels carry an "[ACC]" prefix.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.positiveApproximationAccelerator;

import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.positiveApproximationAccelerator.CCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.positiveApproximationAccelerator.LCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.positiveApproximationAccelerator.SCECalculation4ACCOriginal;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.original.component.SignificantAttributeSeekingLoopProcedureContainer;

public class PopupJFrame4QRPositiveApproximationAcceleratorSetting extends AbstractPopupJFrameSetting {

    public PopupJFrame4QRPositiveApproximationAcceleratorSetting() {
        // Uses the same 700, 550 and 1 arguments as the Liu rough set popup; only the title
        // differs.
        super("Positive Approximation Accelerator Heuristic Quick Reduct Procedure Settings", 700, 550, 1);
    }

    /**
     * The Class object in each entry, not its label, names the implementation. The core, loop and
     * inspection containers here come from the positiveApproximationAccelerator.original package
     * and share simple names with the Liu rough set containers, so the imports decide which family
     * is bound.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Compared with the Liu rough set list, this one inserts Initiate and Get equivalence
        // class before the global positive region step, which gives eight entries. The booleans
        // follow the same pattern, false only for Get Core and Inspection. The trailing comma
        // after the last calculation option is legal Java and adds no element, so that item still
        // has exactly three choices.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue<?>[]{
                        new ItemValue<>(FeatureMeasurement.SHANNON_ENTROPY.getDesc(), SCECalculation4ACCOriginal.class),
                        new ItemValue<>(FeatureMeasurement.LIANG_ENTROPY.getDesc(), LCECalculation4ACCOriginal.class),
                        new ItemValue<>(FeatureMeasurement.COMBINATION_ENTROPY.getDesc(), CCECalculation4ACCOriginal.class),
                }, true),
                new SelectiveSettingsItem<>("Initiate", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Get equivalence class", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Get global positive region", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Get Core", new ItemValue<?>[]{
                        new ItemValue<>("[ACC]" + " CoreProcedureContainer".intern(), CoreProcedureContainer.class)
                }, false),
                new SelectiveSettingsItem<>("Sig loop preparation", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Sig loop", new ItemValue<?>[]{
                        new ItemValue<>("[ACC]" + " SignificantAttributeSeekingLoopProcedureContainer".intern(), SignificantAttributeSeekingLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>("Inspection", new ItemValue<?>[]{
                        new ItemValue<>("[ACC]" + " ReductInspectionProcedureContainer".intern(), ReductInspectionProcedureContainer.class)
                }, false)
        };
    }

}
