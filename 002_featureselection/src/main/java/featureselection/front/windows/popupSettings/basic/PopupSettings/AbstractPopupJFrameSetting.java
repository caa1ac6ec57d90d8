/*
 * An abstract Swing frame builds one row per item from the subclass's settingsItems(). A row is a
 * check box plus a combo box, a text field or a file picker, and its components are kept in maps
 * keyed by the item key. The constructor fills the maps, builds the panels, runs the adjust() hook
 * and then forces a first selection on every combo box. Because it calls the abstract
 * settingsItems(), subclass field initializers have not yet run at that point. Confirm validates
 * the checked rows, gathers their values into a fresh map, and opens any follow-up popups
 * registered through addExtraPopupSetting one at a time on a worker thread. It merges the popup
 * results into that map and appends a ProcedureSetting to the optional list, whose entries
 * getSettings() returns.
 */
package featureselection.front.windows.popupSettings.basic.PopupSettings;

import basic.utils.CollectionUtils;
import basic.utils.LoggerUtil;

import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.popupSettings.basic.PopupJFrameSettingInfo;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.FileSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.InputSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.utils.SettingsInputUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AbstractPopupJFrameSetting extends JFrame {
    /**
     * Root panel with a BorderLayout: the settings grid and the Confirm/Reset buttons go in the
     * centre, and the optional entry list goes in the south.
     */
    protected JPanel contentPane;

    //map:key==>itemInfo
    protected Map<String, AbstractSettingsItem> settingComponentMap;
    /**
     * Only selective items get a combo box here, so inputsAllValid and loadInputsIntoSettings
     * treat a key found in this map as a selective row.
     */
    protected Map<String, JComboBox<String>> comboBoxMap;
    /**
     * Every built row has a check box here, so its presence marks a key as built.
     */
    protected Map<String, JCheckBox> checkBoxMap;
    /**
     * Holds fields for input items and for selective items that have an input option; a key with a
     * text field but no combo box is treated as an input row, and a key with neither is treated as
     * a file row.
     */
    protected Map<String, JTextField> textFieldMap;

    //map:settingKey==>popups to show for selected options
    protected Map<String, Collection<PopupInfo>> extraPopSettingNeeded;

    /**
     * Vertical bar of the entry list, used to scroll to a newly added entry; it stays null when
     * the frame is built without a list.
     */
    private JScrollBar scrollBar;
    /**
     * Stays null when the frame is built without a list, and the confirm path then adds no entry.
     */
    private DefaultListModel<ProcedureSetting> jListModel;

    /**
     * Shows the entry list by default.
     */
    public AbstractPopupJFrameSetting(final String title, final int width, final int height, final int column) {
        this(title, width, height, column, true);
    }

    /**
     * The order matters: initData must create the maps before initJFrame fills them, and
     * comboBoxesSelect1st runs last so the combo listeners see fully built maps.
     */
    public AbstractPopupJFrameSetting(final String title, final int width, final int height, final int column, final boolean jlist) {
        super(title);
        initData();
        initJFrame(width, height, column, jlist);
        adjust();
        comboBoxesSelect1st();
    }

    /**
     * get all instances of `AbstractSettingsItem` in this jframe
     *
     * @return AbstractSettingsItems
     */
    public abstract AbstractSettingsItem[] settingsItems();

    /**
     * No-op hook that runs after all components exist and before the first combo selection, so
     * subclasses can tweak the built layout.
     */
    protected void adjust() {}

    /**
     * If a row is invalid, the user has already seen an error dialog and nothing is collected;
     * otherwise each confirm starts from a fresh, empty map.
     */
    protected void confirmAction() {
        if (!inputsAllValid()) {return;}

        Map<String, Object> settings = new HashMap<>();
        //load settings and get settings to be popUp
        Collection<PopupInfo> popupInfos = loadInputsIntoSettings(settings);
        //get popUp settings and put them into current settings
        popAndLoadSubSettings(popupInfos, settings);
    }

    /**
     * addItem already selected the first option, so setSelectedIndex(0) alone would change
     * nothing; moving to index 1 first makes the return to 0 fire a SELECTED event, and the
     * listener then sets the text field for the first option. With a single option no toggle
     * happens, and the field keeps its initial editable state.
     */
    protected final void comboBoxesSelect1st() {
        for (JComboBox<String> cb : comboBoxMap.values()) {
            if (cb.getItemCount() > 1) {
                cb.setSelectedIndex(1);
            }
            cb.setSelectedIndex(0);
        }
    }

    protected final void addExtraPopupSetting(final String settingKey, final Object activeValue, final Class<? extends ProcedureSettingsLoaded> popupClass) {
        Collection<PopupInfo> actives = extraPopSettingNeeded.get(settingKey);
        if (actives == null) {
            extraPopSettingNeeded.put(settingKey, actives = new HashSet<>());
        }
        actives.add(new PopupInfo(activeValue, popupClass));
    }

    /**
     * Unchecked rows are skipped. A checked row fails when its editable text field is blank after
     * trimming, or when it is a file row without an existing chosen file. The first failure shows
     * an error dialog and returns false.
     */
    protected final boolean inputsAllValid() {
        for (String key : settingComponentMap.keySet()) {
            if (checkBoxMap.get(key).isSelected()) {
                final JComboBox<String> option = comboBoxMap.get(key);
                final JTextField inputTextField = textFieldMap.get(key);
                if (option != null) {
                    SelectiveSettingsItem<?> settingItem = (SelectiveSettingsItem<?>) settingComponentMap.get(key);
                    for (ItemValue<?> opt : settingItem.getValue()) {
                        // Only the selected option's show name is looked up; the blank check
                        // applies only while that option has made the field editable.
                        if (opt.getShowName().equals(option.getSelectedItem())) {
                            if (inputTextField != null && inputTextField.isEditable() && inputTextField.getText().trim().length() == 0) {
                                JOptionPane.showMessageDialog(this, "Illegal input of " + opt.getShowName() + "!", "Error", JOptionPane.ERROR_MESSAGE);
                                return false;
                            }
                            break;
                        }
                    }
                } else if (inputTextField != null) {
                    InputSettingsItem settingItem = (InputSettingsItem) settingComponentMap.get(key);
                    if (inputTextField != null && inputTextField.isEditable() && inputTextField.getText().trim().length() == 0) {
                        JOptionPane.showMessageDialog(this, "Illegal input of " + settingItem.getKey() + "!", "Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                } else {
                    FileSettingsItem settingItem = (FileSettingsItem) settingComponentMap.get(key);
                    // Fails when no file has been chosen, or when the chosen path no longer exists
                    // on disk.
                    if (!(settingItem != null && settingItem.getChosenFile() != null && settingItem.getChosenFile().exists())) {
                        JOptionPane.showMessageDialog(this,
                                "Illegal file of " + (settingItem.getChosenFile() == null ? "null" : settingItem.getChosenFile().getName()) + "!",
                                "Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Value forms per checked row: a selective row with an editable field stores Object[]{option
     * value, raw text}, other selective rows store the option value, an input row stores its
     * untrimmed text, and a file row stores the File. Popups are collected in the map's key order.
     */
    protected final Collection<PopupInfo> loadInputsIntoSettings(final Map<String, Object> settings) {
        Collection<PopupInfo> popupInfos = new LinkedList<>();
        LoggerUtil.printLine(log, "=", 75);
        log.info("Settings :");
        LoggerUtil.printLine(log, "-", 75);
        for (String key : settingComponentMap.keySet()) {
            if (checkBoxMap.get(key).isSelected()) {
                final JComboBox<String> option = comboBoxMap.get(key);
                JTextField inputTextField = textFieldMap.get(key);
                if (option != null) {
                    SelectiveSettingsItem<?> settingItem = (SelectiveSettingsItem<?>) settingComponentMap.get(key);
                    inputTextField = textFieldMap.get(key);
                    for (ItemValue<?> opt : settingItem.getValue()) {
                        if (opt.getShowName().equals(option.getSelectedItem())) {
                            if (inputTextField != null && inputTextField.isEditable()) {
                                log.info(LoggerUtil.spaceFormat(1, "{} = {}, {}"), key, opt.getShowName(), inputTextField.getText());
                                // For example, choosing an option whose value is 3 and typing
                                // "0.5" stores the two-element array {3, "0.5"} under the key.
                                settings.put(key, new Object[]{opt.getValue(), inputTextField.getText()});
                            } else {
                                log.info(LoggerUtil.spaceFormat(1, "{} = {}"), key, opt.getShowName());
                                settings.put(key, (opt.getValue()));
                            }
                            break;
                        }
                    }
                } else if (inputTextField != null) {
                    inputTextField = textFieldMap.get(key);
                    if (inputTextField != null && inputTextField.isEditable()) {
                        log.info(LoggerUtil.spaceFormat(1, "{} = {}"), key, inputTextField.getText());
                        settings.put(key, (inputTextField.getText()));
                    }
                } else {
                    FileSettingsItem fileSettingsItem = ((FileSettingsItem) settingComponentMap.get(key));
                    // Relies on inputsAllValid having checked that a file was chosen.
                    log.info(LoggerUtil.spaceFormat(1, "{} = {}"), key, fileSettingsItem.getChosenFile().getName());
                    settings.put(key, fileSettingsItem.getChosenFile());
                }

                //extra settings needed
                if (this.extraPopSettingNeeded.containsKey(key) && option != null && option.getSelectedItem() != null) {
                    for (PopupInfo popInfo : this.extraPopSettingNeeded.get(key)) {
                        if (option.getSelectedItem().equals(popInfo.getActiveValue())) {
                            popupInfos.add(popInfo);
                            break;
                        }
                    }
                }
            } else {
                // Unchecked rows leave no key behind in the map.
                settings.remove(key);
            }
        }
        LoggerUtil.printLine(log, "=", 75);
        return popupInfos;
    }

    /**
     * Wraps the collected map in a new ProcedureSetting and passes its items through
     * SettingsInputUtils.transformSettingNumbers before it is listed.
     */
    protected final ProcedureSetting initProcedureSetting(final Map<String, Object> settings) {
        ProcedureSetting procedureSetting = new ProcedureSetting();
        procedureSetting.setSettingItems(CollectionUtils.copyHashMap(settings));
        SettingsInputUtils.transformSettingNumbers(procedureSetting.getSettingItems());
        return procedureSetting;
    }

    /**
     * With popups, the chain runs on a worker thread so the event thread, which calls this from
     * Confirm, stays free to show and drive each popup. Each popup's items are merged into
     * currentSettings, and later popups overwrite equal keys. If any popup yields a null
     * ProcedureSetting, the chain stops and no entry is added.
     */
    protected final void popAndLoadSubSettings(final Collection<PopupInfo> popupInfos, final Map<String, Object> currentSettings) {
        if (!popupInfos.isEmpty()) {
            final Iterator<PopupInfo> iterator = popupInfos.iterator();
            // One worker thread; the SynchronousQueue hands the single task straight to it.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
            try {
                //while the pool action runs, each popup window is shown for selection, and the "synchronized block" pauses at the "wait"-line.
                //so, the popup window must notify when its action is finished for the pool action to continue.
                // not this frame: AWT locks frames too, and the worker builds Swing components while it holds the lock
                final Object lock = new Object();
                // The monitor is held from loadProcedureSettings until wait() releases it. A popup
                // can notify only while holding the monitor, so its notify cannot arrive before
                // the wait begins.
                threadPoolExecutor.execute(() -> {
                    synchronized (lock) {
                        ProcedureSettingsLoaded settingsLoaded = null;
                        while (iterator.hasNext()) {
                            try {
                                // newInstance needs an accessible no-argument constructor on the
                                // popup class.
                                settingsLoaded = iterator.next().getPopupClass().newInstance();
                                settingsLoaded.loadProcedureSettings(lock);
                                lock.wait();
                            } catch (InstantiationException | IllegalAccessException | InterruptedException e) {
                                log.error("", e);
                            }
                            ProcedureSetting procedureSettings = settingsLoaded.getProcedureSetting();
                            if (procedureSettings == null) {
                                // A null result ends the whole chain, and no list entry is
                                // created.
                                return;
                            }
                            currentSettings.putAll(procedureSettings.getSettingItems());
                        }
                    }
                    if (this.jListModel != null) {
                        final ProcedureSetting procedureSetting = initProcedureSetting(currentSettings);
                        // The model and scroll bar are Swing state, so the update is posted to the
                        // event thread from the worker.
                        EventQueue.invokeLater(() -> {
                            this.jListModel.addElement(procedureSetting);
                            this.scrollBar.setValue(scrollBar.getMaximum());
                        });
                    }
                });
            } finally {
                // shutdown() does not cancel the submitted task; it only lets the worker thread
                // end once that task is done.
                threadPoolExecutor.shutdown();
            }
        } else if (this.jListModel != null) {
            this.jListModel.addElement(initProcedureSetting(currentSettings));
            this.scrollBar.setValue(scrollBar.getMaximum());
        }
    }

    /**
     * Builds a two-column row. The first component takes the left cell, and any further components
     * share the right cell. For example, (check box, combo, field) gives the check box on the left
     * and a one-row, two-column grid with the combo and the field on the right. With two
     * components, each fills one column.
     */
    protected final JPanel newPanelAsRow(final Component... components) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(0, 2, 0, 0));
        if (components.length > 2) {
            panel.add(components[0]);
            JPanel inputPanel = new JPanel();
            // Zero rows with components.length - 1 columns gives one row holding every component
            // after the first.
            inputPanel.setLayout(new GridLayout(0, components.length - 1, 0, 0));
            for (int i = 1; i < components.length; i++) {
                inputPanel.add(components[i]);
            }
            panel.add(inputPanel);
        } else {
            for (Component com : components) {
                panel.add(com);
            }
        }
        return panel;
    }

    private void initJFrame(final int width, final int height, final int column, final boolean jlist) {
        setResizable(false);
        // Hiding instead of disposing keeps the frame and its list model, so getSettings still
        // works after the window is closed.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        setBounds(100, 100, width, height);
        setContentPane(contentPane = new JPanel());
        contentPane.setLayout(new BorderLayout());
        initPanels(column);
        if (jlist) {
            initSettingLists();
        }
    }

    private void initData() {
        settingComponentMap = new HashMap<>();
        checkBoxMap = new HashMap<>();
        comboBoxMap = new HashMap<>();
        textFieldMap = new HashMap<>();
        extraPopSettingNeeded = new HashMap<>();
    }

    /**
     * The grid has `column` columns and as many rows as needed. Items of any other subclass are
     * only logged, so they get no map entries and never reach validation or loading.
     */
    private void initPanels(final int column) {
        AbstractSettingsItem[] settingsItems = settingsItems();
        JPanel wrapPanel;
        contentPane.add(wrapPanel = new JPanel(), BorderLayout.CENTER);
        wrapPanel.setLayout(new BorderLayout());
        JPanel jPanel;
        wrapPanel.add(jPanel = new JPanel(), BorderLayout.CENTER);
        jPanel.setLayout(new GridLayout(0, column, 0, 0));
        for (AbstractSettingsItem settingsItem : settingsItems) {
            if (settingsItem instanceof SelectiveSettingsItem) {
                initSelectiveSettingsItem(jPanel, ((SelectiveSettingsItem<?>) settingsItem));
            } else if (settingsItem instanceof InputSettingsItem) {
                initInputSettingsItem(jPanel, ((InputSettingsItem) settingsItem));
            } else if (settingsItem instanceof FileSettingsItem) {
                initFileSettingsItem(jPanel, ((FileSettingsItem) settingsItem));
            } else {
                log.warn("{}[{}] is not set for not having implemented codes for the class.", settingsItem.getClass().getSimpleName(), settingsItem.getKey());
            }
        }
        JPanel btnsPanel;
        wrapPanel.add(btnsPanel = new JPanel(), BorderLayout.SOUTH);
        btnsPanel.add(initConfirmBtn());
        btnsPanel.add(initResetBtn());
    }

    /**
     * A text field is added only when some option takes input. The listener clears the field on
     * every selection change: it locks the field for NONE options and for deselection, and unlocks
     * it for any other input type. The maps are filled before the options are added, because
     * adding the first option fires a selection that the listener reads through comboBoxMap.
     */
    private void initSelectiveSettingsItem(final JPanel jPanel, final SelectiveSettingsItem<?> settingsItem) {
        JCheckBox jcheckBox;
        JComboBox<String> comboBox;
        if (inputEnabled(settingsItem)) {
            JTextField jtextField;
            jPanel.add(newPanelAsRow(jcheckBox = new JCheckBox(settingsItem.getKey()), comboBox = new JComboBox<>(), jtextField = new JTextField()));
            this.textFieldMap.put(settingsItem.getKey(), jtextField);
            comboBox.addItemListener(l -> {
                final JTextField tf = this.textFieldMap.get(settingsItem.getKey());
                if (l.getStateChange() == ItemEvent.SELECTED) {
                    final JComboBox<String> cb = this.comboBoxMap.get(settingsItem.getKey());
                    for (ItemValue<?> itemValue1 : settingsItem.getValue()) {
                        if (cb.getSelectedItem().equals(itemValue1.getShowName())) {
                            switch (itemValue1.getInputType()) {
                                case NONE:
                                    tf.setText("");
                                    tf.setEditable(false);
                                    break;
                                default:
                                    tf.setText("");
                                    tf.setEditable(true);
                                    break;

                            }
                            return;
                        }
                    }
                } else {
                    tf.setText("");
                    tf.setEditable(false);
                }
            });
        } else {
            jPanel.add(newPanelAsRow(jcheckBox = new JCheckBox(settingsItem.getKey()), comboBox = new JComboBox<>()));
        }
        // Every row starts checked; a required row's box is disabled so it cannot be unchecked.
        jcheckBox.setSelected(true);
        if (settingsItem.isRequired()) {
            jcheckBox.setEnabled(false);
        }
        this.settingComponentMap.put(settingsItem.getKey(), settingsItem);
        this.checkBoxMap.put(settingsItem.getKey(), jcheckBox);
        this.comboBoxMap.put(settingsItem.getKey(), comboBox);

        for (ItemValue<?> itemValue : settingsItem.getValue()) {
            comboBox.addItem(itemValue.getShowName());
        }
    }

    private void initInputSettingsItem(final JPanel jPanel, final InputSettingsItem settingsItem) {
        JCheckBox jcheckBox;
        JTextField jtextField;
        jPanel.add(newPanelAsRow(jcheckBox = new JCheckBox(settingsItem.getKey()), jtextField = new JTextField()));
        // A blank default value is ignored, and the field stays empty.
        if (settingsItem.getDefaultValue() != null && settingsItem.getDefaultValue().trim().length() > 0) {
            jtextField.setText(settingsItem.getDefaultValue());
        }
        textFieldMap.put(settingsItem.getKey(), jtextField);

        jcheckBox.setSelected(true);
        if (settingsItem.isRequired()) {
            jcheckBox.setEnabled(false);
        }
        settingComponentMap.put(settingsItem.getKey(), settingsItem);
        checkBoxMap.put(settingsItem.getKey(), jcheckBox);
    }

    private void initFileSettingsItem(final JPanel jPanel, final FileSettingsItem settingsItem) {
        // The chooser opens in the process's working directory.
        final JFileChooser fileChooser = new JFileChooser(".");
        if (settingsItem.getFileFilter() != null) {
            fileChooser.setFileFilter(settingsItem.getFileFilter());
        }
        final JTextField tf_file = new JTextField();
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        // The field only displays the path; the chosen file is kept on the settings item itself,
        // which is the object later read from settingComponentMap.
        tf_file.setEditable(false);
        tf_file.setColumns(15);
        final JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        b_select.addActionListener(l -> {
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            int flag = fileChooser.showOpenDialog(null);
            if (flag == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                settingsItem.setChosenFile(selectedFile);
                tf_file.setText(selectedFile.getAbsolutePath());
                JOptionPane.showMessageDialog(AbstractPopupJFrameSetting.this, "OK !", "File selected", JOptionPane.INFORMATION_MESSAGE);
            }
        });

        JCheckBox jcheckBox;
        jPanel.add(this.newPanelAsRow(jcheckBox = new JCheckBox(settingsItem.getKey()), tf_file, b_select));
        jcheckBox.setSelected(true);
        if (settingsItem.isRequired()) {
            jcheckBox.setEnabled(false);
        }
        settingComponentMap.put(settingsItem.getKey(), settingsItem);
        checkBoxMap.put(settingsItem.getKey(), jcheckBox);
    }

    private JButton initConfirmBtn() {
        JButton confirmBtn = new JButton("Confirm");
        confirmBtn.addActionListener(l -> confirmAction());
        return confirmBtn;
    }

    /**
     * Reset moves only the combo boxes back to their first option. Text fields change only through
     * the combo listener, which runs only if the selection actually changes, and check boxes are
     * left untouched.
     */
    private JButton initResetBtn() {
        JButton resetBtn = new JButton("Reset");
        resetBtn.addActionListener(l -> {
            for (JComboBox<String> comboBox : comboBoxMap.values()) {
                comboBox.setSelectedIndex(0);
            }
        });
        return resetBtn;
    }

    /**
     * Builds the south list of confirmed entries: a double-click opens a detail frame for the
     * selected entry, and Delete removes it.
     */
    private void initSettingLists() {
        JPanel jPanel;
        contentPane.add(jPanel = new JPanel(), BorderLayout.SOUTH);
        jPanel.setLayout(new BorderLayout());
        JScrollPane scrollPane;
        jPanel.add(scrollPane = new JScrollPane(), BorderLayout.CENTER);
        final JList<ProcedureSetting> jList;
        scrollPane.setViewportView(jList = new JList<>());
        JPanel deleteBtnPanel;
        jPanel.add(deleteBtnPanel = new JPanel(), BorderLayout.SOUTH);
        JButton deleteBtn;
        deleteBtnPanel.add(deleteBtn = new JButton("Delete"));

        scrollPane.setSize(100, 100);
        jList.setModel(jListModel = new DefaultListModel<>());
        // Five rows are visible before the list scrolls.
        jList.setVisibleRowCount(5);
        jList.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(final MouseEvent e) {
                if (e.getClickCount() == 2 && jList.getSelectedValue() != null) {
                    EventQueue.invokeLater(() -> {
                        new PopupJFrameSettingInfo(jList.getSelectedValue()).setVisible(true);
                    });
                }
            }

            @Override
            public void mousePressed(final MouseEvent e) {
            }

            @Override
            public void mouseReleased(final MouseEvent e) {
            }

            @Override
            public void mouseEntered(final MouseEvent e) {
            }

            @Override
            public void mouseExited(final MouseEvent e) {
            }
        });
        deleteBtn.addActionListener(l -> {
            ProcedureSetting selectedSetting = jList.getSelectedValue();
            if (selectedSetting != null) {
                jListModel.removeElement(selectedSetting);
            }
        });
        // Kept so each newly added entry can be scrolled into view.
        scrollBar = scrollPane.getVerticalScrollBar();
    }

    /**
     * Returns true as soon as any option has an input type other than NONE. For example, options
     * typed NONE, NONE and another type give true at the third option, and an empty option list
     * gives false.
     */
    private boolean inputEnabled(final SelectiveSettingsItem<?> settingsItem) {
        boolean inputEnabled = false;
        for (ItemValue<?> itemValue : settingsItem.getValue()) {
            switch (itemValue.getInputType()) {
                case NONE:
                    break;
                default:
                    inputEnabled = true;
                    break;
            }
            if (inputEnabled) {
                break;
            }
        }
        return inputEnabled;
    }

    /**
     * Returns a new list holding the current entries in display order, so changes to it do not
     * affect the frame's list.
     */
    public Collection<ProcedureSetting> getSettings() {
        Collection<ProcedureSetting> settings = new ArrayList<>(jListModel.size());

        Enumeration<ProcedureSetting> enumeration = jListModel.elements();
        while (enumeration.hasMoreElements()) {
            settings.add(enumeration.nextElement());
        }
        return settings;
    }
}
