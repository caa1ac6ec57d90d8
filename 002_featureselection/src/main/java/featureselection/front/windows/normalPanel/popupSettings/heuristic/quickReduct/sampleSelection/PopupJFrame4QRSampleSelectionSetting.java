/*
 * Defines the popup settings window for the sample selection heuristic quick reduct procedure; the
 * constructor passes a title and numbers to AbstractPopupJFrameSetting, and settingsItems lists
 * the choices. Every item offers exactly one option, so the window shows a fixed pipeline:
 * calculation method, pre-initialization, compact, DIS calculation, sorting of DIS(A), the
 * heuristic search loop and inspection.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.sampleSelection;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.activeSampleSelection.component.SignificantAttributeSeekingLoopProcedureContainer;

public class PopupJFrame4QRSampleSelectionSetting extends AbstractPopupJFrameSetting {
	public PopupJFrame4QRSampleSelectionSetting() {
		super("Sample Selection Heuristic Quick Reduct Procedure Settings", 700, 400, 1);
	}

	@Override
	public AbstractSettingsItem[] settingsItems() {
		// The calculation method label comes from FeatureMeasurement.POSITIVE_REGION.name(), so it
		// reads POSITIVE_REGION, the enum constant's name, rather than a free-text label.
		// Pre-initialization uses the plain ProcedureComponent, while compact, DIS and sort use
		// TimeCountedProcedureComponent. Inspection is the only item passing false as the last
		// argument, and unlike the other two windows there is no Get Core step.
		return new AbstractSettingsItem[] {
			new SelectiveSettingsItem<>("Calculation Method",
				new ItemValue[]{
					// NOTE: 目前算法只支持这一种计算方式！
					new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.name(), PositiveCalculation4ActiveSampleSelection.class),
				}, true),

			new SelectiveSettingsItem<>("Pre-initialization",
				new ItemValue[]{
					new ItemValue<>("ProcedureComponent".intern(), ProcedureComponent.class),
				}, true),
			new SelectiveSettingsItem<>("Compact",
				new ItemValue[]{
					new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class),
				}, true),
			new SelectiveSettingsItem<>("Calculate DIS({a}), DIS({A})",
				new ItemValue[]{
					new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class),
				}, true),
			new SelectiveSettingsItem<>("Sort elements in DIS(A)",
				new ItemValue[]{
					new ItemValue<>("TimeCountedProcedureComponent".intern(), TimeCountedProcedureComponent.class),
				}, true),

            new SelectiveSettingsItem<>("Heuristic search loop",
				new ItemValue[]{
					new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer".intern(), SignificantAttributeSeekingLoopProcedureContainer.class),
				}, true),


			new SelectiveSettingsItem<>("Inspection",
				new ItemValue[]{
					new ItemValue<>("ReductInspectionProcedureContainer".intern(), ReductInspectionProcedureContainer.class),
				}, false),
		};
	}
}
