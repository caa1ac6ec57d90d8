/*
 * Builds a settings window for an improved harmony search feature selection run, along with a
 * parallel group of options under a second bracketed prefix. Each setting is an input or selection
 * item whose key is its prefix plus a label, and those keys are the lookups into comboBoxMap,
 * textFieldMap and settingComponentMap. settingsItems declares the items and their defaults.
 * adjust attaches a listener and extra popup options to the first group's feature selection box
 * and puts a file import panel at the top. That panel loads a properties file, and
 * readNSetSettings writes each recognised entry into the matching combo box or text field. The
 * file chooser is created only inside initMenu, so initMenu must run before the import button is
 * clicked.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.AsitKDasBasedDirectDependencyCalculationIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.DirectDependencyCalculationIHS;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicBandWidthAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicPitchAdjustmentRateAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.DefaultFitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code.BinaryHarmonyInitialization;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.dependencyCalculation.directDependencyCalculation.AsitKDasFitnessCalculation4DDC;
import featureSelection.repository.implement.support.calculation.dependency.dependencyCalculation.directDependencyCalculation.DependencyCalculation4DDCHash;

import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.SwingUtils;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValueInputType;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.InputSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.FeatureMeasurement;
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.harmonyInitiate.HarmonyInitiateProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate.ImprovedHarmonySearchInitiate4AsitKDasAlgsProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.inspection.SkipInspectionProcedureContainer4AsitKDasAlgs;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.SkipLocalInspectionProcedureContainer;

/**
 * 弹出框
 * - Improved Harmony Search (Asit K Das) Procedure Settings
 */
public class PopupJFrame4IHSAsitKDasSetting extends AbstractPopupJFrameSetting {

    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4IHSAsitKDasSetting.class);

    /**
     * Put before every label of the harmony search group. The labels built from it are also the
     * map keys used by adjust and by settings files, so changing it changes the keys a settings
     * file must contain.
     */
    public static final String PREFIX_IMPROVED_HARMONY_SEARCH = "[IHS]";

    /**
     * Prefix for the second group of settings. Like the first prefix, it becomes part of every
     * item key in that group, and an imported file must use it verbatim.
     */
    public static final String PREFIX_ASIT_K_DAS = "[Asit K Das]";

    /**
     * 设置文件内容
     */
    private File settingsContentFile;

    /**
     * 文件选择控件
     */
    private JFileChooser fileChooser;

    public PopupJFrame4IHSAsitKDasSetting() {
        // Title and fixed arguments go to the base frame, which builds its controls from
        // settingsItems.
        super("Improved Harmony Search (Asit K Das) Procedure Settings", 900, 600, 2, true);
    }

    /**
     * Returns a fresh array on each call, in display order. Input items carry a default text, such
     * as "40" for Population or "auto" for the two fitness limits. Selective items carry option
     * labels, each paired with a class or value. An imported file's [option] value must equal one
     * of these labels exactly, for example
     * "GlobalBestPrioritizedGenerationLoopProcedureContainer", for it to be selected.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // The first group's calculation method label is built by appendAfter, which combines
        // "[DDC]" with the hash strategy and the dependency measurement using a space separator.
        // Its exact text therefore depends on those enums, and a settings file that selects it
        // must reproduce that composed text.
        return new AbstractSettingsItem[] {
                new InputSettingsItem(PREFIX_ASIT_K_DAS + " k", "2", true),
                new InputSettingsItem(PREFIX_ASIT_K_DAS + " z", "0.05", true),
                new InputSettingsItem(PREFIX_ASIT_K_DAS + " w", "0.55", true),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                        new ItemValue[] {
                                new ItemValue<>("[DDC]", DirectDependencyCalculationIHS.class)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_ASIT_K_DAS + " Feature Selection Method",
                        new ItemValue[] {
                                new ItemValue<>("[DDC]", AsitKDasBasedDirectDependencyCalculationIHS.class)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Calculation Method",
                        new ItemValue[] {
                                new ItemValue<>(
                                        FeatureMeasurement.DEPENDENCY.appendAfter(
                                                SearchStrategy.HASH.appendAfter(
                                                        "[DDC]", " ".intern()
                                                ), " ".intern()
                                        ), DependencyCalculation4DDCHash.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_ASIT_K_DAS + " Calculation Method",
                        new ItemValue[] {
                                new ItemValue<>("[DDC]", AsitKDasFitnessCalculation4DDC.class)
                        },
                        true
                ),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Population", "40", true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony Memory size", "1.0", true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony Memory consideration rate", "0.5", true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max Iteration", "100", true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max Convergence", "30", true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max Fitness", "auto", true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max distinct Best Fitness", "auto", true),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Single solution only",
                        new ItemValue[] {
                                new ItemValue<>("true", true),
                                new ItemValue<>("false", false)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Fitness class",
                        new ItemValue[] {
                                new ItemValue<>("DefaultFitness", DefaultFitness.class)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Pitch Adjustment Rate algorithm",
                        new ItemValue[] {
                                new ItemValue<>("DynamicPitchAdjustmentRateAlgorithm", DynamicPitchAdjustmentRateAlgorithm.class, ItemValueInputType.DOUBLE_ARRAY)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Band Width algorithm",
                        new ItemValue[] {
                                new ItemValue<>("DynamicBandWidthAlgorithm", DynamicBandWidthAlgorithm.class, ItemValueInputType.DOUBLE_ARRAY)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony Initiate algorithm",
                        new ItemValue[] {
                                new ItemValue<>("BinaryHarmonyInitialization", BinaryHarmonyInitialization.class, ItemValueInputType.DOUBLE_ARRAY)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Initiate",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "ImprovedHarmonySearchInitiateProcedureContainer",
                                        ImprovedHarmonySearchInitiateProcedureContainer.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_ASIT_K_DAS + " Initiate",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "ImprovedHarmonySearchInitiateProcedureContainer",
                                        ImprovedHarmonySearchInitiate4AsitKDasAlgsProcedureContainer.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Initiate harmonies",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "HarmonyInitiateProcedureContainer",
                                        HarmonyInitiateProcedureContainer.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Generation loops",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "DefaultGenerationLoopProcedureContainer",
                                        DefaultGenerationLoopProcedureContainer.class
                                ),
                                new ItemValue<>(
                                        "GlobalBestPrioritizedGenerationLoopProcedureContainer",
                                        GlobalBestPrioritizedGenerationLoopProcedureContainer.class
                                ),
                                new ItemValue<>(
                                        "ReductPrioritizedGenerationLoopProcedureContainer",
                                        ReductPrioritizedGenerationLoopProcedureContainer.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_ASIT_K_DAS + " Generation loops",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "GlobalBestPrioritizedGenerationLoopProcedureContainer",
                                        GlobalBestPrioritizedGenerationLoopProcedureContainer.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony to reducts",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "LocalInspectionProcedureContainer",
                                        LocalInspectionProcedureContainer.class
                                ),
                                new ItemValue<>(
                                        "Skip inspection",
                                        SkipLocalInspectionProcedureContainer.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_ASIT_K_DAS + " Harmony to reducts",
                        new ItemValue[] {
                                new ItemValue<>(
                                        "Skip inspection",
                                        SkipInspectionProcedureContainer4AsitKDasAlgs.class
                                )
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_IMPROVED_HARMONY_SEARCH + " Return reducts",
                        new ItemValue[] {
                                new ItemValue<>("ProcedureComponent", ProcedureComponent.class)
                        },
                        true
                ),
                new SelectiveSettingsItem<>(
                        PREFIX_ASIT_K_DAS + " Return reducts",
                        new ItemValue[] {
                                new ItemValue<>("ProcedureComponent", ProcedureComponent.class)
                        },
                        true
                )
        };
    }

    /**
     * The combo box lookup uses the full key, prefix plus label, so this key must stay identical
     * to the label declared in settingsItems.
     */
    @Override
    protected void adjust() {
        // 可能有弹出框规格的组件，改变选项时需要添加行为
        // 添加规格 【setting name】【option value】【窗口类】
        JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method");
        // The listener comes from SwingUtils. It receives a read-only view of comboBoxMap together
        // with the box it is attached to, so it can read the other boxes but cannot add or remove
        // map entries through that view.
        featureSelectionCB.addItemListener(
                SwingUtils.getOptimizationSettingsJComboBoxItemListener(
                        Collections.unmodifiableMap(comboBoxMap),
                        featureSelectionCB
                )
        );

        // Places the import panel at the north edge. This call is also what creates the file
        // chooser that the import button depends on.
        contentPane.add(initMenu(), BorderLayout.NORTH);

        // Ties one option label of the first group's feature selection setting to a popup window
        // class from the normalPanel package. None of these four labels is among the options
        // declared in settingsItems, which lists only "[DDC]" for this setting.
        addExtraPopupSetting(
                PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                "[IP-REC] (Dynamic)",
                featureselection.front.windows.normalPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSDynamicIPRECSetting.class
        );
        // Same setting key as above, with a different label and window class.
        addExtraPopupSetting(
                PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                "[IP-REC] (In-turn)",
                featureselection.front.windows.normalPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSInTurnIPRECSetting.class
        );
        // Same setting key again, paired with the dynamic IP-NEC window class.
        addExtraPopupSetting(
                PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                "[IP-NEC] (Dynamic)",
                featureselection.front.windows.normalPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSDynamicIPNECSetting.class
        );
        // Last of the four registrations for this setting key.
        addExtraPopupSetting(
                PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                "[IP-NEC] (In-turn)",
                featureselection.front.windows.normalPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSInTurnIPNECSetting.class
        );
    }

    /**
     * 初始化面板内容
     */
    protected JPanel initMenu() {

        JPanel panel = new JPanel();

        // A BorderLayout with no gaps. The single child added below goes to the center region,
        // because add without a constraint uses the center.
        panel.setLayout(new BorderLayout(0, 0));

        // Must run before any click on the import button, since that button's listener uses
        // fileChooser directly.
        iniFileChooser();

        panel.add(fileChoosingPanel());

        return panel;
    }

    /**
     * 初始化文件选择器
     */
    private void iniFileChooser() {
        // The chooser opens in ".", the process's working directory.
        fileChooser = new JFileChooser(".");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Accepts directories so the user can navigate into them. It also accepts any file
                // whose name ends with "ihssettings"; the check includes no dot and is
                // case-sensitive, so "a.ihssettings" and "myihssettings" both pass but
                // "A.IHSSETTINGS" does not.
                return f.isDirectory()
                        || f.getName().endsWith("ihssettings");
            }

            @Override
            public String getDescription() {
                // The text shown in the chooser's file type list.
                return ".ihssettings";
            }
        });
    }

    /**
     * 文件选择弹出框内容
     */
    private JPanel fileChoosingPanel() {

        // 文件选择面板
        JPanel p_choose_file = new JPanel();
        // A red title marks the import area. The same default font is used for the text field and
        // the button below.
        p_choose_file.setBorder(
                new TitledBorder(
                        null,
                        "Set by importing file",
                        TitledBorder.LEADING,
                        TitledBorder.TOP,
                        ConstantSettings.DEFAULT_FONT,
                        Color.RED
                )
        );

        // - 选择文件文本
        JTextField tf_file = new JTextField(" ***.ihssettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        // Read-only: the field only displays a placeholder, and later the path of the last
        // successful import.
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        // Forty columns sets the field's preferred width inside the panel's default layout.
        tf_file.setColumns(40);

        // - 选择文件按钮
        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        // On each click: open the chooser, check the chosen file, apply it with readNSetSettings,
        // and report either the collected errors or success.
        b_select.addActionListener(l -> {
            // Resets the mode on every click so that only files, not directories, can be approved.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Cancelling or closing the dialog leaves every setting and the path field unchanged.
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                // The field keeps this file even if the checks or the import below fail.
                settingsContentFile = fileChooser.getSelectedFile();

                // 确认输入文件正确
                if (settingsContentFile == null || !settingsContentFile.exists() || settingsContentFile.length() == 0) {
                    // Rejects a missing or zero-length file before any parsing, so an empty file
                    // never reaches readNSetSettings.
                    JOptionPane.showMessageDialog(this,
                            "Failed! \r\nIllegal file \""
                                    + (settingsContentFile == null ? "null" : settingsContentFile.getAbsolutePath())
                                    + "\"!",
                            "Import Error",
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    // 读取文件并设置参数
                    String error = readNSetSettings(settingsContentFile);
                    // A null result means no problem was recorded. Otherwise the message lists
                    // each problem on its own line, and any properties applied before a failure
                    // remain applied.
                    if (error != null) {
                        JOptionPane.showMessageDialog(this,
                                error,
                                "Import Error",
                                JOptionPane.ERROR_MESSAGE
                        );
                    } else {
                        // The path is shown only after an import that reported no errors.
                        tf_file.setText(settingsContentFile.getAbsolutePath());
                        JOptionPane.showMessageDialog(this,
                                "OK !",
                                "Import IHS settings",
                                JOptionPane.INFORMATION_MESSAGE
                        );
                    }
                }
            }
        });
        p_choose_file.add(b_select);

        return p_choose_file;
    }

    /**
     * 读取参数文件并设置参数
     */
    @SuppressWarnings("unchecked")
    protected String readNSetSettings(File f) {

        // Properties.load from an InputStream reads ISO-8859-1, so characters outside that range
        // must be written as unicode escapes in the file.
        Properties props = new Properties();
        // Try-with-resources closes the stream, whether or not loading succeeds.
        try (InputStream in = FileUtils.openInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            log.error("", e);
            // If the file cannot be read, nothing is applied and the exception's message becomes
            // the error shown to the user.
            return e.getMessage();
        }

        // Collects one line for each problem found; its length decides the return value at the
        // end.
        StringBuilder builder = new StringBuilder();

        // 遍历参数属性
        L1:
        for (Object propKey : props.keySet()) {
            // 选择参数设置项
            for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {
                AbstractSettingsItem settingsItem = entry.getValue();
                // Both tags are removed wherever they occur in the key, and what remains must
                // equal an item key. For example, "[option][IHS] Generation loops" becomes "[IHS]
                // Generation loops". A property that matches no item is skipped with no error.
                // Properties come from the key set in no fixed order.
                if (propKey.toString()
                        .replace("[option]", "")
                        .replace("[input]", "")
                        .equals(settingsItem.getKey())) {

                    String propString = props.getProperty(propKey.toString());
                    // Selective items need a tag saying whether the value picks an option or fills
                    // the item's text field.
                    if (settingsItem instanceof SelectiveSettingsItem) { // 选择值项
                        if (propKey.toString().contains("[option]")) { // [option]
                            JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                            // 设置 选择值
                            for (int i = 0; i < jcb.getItemCount(); i++) {
                                // An exact, case-sensitive comparison with each shown label. For
                                // example, a value of "false" under the key "[option][IHS] Single
                                // solution only" selects index 1.
                                if (propString.equals(jcb.getItemAt(i))) {
                                    // If this changes the selection, the box's item listeners
                                    // fire, including the one added in adjust.
                                    jcb.setSelectedIndex(i);
                                    // Moves on to the next property; the error line below is
                                    // skipped.
                                    continue L1;
                                }
                            }
                            // Reached only when no label matched the value.
                            builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");

                            // Stops searching items for this property. The same exit is used after
                            // each of the outcomes below.
                            break;
                        } else if (propKey.toString().contains("[input]")) { // [input]
                            JTextField jtf = textFieldMap.get(settingsItem.getKey());
                            // A null here means this selective item has no text field, and that is
                            // reported instead of applied.
                            if (jtf == null) {
                                builder.append("No input for property key: " + propKey + "\r\n");
                                break;
                            }
                            jtf.setText(propString);

                            break;
                        } else {
                            // The message names both accepted key forms.
                            builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");

                            break;
                        }

                    } else if (settingsItem instanceof InputSettingsItem) { // 输入项
                        // Input items match with or without a tag, because the tags were stripped
                        // before the key comparison.
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());
                        if (jtf == null) {
                            builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
                            break;
                        }
                        jtf.setText(propString);

                        break;
                    }

                    // Reached for any other item subtype. The property is reported and skipped.
                    builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");

                    break;
                }
            }
        }

        // Returns null when nothing was recorded. Otherwise it returns the lines under a header,
        // for example "errors:\r\nNo option of [x] for property key: ...".
        return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
    }
}
