/*
 * Common read-side view of one named setting: its label, description, Swing component and current
 * value of the type parameter.
 */
package featureselection.front.windows.normalPanel.popupSettings.configs.configItems;

import javax.swing.JComponent;

public interface ConfigItem<ConfigValue> {
    String getConfigName();

    String getDescription();

    JComponent getComponent();

    ConfigValue getConfigValue();
}
