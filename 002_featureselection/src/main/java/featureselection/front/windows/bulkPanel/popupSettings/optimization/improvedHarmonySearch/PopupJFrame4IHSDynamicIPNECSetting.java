/*
 * Shows four selection settings keyed with "[IP-NEC]" and hands the chosen values back to a caller
 * that supplies a monitor object. loadProcedureSettings makes the window visible, stores the
 * monitor and clears any earlier result. confirmAction turns valid inputs into a ProcedureSetting,
 * wakes one thread waiting on the monitor, and disposes the window. getProcedureSetting then
 * returns that result, or null if no valid confirm has happened since the last load.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.improvedHarmonySearch;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.PartitionFactorBasedDynamicMultiAttrProcessStrategy;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.groupNumberCalculator.DefaultPartitionFactorBasedGroupNumberCalculator;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4FixedFactor;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.partitionFactorBasedDynamicMultiAttribute.partitionFactorStrategy.PartitionFactorStrategy4SqrtAttrNumber;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.PopupSettings.ProcedureSettingsLoaded;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValueInputType;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹出框
 * - Improved Harmony Search IP-NEC(Dynamic) Settings
 *
 */
public class PopupJFrame4IHSDynamicIPNECSetting extends AbstractPopupJFrameSetting implements ProcedureSettingsLoaded {

    /**
     * Result of the last confirm with valid inputs. It is null before any confirm, and it is reset
     * on every loadProcedureSettings.
     */
    private ProcedureSetting procedureSetting;

    /**
     * 用于恢复等待线程
     */
    private Object waiting;

    public PopupJFrame4IHSDynamicIPNECSetting() {
        super("Improved Harmony Search IP-NEC(Dynamic) Settings", 750, 200, 1, false);
        // Closing the window disposes it instead of only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Two items offer a second option with the INTEGER input type; the other two offer a
        // single fixed choice each.
        return new AbstractSettingsItem[] {
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "CapacityCalculator4SqrtAttributeSize",
                                        CapacityCal4SqrtAttrSize.class
                                ),
                                new ItemValue<>(
                                        "CapacityCalculator4FixedAttributeSize",
                                        CapacityCal4FixedAttrSize.class,
                                        ItemValueInputType.INTEGER
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group processor 4 partition",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "PartitionFactorBasedDynamicMultiAttributeProcessStrategy",
                                        PartitionFactorBasedDynamicMultiAttrProcessStrategy.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group calculator 4 partition",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "DefaultPartitionFactorBasedGroupNumberCalculator",
                                        DefaultPartitionFactorBasedGroupNumberCalculator.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group Partition Factor",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "PartitionFactorStrategy4SqrtAttributeNumber",
                                        PartitionFactorStrategy4SqrtAttrNumber.class
                                ),
                                new ItemValue<>(
                                        "PartitionFactorStrategy4FixedFactor",
                                        PartitionFactorStrategy4FixedFactor.class,
                                        ItemValueInputType.INTEGER
                                )
                        },
                        true
                )
        };
    }

    @Override
    public void loadProcedureSettings(Object waiting) {
        // Becomes visible first, then stores the monitor and clears the old result, so a null
        // result means nothing has been confirmed yet.
        setVisible(true);
        this.waiting = waiting;
        procedureSetting = null;
    }

    @Override
    protected void confirmAction() {
        // When inputs are invalid, procedureSetting stays null, but the waiter is still woken and
        // the window disposed, so the caller receives null.
        if (inputsAllValid()) {
            Map<String, Object> settings = new HashMap<>();
            loadInputsIntoSettings(settings);
            procedureSetting = initProcedureSetting(settings);
        }

        // notify requires holding the monitor's lock, hence the synchronized block. It wakes at
        // most one thread waiting on that object.
        synchronized (waiting) {
            waiting.notify();
        }
        dispose();
    }

    @Override
    public ProcedureSetting getProcedureSetting() {
        // Returns null unless confirmAction built a result after the latest load.
        return procedureSetting;
    }
}
