/*
 * Exposes a text area's content as a String ConfigItem, read fresh on every call.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.configs.configItems;

import javax.swing.JTextArea;

import org.apache.commons.lang3.StringUtils;

public class ConfigItem4StringInput implements ConfigItem<String> {

    private String configName;
    private String description;
    private JTextArea component;

    @Override
    public String getConfigValue() {
        if (this.component == null) {
            return null;
        }
        // Null or whitespace-only text gives null. Other text comes back untrimmed, so " ? " keeps
        // its spaces.
        return this.component.getText() == null || StringUtils.isAllBlank(this.component.getText()) ?
                null : this.component.getText();
    }

    public ConfigItem4StringInput(final String configName, final String description, final JTextArea component) {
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
    public JTextArea getComponent() {
        return component;
    }
}
