/*
 * Builds the settings popup for the dependency-calculation QuickReduct procedure, where each
 * setting maps a display label to the class it stands for. settingsItems lists seven selectable
 * settings, grouped by the label prefixes "[IDC]", "[HDC]" and "[DDC]". After the superclass
 * constructor runs, the constructor installs a listener on the "Dependency Algorithm" combo box.
 * The listener shares the inherited comboBoxMap and checkBoxMap, keyed by setting name, and moves
 * every other combo box to the entry of the chosen family. The decision-count setting is switched
 * on only for "[HDC]".
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.dependencyCalculation;

import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCHash;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.heuristicDependencyCalculation.DependencyCalculation4HDCSequential;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.incrementalDependencyCalculation.DependencyCalculation4IDC;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.directDependencyCalculation.PositiveRegion4DDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCHash;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.heuristicDependencyCalculation.PositiveRegion4HDCSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.dependencyCalculation.incrementalDependencyCalculation.PositiveRegion4IDC;

import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.DirectDependencyCalculationHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.HeuristicDependencyCalculationHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.dependencyCalculation.IncrementalDependencyCalculationHeuristicQRService;
import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import java.awt.event.ItemEvent;

import javax.swing.JComboBox;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4HDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4IDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4HDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4IDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4DDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4HDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4IDC;

/**
 * Popup settings for Dependency Calculation Heuristic Quick Reduct Procedure.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PopupJFrame4QRDependencyCalculationSetting extends AbstractPopupJFrameSetting {

    /**
     * The name of specific procedure component to count decision values.
     */
    private static final String HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT = "Count decision values";

    /**
     * Construction method
     */
    public PopupJFrame4QRDependencyCalculationSetting() {
        // The superclass call must come first, because the listener set up on the next line reads
        // comboBoxMap and checkBoxMap entries that must already exist.
        super("Dependency Calculation Heuristic Quick Reduct Procedure Settings", 700, 550 ,1);
        // If comboBoxMap had no "Dependency Algorithm" entry, the get in this method would return
        // null and adding the listener would throw a NullPointerException.
        specialiseDecisionCountProcedureComponent();
    }

    /**
     * Establish a listener on the dependency algorithm combo box: when an algorithm is selected,
     * every combo box switches to its first item with the same prefix ('[IDC]', '[HDC]' or '[DDC]'),
     * and the procedure component to count decision values is enabled only for '[HDC]'.
     */
    private void specialiseDecisionCountProcedureComponent() {
        // This key must equal the name of the first SelectiveSettingsItem in settingsItems, and
        // the labels of its items must equal the three exact strings tested below.
        JComboBox<String> comboBox = comboBoxMap.get("Dependency Algorithm");
        // The listener runs synchronously whenever the selection changes, including the two
        // programmatic changes made at the end of this method.
        comboBox.addItemListener(event -> {
            // A selection change also delivers a DESELECTED event for the old item, so filtering
            // on SELECTED makes each change run the branch logic once.
            if (event.getStateChange() == ItemEvent.SELECTED) {
                // The item is the display label, e.g. "[HDC]", so only the three exact family
                // labels reach a branch; any other label leaves every box untouched.
                String selected = (String) event.getItem();
                if ("[HDC]".equals(selected)) {
                    // The decision-count setting holds only the "[HDC]"
                    // TimeCountedProcedureComponent entry, so it is enabled and ticked only for
                    // the heuristic family.
                    comboBoxMap.get(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT).setEnabled(true);
                    checkBoxMap.get(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT).setSelected(true);
                    // The loop covers every combo box, including "Dependency Algorithm" itself,
                    // where the first "[HDC]" item is the one just chosen.
                    for (JComboBox<String> cbb : comboBoxMap.values()) {
                        // Boxes with no matching label keep their current selection, e.g. "Get
                        // dep(C)", whose only item is "TimeCountedProcedureComponent".
                        int length = cbb.getItemCount();
                        for (int i = 0; i < length; i++) {
                            // Labels are matched by prefix, so a family's entries are found only
                            // where their label text begins with the family tag.
                            if (cbb.getItemAt(i).startsWith("[HDC]")
                                    || cbb.getItemAt(i).startsWith("[HDC]")) {
                                // For "Sig loop" this selects index 1, the "[HDC]
                                // SignificantAttributeSeekingLoopProcedureContainer" entry backed
                                // by the 4HDC class.
                                cbb.setSelectedIndex(i);
                                // Stopping at the first match means the earliest entry of a family
                                // wins, so the order inside settingsItems decides each family's
                                // default.
                                break;
                            }
                        }
                    }
                } else if ("[IDC]".equals(selected)) {
                    // The decision-count setting has no "[IDC]" entry, so it is disabled and
                    // unticked instead of switched.
                    comboBoxMap.get(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT).setEnabled(false);
                    // Unticking keeps the HDC-only component deselected while another family is
                    // active.
                    checkBoxMap.get(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT).setSelected(false);
                    for (JComboBox<String> cbb : comboBoxMap.values()) {
                        int length = cbb.getItemCount();
                        for (int i = 0; i < length; i++) {
                            // For "Get Core" this selects index 0, the CoreProcedureContainer4IDC
                            // entry.
                            if (cbb.getItemAt(i).startsWith("[IDC]")) {
                                // This changes only the other boxes; the "Dependency Algorithm"
                                // box already shows "[IDC]", its first matching item.
                                cbb.setSelectedIndex(i);
                                break;
                            }
                        }
                    }
                } else if ("[DDC]".equals(selected)) {
                    // Handled the same way as "[IDC]": the decision-count setting has no "[DDC]"
                    // entry, so it is disabled and unticked.
                    comboBoxMap.get(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT).setEnabled(false);
                    checkBoxMap.get(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT).setSelected(false);
                    for (JComboBox<String> cbb : comboBoxMap.values()) {
                        int length = cbb.getItemCount();
                        for (int i = 0; i < length; i++) {
                            // For "Sig loop" and "Inspection" this selects index 2, the entry
                            // backed by the 4DDC class.
                            if (cbb.getItemAt(i).startsWith("[DDC]")) {
                                // The break gives the same first-match rule as the other two
                                // branches.
                                cbb.setSelectedIndex(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
        
        //activate the listener
        if (comboBox.getItemCount() > 1) {
            // Selecting index 0 alone may fire nothing if it is already selected, so stepping to
            // index 1 first forces a real change. With the three items defined here, the HDC
            // branch runs first.
            comboBox.setSelectedIndex(1);
            // Returning to index 0 runs the IDC branch last. The popup therefore opens on the
            // incremental family, with the decision-count setting disabled. The guard skips this
            // when there are fewer than two items.
            comboBox.setSelectedIndex(0);
        }
    }

    /**
     * Dependency Calculation Heuristic QuickReduct Algorithm has 7 settings:<br>
     * 1.Dependency Algorithm.<br>
     * 2.Calculation Method.<br>
     * 3.Procedure Component to count decision values.<br>
     * 4.Procedure Component to get dep(C).<br>
     * 5.Procedure Component to get Core.<br>
     * 6.Procedure Component to find Significant Attributes.<br>
     * 7.Procedure Component to Inspect Reduct.<br>
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The order here gives "[IDC]" index 0 in "Dependency Algorithm", which the constructor's
        // toggle relies on. "Get Core", "Sig loop" and "Inspection" each have one entry per
        // family, so the listener always finds a match in them. "Calculation Method" lists the
        // positive-region variant before the dependency variant within each family, so that
        // variant is the first one available to be picked.
        return new AbstractSettingsItem[] {
                /** Settings for Dependency Algorithms */
                new SelectiveSettingsItem<>("Dependency Algorithm", new ItemValue[] {
                        new ItemValue<>("[IDC]", IncrementalDependencyCalculationHeuristicQRService.class),
                        new ItemValue<>("[HDC]", HeuristicDependencyCalculationHeuristicQRService.class),
                        new ItemValue<>("[DDC]", DirectDependencyCalculationHeuristicQRService.class) }, true),
                /** Settings for Calculation Methods */
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue[] {
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter("[IDC]", " "), PositiveRegion4IDC.class),
                        new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter("[IDC]", " "), DependencyCalculation4IDC.class),
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[HDC]", " "), " "), PositiveRegion4HDCHash.class),
                        new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.HASH.appendAfter("[HDC]", " "), " "), DependencyCalculation4HDCHash.class),
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[HDC]", " "), " "), PositiveRegion4HDCSequential.class),
                        new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[HDC]", " "), " "), DependencyCalculation4HDCSequential.class),
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[DDC]", " "), " "), PositiveRegion4DDCHash.class),
                        new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.HASH.appendAfter("[DDC]", " "), " "), DependencyCalculation4DDCHash.class),
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[DDC]", " "), " "), PositiveRegion4DDCSequential.class),
                        new ItemValue<>(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[DDC]", " "), " "), DependencyCalculation4DDCSequential.class) }, true),
                /** Settings for the procedure component to count the decision values */
                new SelectiveSettingsItem<>(HDC_UNIQUE_PROCEDURE_COMPONENT_4_DECISION_COUNT, new ItemValue[] {
                        new ItemValue<>("[HDC]" + " TimeCountedProcedureComponent", TimeCountedProcedureComponent.class) }, true),
                /** Settings for the procedure component to get dep(C) */
                new SelectiveSettingsItem<>("Get dep(C)", new ItemValue[] {
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class) }, true),
                /** Settings for the procedure component to get Core */
                new SelectiveSettingsItem<>("Get Core", new ItemValue[] {
                        new ItemValue<>("[IDC]" + " CoreProcedureContainer", CoreProcedureContainer4IDC.class),
                        new ItemValue<>("[HDC]" + " CoreProcedureContainer", CoreProcedureContainer4HDC.class),
                        new ItemValue<>("[DDC]" + " CoreProcedureContainer", CoreProcedureContainer4DDC.class) }, false),
                /** Settings for the procedure component to find Significant Attributes */
                new SelectiveSettingsItem<>("Sig loop", new ItemValue[] {
                        new ItemValue<>("[IDC]" + " SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer4IDC.class),
                        new ItemValue<>("[HDC]" + " SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer4HDC.class),
                        new ItemValue<>("[DDC]" + " SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer4DDC.class) }, true),
                /** Settings for the procedure component to Inspect Reduct */
                new SelectiveSettingsItem<>("Inspection", new ItemValue[] {
                        new ItemValue<>("[IDC]" + " ReductInspectionProcedureContainer", ReductInspectionProcedureContainer4IDC.class),
                        new ItemValue<>("[HDC]" + " ReductInspectionProcedureContainer", ReductInspectionProcedureContainer4HDC.class),
                        new ItemValue<>("[DDC]" + " ReductInspectionProcedureContainer", ReductInspectionProcedureContainer4DDC.class) }, false) };
    }

}
