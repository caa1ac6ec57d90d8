/*
 * Builds a hidden, fixed-size settings window whose "Basic Configs" tab lists checkboxes in a
 * grid, each beside a read-only wrapped description. Construction stores the tab's panel in
 * tabPanels under the tab name. In configMaps it maps that panel to a name-to-ConfigItem map,
 * filled as each checkbox is made. The getters read checkbox state back through both maps by name.
 * Closing only hides the window, so selections persist between openings.
 */
package featureselection.front.windows.normalPanel.popupSettings.configs;

import featureselection.front.windows.normalPanel.popupSettings.configs.configItems.ConfigItem;
import featureselection.front.windows.normalPanel.popupSettings.configs.configItems.ConfigItem4CheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class SettingsJFrame4Config extends JFrame {
    private JTabbedPane tabbedPane;
    private Map<String, JPanel> tabPanels;
    private Map<JPanel, Map<String, ConfigItem<?>>> configMaps;

    private final String TAB_PANE_NAME_BASIC_CONFIGS = "Basic Configs";

    public SettingsJFrame4Config() {
        this.setResizable(false);
        this.setBounds(1000, 100, 400, 300);
        this.setVisible(false);
        this.getContentPane().setLayout(new BorderLayout());
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // Both maps must exist before iniLayout runs, because initBasicConfigs writes into them.
        tabPanels = new HashMap<>();
        configMaps = new HashMap<>();

        iniLayout();
    }

    private void iniLayout() {
        this.getContentPane().add(tabbedPane = new JTabbedPane(SwingConstants.TOP), BorderLayout.CENTER);

        initBasicConfigs();
    }

    /**
     * Places the checkbox in column 0 and the description in column x + 1, both in row y; with x =
     * 0 these are columns 0 and 1. The returned item keeps the unwrapped desc and the live
     * checkbox.
     */
    protected ConfigItem4CheckBox initCheckBox(final String text, String desc, boolean defaultSelected, JPanel gridPanel, int x, int y) {
        JCheckBox jCheckBox;
        jCheckBox = new JCheckBox(text);
        jCheckBox.setSelected(defaultSelected);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = y;
        gridPanel.add(jCheckBox, gbc);

        JTextArea jTextArea;
        // A null desc shows an empty text area; any other text is wrapped at 60 characters.
        jTextArea = new JTextArea(desc == null ? "" : limitColumn(desc, 60));
        jTextArea.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x + 1;
        gbc.gridy = y;
        gridPanel.add(jTextArea, gbc);

        return new ConfigItem4CheckBox(text, desc, jCheckBox);
    }

    private void initBasicConfigs() {
        JScrollPane scrollPane = new JScrollPane();
        tabbedPane.addTab(TAB_PANE_NAME_BASIC_CONFIGS, scrollPane);

        JPanel cf_panel = new JPanel();
        scrollPane.setViewportView(cf_panel);

        tabPanels.put(TAB_PANE_NAME_BASIC_CONFIGS, cf_panel);
        configMaps.put(cf_panel, new HashMap<>());

        GridBagLayout gridBagLayout;
        cf_panel.setLayout(gridBagLayout = new GridBagLayout());
        // Only column 1, the descriptions, takes spare width; the checkbox column stays at its
        // preferred size.
        gridBagLayout.columnWeights = new double[]{ 0, 1 };

        // Initiate config items.
        int x = 0, y = 0;
        Map<String, ConfigItem<?>> configMap = configMaps.get(cf_panel);
        String WARM_UP = "Warm up";
        String desc = "Whether to warm-up before executions.";
        // y++ gives Warm up row 0, Output row 1 and Report row 2; each label is also its map key.
        configMap.put(WARM_UP, initCheckBox(WARM_UP, desc, true, cf_panel, x, y++));

        String OUTPUT = "Output";
        desc = "Whether to output statistics, report after executions.";
        configMap.put(OUTPUT, initCheckBox(OUTPUT, desc, true, cf_panel, x, y++));

        String REPORT = "Report";
        desc = "Whether to output reports after executions. (Output checked required)";
        configMap.put(REPORT, initCheckBox(REPORT, desc, false, cf_panel, x, y++));
    }

    /**
     * A key not added in initBasicConfigs gives a null item and a NullPointerException.
     */
    protected boolean getBasicConfigCheckboxSelected(final String key) {
        return (Boolean) configMaps.get(tabPanels.get(TAB_PANE_NAME_BASIC_CONFIGS)).get(key).getConfigValue();
    }

    public boolean getBasicConfigWarmUp() {
        return getBasicConfigCheckboxSelected("Warm up");
    }

    public boolean getBasicConfigOutput() {
        return getBasicConfigCheckboxSelected("Output");
    }

    public boolean getBasicConfigReport() {
        return getBasicConfigCheckboxSelected("Report");
    }

    /**
     * Cut column according to limit, it'll ignore some whitespace characters to ensure the visual order.
     */
    private String limitColumn(String str, int limit) {
        // counter sums word lengths on the current line, not the spaces between them. A break
        // comes only when the line already holds a word, so an overlong word keeps a line to
        // itself unsplit. The space appended after a break indents the next line. Example, limit
        // 10, "aaaa bbbb cccc": counter goes 4, 8, then 12 > 10, giving "aaaa bbbb\r\n cccc".
        int counter = 0;
        StringBuilder builder = new StringBuilder();
        for (String sub : str.split(" ")) {
            if (counter != 0 && counter + sub.length() > limit) {
                builder.append("\r\n");
                counter = 0;
            }

            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(sub);
            counter += sub.length();
        }

        return builder.toString();
    }
}
