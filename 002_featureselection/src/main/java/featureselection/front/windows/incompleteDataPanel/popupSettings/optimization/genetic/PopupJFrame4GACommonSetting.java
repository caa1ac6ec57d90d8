/*
 * Defines the genetic-algorithm settings window for incomplete data: a list of selectable and
 * typed-in options, plus a panel that imports option values from a properties file. settingsItems
 * supplies the items, each labelled with the "[GA]" prefix. Those labels double as keys into the
 * inherited comboBoxMap, textFieldMap and settingComponentMap. adjust hooks a listener onto the
 * feature-selection combo box and places the import panel at the top of contentPane. Pressing
 * import opens a file dialog, checks the chosen file, and hands it to readNSetSettings, which
 * writes matching property values into the existing combo boxes and text fields.
 */
package featureselection.front.windows.incompleteDataPanel.popupSettings.optimization.genetic;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.IncrementalToleranceNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.toleranceClassPositiveRegionIncremental.ToleranceClassPositiveRegionBasedGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaRECChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;

import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.incompleteDataPanel.popupSettings.optimization.FeatureSelectionCommon;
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

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.SkipInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4INEC;

public class PopupJFrame4GACommonSetting extends AbstractPopupJFrameSetting {

    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4GACommonSetting.class);
    /**
     * Every item label, and so every map key that adjust and readNSetSettings look up, starts with
     * this prefix; changing it changes all those keys at once.
     */
    public static final String PREFIX_GENETIC_ALGORITHM = "[GA]";

    /**
     * Holds the file last approved in the dialog. It is assigned before validation, so it can
     * point at a file that was then rejected.
     */
    private File settingsContentFile;
    /**
     * Stays null until initMenu runs iniFileChooser; the import button reads it only when clicked.
     */
    private JFileChooser fileChooser;

    public PopupJFrame4GACommonSetting(){
        // Passes one more argument (true) than the quick-reduct settings windows do.
        super("Genetic Algorithm Procedure Settings", 900, 600, 2, true);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Input items take their default text as a string, such as "40" for Population or "auto"
        // for Max Fitness. Selective items map a label to a class, except "Single solution only",
        // whose options carry Boolean values. A properties file can only target an item by
        // reproducing its label exactly, prefix included.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Feature Selection Method", new ItemValue[]{
                        new ItemValue<>("[TCPR]", ToleranceClassPositiveRegionBasedGA.class),
                        new ItemValue<>("[I-NEC]", IncrementalToleranceNestedEquivalentClassBasedGA.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Calculation Method", FeatureSelectionCommon.calculationMethods(null, null, null), true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Population", "40", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Chromosome switch number", "0.5", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Chromosome reserve number", "5", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Max Iteration", "600", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Max Convergence", "30", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Max Fitness", "auto", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Max distinct Best Fitness", "auto", true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Single solution only", new ItemValue[]{
                        new ItemValue<>("true", true),
                        new ItemValue<>("false", false),
                }, true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Gene Mutate Rate", "0.01", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM+" Gene Mutate Number", "0.2", true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Chromosome Class", new ItemValue[]{
                        new ItemValue<>("[I-NEC] RazaRECChromosome", RazaRECChromosome.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Chromosome initialization", new ItemValue[]{
                        new ItemValue<>("NumericGeneChromosomeInitialization", NumericGeneChromosomeInitialization.class, ItemValueInputType.DOUBLE),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Gene mutation", new ItemValue[]{
                        new ItemValue<>("NumericChromosomeRandomMutation", NumericChromosomeRandomMutation.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Gene cross algorithm", new ItemValue[]{
                        new ItemValue<>("ReverseSequenceChromosomeCross", ReverseSequenceChromosomeCross.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Initiate", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
                        new ItemValue<>("[I-NEC] GeneticAlgorithmInitiateProcedureContainer4INEC", GeneticAlgorithmInitiateProcedureContainer4INEC.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Initiate chromosomes", new ItemValue[]{
                        new ItemValue<>("ChromosomeInitiateProcedureContainer", ChromosomeInitiateProcedureContainer.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Generation loops", new ItemValue[]{
                        new ItemValue<>("DefaultGenerationLoopProcedureContainer", DefaultGenerationLoopProcedureContainer.class),
                        new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer", GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
                        new ItemValue<>("ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Chromosome to reducts", new ItemValue[]{
                        new ItemValue<>("LocalInspectionProcedureContainer", LocalInspectionProcedureContainer.class),
                        new ItemValue<>("SkipInspectionProcedureContainer", SkipInspectionProcedureContainer.class),
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM+" Return reducts", new ItemValue[]{
                        new ItemValue<>("ProcedureComponent", ProcedureComponent.class),
                }, true),
        };
    }

    @Override
    protected void adjust() {
        // add listener
        JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_GENETIC_ALGORITHM+" Feature Selection Method");
        // The lookup relies on comboBoxMap already holding a combo box under this exact label; if
        // not, featureSelectionCB is null and addItemListener throws a NullPointerException. The
        // listener gets a read-only view of comboBoxMap, so it cannot add or remove entries.
        // Because it is a view, it still sees later changes to the underlying map.
        featureSelectionCB.addItemListener(
                SwingUtils.getOptimizationSettingsJComboBoxItemListener(
                        Collections.unmodifiableMap(comboBoxMap),
                        featureSelectionCB
                )
        );

        // initMenu builds a new panel and file chooser on each call, so calling adjust twice would
        // add a second import panel.
        contentPane.add(initMenu(), BorderLayout.NORTH);
    }

    protected JPanel initMenu(){
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        // The chooser must exist before the panel's button can be clicked, because the button's
        // action reads fileChooser at click time; creating it first here ensures that.
        iniFileChooser();
        panel.add(fileChoosingPanel());
        return panel;
    }

    private void iniFileChooser(){
        // "." starts the dialog in the process's working directory.
        fileChooser = new JFileChooser(".");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories are accepted so the user can navigate through them. Files pass if
                // the name merely ends in "gasettings", so "x.gasettings" and "xgasettings" both
                // show.
                return f.isDirectory() || f.getName().endsWith("gasettings");
            }

            @Override
            public String getDescription() {
                return ".gasettings";
            }
        });
    }

    private JPanel fileChoosingPanel(){
        JPanel p_choose_file = new JPanel();
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));
        // The field is not editable, so its text changes only after an import succeeds; until then
        // it shows the placeholder.
        final JTextField tf_file = new JTextField(" ***.gasettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(40);
        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        b_select.addActionListener(l -> {
            // The mode is set to files only before each dialog, so only a file can be approved.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Cancel or a dialog error returns some other value, and nothing changes.
            if(fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION){
                settingsContentFile = fileChooser.getSelectedFile();
                // A null, missing or zero-byte file is rejected before any parsing. For example,
                // an empty "a.gasettings" triggers the "Illegal file" dialog and no setting is
                // touched.
                if(settingsContentFile == null || !settingsContentFile.exists() || settingsContentFile.length() == 0){
                    JOptionPane.showMessageDialog(
                            this,
                            "Failed! \r\nIllegal file \""+(settingsContentFile == null ? "null" : settingsContentFile.getAbsolutePath())+"\"!",
                            "Import Error",
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                String error = readNSetSettings(settingsContentFile);
                // Properties read before a failing key may already have been applied, so a failed
                // import can leave the window partly updated; the path field just keeps its old
                // text.
                if(error != null){
                    JOptionPane.showMessageDialog(
                            this,
                            error,
                            "Import Error",
                            JOptionPane.ERROR_MESSAGE);
                    return ;
                }
                // The path is shown only when every property was applied without error.
                tf_file.setText(settingsContentFile.getAbsolutePath());
                JOptionPane.showMessageDialog(this, "OK !", "Import GA settings", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }

    /**
     * Loads f as a java.util.Properties file and copies each value into the widget of the settings
     * item whose key matches. It returns null on full success, or an error text when any key
     * fails. An IOException while reading is logged and its message returned before any widget
     * changes. Keys are processed in the Properties key-set order, not in the file's line order. A
     * key that matches no settings item is silently ignored. Errors do not stop the loop: later
     * keys are still applied.
     */
    protected String readNSetSettings(File f){
        Properties props = new Properties();
        try (InputStream in = FileUtils.openInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            log.error("", e);
            return e.getMessage();
        }
        AbstractSettingsItem settingsItem;
        StringBuilder builder = new StringBuilder();
        // property keys are setting keys marked with "[option]" or "[input]"
        l1: for(Object propKey : props.keySet()){
            for(Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()){
                settingsItem = entry.getValue();

                // Every occurrence of "[option]" and "[input]" is stripped before comparing. For
                // example, "[option][GA] Generation loops" becomes "[GA] Generation loops", while
                // the "[GA]" prefix stays. Only the first map entry whose key matches is handled,
                // since each branch below ends the inner loop.
                if(propKey.toString().replace("[option]", "").replace("[input]", "").equals(settingsItem.getKey())){
                    String propString = props.getProperty(propKey.toString());
                    if(settingsItem instanceof SelectiveSettingsItem){
                        // Selective items need a marker that says whether to pick a combo-box
                        // entry or fill a text field. An unmarked key falls to the "illegal"
                        // message further down.
                        if(propKey.toString().contains("[option]")){
                            JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                            for(int i=0; i<jcb.getItemCount(); ++i){
                                // The value must equal an entry's display text exactly. For
                                // example, "ReductPrioritizedGenerationLoopProcedureContainer"
                                // selects the third Generation loops entry, while a trailing space
                                // matches nothing.
                                if(propString.equals(jcb.getItemAt(i))){
                                    jcb.setSelectedIndex(i);
                                    // Jumps straight to the next property key, skipping the error
                                    // append below, which is reached only when no entry matched.
                                    continue l1;
                                }
                            }
                            builder.append("No option of ["+propString+"] for property key: "+propKey+"\r\n");
                            break;

                        }else if(propKey.toString().contains("[input]")){
                            // A selective item may have no text field in textFieldMap; in that
                            // case an "[input]" key is reported instead of applied.
                            JTextField jtf = textFieldMap.get(settingsItem.getKey());
                            if(jtf == null){
                                builder.append("No input for property key: "+propKey+"\r\n");
                                break;
                            }
                            jtf.setText(propString);
                            break;
                        }else{
                            builder.append("Property key is illegal: "+propKey+"('[option]...'/'[input]...')\r\n");
                            break;
                        }
                    }else if(settingsItem instanceof InputSettingsItem){
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());
                        if(jtf == null){
                            builder.append("Property key should be selective vale: "+settingsItem.getKey()+"\r\n");
                            break;
                        }
                        jtf.setText(propString);
                        break;
                    }else{
                        builder.append("Unimplemented: "+settingsItem.getClass().getSimpleName()+"\r\n");
                        break;
                    }
                }
            }
        }
        // Each error line ends with "\r\n", and the header is inserted at the front only when at
        // least one line was added. An empty builder means success and yields null, which the
        // import button treats as OK.
        return builder.length() == 0 ? null : builder.insert(0,"errors:\r\n").toString();
    }

}
