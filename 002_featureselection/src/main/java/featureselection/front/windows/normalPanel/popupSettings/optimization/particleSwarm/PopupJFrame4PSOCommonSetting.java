/*
 * Builds the main particle swarm optimization settings window and lets the user fill it from a
 * properties file. The window holds a fixed list of setting items: the feature selection method,
 * numeric swarm parameters, and the procedure component classes to use. Each item is identified by
 * its label, which starts with PREFIX_PARTICLE_SWARM. The same strings are keys into the combo box
 * and text field maps, lookup keys in adjust, and, once an [option] or [input] tag is stripped,
 * keys in an imported file. On import, the button handler picks a file, readNSetSettings copies
 * each matching property into its control, and the collected error text or a success message is
 * shown.
 */
package featureselection.front.windows.normalPanel.popupSettings.optimization.particleSwarm;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.particleSwarm.classic.ClassicHashMapAttributeReductionHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.DirectDependencyCalculationHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.HeuristicDependencyCalculationHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.IncrementalDependencyCalculationHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionRoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionRoughEquivalentClassBasedPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO;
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

import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection.KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.particleInitiate.ParticleInitiateProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.inspection.IPRECInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.original.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer4REC;

/**
 * The comboBoxMap, textFieldMap, settingComponentMap and contentPane used below are inherited, and
 * the three maps are looked up by each item's label string.
 */
public class PopupJFrame4PSOCommonSetting extends AbstractPopupJFrameSetting {

    /**
     * Used only to record the stack trace when a settings file cannot be read.
     */
    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4PSOCommonSetting.class);

    public PopupJFrame4PSOCommonSetting() {
        super("Particle Swarm Optimization Procedure Settings", 900, 600, 2, true);
    }

    /**
     * Common prefix of every item label here; changing it changes the keys that adjust looks up
     * and the property keys an import file must use, e.g. "[input][PSO] C1".
     */
    public static final String PREFIX_PARTICLE_SWARM = "[PSO]";

    /**
     * Several selective items list more than one label for the same class: three classic search
     * strategy labels map to one classic class, and several procedure container labels differ only
     * by a prefix copied from a Feature Selection Method label. A choice is therefore told apart
     * by its label, not only by its class.
     */
    @Override
    public AbstractSettingsItem[] settingsItems() {
        // Labels must stay unique across items because each label is used as a map key. The labels
        // "[IP-REC] (Dynamic)", "[IP-REC] (In-turn)" and "[IP-NEC] (Dynamic)" must also match the
        // strings passed to addExtraPopupSetting in adjust. Input defaults are plain strings such
        // as "40", "0.5" or "auto", and none of them is parsed in this class.
        return new AbstractSettingsItem[] {
                // region >>>>>>>>>>>>>>>>>>>>>>>>>>> common <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
                // [PSO] Feature Selection Method
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Feature Selection Method",
                        new ItemValue[]{
                                // Classic
                                new ItemValue<>(SearchStrategy.HASH.appendAfter("[Classic]", " "), ClassicHashMapAttributeReductionHannahPSO.class),
                                new ItemValue<>(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " "), ClassicHashMapAttributeReductionHannahPSO.class),
                                new ItemValue<>(SearchStrategy.SEQUENTIAL_ID.appendAfter("[Classic]", " "), ClassicHashMapAttributeReductionHannahPSO.class),
                                new ItemValue<>("[IDC]", IncrementalDependencyCalculationHannahPSO.class),
                                new ItemValue<>("[HDC]", HeuristicDependencyCalculationHannahPSO.class),
                                new ItemValue<>("[DDC]", DirectDependencyCalculationHannahPSO.class),
                                // REC
                                new ItemValue<>("[S-REC] (Realtime-counting)", RealtimeSimpleCountingRoughEquivalentClassBasedPSO.class),
                                new ItemValue<>("[IP-REC] (Dynamic)", DynamicGroupIncrementalPartitionRoughEquivalentClassBasedPSO.class),
                                new ItemValue<>("[IP-REC] (In-turn)", InTurnIncrementalPartitionRoughEquivalentClassBasedPSO.class),
                                // NEC
                                new ItemValue<>("[IP-NEC] (Dynamic)", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedPSO.class),
                        },
                        true
                ),
                // [PSO] Calculation Method
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Calculation Method",
                        FeatureSelectionCommon.calculationMethods(
                                new String[]{
                                        "[IP-NEC] (In-turn)"
                                },
                                null,
                                null
                        ),
                        true
                ),
                // [PSO] settings of population
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Population", "40", true),
                // [PSO] settings of C1
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " C1", "0.5", true),
                // [PSO] settings of C2
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " C2", "0.5", true),
                // [PSO] settings of R1
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " R1", "0.5", true),
                // [PSO] settings of R2
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " R2", "0.5", true),
                // [PSO] settings of minVelocity
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Min. Velocity", "1", true),
                // [PSO] settings of maxVelocity
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max. Velocity", "0.33", true),
                // [PSO] settings of maxFitness
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Fitness", "auto", true),
                // [PSO] settings of maxDistinctBestFitness
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max distinct Best Fitness", "auto", true),
                // [PSO] settings of single solution only
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Single solution only",
                        new ItemValue[]{
                                new ItemValue<>("true", true),
                                new ItemValue<>("false", false)
                        },
                        true
                ),
                // [PSO] inspect reduct in greedy search
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Inspect reduct in Greedy Search",
                        new ItemValue[]{
                                new ItemValue<>("true", true),
                                new ItemValue<>("false", false)
                        },
                        true
                ),
                // [PSO] settings of maxIteration
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Iteration", "600", true),
                // [PSO] settings of maxConvergence
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Convergence", "30", true),
                // [PSO] settings of whether return whole particles
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Return Particles", "true", true),
                // [PSO] Hannah, particle initialization
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Particle initialization",
                        new ItemValue[]{
                                new ItemValue<>("HannahParticleInitialization", HannahParticleInitialization.class, ItemValueInputType.DOUBLE)
                        },
                        true
                ),
                // [PSO] Hannah, particle update
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Particle update",
                        new ItemValue[]{
                                new ItemValue<>("HannahParticleUpdateAlgorithm", HannahParticleUpdateAlgorithm.class)
                        },
                        true
                ),
                // [PSO] Hannah, Inertia Weight
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Inertia Weight",
                        new ItemValue[]{
                                new ItemValue<>("[min.],[max.]", IterationBasedDoubleInertiaWeightAlgorithm.class, ItemValueInputType.DOUBLE_ARRAY)
                        },
                        true
                ),
                // [PSO] Hannah, Initiate
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Initiate",
                        new ItemValue[]{
                                new ItemValue<>(
                                        "ParticleSwarmOptimizationInitiateProcedureContainer",
                                        ParticleSwarmOptimizationInitiateProcedureContainer.class
                                ),
                                // REC
                                new ItemValue<>(
                                        "[S-REC] (Realtime-counting) ParticleSwarmOptimizationInitiateProcedureContainer4REC",
                                        ParticleSwarmOptimizationInitiateProcedureContainer4REC.class
                                ),
                                new ItemValue<>(
                                        "[IP-REC] (Dynamic) ParticleSwarmOptimizationInitiateProcedureContainer4REC",
                                        ParticleSwarmOptimizationInitiateProcedureContainer4REC.class
                                ),
                                new ItemValue<>(
                                        "[IP-REC] (In-turn) ParticleSwarmOptimizationInitiateProcedureContainer4REC",
                                        ParticleSwarmOptimizationInitiateProcedureContainer4REC.class
                                ),
                                // NEC
                                new ItemValue<>(
                                        "[IP-NEC] (Dynamic) ParticleSwarmOptimizationInitiateProcedureContainer4REC",
                                        ParticleSwarmOptimizationInitiateProcedureContainer4REC.class
                                ),
                        },
                        true
                ),
                // [PSO] Hannah, Initiate particles
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Initiate particles",
                        new ItemValue[]{
                                new ItemValue<>(
                                        "ParticleInitiateProcedureContainer",
                                        ParticleInitiateProcedureContainer.class
                                )
                        },
                        true
                ),
                // [PSO] Hannah, Generation loops
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Generation loops",
                        new ItemValue[]{
                                new ItemValue<>(
                                        "DefaultGenerationLoopProcedureContainer",
                                        DefaultGenerationLoopProcedureContainer.class
                                ),
                                new ItemValue<>(
                                        "GlobalBestPrioritizedGenerationLoopProcedureContainer",
                                        GlobalBestPrioritizedGenerationLoopProcedureContainer.class
                                ),
                                // ReductPrioritizedGenerationLoopProcedureContainer
                                new ItemValue<>(
                                        "ReductPrioritizedGenerationLoopProcedureContainer",
                                        ReductPrioritizedGenerationLoopProcedureContainer.class
                                ),
                                // REC, just generation loop
                                new ItemValue<>(
                                        "[IP-REC] (Dynamic) ReductPrioritizedGenerationLoopProcedureContainer",
                                        ReductPrioritizedGenerationLoopProcedureContainer.class
                                ),
                                new ItemValue<>(
                                        "[IP-REC] (In-turn) ReductPrioritizedGenerationLoopProcedureContainer",
                                        ReductPrioritizedGenerationLoopProcedureContainer.class
                                ),
                                // NEC, just generation loop
                                new ItemValue<>(
                                        "[IP-NEC] (Dynamic) ReductPrioritizedGenerationLoopProcedureContainer",
                                        ReductPrioritizedGenerationLoopProcedureContainer.class
                                ),
                        },
                        true
                ),
                // [PSO] Hannah, Inspect particles
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Particles to reducts",
                        new ItemValue[]{
                                new ItemValue<>(
                                        "LocalInspectionProcedureContainer",
                                        LocalInspectionProcedureContainer.class
                                ),
                                // REC
                                new ItemValue<>(
                                        "[IP-REC] (Dynamic) IPRECInspectionProcedureContainer",
                                        IPRECInspectionProcedureContainer.class
                                ),
                                new ItemValue<>(
                                        "[IP-REC] (In-turn) IPRECInspectionProcedureContainer",
                                        IPRECInspectionProcedureContainer.class
                                ),
                                // NEC
                                new ItemValue<>(
                                        "[IP-NEC] (Dynamic) IPNECInspectionProcedureContainer",
                                        IPNECInspectionProcedureContainer.class
                                ),
                        },
                        true
                ),
                // [PSO] Hannah, Return reducts
                new SelectiveSettingsItem<>(
                        PREFIX_PARTICLE_SWARM + " Return reducts",
                        new ItemValue[]{
                                new ItemValue<>("ProcedureComponent", ProcedureComponent.class),
                                // NEC
                                new ItemValue<>(
                                        "[IP-NEC] (Dynamic) KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC",
                                        KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC.class
                                ),
                        },
                        true
                )
                // endregion >>>>>>>>>>>>>>>>>>>>>>>>>> common <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
        };
    }

    /**
     * Wires behaviour onto the built items: a listener on the Feature Selection Method combo box,
     * the import panel at the top of the content pane, and three extra popups keyed by method
     * labels. The lookup uses the full label, so it must equal the first item's label in
     * settingsItems.
     */
    @Override
    protected void adjust() {
        // Update the other selections when the feature selection method changes.
        JComboBox<String> featureSelectionCB = this.comboBoxMap.get(PREFIX_PARTICLE_SWARM + " Feature Selection Method");
        // The listener gets a read-only view of comboBoxMap. Collections.unmodifiableMap lets it
        // read every combo box, throws on any attempt to add or remove entries, and still reflects
        // later changes to the underlying map.
        featureSelectionCB.addItemListener(
                SwingUtils.getOptimizationSettingsJComboBoxItemListener(
                        Collections.unmodifiableMap(this.comboBoxMap),
                        featureSelectionCB
                )
        );
        // 导入文件 for self.
        this.contentPane.add(initMenu(), BorderLayout.NORTH);
        // set visible by options from other item of others
        this.addExtraPopupSetting(
                PREFIX_PARTICLE_SWARM + " Feature Selection Method", "[IP-REC] (Dynamic)",
                PopupJFrame4PSODynamicIPRECSetting.class
        );
        // Same registration for the in-turn IP-REC option; the option string must equal the
        // ItemValue label in settingsItems character for character, spaces and parentheses
        // included.
        this.addExtraPopupSetting(
                PREFIX_PARTICLE_SWARM + " Feature Selection Method", "[IP-REC] (In-turn)",
                PopupJFrame4PSOInTurnIPRECSetting.class
        );
        // IP-NEC has only a dynamic variant in the method list, so only one extra popup is
        // registered for it.
        this.addExtraPopupSetting(
                PREFIX_PARTICLE_SWARM + " Feature Selection Method", "[IP-NEC] (Dynamic)",
                PopupJFrame4PSODynamicIPNECSetting.class
        );
    }

    /**
     * Builds the panel placed at the top of the content pane; the import panel is added without a
     * constraint, so BorderLayout puts it in the centre, where it fills the panel.
     */
    private JPanel initMenu() {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));

        // The import button's handler reads this.fileChooser when clicked, so the chooser is
        // created here before the panel that holds the button.
        iniFileChooser();

        panel.add(fileChoosingPanel());

        return panel;
    }

    /**
     * The selected file.
     */
    private File settingsContentFile;
    /**
     * 文件选择器对象
     */
    private JFileChooser fileChooser;

    /**
     * 初始化文件选择器
     */
    private void iniFileChooser() {
        // Starts browsing in the process working directory, ".".
        this.fileChooser = new JFileChooser(".");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories stay listed so the user can navigate. The suffix test is
                // case-sensitive and has no leading dot: "a.psosettings" and "apsosettings" pass,
                // "a.PSOSETTINGS" does not. This only affects what the dialog lists, because
                // readNSetSettings does not check the file name.
                return f.isDirectory() || f.getName().endsWith("psosettings");
            }

            @Override
            public String getDescription() {
                // Text shown in the dialog's file type list.
                return ".psosettings";
            }
        });
    }

    /**
     * 文件导入面板
     *
     * @return 文件导入面板
     */
    private JPanel fileChoosingPanel() {
        JPanel p_choose_file = new JPanel();
        // Red titled border marks the import area; the font comes from ConstantSettings.
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));

        // Placeholder text; the field is read-only and is replaced with the absolute path only
        // after an import that returns no errors.
        JTextField tf_file = new JTextField(" ***.psosettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        // Sets the field's preferred width to 40 columns.
        tf_file.setColumns(40);

        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        b_select.addActionListener(l -> {
            // Set on every click, so the dialog never lets the user choose a directory.
            this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // A null parent centres the modal dialog on the screen rather than over this frame.
            int returnVal = this.fileChooser.showOpenDialog(null);
            // Cancel or error results leave the previous file and the field text untouched.
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                this.settingsContentFile = fileChooser.getSelectedFile();
                // A null selection, a path that does not exist, or a zero-length file is rejected
                // before reading; File.length() also returns 0 for a missing file.
                if (this.settingsContentFile != null && this.settingsContentFile.exists() && this.settingsContentFile.length() != 0) {
                    // 如果选择文件没有问题
                    String error = readNSetSettings(this.settingsContentFile);
                    // A non-null result means readNSetSettings found problems. Keys processed
                    // without error have already been applied to the controls, so a failed import
                    // can leave the window partly updated.
                    if (error != null) {
                        JOptionPane.showMessageDialog(this, error, "Import Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        // The path is shown only when no error text came back.
                        tf_file.setText(this.settingsContentFile.getAbsolutePath());
                        JOptionPane.showMessageDialog(this, "OK !", "Import PSO settings", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    // The message prints "null" when the chooser returned no file.
                    JOptionPane.showMessageDialog(
                            this,
                            "Failed!"
                                    + " \r\n"
                                    + "Illegal file \""
                                    + (
                                    this.settingsContentFile == null
                                            ? "null"
                                            : this.settingsContentFile.getAbsolutePath()
                            )
                                    + "\"!",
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
     * Read the settings properties file and set the setting items content via key-value pair in the file.
     * <p>key format: [option].../[input]...</p>
     * <p>for example: [input][PSO] C1=1.0</p>
     * <p>for example: [input][PSO] C2=1.0</p>
     *
     * @param f properties files
     * @return the error info will be shown if no error then null.
     */
    protected String readNSetSettings(File f) {
        Properties props = new Properties();
        // FileUtils.openInputStream throws IOException for a missing file, a directory or an
        // unreadable file; try-with-resources closes the stream in every case.
        try (InputStream in = FileUtils.openInputStream(f)) {
            props.load(in);
        } catch (IOException e) {
            // Nothing has been applied to the controls yet when reading fails; the exception
            // message becomes the whole error text.
            log.error("", e);
            return e.getMessage();
        }

        // Collects one line per problem across all property keys.
        StringBuilder builder = new StringBuilder();
        // The label lets a successful option match jump from inside the inner loops straight to
        // the next property key.
        l1:
        for (Object propKey : props.keySet()) {
            // Every property key is compared with every item, so the cost is keys times items; a
            // key that matches no item is ignored without an error.
            for (Map.Entry<String, AbstractSettingsItem> entry : this.settingComponentMap.entrySet()) {
                AbstractSettingsItem settingsItem = entry.getValue();
                // Both tags are removed wherever they occur, and the rest must equal the item key
                // exactly, e.g. "[input][PSO] C1" becomes "[PSO] C1".
                if (propKey.toString().replace("[option]", "").replace("[input]", "").equals(settingsItem.getKey())) {
                    String propString = props.getProperty(propKey.toString());
                    // For a selective item the tag picks the target: [option] selects a combo box
                    // entry, and [input] fills a text field registered under the same key.
                    // [option] is checked first if both tags appear.
                    if (settingsItem instanceof SelectiveSettingsItem) {
                        // 如果是选择项
                        if (propKey.toString().contains("[option]")) {
                            JComboBox<String> jcb = this.comboBoxMap.get(settingsItem.getKey());
                            // Exact, case-sensitive comparison with each entry; for "[option][PSO]
                            // Single solution only=false" the entry equal to "false" is selected.
                            for (int i = 0; i < jcb.getItemCount(); i++) {
                                if (propString.equals(jcb.getItemAt(i))) {
                                    // Changing the selected index fires the combo box's item
                                    // listeners, including the one added in adjust for the method
                                    // item.
                                    jcb.setSelectedIndex(i);
                                    // 设置成功
                                    continue l1;
                                }
                            }
                            // No entry matched, so the error is recorded and break leaves the item
                            // loop, moving on to the next property key.
                            builder.append("No option of [").append(propString).append("] for property key: ").append(propKey).append("\r\n");
                            break;
                        } else if (propKey.toString().contains("[input]")) {
                            // A null lookup means no text field is registered under this selective
                            // item's key.
                            JTextField jtf = this.textFieldMap.get(settingsItem.getKey());
                            if (jtf == null) {
                                builder.append("No input for property key: ").append(propKey).append("\r\n");
                                break;
                            }
                            jtf.setText(propString);
                            // break stops scanning the remaining items once this key has been
                            // handled.
                            break;
                        } else {
                            // Reached when the key matched an item but carried neither tag, e.g.
                            // "[PSO] Particle update".
                            builder.append("Property key is illegal: ").append(propKey).append("('[option]...'/'[input]...')\r\n");
                            break;
                        }
                    } else if (settingsItem instanceof InputSettingsItem) {
                        // 如果是文本域
                        JTextField jtf = this.textFieldMap.get(settingsItem.getKey());
                        // For an input item the tag is not checked, so "[PSO] C1", "[input][PSO]
                        // C1" and even "[option][PSO] C1" all set the C1 field. An error is raised
                        // only when no text field is registered under the key.
                        if (jtf == null) {
                            builder.append("Property key should be selective vale: ").append(settingsItem.getKey()).append("\r\n");
                            break;
                        }
                        jtf.setText(propString);
                        break;
                    } else {
                        // Any other item type is reported by its class name and not applied.
                        builder.append("Unimplemented: ").append(settingsItem.getClass().getSimpleName()).append("\r\n");
                        break;
                    }
                }
            }
        }
        // Null tells the caller there were no problems; otherwise the lines get an "errors:"
        // header. One unknown option value x yields "errors:\r\nNo option of [x] for property key:
        // ..." followed by a line break.
        return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
    }
}
