/*
 * Defines the settings window for the Xie-DIDS quick-reduct procedure as a fixed list of choices.
 * The constructor passes a title and three numbers to AbstractPopupJFrameSetting. settingsItems
 * returns seven SelectiveSettingsItem entries, each pairing a display label with ItemValue options
 * that carry Class objects. The calculation method offers two variants and the tolerance class
 * obtainer offers five. Every other item has one option. The class keeps no fields.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.heuristic.quickReduct.xieDynamicIncompleteDSReduction;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollect;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollectNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginal;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalUsingCollapse;
import featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction.InConsistencyCalculation4DIDSRFixed;
import featureSelection.repository.implement.support.calculation.inConsistency.xieDynamicIncompleteDSReduction.InConsistencyCalculation4DIDSROriginal;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction.component.SignificantAttributeSeekingLoopProcedureContainer;

public class PopupJFrame4QRXieDynamicIncompleteDSReductionSetting extends AbstractPopupJFrameSetting {

    public PopupJFrame4QRXieDynamicIncompleteDSReductionSetting(){
        // Only the title differs from the sibling quick-reduct settings window; the numeric
        // arguments 700, 400 and 1 are the same.
        super("Xie-DIDS Heuristic Quick Reduct Procedure Settings", 700, 400, 1);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Both calculation labels share the same core text. "[DIDS]" and a space go to
        // SearchStrategy.HASH.appendAfter, and that result with a space goes to
        // FeatureMeasurement.IN_CONSISTENCY.appendAfter. The "(Original) " or "(Fix) " prefix is
        // then concatenated in front, outside the enum calls, so the two options differ only by
        // that prefix and by their class. Core is the only item given false as its last argument;
        // the remaining six pass true.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue[]{
                        new ItemValue<>("(Original) "+FeatureMeasurement.IN_CONSISTENCY.appendAfter(SearchStrategy.HASH.appendAfter("[DIDS]", " "), " "), InConsistencyCalculation4DIDSROriginal.class),
                        new ItemValue<>("(Fix) "+FeatureMeasurement.IN_CONSISTENCY.appendAfter(SearchStrategy.HASH.appendAfter("[DIDS]", " "), " "), InConsistencyCalculation4DIDSRFixed.class),
                }, true),
                new SelectiveSettingsItem<>("Tolerance class obtainer", new ItemValue[]{
                        new ItemValue<>("Original", ToleranceClassObtainerOriginal.class),
                        new ItemValue<>("Original (cache)", ToleranceClassObtainerOriginalNCache.class),
                        new ItemValue<>("Original by collapsing", ToleranceClassObtainerOriginalUsingCollapse.class),
                        new ItemValue<>("Direct collect", ToleranceClassObtainerByDirectCollect.class),
                        new ItemValue<>("Direct collect (cache)", ToleranceClassObtainerByDirectCollectNCache.class),
                }, true),
                new SelectiveSettingsItem<>("Initialise", new ItemValue[]{
                        new ItemValue<>("ProcedureComponent", ProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>("Calculate Global feature significance", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>("Core", new ItemValue[]{
                        new ItemValue<>("CoreProcedureContainer", CoreProcedureContainer.class),
                }, false),
                new SelectiveSettingsItem<>("Calculate core feature significance", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>("Sig loop", new ItemValue[]{
                        new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer.class),
                }, true),
        };
    }

}
