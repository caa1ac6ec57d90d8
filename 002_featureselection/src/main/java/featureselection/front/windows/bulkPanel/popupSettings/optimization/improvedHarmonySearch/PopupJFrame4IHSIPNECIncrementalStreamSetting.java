/*
 * Builds the settings window for an Improved Harmony Search run using the dynamic IP-NEC streaming
 * procedure, filled by hand or imported from a properties file. settingsItems declares every
 * choice list and text input, each keyed by a label carrying an [IHS] or [IP-NEC] prefix.
 * Components are later found in comboBoxMap, textFieldMap and settingComponentMap by those same
 * labels. adjust wires the feature-selection choice list, puts the import panel on top and links
 * the IP-NEC method labels to PopupJFrame4IHSDynamicIPRECSetting. An import runs from the file
 * chooser through the file checks into readNSetSettings, which applies each matching property and
 * collects the mismatches.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicBandWidthAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.calculation.DynamicPitchAdjustmentRateAlgorithm;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.fitness.DefaultFitness;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.impl.harmony.code.BinaryHarmonyInitialization;

import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.normalPanel.popupSettings.optimization.FeatureSelectionCommon;
import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.front.windows.popupSettings.basic.SwingUtils;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValue;
import featureselection.front.windows.popupSettings.basic.entity.itemValue.ItemValueInputType;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.AbstractSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.InputSettingsItem;
import featureselection.front.windows.popupSettings.basic.entity.settingsItem.SelectiveSettingsItem;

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
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection.KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECSkipInspectionProcedureContainer4Streaming;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer4REC;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.inspection.IPRECInspectionProcedureContainer;

public class PopupJFrame4IHSIPNECIncrementalStreamSetting extends AbstractPopupJFrameSetting {
    /**
     * Used only to record the exception when a settings file cannot be read.
     */
    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4IHSIPNECIncrementalStreamSetting.class);

    /**
     * These prefixes are part of every item key, so they are also part of the property names an
     * import file must use, for example [IHS] Population.
     */
    public static final String PREFIX_IMPROVED_HARMONY_SEARCH = "[IHS]";
    public static final String PREFIX_IP_NEC = "[IP-NEC]";

    /**
     * Last file picked in the import dialog; it is assigned even when the checks that follow
     * reject it.
     */
    private File settingsContentFile;
    /**
     * Created by iniFileChooser, which initMenu runs before it builds the import button whose
     * listener uses it.
     */
    private JFileChooser fileChooser;

    public PopupJFrame4IHSIPNECIncrementalStreamSetting() {
        super(
                "Improved Harmony Search Procedure Settings",
                900, 600, 2, true
        );
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Keys must stay unique and equal to the strings used in adjust and in import files;
        // renaming a label here breaks the comboBoxMap lookups that use the old text. Options with
        // the same class but different labels, such as the (Dynamic) and (In-turn) entries, differ
        // only by label text, and that text is what an imported [option] value must equal.
        return new AbstractSettingsItem[] {
                //========================================= IP-NEC ============================
                // NEC Merger
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " NEC Merger",
                        new ItemValue[] {
                                new ItemValue<>("DefaultNestedEquivalentClassesMerger", DefaultNestedEquivalentClassesMerger.class),
                        }, true),
                //================================================================================================
                //========================================= Feature selection ============================
                // Optimizing method
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                        new ItemValue[] {
                                new ItemValue<>("[IP-NEC] (Dynamic)", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS.class),
                        }, true),
                // Calculation method
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Calculation Method",
                        FeatureSelectionCommon.CALCULATION_METHODS_NEC_SERIES, true),
                // Population
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Population", "40", true),
                // Harmony Memory size
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony Memory size", "1.0", true),
                // Harmony Memory consideration rate
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony Memory consideration rate", "0.5", true),
                // Max Iteration
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max Iteration", "100", true),
                // Max Convergence count
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max Convergence", "30", true),
                // Max Fitness value
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max Fitness", "auto", true),
                // Max distinct best fitness
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH + " Max distinct Best Fitness", "auto", true),
                // Single solution only
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Single solution only",
                        new ItemValue[] {
                                new ItemValue<>("true", true),
                                new ItemValue<>("false", false),
                        }, true),
                // Fitness class
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Fitness class",
                        new ItemValue[] {
                                new ItemValue<>("DefaultFitness", DefaultFitness.class),
                        }, true),
                // Pitch Adjustment Rate
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Pitch Adjustment Rate algorithm",
                        new ItemValue[] {
                                new ItemValue<>("DynamicPitchAdjustmentRateAlgorithm", DynamicPitchAdjustmentRateAlgorithm.class, ItemValueInputType.DOUBLE_ARRAY),
                        }, true),
                // Band Width
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Band Width algorithm",
                        new ItemValue[] {
                                new ItemValue<>("DynamicBandWidthAlgorithm", DynamicBandWidthAlgorithm.class, ItemValueInputType.DOUBLE_ARRAY),
                        }, true),
                // Harmony initiate algorithm
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony Initiate algorithm",
                        new ItemValue[] {
                                new ItemValue<>("BinaryHarmonyInitialization", BinaryHarmonyInitialization.class, ItemValueInputType.DOUBLE_ARRAY),
                        }, true),
                //================================================================================================
                //========================================= Initiate population ============================
                // IHS
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Initiate",
                        new ItemValue[] {
                                new ItemValue<>(PREFIX_IP_NEC + " (Dynamic) ImprovedHarmonySearchInitiateProcedureContainer4REC", ImprovedHarmonySearchInitiateProcedureContainer4REC.class),
                                new ItemValue<>(PREFIX_IP_NEC + " (In-turn) ImprovedHarmonySearchInitiateProcedureContainer4REC", ImprovedHarmonySearchInitiateProcedureContainer4REC.class),
                        }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Initiate",
                        new ItemValue[] {
                                new ItemValue<>(PREFIX_IP_NEC + " (Dynamic) ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming", ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming.class),
                                new ItemValue<>(PREFIX_IP_NEC + " (In-turn) ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming", ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming.class),
                        }, true),
                //================================================================================================
                //========================================= Initiate harmonies ============================
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Initiate harmonies",
                        new ItemValue[] {
                                new ItemValue<>("HarmonyInitiateProcedureContainer", HarmonyInitiateProcedureContainer.class),
                        }, true),
                //================================================================================================
                //========================================= Generation loop ============================
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Generation loops",
                        new ItemValue[] {
                                new ItemValue<>("DefaultGenerationLoopProcedureContainer", DefaultGenerationLoopProcedureContainer.class),
                                new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer", GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>("[IP-NEC] (Dynamic) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>("[IP-NEC] (In-turn) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
                        }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Generation loops",
                        new ItemValue[] {
                                new ItemValue<>("DefaultGenerationLoopProcedureContainer", DefaultGenerationLoopProcedureContainer.class),
                                new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer", GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>("[IP-NEC] (Dynamic) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>("[IP-NEC] (In-turn) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
                        }, true),
                //================================================================================================
                //========================================= Convert result ============================
                // IHS
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Harmony to reducts",
                        new ItemValue[] {
                                new ItemValue<>("IPRECInspectionProcedureContainer", IPRECInspectionProcedureContainer.class),
                        }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Harmony to reducts",
                        new ItemValue[] {
                                new ItemValue<>("IPNECInspectionProcedureContainer4Streaming", IPNECInspectionProcedureContainer4Streaming.class),
                                new ItemValue<>("Skip", IPNECSkipInspectionProcedureContainer4Streaming.class),
                        }, true),
                // return reducts
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH + " Return reducts",
                        new ItemValue[]{
                                new ItemValue<>("ProcedureComponent", ProcedureComponent.class),
                        }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Return reducts",
                        new ItemValue[]{
                                new ItemValue<>("KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC", KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class),
                        }, true),
                //================================================================================================
        };
    }

    /**
     * Relies on comboBoxMap already holding a combo box under the exact Feature Selection Method
     * key; with a different key the get returns null and the next call throws
     * NullPointerException.
     */
    @Override
    protected void adjust() {
        // ============== 添加 IP-NEC ===============
        JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method");
        // The listener receives a read-only view of comboBoxMap, so it can reach every combo box
        // but cannot add or remove entries in the map.
        featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap), featureSelectionCB));

        // 文件菜单初始化
        this.contentPane.add(initMenu(), BorderLayout.NORTH);

        // Both IP-NEC method labels are registered with the same popup class, so the dynamic and
        // in-turn variants share one extra settings window type.
        addExtraPopupSetting(PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                "[IP-NEC] (Dynamic)", PopupJFrame4IHSDynamicIPRECSetting.class);
        addExtraPopupSetting(PREFIX_IMPROVED_HARMONY_SEARCH + " Feature Selection Method",
                "[IP-NEC] (In-turn)", PopupJFrame4IHSDynamicIPRECSetting.class);
    }

    // initiate menu
    protected JPanel initMenu() {
        // add without a constraint puts the import panel in the BorderLayout centre, so it
        // stretches across this menu panel, which adjust places at the top of the content pane.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));

        // 初始化
        iniFileChooser();
        // iniFileChooser has to run before this panel is used, because the import button's
        // listener reads fileChooser when clicked.
        JPanel p_choose_file = fileChoosingPanel();

        // 为窗口添加文件选择组件
        panel.add(p_choose_file);

        return panel;
    }

    // 初始化FileChooser
    private void iniFileChooser() {
        //初始化文件选择框
        fileChooser = new JFileChooser(".");

        // 文件过滤器实现
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories stay visible so the user can navigate; a file passes when its name
                // ends with ihssettings, so run.ihssettings and runihssettings both pass while
                // run.txt does not.
                return f.isDirectory() || f.getName().endsWith("ihssettings");
            }

            @Override
            public String getDescription() {
                // Text shown in the chooser's file-type list.
                return ".ihssettings";
            }
        };

        // 设置文件过滤器
        fileChooser.setFileFilter(fileFilter);
    }

    // 获取文件选择组件
    private JPanel fileChoosingPanel() {
        // 参数设置
        JPanel p_choose_file = new JPanel();
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));

        // 显示文件路径
        JTextField tf_file = new JTextField(" ***.ihssettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        // The field only reports the last imported path and starts with a placeholder, so the user
        // cannot type into it.
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(40);

        //添加控件
        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);

        // 添加监听事件
        b_select.addActionListener(l -> {
            // Set on each click so the chooser can only return a file, never a directory.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            //仅设置非文件夹，选择文件或取消选择文件
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                // 确认
                settingsContentFile = fileChooser.getSelectedFile();
                // Rejects a missing or zero-length file before parsing; an empty file would
                // otherwise load no properties, return no error and show OK without changing
                // anything.
                if (settingsContentFile == null
                        || !settingsContentFile.exists()
                        || settingsContentFile.length() == 0) {
                    // Failed
                    JOptionPane.showMessageDialog(this,
                            "Failed! \r\nIllegal file \"" + (settingsContentFile == null ? "null" : settingsContentFile.getAbsolutePath()) + "\"!",
                            "Import Error",
                            JOptionPane.ERROR_MESSAGE
                    );

                } else {
                    // 读取文件并设置参数
                    String error = readNSetSettings(settingsContentFile);
                    // Null means every property that matched an item was applied. Properties whose
                    // key matches no item are not reported, so OK can appear even when nothing was
                    // set.
                    if (error != null) {
                        // error
                        JOptionPane.showMessageDialog(this, error, "Import Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        // 全部设置成功
                        tf_file.setText(settingsContentFile.getAbsolutePath());
                        // The path field changes only here, so after a failed import it still
                        // shows the last successful one.
                        JOptionPane.showMessageDialog(this, "OK !", "Import IHS settings", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }

    // 处理settingsFile，设置参数
    protected String readNSetSettings(File f) {
        // Loads f as a java.util.Properties file and applies each entry to the item whose key
        // equals the property key with [option] and [input] removed. Returns null when no problem
        // was found, the IOException message when the file cannot be read (nothing is applied
        // then), or a list of problems headed by errors:. A Properties key ends at its first
        // unescaped space, '=' or ':', so a key such as [input][IHS] Population must be written as
        // [input][IHS]\ Population=40.
        Properties props = new Properties();
        // try-with-resources closes the stream whether or not load fails.
        try (InputStream in = FileUtils.openInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            // 日志
            log.error("", e);
            // No component has been touched yet, because the whole file is read before any value
            // is applied.
            return e.getMessage();
        }

        // 设置参数
        StringBuilder builder = new StringBuilder();
        // The label l1 lets a successful option selection jump straight to the next property,
        // while every other handled case uses break, which only leaves the inner loop over items.
        // Properties walks its keys in hash order, not file order, and keeps the last value of a
        // key repeated in the file.
        l1:
        for (Object propKey : props.keySet()) {
            // Every property is compared with every item; a property that matches none falls out
            // of this loop and is ignored.
            for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {
                // 检查key
                AbstractSettingsItem settingsItem = entry.getValue();
                // Both markers are removed wherever they occur, so [option][IHS] Fitness class and
                // [input][IHS] Fitness class both match the item [IHS] Fitness class. The marker
                // still present in propKey then decides how the value is applied.
                if (propKey.toString().replace("[option]", "")
                        .replace("[input]", "")
                        .equals(settingsItem.getKey())) {
                    // 值
                    String propString = props.getProperty(propKey.toString());
                    // A choice-list item needs an [option] or [input] marker to say how its value
                    // is applied.
                    if (settingsItem instanceof SelectiveSettingsItem) {
                        if (propKey.toString().contains("[option]")) {
                            // 选择型参数
                            JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                            // The value must equal an option label exactly: for [option][IHS]
                            // Fitness class=DefaultFitness the loop finds DefaultFitness and
                            // selects that index, while a value with a trailing space or different
                            // case matches nothing.
                            for (int i = 0; i < jcb.getItemCount(); i++) {
                                if (propString.equals(jcb.getItemAt(i))) {
                                    // 选择参数
                                    jcb.setSelectedIndex(i);
                                    // Continuing the labelled loop skips the error line below and
                                    // the remaining items.
                                    continue l1;
                                }
                            }

                            // 未找到的参数
                            builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");
                            // No label matched, so the current selection is left unchanged and the
                            // problem is collected for the final message.
                            break;

                        } else if (propKey.toString().contains("[input]")) {
                            // 输入型参数
                            JTextField jtf = textFieldMap.get(settingsItem.getKey());

                            // An [input] value for a choice-list item is applied only when a text
                            // field is registered under the same key; otherwise it is reported.
                            if (jtf == null) {
                                builder.append("No input for property key: " + propKey + "\r\n");
                                break;
                            }

                            // The text is set as given, with no validation in this method.
                            jtf.setText(propString);
                            break;
                        } else {
                            // 属性不合法
                            builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");
                            // A key that matches a choice-list item but carries neither marker,
                            // such as [IHS] Fitness class alone, ends up here.
                            break;
                        }

                    } else if (settingsItem instanceof InputSettingsItem) {
                        // 输入型参数
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());

                        // A plain input item takes the value whether or not the key carried a
                        // marker; the message is recorded only when no text field exists for its
                        // key.
                        if (jtf == null) {
                            builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
                            break;
                        }

                        jtf.setText(propString);
                        break;

                    } else {
                        // 未实现
                        builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");
                        // Any other AbstractSettingsItem subtype is reported by its simple class
                        // name and skipped.
                        break;
                    }
                }
            }
        }

        // Each problem line already ends with \r\n, and the header is inserted in front only when
        // at least one was recorded, giving for example errors:\r\nNo option of [X] for property
        // key: ...
        return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
    }
}
