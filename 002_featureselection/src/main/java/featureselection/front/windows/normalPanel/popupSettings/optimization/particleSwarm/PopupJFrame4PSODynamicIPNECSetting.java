/*
 * Provides the extra settings window for the dynamic IP-NEC method, with four selective items that
 * pick the group capacity calculator, the attribute process strategy, the group number calculator
 * and the partition factor strategy. It also hands its result to a waiting thread.
 * loadProcedureSettings shows the window, stores the object to notify and clears any earlier
 * result. confirmAction builds a ProcedureSetting only when every input is valid, then notifies
 * that object and disposes the window. getProcedureSetting returns the result, or null after a
 * confirmation with invalid inputs. loadProcedureSettings must run before confirmAction, because
 * confirmAction synchronizes on the stored object.
 */
package featureselection.front.windows.normalPanel.popupSettings.optimization.particleSwarm;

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

import javax.swing.WindowConstants;

/**
 * [IP-NEC] (Dynamic)
 */
public class PopupJFrame4PSODynamicIPNECSetting extends AbstractPopupJFrameSetting implements ProcedureSettingsLoaded {

    public PopupJFrame4PSODynamicIPNECSetting() {
        super("Particle Swarm Optimization IP-NEC(Dynamic) Settings", 750, 200, 1, false);
        // Closing the window releases the frame instead of only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * The raw ItemValue arrays need the suppressed warnings. The fixed attribute size and fixed
     * factor options are tagged with the INTEGER input type, unlike their square-root
     * alternatives.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public AbstractSettingsItem[] settingsItems() {
        return new AbstractSettingsItem[]{
                // [IP-NEC] Attribute Group Capacity Calculator 4 Inspect
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group Capacity Calculator 4 Inspect",
                        new ItemValue[]{
                                // Partition Factor, incremental partition group capacity
                                new ItemValue<>("CapacityCalculator4SqrtAttributeSize", CapacityCal4SqrtAttrSize.class),
                                new ItemValue<>("CapacityCalculator4FixedAttributeSize", CapacityCal4FixedAttrSize.class, ItemValueInputType.INTEGER),
                        },
                        true
                ),
                // [IP-NEC] Attribute Group processor 4 partition
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group processor 4 partition",
                        new ItemValue[]{
                                // Partition Factor, incremental partition group count
                                new ItemValue<>(
                                        "PartitionFactorBasedDynamicMultiAttributeProcessStrategy",
                                        PartitionFactorBasedDynamicMultiAttrProcessStrategy.class
                                ),
                        },
                        true
                ),
                // [IP-NEC] Attribute Group calculator 4 partition
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group calculator 4 partition",
                        new ItemValue[]{
                                // Partition Factor
                                new ItemValue<>("DefaultPartitionFactorBasedGroupNumberCalculator", DefaultPartitionFactorBasedGroupNumberCalculator.class),
                        },
                        true
                ),
                // [IP-NEC] Attribute Group Partition Factor
                new SelectiveSettingsItem<>(
                        "[IP-NEC] Attribute Group Partition Factor",
                        new ItemValue[]{
                                new ItemValue<>("PartitionFactorStrategy4SqrtAttributeNumber", PartitionFactorStrategy4SqrtAttrNumber.class),
                                new ItemValue<>("PartitionFactorStrategy4FixedFactor", PartitionFactorStrategy4FixedFactor.class, ItemValueInputType.INTEGER),
                        },
                        true
                ),
        };
    }

    // region >>>>>>>>>>>>>>>>>> Waiting Notifier <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    /**
     * The ProcedureSetting of the procedure.
     */
    private ProcedureSetting procedureSetting;
    /**
     * The object to be notified.
     */
    private Object waiting;

    /**
     * {@inheritDoc}
     *
     * @param waiting 被通知的线程
     */
    @Override
    public void loadProcedureSettings(Object waiting) {
        // visible when load
        this.setVisible(true);
        // load
        this.waiting = waiting;
        // Cleared so that a result from an earlier run is not returned when this run is confirmed
        // with invalid inputs.
        this.procedureSetting = null;
    }


    /**
     * Notification and dispose run even when inputs are invalid, so the waiting thread always
     * wakes and, in that case, reads a null setting.
     */
    @Override
    protected void confirmAction() {
        // 如果输入无误
        if (inputsAllValid()) {
            // 创建配置化过程参数
            Map<String, Object> settings = new HashMap<>();
            // 加载配置
            loadInputsIntoSettings(settings);
            // 加载配置化过程
            this.procedureSetting = initProcedureSetting(settings);
        }
        // 解锁线程
        synchronized (this.waiting) {
            // notify needs the monitor of waiting, hence the synchronized block, and it wakes one
            // thread waiting on that object. If waiting is null, the synchronized statement throws
            // NullPointerException, which is why loadProcedureSettings must run first.
            this.waiting.notify();
        }
        // 关闭窗口
        dispose();
    }

    @Override
    public ProcedureSetting getProcedureSetting() {
        // Null until a confirmation with valid inputs follows the most recent load.
        return this.procedureSetting;
    }

    // endregion >>>>>>>>>>>>>>>>>> Waiting Notifier <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
}
