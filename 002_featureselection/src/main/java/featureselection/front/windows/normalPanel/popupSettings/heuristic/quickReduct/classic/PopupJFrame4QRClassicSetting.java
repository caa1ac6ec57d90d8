/*
 * Declares the options of a popup settings window for the classic heuristic quick-reduct
 * procedure. settingsItems returns seven selectable items in a fixed order, each binding display
 * strings to implementation classes. Within every item the hash options come first and the
 * sequential ones follow. adjust then fetches the combo box stored under "Search Strategy", the
 * label of the first item. It attaches a listener built by SwingUtils that receives a read-only
 * view of all combo boxes. comboBoxMap is inherited, not declared here.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.classic;

import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.dependency.classic.DependencyCalculation4ClassicSequential;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.positiveRegion.classic.PositiveRegionCalculation4ClassicSequential;

import featureselection.front.web.service.heuristic.quickReduct.classic.hash.ClassicAttributeReductionHashMapAlgorithmHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.classic.sequential.ClassicAttributeReductionSequentialAlgorithmHeuristicQRService;
import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.SwingUtils;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import java.util.Collections;

import javax.swing.JComboBox;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.classic.hash.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.hash.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.hash.component.SignificantAttributeSeekingLoopProcedureContainer;

public class PopupJFrame4QRClassicSetting extends AbstractPopupJFrameSetting {
    /**
     * Passes only a fixed title and three fixed numbers to the superclass; this class adds no
     * fields of its own.
     */
    public PopupJFrame4QRClassicSetting() {
        super("Classic Heuristic Quick Reduct Procedure Settings",
                700, 550, 1);
    }

    @Override
    public void adjust() {
        // Requires comboBoxMap to already hold an entry under "Search Strategy", spelled exactly
        // as the first item's label; otherwise featureSelectionCB is null and addItemListener
        // throws a NullPointerException.
        JComboBox<String> featureSelectionCB = comboBoxMap.get("Search Strategy");
        // The unmodifiable wrapper is a live read-only view: the listener sees later changes to
        // comboBoxMap but cannot add or remove entries through it.
        featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(
                Collections.unmodifiableMap(comboBoxMap), featureSelectionCB
        ));
    }

    @SuppressWarnings("unchecked")
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Labels start from "[Classic]" passed with a space separator to
        // SearchStrategy.appendAfter. Calculation methods nest FeatureMeasurement.appendAfter
        // around that result, so a hash option and its sequential twin differ only in the strategy
        // part. Container options join a fixed class-name suffix after the same prefix. The
        // sequential container classes are written fully qualified because hash classes with the
        // same simple names are imported. Initiate and Calculate Global Sig each offer only
        // TimeCountedProcedureComponent.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem("Search Strategy", new ItemValue[]{
                        // Search strategy
                        new ItemValue(SearchStrategy.HASH.appendAfter("[Classic]", " "),
                                ClassicAttributeReductionHashMapAlgorithmHeuristicQRService.class),
                        new ItemValue(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " "),
                                ClassicAttributeReductionSequentialAlgorithmHeuristicQRService.class)
                }, true),
                new SelectiveSettingsItem("Calculation Method", new ItemValue[]{
                        // Calculation method information.
                        // Hash
                        new ItemValue(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.HASH.appendAfter("[Classic]", " "), " "),
                                PositiveRegionCalculation4ClassicHashMap.class),
                        new ItemValue(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.HASH.appendAfter("[Classic]", " "), " "),
                                DependencyCalculation4ClassicHashMap.class),

                        // Sequential
                        new ItemValue(FeatureMeasurement.POSITIVE_REGION.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " "), " "),
                                PositiveRegionCalculation4ClassicSequential.class),
                        new ItemValue(FeatureMeasurement.DEPENDENCY.appendAfter(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " "), " "),
                                DependencyCalculation4ClassicSequential.class)
                }, true),
                new SelectiveSettingsItem("Initiate", new ItemValue[]{
                        // Time Counter.
                        new ItemValue(" TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Calculate Global Sig", new ItemValue[]{
                        // Time Counter.
                        new ItemValue("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem("Get Core", new ItemValue[]{
                        new ItemValue(SearchStrategy.HASH.appendAfter("[Classic]", " ") + " CoreProcedureContainer".intern(),
                                CoreProcedureContainer.class),
                        new ItemValue(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " ") + " CoreProcedureContainer".intern(),
                                tester.impl.heuristic.quickReduct.classic.sequential.component.CoreProcedureContainer.class)
                }, false),
                new SelectiveSettingsItem("Sig loop", new ItemValue[]{
                        new ItemValue(SearchStrategy.HASH.appendAfter("[Classic]", " ") + " SignificantAttributeSeekingLoopProcedureContainer".intern(),
                                SignificantAttributeSeekingLoopProcedureContainer.class),
                        new ItemValue(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " ") + " SignificantAttributeSeekingLoopProcedureContainer".intern(),
                                tester.impl.heuristic.quickReduct.classic.sequential.component.SignificantAttributeSeekingLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem("Inspection", new ItemValue[]{
                        new ItemValue(SearchStrategy.HASH.appendAfter("[Classic]", " ") + " ReductInspectationProcedureContainer".intern(),
                                ReductInspectionProcedureContainer.class),
                        new ItemValue(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " ") + " ReductInspectationProcedureContainer".intern(),
                                tester.impl.heuristic.quickReduct.classic.sequential.component.ReductInspectionProcedureContainer.class)
                }, false),
        };
    }
}
