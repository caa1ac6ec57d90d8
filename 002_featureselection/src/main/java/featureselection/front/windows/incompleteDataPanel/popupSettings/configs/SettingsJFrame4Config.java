/*
 * Builds a hidden, fixed-size settings window with two tabs, each a scroll pane around a grid-bag
 * panel whose rows pair an input control with its description. The constructor creates the two
 * maps, then lays out the tabs. Each tab builder registers its panel under the tab title and fills
 * that panel's map from item name to ConfigItem. The public getters go from tab title to panel to
 * item and read the live control, so they report the user's current setting whether or not the
 * window is showing.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.configs;

import featureselection.front.windows.incompleteDataPanel.popupSettings.configs.configItems.ConfigItem;
import featureselection.front.windows.incompleteDataPanel.popupSettings.configs.configItems.ConfigItem4CheckBox;
import featureselection.front.windows.incompleteDataPanel.popupSettings.configs.configItems.ConfigItem4StringInput;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class SettingsJFrame4Config extends JFrame {

    private JTabbedPane tabbedPane;
    private Map<String, JPanel> tabPanels;
    /**
     * Keyed by panel, not title, so every getter needs both lookups; inner keys must equal the
     * literal names the getters pass.
     */
    private Map<JPanel, Map<String, ConfigItem<?>>> configMaps; // inner has been initiated.

    /**
     * Serves as both the visible tab title and the key into tabPanels.
     */
    private final String TAB_PANE_NAME_BASIC_CONFIGS = "Basic Configs";
    private final String TAB_PANE_NAME_MISSING_VALUE_CONFIGS = "In-complete data Configs";

    public SettingsJFrame4Config() {
        setResizable(false);
        setBounds(1000, 100, 400, 300);
        setVisible(false);
        getContentPane().setLayout(new BorderLayout());

        // Closing only hides the frame, so its controls, and the settings they hold, stay readable
        // afterwards.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        // ini containers.
        tabPanels = new HashMap<>();
        // Both maps must exist before iniLayout, because each tab builder puts into them at once.
        configMaps = new HashMap<>();

        // ini layout
        iniLayout();
    }

    private void iniLayout() {
        // tab
        getContentPane().add(tabbedPane = new JTabbedPane(JTabbedPane.TOP), BorderLayout.CENTER);
        // basic configs
        initBasicConfigs();
        // other section
        initIncompleteDataConfigs();
    }

    /**
     * Puts the check box in column x and its read-only description in column x + 1 of row y; a
     * null description shows as empty text, and any other is wrapped at 60 by limitColumn. The
     * returned item holds this same JCheckBox, so later clicks show in its value.
     */
    protected ConfigItem4CheckBox initCheckBox(final String text, final String desc, final boolean defaultSelected,
                                               final JPanel gridPanel, int x, int y) {
        // check box
        JCheckBox jCheckBox = new JCheckBox(text);
        jCheckBox.setSelected(defaultSelected);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x + 0;
        gbc.gridy = y;
        gridPanel.add(jCheckBox, gbc);
        // text area
        JTextArea jTextArea = new JTextArea(desc == null ? "" : limitColumn(desc, 60));
        jTextArea.setEditable(false);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x + 1;
        gbc.gridy = y;
        gridPanel.add(jTextArea, gbc);

        return new ConfigItem4CheckBox(text, desc, jCheckBox);
    }

    /**
     * Uses three columns from x: the label with a trailing colon, a five-column editable text area
     * and the description label. Fill NONE keeps the input at its preferred width. The returned
     * item reads this text area, so edits are seen on the next read.
     */
    protected ConfigItem4StringInput initInput(final String text, final String desc, final String defaultValue,
                                               final JPanel gridPanel, int x, int y) {
        // label
        JLabel jLabel = new JLabel(text + ": ");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x + 0;
        gbc.gridy = y;
        gridPanel.add(jLabel, gbc);
        // text area
        JTextArea jTextArea = new JTextArea(text); // input box
        jTextArea.setText(defaultValue + "");
        jTextArea.setColumns(5);
        jTextArea.setEditable(true);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = x + 1;
        gbc.gridy = y;
        gridPanel.add(jTextArea, gbc);
        // addition description
        jLabel = new JLabel(desc);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = x + 2;
        gbc.gridy = y;
        gridPanel.add(jLabel, gbc);

        return new ConfigItem4StringInput(text, desc, jTextArea);
    }

    /**
     * Basic configs tab.
     */
    private void initBasicConfigs() {
        JScrollPane scrollPane = new JScrollPane();
        tabbedPane.addTab(TAB_PANE_NAME_BASIC_CONFIGS, scrollPane);

        // grid p
        JPanel cf_panel = new JPanel();
        scrollPane.setViewportView(cf_panel);
        tabPanels.put(TAB_PANE_NAME_BASIC_CONFIGS, cf_panel);
        configMaps.put(cf_panel, new HashMap<>());
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Column 0 keeps its preferred width, and column 1, the description, takes the spare
        // width.
        gridBagLayout.columnWeights = new double[]{0.0, 1.0};
        cf_panel.setLayout(gridBagLayout);
        // position
        int x = 0, y = 0;

        // whether warm up
        Map<String, ConfigItem<?>> configMap = configMaps.get(cf_panel);
        String WARM_UP = "Warm up";
        String desc = "Whether to warm-up before executions.";
        // Post-increment gives the three items rows 0, 1 and 2 in order.
        configMap.put(WARM_UP, initCheckBox(WARM_UP, desc, true, cf_panel, x, y ++));

        // whether output statistics
        String OUTPUT = "Output";
        desc = "Whether to output statistics, report after executions.";
        configMap.put(OUTPUT, initCheckBox(OUTPUT, desc, true, cf_panel, x, y ++));

        // whether output report
        String REPORT = "Report";
        desc = "Whether to output reports after executions. (Output checked required)";
        configMap.put(REPORT, initCheckBox(REPORT, desc, false, cf_panel, x, y ++));
    }

    protected boolean getBasicConfigCheckboxSelected(String key) {
        // The key must be one that initBasicConfigs registered, or the item lookup gives null and
        // the call fails.
        return (boolean) configMaps.get(tabPanels.get(TAB_PANE_NAME_BASIC_CONFIGS)).get(key).getConfigValue();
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
     * In-complete data tab.
     */
    private void initIncompleteDataConfigs() {
        JScrollPane scrollPane = new JScrollPane();
        tabbedPane.addTab(TAB_PANE_NAME_MISSING_VALUE_CONFIGS, scrollPane);

        // grid
        JPanel cf_panel = new JPanel();
        scrollPane.setViewportView(cf_panel);
        tabPanels.put(TAB_PANE_NAME_MISSING_VALUE_CONFIGS, cf_panel);
        configMaps.put(cf_panel, new HashMap<>());
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWeights = new double[]{0.0, 1.0};
        cf_panel.setLayout(gridBagLayout);
        // position
        int x = 0, y = 0;

        // missing value symbol
        Map<String, ConfigItem<?>> configMap = configMaps.get(cf_panel);
        String MISSING_VALUE_SYMBOL = "Missing value symbol";
        String desc = "The symbol to represent a value is missing in data.";
        configMap.put(MISSING_VALUE_SYMBOL, initInput(MISSING_VALUE_SYMBOL, desc, "?", cf_panel, x, y ++));

    }

    /**
     * Returns null for null or blank text, as ConfigItem4StringInput maps those to null; the field
     * starts as "?".
     */
    public String getIncompleteDataMissingValueSymbol() {
        return (String) configMaps.get(tabPanels.get(TAB_PANE_NAME_MISSING_VALUE_CONFIGS))
                .get("Missing value symbol").getConfigValue();
    }

    /**
     * Rebuilds the text word by word and breaks the line with \r\n when the word lengths on the
     * current line plus the next word would pass limit. Spaces aren't counted, and a word is never
     * split, so an overlong word still goes on a line of its own. Example at 60: the Report
     * description's words add up to 52 before "required)", and 52 + 9 = 61, so that word wraps.
     */
    private String limitColumn(final String str, final int limit) {
        int counter = 0;
        StringBuilder builder = new StringBuilder();

        for (String sub : str.split(" ")) {
            if (counter != 0 && counter + sub.length() > limit) {
                builder.append("\r\n");
                counter = 0;
            }
            // Every word after the first gets a leading space, including one that opens a new
            // line.
            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(sub);
            counter += sub.length();
        }
        return builder.toString();
    }

}
