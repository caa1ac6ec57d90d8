/*
 * Builds the main settings window for a particle swarm feature selection run over nested
 * equivalent classes with dynamic incremental partitioning, and lets the user fill it by hand or
 * by importing a properties file. settingsItems declares the labelled choices and text inputs, and
 * the combo boxes and text fields are looked up in comboBoxMap and textFieldMap by those labels.
 * adjust wires the feature selection combo box, puts the import panel at the top and links the
 * dynamic option to its extra popup. An import reads the file with Properties and readNSetSettings
 * copies each matching value into the component its key names.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.particleSwarm;

import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO;
import featureSelection.repository.implement.model.alg.rec.nestedEC.impl.nestedEquivalentClassesMerge.merger.DefaultNestedEquivalentClassesMerger;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.IterationBasedDoubleInertiaWeightAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahParticleInitialization;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah.HannahParticleUpdateAlgorithm;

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

import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection.KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.particleInitiate.ParticleInitiateProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection.GranularityThresholdBasedMultiSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection.RandomThresholdBasedMultiSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection.ShortestThresholdBasedMultiSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection.SkipMultiSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECInspectionProcedureContainer4Streaming;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection.IPNECSkipInspectionProcedureContainer4Streaming;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer4REC;

public class PopupJFrame4PSOIPNECIncrementalStreamSetting
        extends AbstractPopupJFrameSetting {
    /**
     * Used only to record the IOException raised while loading an imported file.
     */
    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4PSOIPNECIncrementalStreamSetting.class);
    
    /**
     * Label prefixes; every item key is a prefix plus fixed text, and adjust and imported property
     * keys must reproduce the resulting string exactly, for example "[PSO] Feature Selection
     * Method".
     */
    public static final String PREFIX_PARTICLE_SWARM = "[PSO]";
    public static final String PREFIX_IP_NEC = "[IP-NEC]";
    
    
    /**
     * Last file picked through the import button, kept even when it is then rejected as missing or
     * empty.
     */
    private File settingsContentFile;
    /**
     * Created by iniFileChooser when the menu is built and reused by every import click.
     */
    private JFileChooser fileChooser;
    
    
    public PopupJFrame4PSOIPNECIncrementalStreamSetting() {
        super("Particle Swarm Optimization Procedure Settings", 900, 600,
                2, true);
    }
    
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Each item's label, prefix included, is the key its component is looked up under, so
        // renaming a label breaks the lookup in adjust and any .psosettings file naming it. The
        // calculation method options come from
        // FeatureSelectionCommon.CALCULATION_METHODS_NEC_SERIES; the two true/false groups use the
        // same text as label and value, so an imported file selects them with true or false.
        // Several inputs default to "auto" instead of a number, and the inertia weight option,
        // labelled "[min.],[max.]", is the only one marked ItemValueInputType.DOUBLE_ARRAY.
        return new AbstractSettingsItem[]{
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " NEC Merger", new ItemValue[]{
                        new ItemValue<>("DefaultNestedEquivalentClassesMerger",
                                DefaultNestedEquivalentClassesMerger.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Feature Selection Method", new ItemValue[]{
                        new ItemValue<>("[IP-NEC] (Dynamic)",
                                DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO.class)
                }, true),
                
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Calculation Method",
                        FeatureSelectionCommon.CALCULATION_METHODS_NEC_SERIES, true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Population", "40", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " C1", "0.5", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " C2", "0.5", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " R1", "0.5", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " R2", "0.5", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Min. Velocity", "1", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max. Velocity", "0.33", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Fitness", "auto", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max distinct Best Fitness", "auto", true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Single solution only", new ItemValue[]{
                        new ItemValue<>("true", true),
                        new ItemValue<>("false", false)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Inspect reduct in Greedy Search", new ItemValue[]{
                        new ItemValue<>("true", true),
                        new ItemValue<>("false", false)
                }, true),
                
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Iteration", "100", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Convergence", "10", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Return Particles", "true", true),
                
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Particle initialization", new ItemValue[]{
                        new ItemValue<>("HannahParticleInitialization",
                                HannahParticleInitialization.class, ItemValueInputType.DOUBLE)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Particle update", new ItemValue[]{
                        new ItemValue<>("HannahParticleUpdateAlgorithm",
                                HannahParticleUpdateAlgorithm.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Inertia Weight", new ItemValue[]{
                        new ItemValue<>("[min.],[max.]", IterationBasedDoubleInertiaWeightAlgorithm.class,
                                ItemValueInputType.DOUBLE_ARRAY)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Initiate", new ItemValue[]{
                        new ItemValue<>("ParticleSwarmOptimizationInitiateProcedureContainer4REC",
                                ParticleSwarmOptimizationInitiateProcedureContainer4REC.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Initiate", new ItemValue[]{
                        new ItemValue<>("ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming",
                                ParticleSwarmOptimizationInitiateProcedureContainer4NECStreaming.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Initiate particles", new ItemValue[]{
                        new ItemValue<>("ParticleInitiateProcedureContainer",
                                ParticleInitiateProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Generation loops", new ItemValue[]{
                        new ItemValue<>("ReductPrioritizedGenerationLoopProcedureContainer",
                                ReductPrioritizedGenerationLoopProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Solution selection", new ItemValue[]{
                        new ItemValue<>("Skip", SkipMultiSolutionSelectionProcedureContainer4NEC.class),
                        new ItemValue<>("Granularity Threshold based multi solution selection",
                                GranularityThresholdBasedMultiSolutionSelectionProcedureContainer4NEC.class),
                        new ItemValue<>("Random Threshold based multi solution selection",
                                RandomThresholdBasedMultiSolutionSelectionProcedureContainer4NEC.class),
                        new ItemValue<>("Shortest Threshold based multi solution selection",
                                ShortestThresholdBasedMultiSolutionSelectionProcedureContainer4NEC.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Particles to reducts", new ItemValue[]{
                        new ItemValue<>("IPNECInspectionProcedureContainer",
                                IPNECInspectionProcedureContainer.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_IP_NEC + " Particles to reducts", new ItemValue[]{
                        new ItemValue<>("IPNECInspectionProcedureContainer4Streaming",
                                IPNECInspectionProcedureContainer4Streaming.class),
                        new ItemValue<>("Skip",
                                IPNECSkipInspectionProcedureContainer4Streaming.class)
                }, true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Return reducts", new ItemValue[]{
                        new ItemValue<>("Knowledge Granularity based single solution selection",
                                KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class)
                }, true),
        };
    }
    
    @Override
    protected void adjust() {
        // The lookup uses the full label text; if it matches no item key, get returns null and the
        // next line throws NullPointerException.
        JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_PARTICLE_SWARM + " Feature Selection Method");
        // The listener receives a read-only view of comboBoxMap, so it can inspect the other combo
        // boxes but cannot add or remove entries.
        featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap), featureSelectionCB));
        contentPane.add(initMenu(), BorderLayout.NORTH);
        // Links the "[IP-NEC] (Dynamic)" option of the feature selection combo box to
        // PopupJFrame4PSODynamicIPNECSetting; both strings must match the label and option text
        // declared in settingsItems.
        addExtraPopupSetting(PREFIX_PARTICLE_SWARM + " Feature Selection Method", "[IP-NEC] (Dynamic)", PopupJFrame4PSODynamicIPNECSetting.class);
    }
    
    /**
     * Returns a BorderLayout panel holding the import panel; the chooser is built first so the
     * import button's listener finds it non-null when clicked.
     */
    protected JPanel initMenu() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        
        iniFileChooser();
        panel.add(fileChoosingPanel());
        
        return panel;
    }
    
    /**
     * Starts browsing in the working directory and lists directories plus files whose names end in
     * psosettings, a case-sensitive suffix test on the name alone.
     */
    private void iniFileChooser() {
        fileChooser = new JFileChooser(".");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isDirectory() || f.getName().endsWith("psosettings");
            }
            
            @Override
            public String getDescription() {
                return ".psosettings";
            }
        });
    }
    
    /**
     * Builds the titled import panel: a read-only text field showing the last successfully
     * imported path, and an import button that opens the chooser.
     */
    private JPanel fileChoosingPanel() {
        JPanel p_choose_file = new JPanel();
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING,
                TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));
        JTextField tf_file = new JTextField(" ***.psosettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(40);
        
        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        b_select.addActionListener(l -> {
            // Reset on every click so only files, not directories, can be chosen.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                settingsContentFile = fileChooser.getSelectedFile();
                // Missing or empty files are rejected with an error dialog before any parsing,
                // leaving every component unchanged.
                if (settingsContentFile == null || !settingsContentFile.exists()
                        || settingsContentFile.length() == 0) {
                    JOptionPane.showMessageDialog(this,
                            "Failed! \r\nIllegal file \"" + (settingsContentFile == null
                                    ? "null" : settingsContentFile.getAbsolutePath()) + "\"!",
                            "Import Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
                // readNSetSettings returns null on full success and otherwise a message listing
                // every problem; values it applied before or after a problem stay applied.
                String error = readNSetSettings(settingsContentFile);
                if (error != null) {
                    JOptionPane.showMessageDialog(this, error, "Import Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    // The path field updates only on a clean import, so after a partial failure it
                    // still shows the earlier file.
                    tf_file.setText(settingsContentFile.getAbsolutePath());
                    JOptionPane.showMessageDialog(this, "OK !", "Import PSO settings", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }
    
    /**
     * Loads f as a Java properties file and applies each entry to the setting whose key equals the
     * property key with every "[option]" and "[input]" marker removed. For example "[option][PSO]
     * Calculation Method" targets the "[PSO] Calculation Method" combo box and must hold one of
     * its option labels, while "[input][PSO] Population=40" writes 40 into that text field.
     * Returns null when nothing went wrong, the exception message when reading fails, or "errors:"
     * followed by one line per problem.
     */
    protected String readNSetSettings(File f) {
        Properties props = new Properties();
        try {
            // On an IOException nothing has been applied yet, so every component keeps its earlier
            // value.
            props.load(FileUtils.openInputStream(f));
        } catch (IOException e) {
            log.error("", e);
            return e.getMessage();
        }
        
        StringBuilder builder = new StringBuilder();
        
        labelL1:
        for (Object propKey : props.keySet()) {
            for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {
                AbstractSettingsItem settingsItem = entry.getValue();
                // replace strips the markers wherever they occur in the key, not only at its
                // start.
                if (!propKey.toString().replace("[option]", "").replace("[input]", "").equals(settingsItem.getKey())) {
                    continue;
                }
                String propString = props.getProperty(propKey.toString());
                // Selective items need an explicit marker: "[option]" chooses by label, "[input]"
                // writes into a text field registered under the same key, and a key with neither
                // marker is reported.
                if (settingsItem instanceof SelectiveSettingsItem) {/*[option]*/
                    if (propKey.toString().contains("[option]")) {
                        JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                        // The property value must equal a displayed option label exactly, so
                        // "True" does not select the option labelled true.
                        for (int i = 0; i < jcb.getItemCount(); i++) {
                            if (!propString.equals(jcb.getItemAt(i))) {
                                continue;
                            }
                            // When this changes the selection, the combo box fires its item
                            // listeners, so importing a feature selection method triggers the
                            // listener attached in adjust just as a manual choice would.
                            jcb.setSelectedIndex(i);
                            // Moves on to the next property once an option is set, skipping the
                            // error line below.
                            continue labelL1;
                        }
                        // Reached only when no option label equals the value; the combo box keeps
                        // its earlier selection.
                        builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");
                        
                    } else if (propKey.toString().contains("[input]")) {
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());
                        if (jtf == null) {
                            builder.append("No input for property key: " + propKey + "\r\n");
                            continue labelL1;
                        }
                        jtf.setText(propString);
                    } else {
                        builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");
                    }
                    continue labelL1;
                }
                // Input items accept either marker or none; only a missing text field for the key
                // is reported.
                if (settingsItem instanceof InputSettingsItem) {/*[input]*/
                    JTextField jtf = textFieldMap.get(settingsItem.getKey());
                    if (jtf == null) {
                        builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
                        continue labelL1;
                    }
                    jtf.setText(propString);
                    continue labelL1;
                }
                // Any other item type is reported instead of applied.
                builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");
                continue labelL1;
            }
        }
        // An empty builder means every matched entry was applied; otherwise the header is
        // prepended to the collected lines.
        return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
    }
}
