/*
 * Wraps a JCheckBox as a Boolean ConfigItem, keeping its name and description exactly as given.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.configs.configItems;

import javax.swing.JCheckBox;

public class ConfigItem4CheckBox implements ConfigItem<Boolean> {

    private String configName;
    private String description;
    private JCheckBox component;

    @Override
    public Boolean getConfigValue() {
        // Reads the box on each call, so the value follows user clicks; a null component gives
        // false instead of failing.
        return this.component != null && this.component.isSelected();
    }

    public ConfigItem4CheckBox(final String configName, final String description, final JCheckBox component) {
        this.configName = configName;
        this.description = description;
        this.component = component;
    }

    @Override
    public String getConfigName() {
        return configName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public JCheckBox getComponent() {
        return component;
    }
}
