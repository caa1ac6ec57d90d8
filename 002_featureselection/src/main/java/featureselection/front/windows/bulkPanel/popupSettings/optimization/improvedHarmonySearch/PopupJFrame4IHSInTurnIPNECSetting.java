/*
 * A settings window for the in-turn IP-NEC variant of Improved Harmony Search with one choice, the
 * attribute-group capacity calculator used for inspection. loadProcedureSettings shows it and
 * stores the caller's monitor. confirmAction fills the result, notifies that monitor and disposes
 * the frame, and getProcedureSetting then returns the result or null.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.improvedHarmonySearch;

import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4FixedAttrSize;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl.attributeProcessStrategy.core.attributeCombination.capacityCalculator.CapacityCal4SqrtAttrSize;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.PopupSettings.ProcedureSettingsLoaded;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValueInputType;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

import java.util.HashMap;
import java.util.Map;

public class PopupJFrame4IHSInTurnIPNECSetting extends AbstractPopupJFrameSetting implements ProcedureSettingsLoaded {

    /**
     * result
     */
    private ProcedureSetting procedureSetting;

    /**
     * waiting object
     */
    private Object waiting;

    public PopupJFrame4IHSInTurnIPNECSetting() {
        super("Improved Harmony Search IP-NEC(In-Turn) Settings", 750, 100, 1, false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The fixed-size option is marked ItemValueInputType.INTEGER, so choosing it also asks for
        // an integer size; the square-root option needs no value.
        return new AbstractSettingsItem[] {
                new SelectiveSettingsItem<>("[IP-NEC] Attribute Group Capacity Calculator 4 Inspect",
                        new ItemValue[] {
                                new ItemValue<>("CapacityCalculator4SqrtAttributeSize", CapacityCal4SqrtAttrSize.class),
                                new ItemValue<>("CapacityCalculator4FixedAttributeSize", CapacityCal4FixedAttrSize.class, ItemValueInputType.INTEGER),
                        }, true),
        };
    }

    @Override
    public void loadProcedureSettings(Object waiting) {
        setVisible(true);
        this.waiting = waiting;
        // Clearing the old result keeps an invalid confirmation from returning the setting of an
        // earlier use.
        this.procedureSetting = null;
    }

    @Override
    protected void confirmAction() {
        // With invalid inputs the result stays null, but the caller is still notified below and
        // must handle null.
        if (inputsAllValid()) {
            Map<String, Object> settings = new HashMap<>();
            loadInputsIntoSettings(settings);
            procedureSetting = initProcedureSetting(settings);
        }

        // notify
        synchronized (waiting) {
            // Holding the monitor is required for notify, which wakes one waiting thread;
            // loadProcedureSettings must have set waiting first, because synchronizing on null
            // throws NullPointerException.
            waiting.notify();
        }

        // close this frame
        dispose();
    }

    @Override
    public ProcedureSetting getProcedureSetting() {
        return procedureSetting;
    }
}
