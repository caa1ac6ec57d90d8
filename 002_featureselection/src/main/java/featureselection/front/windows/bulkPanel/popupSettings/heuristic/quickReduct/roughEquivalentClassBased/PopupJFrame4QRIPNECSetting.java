/*
 * Defines the configurable stages of the IP-NEC heuristic quick reduct for a settings window whose
 * construction, input handling and confirmation come from AbstractPopupJFrameSetting. The
 * constructor supplies a title, two numeric arguments and the close behaviour. settingsItems
 * returns the items, each a label with one or more selectable classes. Labels prefixed with
 * IPNEC_4_STATIC_DATA cover the static-data run: initiating equivalent classes, core, significance
 * loop preparation and loop, reduct inspection, and nested equivalent class loading. Labels
 * prefixed with IPNEC_4_STREAM_DATA cover the stream-data run: a nested equivalent class merger, a
 * controller, initiating and updating classes for arrived data, boundary class set checking and
 * handling, and map updating. Unprefixed items configure attribute grouping and the calculation
 * method.
 */
package featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4FixedFactor;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4IPNEC;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValueInputType;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;

import javax.swing.WindowConstants;

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.BoundaryClassSetHandlingProcedureContainer4StreamData;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.SignificantAttributeSeekingLoopProcedureContainer;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core.CoreProcedureContainer4IPNECTailormade;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.core.RecursionBasedCoreProcedureContainer4IPNEC;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component.inspect.RecursionBasedInspectionProcedureContainer4IPNEC;

/**
 * Adds no state and no waiting logic of its own. Everything beyond the title, the constructor
 * arguments and the item list is inherited from the parent frame.
 */
public class PopupJFrame4QRIPNECSetting extends AbstractPopupJFrameSetting {
    public PopupJFrame4QRIPNECSetting() {
        // DISPOSE_ON_CLOSE frees only this frame when it is closed, so the rest of the application
        // keeps running.
        super("IP-NEC Heuristic Quick Reduct Procedure Settings", 750, 600, WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Prefix concatenated in front of static-data labels, giving for example "[IP-NEC 4 static
     * data] Get Core". The six items built with it are exactly the static-data stages, so the
     * prefix separates them from the stream-data items that share similar stage names.
     */
    public static final String IPNEC_4_STATIC_DATA = "[IP-NEC 4 static data]";
    /**
     * Prefix for stream-data labels, giving for example "[IP-NEC 4 stream data] Controller". Both
     * data modes have an "Initiate Equivalent Classes" stage, so only this prefix keeps the two
     * labels distinct. The NEC merger item also carries it, although it is listed first, before
     * the unprefixed attribute grouping items.
     */
    public static final String IPNEC_4_STREAM_DATA = "[IP-NEC 4 stream data]";

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Core and inspection each get their own capacity calculator item with the same two
        // options, so the two stages can be set independently. In both those items and the
        // partition factor item, the fixed-size or fixed-factor option is tagged
        // ItemValueInputType.INTEGER, while the square-root options carry no input type. Get Core
        // offers two containers, recursion-based and tailor-made, and Calculation Method offers
        // only the positive region calculation for IP-NEC. Get Core and Reduct Inspection pass
        // false as the final argument, while every other item passes true. Most remaining stages
        // use the plain TimeCountedProcedureComponent. Only the significance loop, core,
        // inspection and boundary class handling stages name dedicated containers.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA +" NEC Merger", new ItemValue[]{
                        new ItemValue<>("DefaultNestedEquivalentClassesMerger", DefaultNestedEquivalentClassesMerger.class),
                }, true),
                new SelectiveSettingsItem<>("Attribute Group Capacity Calculator 4 Core", new ItemValue[]{
                        new ItemValue<>("CapacityCalculator4SqrtAttributeSize", CapacityCal4SqrtAttrSize.class),
                        new ItemValue<>("CapacityCalculator4FixedAttributeSize", CapacityCal4FixedAttrSize.class, ItemValueInputType.INTEGER),
                }, true),
                new SelectiveSettingsItem<>("Attribute Group Capacity Calculator 4 Inspect", new ItemValue[]{
                        new ItemValue<>("CapacityCalculator4SqrtAttributeSize", CapacityCal4SqrtAttrSize.class),
                        new ItemValue<>("CapacityCalculator4FixedAttributeSize", CapacityCal4FixedAttrSize.class, ItemValueInputType.INTEGER),
                }, true),
                new SelectiveSettingsItem<>("Attribute Group processor 4 partition", new ItemValue[]{
                        new ItemValue<>("PartitionFactorBasedDynamicMultiAttributeProcessStrategy", PartitionFactorBasedDynamicMultiAttrProcessStrategy.class),
                }, true),
                new SelectiveSettingsItem<>("Attribute Group calculator 4 partition", new ItemValue[]{
                        new ItemValue<>("DefaultPartitionFactorBasedGroupNumberCalculator", DefaultPartitionFactorBasedGroupNumberCalculator.class),
                }, true),
                new SelectiveSettingsItem<>("Attribute Group Partition Factor", new ItemValue[]{
                        new ItemValue<>("PartitionFactorStrategy4SqrtAttributeNumber", PartitionFactorStrategy4SqrtAttrNumber.class),
                        new ItemValue<>("PartitionFactorStrategy4FixedFactor", PartitionFactorStrategy4FixedFactor.class, ItemValueInputType.INTEGER),
                }, true),
                new SelectiveSettingsItem<>("Calculation Method", new ItemValue[]{
                        new ItemValue<>(FeatureMeasurement.POSITIVE_REGION.getDesc(), PositiveRegionCalculation4IPNEC.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STATIC_DATA+" Initiate Equivalent Classes", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STATIC_DATA+" Get Core", new ItemValue[]{
                        new ItemValue<>("RecursionBasedCoreProcedureContainer4IPNEC", RecursionBasedCoreProcedureContainer4IPNEC.class),
                        new ItemValue<>("CoreProcedureContainer4IPNECTailormade", CoreProcedureContainer4IPNECTailormade.class)
                }, false),
                new SelectiveSettingsItem<>(IPNEC_4_STATIC_DATA+" Preparations for sig loop", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class)
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STATIC_DATA+" Sig loop", new ItemValue[]{
                        new ItemValue<>("SignificantAttributeSeekingLoopProcedureContainer", SignificantAttributeSeekingLoopProcedureContainer.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STATIC_DATA+" Reduct Inspection", new ItemValue[]{
                        new ItemValue<>("RecursionBasedInspectionProcedureContainer4IPNEC", RecursionBasedInspectionProcedureContainer4IPNEC.class),
                }, false),
                new SelectiveSettingsItem<>(IPNEC_4_STATIC_DATA+" Nested Equivalent Class loading", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA + " Controller", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA + " Initiate Equivalent Classes", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA + " Update (Nested) Equivalent Classes for arrived data", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA + " Boundary Class set checking", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA + " Boundary Class set exist handling", new ItemValue[]{
                        new ItemValue<>("BoundaryClassSetHandlingProcedureContainer4StreamData", BoundaryClassSetHandlingProcedureContainer4StreamData.class),
                }, true),
                new SelectiveSettingsItem<>(IPNEC_4_STREAM_DATA + " Nested Equivalent Class map updating", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                }, true)
        };
    }
}
