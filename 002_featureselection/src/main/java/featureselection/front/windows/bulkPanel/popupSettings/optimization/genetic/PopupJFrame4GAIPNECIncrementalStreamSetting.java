/*
 * A Swing window for configuring a genetic-algorithm feature selection over nested equivalent
 * classes, with incremental partitioning and streaming components. settingsItems declares every
 * selectable and text setting, and adjust then looks up the combo boxes built from them in
 * comboBoxMap by the same key strings. That makes adjust dependent on the widgets already
 * existing. An import button loads a Properties file and writes each recognised value into the
 * matching combo box or text field. Every problem found is gathered into one error message that is
 * shown in a dialog.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.genetic;

import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaRECChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;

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

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4REC;

/**
 * Keys of every setting are built as a prefix plus a label, and the same literal keys are used
 * again in adjust and in imported files. Renaming a label means changing all of those places
 * together.
 */
public class PopupJFrame4GAIPNECIncrementalStreamSetting extends AbstractPopupJFrameSetting {

    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4GAIPNECIncrementalStreamSetting.class);

    /**
     * Setting keys starting with this prefix belong to the genetic-algorithm part, for example
     * "[GA] Population".
     */
    public static final String PREFIX_GENETIC_ALGORITHM = "[GA]";
    /**
     * Setting keys starting with this prefix belong to the nested equivalent class part, for
     * example "[IP-NEC] NEC Merger". The prefix also appears inside option names such as "[IP-NEC]
     * (Dynamic)".
     */
    public static final String PREFIX_IP_NEC = "[IP-NEC]";

    /*
    setting file
     */
    private File settingsContentFile;
    /**
     * Created in iniFileChooser, which runs from initMenu, so it stays null until adjust has added
     * the menu. The import button's listener relies on it being set by then.
     */
    private JFileChooser fileChooser;

    public PopupJFrame4GAIPNECIncrementalStreamSetting() {
        super("Genetic Algorithm (IP-NEC) Procedure Settings", 900, 600, 2, true);
    }

    /*------
    OVERRIDE
    ------*/
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Item order here is the order the settings are declared in. Input defaults are plain
        // strings, and "auto" is accepted as text here, so any parsing happens wherever these
        // values are read. Selective items with a single ItemValue still present a combo box that
        // can be matched by an imported "[option]" key.
        return new AbstractSettingsItem[]{
                // -----------------   IP-NEC   --------------------
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " NEC Merger", new ItemValue[]{

                        new ItemValue<>(
                                "DefaultNestedEquivalentClassesMerger",
                                DefaultNestedEquivalentClassesMerger.class
                        ),
                }, true),

                // -----------------   GA   --------------------
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method", new ItemValue[]{

                        new ItemValue<>(PREFIX_IP_NEC + " (Dynamic)",
                                DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA.class),
                        new ItemValue<>(PREFIX_IP_NEC + " (In-turn)",
                                InTurnIncrementalPartitionNestedEquivalentClassBasedGA.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Calculation Method",
                        FeatureSelectionCommon.CALCULATION_METHODS_NEC_SERIES,
                        true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Population", "40", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Chromosome switch number", "0.5", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Chromosome reserve number", "5", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max Iteration", "600", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max Convergence", "30", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max Fitness", "auto", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max distinct Best Fitness", "auto", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Gene Mutate Rate", "0.01", true),
                new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Gene Mutate Number", "0.2", true),

                // =========== PROCEDURE COMPONENTS ==================
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Chromosome Class", new ItemValue[]{
                        new ItemValue<>(PREFIX_IP_NEC + " (Dynamic)" + " RazaRECChromosome",
                                RazaRECChromosome.class
                        )
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Chromosome initialization", new ItemValue[]{
                        new ItemValue<>("NumericGeneChromosomeInitialization",
                                NumericGeneChromosomeInitialization.class,
                                ItemValueInputType.DOUBLE)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Gene mutation", new ItemValue[]{
                        new ItemValue<>("NumericChromosomeRandomMutation",
                                NumericChromosomeRandomMutation.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Gene cross algorithm", new ItemValue[]{
                        new ItemValue<>("ReverseSequenceChromosomeCross",
                                ReverseSequenceChromosomeCross.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Initiate", new ItemValue[]{
                        new ItemValue<>("GeneticAlgorithmInitiateProcedureContainer4REC",
                                GeneticAlgorithmInitiateProcedureContainer4REC.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Initiate", new ItemValue[]{
                        new ItemValue<>("GeneticAlgorithmInitiateProcedureContainer4NECStreaming",
                                GeneticAlgorithmInitiateProcedureContainer4NECStreaming.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Initiate chromosomes", new ItemValue[]{
                        new ItemValue<>("ChromosomeInitiateProcedureContainer",
                                ChromosomeInitiateProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Generation loops", new ItemValue[]{
                        new ItemValue<>("ReductPrioritizedGenerationLoopProcedureContainer",
                                ReductPrioritizedGenerationLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Chromosome to reducts", new ItemValue[]{
                        new ItemValue<>("IPNECInspectionProcedureContainer",
                                IPNECInspectionProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Chromosome to reducts", new ItemValue[]{
                        new ItemValue<>("IPNECInspectionProcedureContainer4Streaming",
                                IPNECInspectionProcedureContainer4Streaming.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Return reducts", new ItemValue[]{
                        new ItemValue<>("TimeCountedProcedureComponent",
                                TimeCountedProcedureComponent.class)
                }, true)
        };
    }

    /**
     * Runs after the settings widgets exist, because it reads comboBoxMap. If the "[GA] Feature
     * Selection Method" key were missing, get would return null and addItemListener would throw a
     * NullPointerException.
     */
    @Override
    protected void adjust() {
        // mutual exclude
        JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method");
        // The listener receives a read-only view of the whole combo box map together with the
        // method combo box, so it can inspect the other selections when the method changes.
        featureSelectionCB.addItemListener(
                SwingUtils.getOptimizationSettingsJComboBoxItemListener(
                        Collections.unmodifiableMap(comboBoxMap),
                        featureSelectionCB)
        );

        // The import panel is placed at the top of the content pane.
        contentPane.add(initMenu(), BorderLayout.NORTH);

        // add feature selection method extra setting
        this.addExtraPopupSetting(
                PREFIX_GENETIC_ALGORITHM + " Feature Selection Method",
                PREFIX_IP_NEC + " (Dynamic)",
                PopupJFrame4GADynamicIPNECSetting.class);
        // Each option label passed here must equal an ItemValue name of the feature selection
        // method item exactly, for example "[IP-NEC] (In-turn)", or the extra window will not be
        // tied to that option.
        this.addExtraPopupSetting(
                PREFIX_GENETIC_ALGORITHM + " Feature Selection Method",
                PREFIX_IP_NEC + " (In-turn)",
                PopupJFrame4GAInTurnIPNECSetting.class);
    }

    /*==========
    INITIALIZE
    ==========*/

    protected JPanel initMenu() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));

        // The chooser must exist before the panel is built, because the import button's listener
        // calls fileChooser directly.
        iniFileChooser();
        panel.add(fileChoosingPanel());

        return panel;
    }

    private void iniFileChooser() {
        fileChooser = new JFileChooser(".");

        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories are accepted so the user can navigate. A file passes when its name
                // ends with "gasettings", so both "run.gasettings" and "rungasettings" are listed.
                return f.isDirectory() || f.getName().endsWith("gasettings");
            }

            @Override
            public String getDescription() {
                return ".gasettings";
            }
        });
    }

    private JPanel fileChoosingPanel() {
        JPanel p_choose_file = new JPanel();
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING,
                TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));

        // Read-only placeholder; it is replaced with the absolute path only after an import
        // finishes without errors.
        final JTextField tf_file = new JTextField(" ***.gasettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(40);


        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        // The listener runs on each click and walks through three steps: choose a file, validate
        // it, then apply it and report the outcome.
        b_select.addActionListener(l -> {

            // choose
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            if (JFileChooser.APPROVE_OPTION == fileChooser.showOpenDialog(null)) {

                // The chosen file is kept in the field even if the import later fails.
                settingsContentFile = fileChooser.getSelectedFile();
                // A null, missing or zero-length file is rejected before any reading, so the
                // widgets stay unchanged in that case.
                if (settingsContentFile != null && settingsContentFile.exists() && settingsContentFile.length() != 0) {

                    // read content
                    String error = readNSetSettings(settingsContentFile);
                    // A null result means every property was applied. Any other result is the
                    // collected error text.
                    if (error != null) {
                        JOptionPane.showMessageDialog(this,
                                error,
                                "Import Error",
                                JOptionPane.ERROR_MESSAGE
                        );
                    } else {
                        tf_file.setText(settingsContentFile.getAbsolutePath());
                        JOptionPane.showMessageDialog(this,
                                "OK !",
                                "Import GA settings",
                                JOptionPane.INFORMATION_MESSAGE
                        );
                    }

                } else {
                    // The message shows the rejected path, or "null" when the chooser returned no
                    // file.
                    JOptionPane.showMessageDialog(this,
                            "Failed! \r\nIllegal file \"" + (settingsContentFile == null ?
                                    "null" :
                                    settingsContentFile.getAbsolutePath()) +
                                    "\"!",
                            "Import Error",
                            JOptionPane.ERROR_MESSAGE
                    );
                }

            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }

    /**
     * Read the given settings file, then automatically set all settings
     *
     * @return error
     */
    protected String readNSetSettings(File f) {

        // Properties.load reads "key=value" lines. For example, "[option][GA] Gene
        // mutation=NumericChromosomeRandomMutation" selects that combo entry, and "[GA]
        // Population=60" fills the population field.
        Properties props = new Properties();

        // try-with-resources closes the stream. On an IOException no widget is changed, and the
        // exception message is returned as the error text.
        try (InputStream in = FileUtils.openInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            log.error("", e);
            return e.getMessage();
        }


        // Problems are collected rather than thrown, so one bad property does not stop the
        // remaining ones from being applied.
        StringBuilder builder = new StringBuilder();
        // set properties
        l1:
        for (Object propKey : props.keySet()) {

            // find setting
            for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {

                // Each property is compared with every setting. A property whose stripped key
                // matches no setting is skipped without adding any error.
                AbstractSettingsItem settingsItem = entry.getValue();

                // Both markers are removed before comparing. For example, "[option][GA] Gene
                // mutation" becomes "[GA] Gene mutation", which equals that item's key. The
                // comparison is exact and case-sensitive.
                if (propKey.toString()
                        .replace("[option]", "")
                        .replace("[input]", "")
                        .equals(settingsItem.getKey())) {

                    // set value
                    String propString = props.getProperty(propKey.toString());

                    // A selective setting needs a marker to say how its value is applied.
                    // "[option]" is checked first, so a key carrying both markers is handled as an
                    // option.
                    if (settingsItem instanceof SelectiveSettingsItem) {

                        if (propKey.toString().contains("[option]")) {
                            JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                            // The value must equal one of the combo box's item strings exactly.
                            // The first equal item is selected.
                            for (int i = 0; i < jcb.getItemCount(); i++) {
                                if (propString.equals(jcb.getItemAt(i))) {
                                    jcb.setSelectedIndex(i);
                                    // Jumps straight to the next property, so no error is recorded
                                    // for a successful selection.
                                    continue l1;
                                }
                            }
                            builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");
                            // Leaves the search over settings, so each property is applied to at
                            // most one setting. The other breaks below do the same.
                            break;
                        }


                        // The value is written into a text field registered under the same key. If
                        // no field is registered, an error is recorded instead.
                        if (propKey.toString().contains("[input]")) {
                            JTextField jtf = textFieldMap.get(settingsItem.getKey());
                            if (jtf == null) {
                                builder.append("No input for property key: " + propKey + "\r\n");
                                break;
                            }
                            jtf.setText(propString);
                            break;
                        }

                        // Reached when the key matched with no marker at all, for example "[GA]
                        // Chromosome Class=...".
                        builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");

                        break;

                    } else if (settingsItem instanceof InputSettingsItem) {
                        // Plain input settings take the value whether or not a marker was present,
                        // since the markers were already stripped for matching. The text is stored
                        // as given, without any check.
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());
                        if (jtf == null) {
                            builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
                            break;
                        }
                        jtf.setText(propString);

                        break;
                    }

                    // Any other kind of setting is reported rather than applied.
                    builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");
                    break;
                }
            }
        }

        // Example result: "errors:\r\nNo option of [X] for property key: [option][GA] Gene
        // mutation\r\n". With no problems the method returns null.
        return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
    }

}
