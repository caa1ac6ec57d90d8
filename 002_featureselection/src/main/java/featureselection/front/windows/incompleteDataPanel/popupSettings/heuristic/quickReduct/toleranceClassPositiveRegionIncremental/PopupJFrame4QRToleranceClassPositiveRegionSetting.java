/*
 * Defines the settings window for the tolerance-class positive-region quick-reduct procedure as a
 * fixed list of choices. The constructor passes a title and three numbers to
 * AbstractPopupJFrameSetting. settingsItems returns seven SelectiveSettingsItem entries, each
 * pairing a label with ItemValue options whose values are Class objects, not instances. Only the
 * tolerance class obtainer offers more than one option (five). Every other item has a single
 * option, so its selection is effectively fixed. The class holds no state of its own.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.heuristic.quickReduct.toleranceClassPositiveRegionIncremental;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollect;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerByDirectCollectNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginal;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalNCache;
import featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer.ToleranceClassObtainerOriginalUsingCollapse;
import featureSelection.repository.implement.support.calculation.positiveRegion.toleranceClassPositiveRegionIncremental.PositiveCalculation4TCPR;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component.SignificantAttributeSeekingLoopProcedureContainer;

public class PopupJFrame4QRToleranceClassPositiveRegionSetting extends AbstractPopupJFrameSetting {

    public PopupJFrame4QRToleranceClassPositiveRegionSetting(){
        // The title string is the only part of this call that names the procedure; 700, 400 and 1
        // are passed through unchanged.
        super("Tolerance Class Positive Region Heuristic Quick Reduct Procedure Settings", 700, 400, 1);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The calculation label is built inside out: "[TCPR]" and a space go to
        // SearchStrategy.HASH.appendAfter, and that result with another space goes to
        // FeatureMeasurement.POSITIVE_REGION.appendAfter, so the final text depends on those two
        // enums. The array lists the calculation method, then the obtainer, then the procedure
        // steps from Initialise to Inspection. Inspection is the only item given false as its last
        // argument; the other six pass true.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue[]{
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[TCPR]", " "), " "), PositiveCalculation4TCPR.class),
                }, true),
                new SelectiveSettingsItem<>("Tolerance class obtainer", new ItemValue[]{
                        new ItemValue<>("Original", ToleranceClassObtainerOriginal.class),
                        new ItemValue<>("Original (cache)", ToleranceClassObtainerOriginalNCache.class),
                        new ItemValue<>("Original by collapsing", ToleranceClassObtainerOriginalUsingCollapse.class),
                        new ItemValue<>("Direct collect", ToleranceClassObtainerByDirectCollect.class),
                        new ItemValue<>("Direct collect (cache)", ToleranceClassObtainerByDirectCollectNCache.class),
                }, true),
                new SelectiveSettingsItem<>("Initialise", new ItemValue[]{
                        new ItemValue<>(" ProcedureComponent", ProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>("Cache complete instances", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>("Calculate Global positive region", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>("Sig loop", new ItemValue[]{
                        new ItemValue<>(" SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer.class),
                }, true),
                new SelectiveSettingsItem<>("Inspection", new ItemValue[]{
                        new ItemValue<>(" ReductInspectionProcedureContainer", ReductInspectionProcedureContainer.class),
                }, false),
        };
    }

}
