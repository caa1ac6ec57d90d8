/*
 * Builds the settings window for the improved harmony search feature-selection procedure and lets
 * its values be loaded from a properties file. settingsItems declares every option with its
 * defaults. adjust hooks the method combo box to a shared listener and to extra popup frames, and
 * puts an import panel at the top. The import button passes the chosen file to readNSetSettings,
 * which writes values into the widgets that already exist. Every item key starts with
 * PREFIX_IMPROVED_HARMONY_SEARCH, and file keys are matched against those same item keys once
 * their [option] or [input] markers are removed.
 */
package featureselection.front.windows.normalPanel.popupSettings.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.classic.ClassicHashMapAttributeReductionIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.DirectDependencyCalculationIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.HeuristicDependencyCalculationIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.dependencyCalculation.IncrementalDependencyCalculationIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionRoughEquivalentClassBasedIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionRoughEquivalentClassBasedIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS;
import featureSelection.repository.implement.algorithm.optimization.improvedHarmonySearch.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionNestedEquivalentClassBasedIHS;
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
import tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection.KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.ihsInitiate.ImprovedHarmonySearchInitiateProcedureContainer4REC;
import tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.inspection.IPRECInspectionProcedureContainer;

/**
 * Uses comboBoxMap, textFieldMap, settingComponentMap and contentPane from
 * AbstractPopupJFrameSetting; comboBoxMap and textFieldMap are looked up here by item key.
 */
public class PopupJFrame4IHSCommonSetting extends AbstractPopupJFrameSetting {
    /**
     * Used only by readNSetSettings, to record a failure while reading the import file.
     */
    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4IHSCommonSetting.class);

    public PopupJFrame4IHSCommonSetting()
    {
        super("Improved Harmony Search Procedure Settings",900,600,2,true);
    }


    /**
     * Returns a new array on every call. Each ItemValue pairs a label with a class or constant. An
     * import file picks an entry by giving that entry's combo box text exactly.
     */
    @Override
    public AbstractSettingsItem[] settingsItems()
    {
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Feature Selection Method",
                        new ItemValue[]{
                                new ItemValue<>("[Classic]",ClassicHashMapAttributeReductionIHS.class),
                                new ItemValue<>("[IDC]", IncrementalDependencyCalculationIHS.class),
                                new ItemValue<>("[HDC]",HeuristicDependencyCalculationIHS.class),
                                new ItemValue<>("[DDC]", DirectDependencyCalculationIHS.class),
                                new ItemValue<>("[S-REC] (Realtime-counting)",RealtimeSimpleCountingRoughEquivalentClassBasedIHS.class),
                                new ItemValue<>("[IP-REC] (Dynamic)",DynamicGroupIncrementalPartitionRoughEquivalentClassBasedIHS.class),
                                new ItemValue<>("[IP-REC] (In-turn)",InTurnIncrementalPartitionRoughEquivalentClassBasedIHS.class),
                                new ItemValue<>("[IP-NEC] (Dynamic)",DynamicGroupIncrementalPartitionNestedEquivalentClassBasedIHS.class),
                                new ItemValue<>("[IP-NEC] (In-turn)",InTurnIncrementalPartitionNestedEquivalentClassBasedIHS.class)
                        },true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Calculation Method", FeatureSelectionCommon.calculationMethods(new String[0],null,null),true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Population","40",true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Harmony Memory size","1.0",true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Harmony Memory consideration rate","0.5",true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Max Iteration","100"
                        ,true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Max Convergence","30",true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Max Fitness","auto",true),
                new InputSettingsItem(PREFIX_IMPROVED_HARMONY_SEARCH+" Max distinct Best Fitness","auto",true),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Single solution only",
                        new ItemValue[]{new ItemValue<>("true",true),
                                new ItemValue<>("false",false)},true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Fitness class",
                        new ItemValue[]{new ItemValue<>("DefaultFitness",DefaultFitness.class)
                        },true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Pitch Adjustment Rate algorithm",
                        new ItemValue[]{new ItemValue<>("DynamicPitchAdjustmentRateAlgorithm",
                                DynamicPitchAdjustmentRateAlgorithm.class,
                                ItemValueInputType.DOUBLE_ARRAY)
                        },true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Band Width algorithm",
                        new ItemValue[]{new ItemValue<>("DynamicBandWidthAlgorithm",
                                DynamicBandWidthAlgorithm.class,
                                ItemValueInputType.DOUBLE_ARRAY)
                        },true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Harmony Initiate algorithm",
                        new ItemValue[]{
                                new ItemValue<>("BinaryHarmonyInitialization",
                                        BinaryHarmonyInitialization.class,
                                        ItemValueInputType.DOUBLE_ARRAY)
                        },true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Initiate",
                        new ItemValue[]{
                                new ItemValue<>("ImprovedHarmonySearchInitiateProcedureContainer",ImprovedHarmonySearchInitiateProcedureContainer.class),
                                //======================Improved Harmony Search Initiate for REC==================//
                                new ItemValue<>("[S-REC] (Realtime-counting) "+ImprovedHarmonySearchInitiateProcedureContainer4REC.class.getSimpleName(),
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class),
                                new ItemValue<>("[IP-REC] (Dynamic) "+
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class.getSimpleName(),
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class),
                                new ItemValue<>("[IP-REC] (In-turn) "+
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class.getSimpleName(),
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class),
                                //======================Improved Harmony Search Initiate for NEC==================//
                                new ItemValue<>("[IP-NEC] (Dynamic) "+
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class.getSimpleName(),
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class),
                                new ItemValue<>("[IP-NEC] (In-turn) "+
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class.getSimpleName(),
                                        ImprovedHarmonySearchInitiateProcedureContainer4REC.class)
                        },true
                ),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Initiate harmonies",
                        new ItemValue[]{
                                new ItemValue<>("HarmonyInitiateProcedureContainer", HarmonyInitiateProcedureContainer.class)
                        },true),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Generation loops",
                        new ItemValue[]{
                                new ItemValue<>("DefaultGenerationLoopProcedureContainer",DefaultGenerationLoopProcedureContainer.class),
                                new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer",GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
                                //==============REC=================//
                                new ItemValue<>("[IP-REC] (Dynamic) "+
                                        ReductPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(),ReductPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>("[IP-REC] (In-turn) "+
                                        ReductPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(),ReductPrioritizedGenerationLoopProcedureContainer.class),
                                //==============NEC=================//
                                new ItemValue<>("[IP-NEC] (Dynamic) "+
                                        ReductPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(),ReductPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>("[IP-NEC] (In-turn) "+
                                        ReductPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(),ReductPrioritizedGenerationLoopProcedureContainer.class)
                        },true),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Harmony to reducts",
                        new ItemValue[]{
                                new ItemValue<>(LocalInspectionProcedureContainer.class.getSimpleName(), LocalInspectionProcedureContainer.class),
                                //==============REC=================//
                                new ItemValue<>("[IP-REC] (Dynamic) "+
                                        IPRECInspectionProcedureContainer.class.getSimpleName(),IPRECInspectionProcedureContainer.class),
                                new ItemValue<>("[IP-REC] (In-turn) "+
                                        IPRECInspectionProcedureContainer.class.getSimpleName(),IPRECInspectionProcedureContainer.class),
                                //==============NEC=================//
                                new ItemValue<>("[IP-NEC] (Dynamic) "+
                                        IPNECInspectionProcedureContainer.class.getSimpleName(),IPNECInspectionProcedureContainer.class),
                                new ItemValue<>("[IP-NEC] (In-turn) "+
                                        IPNECInspectionProcedureContainer.class.getSimpleName(),IPNECInspectionProcedureContainer.class)
                        },true),
                new SelectiveSettingsItem<>(PREFIX_IMPROVED_HARMONY_SEARCH+" Return reducts",
                        new ItemValue[]{
                                new ItemValue<>(ProcedureComponent.class.getSimpleName(), ProcedureComponent.class),
                                //===========NEC===========//
                                new ItemValue<>("[IP-NEC] (Dynamic) "+
                                        KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class.getSimpleName(),
                                        KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class),
                                new ItemValue<>("[IP-NEC] (In-turn) "+KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class.getSimpleName(),
                                        KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class),
                        },true)
                };
    }

    /**
     * Expects comboBoxMap to already hold the feature selection method combo box, because the
     * result is used directly when the listener is added.
     */
    @Override
    protected void adjust() {
        final JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_IMPROVED_HARMONY_SEARCH+" Feature Selection Method");
        // The listener gets the method box itself and a read-only view of comboBoxMap, so it can
        // read every other combo box without replacing entries in the map.
        featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap),featureSelectionCB));
        // The import panel is added with the BorderLayout.NORTH constraint, placing it above the
        // settings items.
        contentPane.add(initMenu(),BorderLayout.NORTH);
        // Each of the four labels must equal an ItemValue label of the method item exactly. Each
        // one is tied to the frame class that collects the extra settings for that variant.
        addExtraPopupSetting(PREFIX_IMPROVED_HARMONY_SEARCH+" Feature Selection Method","[IP-REC] (Dynamic)",PopupJFrame4IHSDynamicIPRECSetting.class);
        addExtraPopupSetting(PREFIX_IMPROVED_HARMONY_SEARCH+" Feature Selection Method","[IP-REC] (In-turn)",PopupJFrame4IHSInTurnIPRECSetting.class);
        addExtraPopupSetting(PREFIX_IMPROVED_HARMONY_SEARCH+" Feature Selection Method","[IP-NEC] (Dynamic)",PopupJFrame4IHSDynamicIPNECSetting.class);
        addExtraPopupSetting(PREFIX_IMPROVED_HARMONY_SEARCH+" Feature Selection Method","[IP-NEC] (In-turn)",PopupJFrame4IHSInTurnIPNECSetting.class);
    }

    /**
     * Stays null until iniFileChooser runs; the import button's listener uses it without a check.
     */
    private JFileChooser fileChooser;
    /**
     * Holds the file last picked in the dialog. It is replaced on every approved choice, even when
     * the import that follows fails.
     */
    private File settingsContentFile;

    /**
     * iniFileChooser runs before fileChoosingPanel, so fileChooser is set before the import button
     * can be clicked. The file panel is added without a constraint and so fills the BorderLayout
     * center.
     */
    private JPanel initMenu()
    {
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        iniFileChooser();
        panel.add(fileChoosingPanel());
        return panel;
    }

    /**
     * The chooser opens in the working directory ".".
     */
    private void iniFileChooser() {
        fileChooser = new JFileChooser(".");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories always pass so the user can navigate. Files pass when the name ends
                // with ihssettings, a case-sensitive check that needs no dot: "a.ihssettings" and
                // "xihssettings" match, "A.IHSSETTINGS" does not.
                return f.isDirectory() || f.getName().endsWith("ihssettings");
            }

            @Override
            public String getDescription() {
                return ".ihssettings";
            }
        });
    }

    private JPanel fileChoosingPanel()
    {
        final JPanel p_choose_file = new JPanel();
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));
        // The field is read-only and shows a placeholder until an import succeeds; after that it
        // shows the imported file's absolute path.
        final JTextField tf_file = new JTextField(" ***.ihssettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(40);
        final JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        b_select.addActionListener(l->{
            // The mode is set again on every click before the dialog opens, so only plain files
            // can be chosen.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                settingsContentFile = fileChooser.getSelectedFile();
                // A file that is missing or zero bytes long never reaches readNSetSettings and
                // gets the "Illegal file" message instead.
                if (settingsContentFile!=null&&settingsContentFile.exists()&&settingsContentFile.length()!=0) {
                    String error = null;
                    // A null result means success. Any other string is shown as the error text,
                    // and the path field keeps its earlier text, even though some values may
                    // already have been written into widgets.
                    if ((error=readNSetSettings(settingsContentFile))!=null){
                        JOptionPane.showMessageDialog(this, error,"Import Error", JOptionPane.ERROR_MESSAGE);
                    }else{
                        tf_file.setText(settingsContentFile.getAbsolutePath());
                        JOptionPane.showMessageDialog(this, "OK !","Import IHS settings", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                else
                    JOptionPane.showMessageDialog(this,
                            "Failed! \r\nIllegal file \""+(settingsContentFile==null?"null":settingsContentFile.getAbsolutePath())+"\"!",
                            "Import Error",JOptionPane.ERROR_MESSAGE);
            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }

    /**
     * Returns null when every recognised key was applied, or an error message otherwise. Widgets
     * change as each key is handled, so a failing file can still apply part of its values.
     */
    protected String readNSetSettings(File f)
    {
        final Properties props = new Properties();
        // The try-with-resources closes the stream. A read failure returns the exception message
        // before any widget changes.
        try (InputStream in = FileUtils.openInputStream(f)) {
            props.load(in);
        }catch (IOException e){
            log.error("",e);
            return e.getMessage();
        }
        final StringBuilder builder = new StringBuilder();
        // The label l1 lets a found combo option jump straight to the next key. Properties keys
        // come in hash order, not file order, and a key that matches no item is skipped without an
        // error.
        l1:for (Object propKey : props.keySet()){
            for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()){
                AbstractSettingsItem settingsItem = entry.getValue();
                // Both markers are removed wherever they appear. Example: "[option][IHS]
                // Generation loops" becomes "[IHS] Generation loops", and a value of
                // "DefaultGenerationLoopProcedureContainer" then selects that combo entry.
                if (propKey.toString().replace("[option]","").replace("[input]","").equals(settingsItem.getKey())){
                    String propString = props.getProperty(propKey.toString());
                    if (settingsItem instanceof SelectiveSettingsItem){
                        // [option] is tested before [input], so a key that contains both markers
                        // is handled as an option.
                        if (propKey.toString().contains("[option]")){
                            JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                            for (int i = 0;i<jcb.getItemCount();i++){
                                // The comparison is exact and case-sensitive against each entry's
                                // text, and the first equal entry is selected.
                                if (propString.equals(jcb.getItemAt(i))){
                                    jcb.setSelectedIndex(i);
                                    continue l1;
                                }
                            }
                            builder.append("No option of ["+propString+"] for property key: "+propKey+"\r\n");
                            // Each break ends the scan of items for this key, so at most one item
                            // is handled per property key.
                            break;
                        }else if (propKey.toString().contains("[input]")){
                            // An [input] key on a selective item fills the text field stored under
                            // the same item key, and reports an error when there is none.
                            JTextField jtf = textFieldMap.get(settingsItem.getKey());
                            if (jtf ==null) {
                                builder.append("No input for property key: " + propKey + "\r\n");
                                break;
                            }
                            jtf.setText(propString);
                            break;
                        }else {
                            builder.append("Property key is illegal: "+propKey+ "('[option]...'/'[input]...')" + "\r\n");
                            break;
                        }
                    }else if (settingsItem instanceof InputSettingsItem){
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());
                        if (jtf ==null) {
                            builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
                            break;
                        }
                        jtf.setText(propString);
                        break;
                    }else {
                        // Any other AbstractSettingsItem subclass is reported by its simple class
                        // name rather than applied.
                        builder.append("Unimplemented: "+settingsItem.getClass().getSimpleName()+"\r\n");
                        break;
                    }
                }
            }
        }
        // Example: two failures give "errors:\r\n" followed by two lines, each ending in "\r\n".
        // No failures give null, which the import button treats as success.
        return builder.length()==0?null:builder.insert(0,"errors:\r\n").toString();
    }

    /**
     * Begins every item key here, so an import key reads like "[input][IHS] Population" or
     * "[option][IHS] Fitness class".
     */
    public static final String PREFIX_IMPROVED_HARMONY_SEARCH = "[IHS]";
}
