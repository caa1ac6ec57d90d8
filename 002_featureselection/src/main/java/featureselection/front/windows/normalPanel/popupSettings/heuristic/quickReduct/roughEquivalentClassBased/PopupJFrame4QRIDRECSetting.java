/*
 * Defines the settings popup for the ID-REC quick reduct as seven ordered steps, each a
 * SelectiveSettingsItem of label-to-class pairs that settingsItems returns as a new array. Unlike
 * the ACC and Liu rough set popups, two steps besides the calculation method offer alternatives.
 * Core computation and reduct inspection each choose between a Classic and a ClassicImproved
 * container. The calculation step adds an in-consistency measure to the three entropy measures.
 * All labels are plain literals, with no tag prefix and no intern() call.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision.CCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.roughEquivalentClassBased.extension.IncrementalDecision.LCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.roughEquivalentClassBased.extension.IncrementalDecision.SCECalculation4IDREC;
import featureSelection.repository.implement.support.calculation.inConsistency.roughEquivalentClassBased.InConsistencyCalculation4IDREC;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core.ClassicCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.core.ClassicImprovedCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect.ClassicImprovedReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component.inspect.ClassicReductInspectionProcedureContainer;

public class PopupJFrame4QRIDRECSetting extends AbstractPopupJFrameSetting {

    public PopupJFrame4QRIDRECSetting() {
        // Uses the same parent arguments as the ACC popup, with an ID-REC title.
        super("ID-REC Heuristic Quick Reduct Procedure Settings", 700, 550, 1);
    }

    /**
     * Every step container comes from the incrementalDecision component package, and every
     * calculation class carries the 4IDREC suffix, so any combination of choices stays within one
     * implementation family.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Here the equivalent class step comes before Initiate, the reverse of the ACC order. The
        // In-Consistency label is a literal rather than a FeatureMeasurement description, unlike
        // its three entropy neighbours. The step after core uses
        // SigLoopPreprocessProcedureContainer, where the ACC and Liu rough set popups list a
        // TimeCountedProcedureComponent for sig loop preparation. The trailing boolean is false
        // only for Get Core and Reduct Inspection, the two steps that offer two options each.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>("Calculation Method",
                        new ItemValue<?>[]{
                                new ItemValue<>("In-Consistency", InConsistencyCalculation4IDREC.class),
                                new ItemValue<>(FeatureMeasurement.SHANNON_ENTROPY.getDesc(), SCECalculation4IDREC.class),
                                new ItemValue<>(FeatureMeasurement.LIANG_ENTROPY.getDesc(), LCECalculation4IDREC.class),
                                new ItemValue<>(FeatureMeasurement.COMBINATION_ENTROPY.getDesc(), CCECalculation4IDREC.class),
                        }, true),
                new SelectiveSettingsItem<>("Get the Equivalent Class", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Initiate", new ItemValue<?>[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>("Get Core", new ItemValue<?>[]{
                        new ItemValue<>("ClassicCoreProcedureContainer", ClassicCoreProcedureContainer.class),
                        new ItemValue<>("ClassicImprovedCoreProcedureContainer", ClassicImprovedCoreProcedureContainer.class)
                }, false),
                new SelectiveSettingsItem<>("After Core / Init reduct list", new ItemValue<?>[]{
                        new ItemValue<>("SigLoopPreprocessProcedureContainer", SigLoopPreprocessProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>("Sig loop", new ItemValue<?>[]{
                        new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>("Reduct Inspection", new ItemValue<?>[]{
                        new ItemValue<>("ClassicReductInspectationProcedureContainer", ClassicReductInspectionProcedureContainer.class),
                        new ItemValue<>("ClassicImprovedReductInspectationProcedureContainer", ClassicImprovedReductInspectionProcedureContainer.class)
                }, false)
        };
    }

}
