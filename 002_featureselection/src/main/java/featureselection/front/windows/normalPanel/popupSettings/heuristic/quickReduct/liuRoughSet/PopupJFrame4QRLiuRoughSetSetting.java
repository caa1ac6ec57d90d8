/*
 * Supplies the settings popup for a Liu rough set quick-reduct run as a fixed list of six steps,
 * each a titled SelectiveSettingsItem that pairs display labels with the classes that implement
 * that step. The constructor fixes the window title and the parent's numeric arguments.
 * settingsItems builds a new array on every call, so no state is shared between calls. Only the
 * calculation step offers a choice, between a positive region calculation and a dependency
 * calculation.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.liuRoughSet;

import featureSelection.repository.implement.support.calculation.dependency.liuRoughSet.DependencyCalculation4LiuRoughSet;
import featureSelection.repository.implement.support.calculation.positiveRegion.liuRoughSet.PositiveRegionCalculation4LiuRoughSet;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.liuRoughSet.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Supplies the two pieces the abstract parent asks for: its constructor arguments and the array
 * returned by settingsItems.
 */
public class PopupJFrame4QRLiuRoughSetSetting extends AbstractPopupJFrameSetting {

    public PopupJFrame4QRLiuRoughSetSetting() {
        // Passes the title plus the fixed numbers 700, 550 and 1 to the parent. The ACC and ID-REC
        // popups pass the same three numbers, while IP-NEC passes 750, 600 and 1.
        super("Liu Rough Set Heuristic Quick Reduct Procedure Settings", 700, 550, 1);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Steps are listed in this order: calculation method, global positive region, core, sig
        // loop preparation, sig loop and inspection. The trailing boolean is false only for core
        // and inspection. The calculation labels come from FeatureMeasurement.appendAfter with the
        // "[Liu-RoughSet]" tag and a single space, where the other popups use getDesc. Calling
        // intern() on a string literal returns that same pooled literal.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue<?>[]{
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[Liu-RoughSet]", " ".intern()), PositiveRegionCalculation4LiuRoughSet.class),
                        new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter("[Liu-RoughSet]", " ".intern()), DependencyCalculation4LiuRoughSet.class)
                }, true),
                new SelectiveSettingsItem<>("Get global positive region", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Get Core", new ItemValue<?>[]{
                        new ItemValue<>("[Liu-RoughSet]" + " CoreProcedureContainer".intern(), CoreProcedureContainer.class)
                }, false),
                new SelectiveSettingsItem<>("Sig loop preparation", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Sig loop", new ItemValue<?>[]{
                        new ItemValue<>("[Liu-RoughSet]" + " SignificantAttributeSeekingLoopProcedureContainer".intern(), SignificantAttributeSeekingLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>("Inspection", new ItemValue<?>[]{
                        new ItemValue<>("[Liu-RoughSet]" + " ReductInspectationProcedureContainer".intern(), ReductInspectionProcedureContainer.class)
                }, false)
        };
    }

}
