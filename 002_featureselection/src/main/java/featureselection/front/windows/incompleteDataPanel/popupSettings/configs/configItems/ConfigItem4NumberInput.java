/*
 * Reads a text area's content as a Number for a ConfigItem, parsing it again on each call.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.configs.configItems;

import javax.swing.JTextArea;

import org.apache.commons.lang3.StringUtils;

public class ConfigItem4NumberInput implements ConfigItem<Number> {

    private String configName;
    private String description;
    private JTextArea component;

    @Override
    public Number getConfigValue() {
        if (this.component == null) {
            return null;
        }
        // Null text, or text that is only whitespace, means no value.
        if (this.component.getText() == null || StringUtils.isAllBlank(this.component.getText())) {
            return null;
        }
        final String text = this.component.getText();
        try {
            // A dot anywhere selects Double, otherwise Integer: "2.5" gives 2.5 and "3" gives 3,
            // while "3e2", " 3", "abc" and anything past the int range throw and give null.
            return text.contains(".") ? Double.parseDouble(text) : Integer.parseInt(text);
        } catch (Exception e) {
            return null;
        }
    }

    public ConfigItem4NumberInput(final String configName, final String description, final JTextArea component) {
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
