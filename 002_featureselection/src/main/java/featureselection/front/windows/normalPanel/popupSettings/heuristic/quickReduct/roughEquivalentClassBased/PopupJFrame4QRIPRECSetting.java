/*
 * Describes a popup settings window for the IP-REC heuristic quick reduct procedure. The
 * constructor passes a title and fixed numbers to AbstractPopupJFrameSetting, and settingsItems
 * supplies the choices the window offers. Each choice is a SelectiveSettingsItem that pairs a
 * label with one or more ItemValue options, and each option names an implementation class. The
 * first five items pick the attribute grouping helpers: capacity calculators for core and for
 * inspection, the partition strategy, the group number calculator and the partition factor. The
 * remaining six items name the procedure steps, from getting equivalent classes through reduct
 * inspection.
 */
package featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4FixedFactor;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValueInputType;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.SigLoopPreprocessProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.core.CoreProcedureContainer4IPRECTailormade;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.InspectionProcedureContainer4IPREC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPREC;

/**
 * Adds no fields, so all behaviour beyond the title and the item list comes from
 * AbstractPopupJFrameSetting.
 */
public class PopupJFrame4QRIPRECSetting extends AbstractPopupJFrameSetting {
	public PopupJFrame4QRIPRECSetting() {
		// The title string and the three numeric arguments go unchanged to the base constructor,
		// which is the only setup done here; the S-REC and sample selection windows use the same
		// call with their own title and numbers.
		super("IP-REC Heuristic Quick Reduct Procedure Settings", 750, 600, 1);
	}

	/**
	 * Overrides the base hook that provides the window's items; every call builds a new array of
	 * new SelectiveSettingsItem and ItemValue objects, so no instances are shared between calls.
	 */
	@Override
	public AbstractSettingsItem[] settingsItems() {
		// The fixed-size capacity calculator and the fixed partition factor are the only options
		// marked ItemValueInputType.INTEGER, while the square-root based alternatives carry no
		// input type. The capacity calculator choice appears twice with identical option lists,
		// once for core and once for inspection, as two separate items. Only the Get Core and
		// Reduct Inspection items pass false as the last argument, and every other item passes
		// true. Reduct Inspection is the only procedure step with two candidate classes.
		return new AbstractSettingsItem[] {
			new SelectiveSettingsItem<>("Attribute Group Capacity Calculator 4 Core",
				new ItemValue[]{
					new ItemValue<>("CapacityCalculator4SqrtAttributeSize", CapacityCal4SqrtAttrSize.class),
					new ItemValue<>("CapacityCalculator4FixedAttributeSize", CapacityCal4FixedAttrSize.class, ItemValueInputType.INTEGER),
				}, true),

			new SelectiveSettingsItem<>("Attribute Group Capacity Calculator 4 Inspect",
				new ItemValue[]{
					new ItemValue<>("CapacityCalculator4SqrtAttributeSize", CapacityCal4SqrtAttrSize.class),
					new ItemValue<>("CapacityCalculator4FixedAttributeSize", CapacityCal4FixedAttrSize.class, ItemValueInputType.INTEGER),
				}, true),


			new SelectiveSettingsItem<>("Attribute Group processor 4 partition",
				new ItemValue[]{
					new ItemValue<>("PartitionFactorBasedDynamicMultiAttributeProcessStrategy", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class),
				}, true),
			new SelectiveSettingsItem<>("Attribute Group calculator 4 partition",
				new ItemValue[]{
					new ItemValue<>("DefaultPartitionFactorBasedGroupNumberCalculator", DefaultPartitionFactorBasedGroupNumberCalculator.class),
				}, true),
			new SelectiveSettingsItem<>("Attribute Group Partition Factor",
				new ItemValue[]{
					new ItemValue<>("PartitionFactorStrategy4SqrtAttributeNumber", PartitionFactorStrategy4SqrtAttrNumber.class),
					new ItemValue<>("PartitionFactorStrategy4FixedFactor", PartitionFactorStrategy4FixedFactor.class, ItemValueInputType.INTEGER),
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
					new ItemValue<>("RecursionBasedCoreProcedureContainer4IPRECTailormade", CoreProcedureContainer4IPRECTailormade.class),
				}, false),


			new SelectiveSettingsItem<>("After Core / Init reduct list",
				new ItemValue[]{
					new ItemValue<>("SigLoopPreprocessProcedureContainer", SigLoopPreprocessProcedureContainer.class),
				}, true),


            new SelectiveSettingsItem<>("Sig loop",
				new ItemValue[]{
					new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer.class),
				}, true),


			new SelectiveSettingsItem<>("Reduct Inspection",
				new ItemValue[]{
					new ItemValue<>("RecursionBasedInspectionProcedureContainer4IPREC", RecursionBasedInspectionProcedureContainer4IPREC.class),
					new ItemValue<>("InspectionProcedureContainer4IPREC", InspectionProcedureContainer4IPREC.class),
				}, false),

		};
	}
}
