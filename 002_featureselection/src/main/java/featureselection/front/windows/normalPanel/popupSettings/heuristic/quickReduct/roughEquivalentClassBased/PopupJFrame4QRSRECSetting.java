/*
 * Defines the popup settings window for the S-REC heuristic quick reduct procedure and is built
 * like the IP-REC window: the constructor passes a title and numbers to
 * AbstractPopupJFrameSetting, and settingsItems returns the selectable items. Here the only real
 * choice is the calculation method, either positive region or dependency, while every procedure
 * step from equivalent classes to reduct inspection lists a single implementation class.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased;

import featureSelection.repository.implement.support.calculation.dependency.roughEquivalentClassBased.DependencyCalculation4RSCREC;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4RSCREC;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.core.ClassicCoreProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.inspect.ClassicReductInspectionProcedureContainer;

public class PopupJFrame4QRSRECSetting extends AbstractPopupJFrameSetting {
	public PopupJFrame4QRSRECSetting() {
		// Only the title and the numeric arguments differ from the IP-REC window's constructor
		// call.
		super("S-REC Heuristic Quick Reduct Procedure Settings", 700, 550, 1);
	}

	@Override
	public AbstractSettingsItem[] settingsItems() {
		// Each call returns a fresh array. Unlike the IP-REC window, there are no attribute
		// grouping items and no option carries an input type, so every choice here is a plain
		// class pick. As in that window, Get Core and Reduct Inspection are the only items passing
		// false as the last argument. The step containers come from the simpleCounting realtime
		// package, which shares class names such as SigLoopPreprocessProcedureContainer with the
		// incremental partition package.
		return new AbstractSettingsItem[] {
			new SelectiveSettingsItem<>("Calculation Method",
				new ItemValue[]{
					new ItemValue<>("Positive Region", PositiveRegionCalculation4RSCREC.class),
					new ItemValue<>("Dependency Calculation", DependencyCalculation4RSCREC.class),
				}, true),


			new SelectiveSettingsItem<>("Get the Equivalent Class",
				new ItemValue[]{
					new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
				}, true),
			new SelectiveSettingsItem<>("Initiate",
				new ItemValue[]{
					new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
				}, true),


			new SelectiveSettingsItem<>("Get Core",
				new ItemValue[]{
					new ItemValue<>("ClassicCoreProcedureContainer4IntegerSig", ClassicCoreProcedureContainer.class),
				}, false),


			new SelectiveSettingsItem<>("After Core / Init reduct list",
				new ItemValue[]{
					new ItemValue<>("SigLoopPreprocessProcedureContainer", SigLoopPreprocessProcedureContainer.class),
				}, true),


            new SelectiveSettingsItem<>("Sig loop",
				new ItemValue[]{
					new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer4IntegerSig", SignificantAttributeSeekingLoopProcedureContainer.class),
				}, true),


			new SelectiveSettingsItem<>("Reduct Inspection",
				new ItemValue[]{
					new ItemValue<>("ClassicReductInspectionProcedureContainer4IntegerSig", ClassicReductInspectionProcedureContainer.class),
				}, false),

		};
	}
}
