package featureselection.front.windows.bulkPanel.popupSettings.optimization.particleSwarm;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.AsitKDasBasedDirectDependencyCalculationHannahPSO;
import featureSelection.repository.implement.algorithm.optimization.particleSwarm.dependencyCalculation.DirectDependencyCalculationHannahPSO;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.inertiaWeight.IterationBasedDoubleInertiaWeightAlgorithm;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.initialization.hannah.HannahParticleInitialization;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.code.update.hannah.HannahParticleUpdateAlgorithm;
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

import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.generationLoop.ReductPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.SkipLocalInspectionProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.inspection.SkipLocalInspectionProcedureContainer4AsitKDasAlgs;
import tester.impl.optimization.particleSwarmOptimization.component.common.particleInitiate.ParticleInitiateProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate.ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer;
import tester.impl.optimization.particleSwarmOptimization.component.common.psoInitiate.ParticleSwarmOptimizationInitiateProcedureContainer;

/**
 * Settings window for particle swarm optimisation, shown side by side with the Asit K Das variant.
 * Each field can also be filled from a .psosettings properties file through the import panel at
 * the top.
 */
public class PopupJFrame4PSOAsitKDasSetting
        extends AbstractPopupJFrameSetting {
    private static final Logger log = LoggerFactory.getLogger(PopupJFrame4PSOAsitKDasSetting.class);
    /**
     * Both prefixes are part of every item key. Imported property keys are compared with these
     * full keys, so renaming a prefix or a label means older settings files no longer match.
     */
    public static final String PREFIX_PARTICLE_SWARM = "[PSO]";
    public static final String PREFIX_ASIT_K_DAS = "[Asit K Das]";

    private File settingsContentFile;
    private JFileChooser fileChooser;

    public PopupJFrame4PSOAsitKDasSetting() {
        super("Particle Swarm Optimization (Asit K Das) Procedure Settings", 900, 600, 2, true);
    }

    @Override
    public AbstractSettingsItem[] settingsItems() {
        // These labels are the keys used by comboBoxMap, textFieldMap and the import. adjust looks
        // up the PSO feature selection combo box by the same literal text.
        return new AbstractSettingsItem[]{
                new InputSettingsItem(PREFIX_ASIT_K_DAS + " k", "2", true),
                new InputSettingsItem(PREFIX_ASIT_K_DAS + " z", "0.05", true),
                new InputSettingsItem(PREFIX_ASIT_K_DAS + " w", "0.55", true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Feature Selection Method",
                        new ItemValue[]{new ItemValue<>("[DDC]", DirectDependencyCalculationHannahPSO.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Feature Selection Method",
                        new ItemValue[]{new ItemValue<>("[DDC]", AsitKDasBasedDirectDependencyCalculationHannahPSO.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Calculation Method",
                        new ItemValue[]{new ItemValue<>("[DDC]", DependencyCalculation4DDCHash.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Calculation Method",
                        new ItemValue[]{new ItemValue<>("[DDC]", AsitKDasFitnessCalculation4DDC.class),},
                        true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Population", "20", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " C1", "0.5", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " C2", "0.5", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " R1", "-1", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " R2", "-1", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Min. Velocity", "1", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max. Velocity", "0.33", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Fitness", "auto", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max distinct Best Fitness", "auto", true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Single solution only",
                        new ItemValue[]{new ItemValue<>("true", true), new ItemValue<>("false", false),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Inspect reduct in Greedy Search",
                        new ItemValue[]{new ItemValue<>("true", true), new ItemValue<>("false", false),},
                        true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Iteration", "100", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Max Convergence", "10", true),
                new InputSettingsItem(PREFIX_PARTICLE_SWARM + " Return Particles", "true", true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Particle initialization",
                        new ItemValue[]{new ItemValue<>("HannahParticleInitialization", HannahParticleInitialization.class, ItemValueInputType.DOUBLE),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Particle update",
                        new ItemValue[]{new ItemValue<>("HannahParticleUpdateAlgorithm", HannahParticleUpdateAlgorithm.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Inertia Weight",
                        new ItemValue[]{new ItemValue<>("[min.],[max.]", IterationBasedDoubleInertiaWeightAlgorithm.class, ItemValueInputType.DOUBLE_ARRAY),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Initiate",
                        new ItemValue[]{new ItemValue<>(ParticleSwarmOptimizationInitiateProcedureContainer.class.getSimpleName(), ParticleSwarmOptimizationInitiateProcedureContainer.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Initiate",
                        new ItemValue[]{new ItemValue<>(ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer.class.getSimpleName(), ParticleSwarmOptimizationInitiate4AsitKDasAlgsProcedureContainer.class)},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Initiate particles",
                        new ItemValue[]{new ItemValue<>(ParticleInitiateProcedureContainer.class.getSimpleName(), ParticleInitiateProcedureContainer.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Generation loops",
                        new ItemValue[]{new ItemValue<>(DefaultGenerationLoopProcedureContainer.class.getSimpleName(), DefaultGenerationLoopProcedureContainer.class),
                                new ItemValue<>(GlobalBestPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(), GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>(ReductPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(), ReductPrioritizedGenerationLoopProcedureContainer.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Generation loops",
                        new ItemValue[]{new ItemValue<>(GlobalBestPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(), GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
                                new ItemValue<>(DefaultGenerationLoopProcedureContainer.class.getSimpleName(), DefaultGenerationLoopProcedureContainer.class),
                                new ItemValue<>(ReductPrioritizedGenerationLoopProcedureContainer.class.getSimpleName(), ReductPrioritizedGenerationLoopProcedureContainer.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Particles to reducts",
                        new ItemValue[]{new ItemValue<>(LocalInspectionProcedureContainer.class.getSimpleName(), LocalInspectionProcedureContainer.class),
                                new ItemValue<>(SkipLocalInspectionProcedureContainer.class.getSimpleName(), SkipLocalInspectionProcedureContainer.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Particles to reducts",
                        new ItemValue[]{new ItemValue<>(SkipLocalInspectionProcedureContainer4AsitKDasAlgs.class.getSimpleName(), SkipLocalInspectionProcedureContainer4AsitKDasAlgs.class),},
                        true),
                new SelectiveSettingsItem<>(PREFIX_PARTICLE_SWARM + " Return reducts",
                        new ItemValue[]{new ItemValue<>("ProcedureComponent", ProcedureComponent.class),},
                        true),
        };
    }

    @Override
    protected void adjust() {
        // PSO Feature Selection Method
        JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_PARTICLE_SWARM + " Feature Selection Method");
        // The lookup must match the label above exactly, or get returns null and this line throws.
        // The listener gets a read-only view of comboBoxMap.
        featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap), featureSelectionCB));
        // menu
        contentPane.add(initMenu(), BorderLayout.NORTH);
    }

    /**
     * Builds the top strip. The chooser is created first because the import button's listener uses
     * it.
     */
    protected JPanel initMenu() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));

        // import
        iniFileChooser();
        panel.add(fileChoosingPanel());
        return panel;
    }


    private void iniFileChooser() {
        // Browsing starts in the process working directory.
        fileChooser = new JFileChooser(".");
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Directories pass so the user can navigate. The name test has no dot, so any name
                // ending in psosettings is accepted, e.g. mypsosettings.
                return f.isDirectory() || f.getName().endsWith("psosettings");
            }

            @Override
            public String getDescription() {
                return ".psosettings";
            }
        });
    }

    private JPanel fileChoosingPanel() {
        JPanel p_choose_file = new JPanel();
        p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP,
                ConstantSettings.DEFAULT_FONT, Color.RED));

        final JTextField tf_file = new JTextField(" ***.psosettings");
        tf_file.setFont(ConstantSettings.DEFAULT_FONT);
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(40);

        JButton b_select = new JButton("import");
        b_select.setFont(ConstantSettings.DEFAULT_FONT);
        b_select.addActionListener((l) -> {
            // FILES_ONLY is reapplied on every click before the dialog opens.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                settingsContentFile = fileChooser.getSelectedFile();
                // A null, missing or zero-length file is rejected before parsing. The message
                // shows "null" when no file was chosen.
                if (settingsContentFile != null && settingsContentFile.exists() && settingsContentFile.length() != 0) {
                    String error = readNSetSettings(settingsContentFile);
                    if (error != null) {
                        JOptionPane.showMessageDialog(this, error, "Import Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        // The path is shown only for an import with no errors. Fields matched
                        // before an error have already been changed, so a failed import can leave
                        // the form partly updated.
                        tf_file.setText(settingsContentFile.getAbsolutePath());
                        JOptionPane.showMessageDialog(this, "OK !", "Import PSO settings", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Failed! \r\n" +
                                    "Illegal file \"" + (settingsContentFile == null ? "null" : settingsContentFile.getAbsolutePath()) + "\"!",
                            "Import Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }

    /**
     * Copies values from a properties file into the form. Returns null when every recognised key
     * was applied. Otherwise it returns a message starting with "errors:" and one line per
     * problem, or the exception message on a read failure. Keys that match no item are skipped
     * without an error. Properties iterates keys in hash order, so fields are not set in file
     * order.
     */
    protected String readNSetSettings(File f) {
        Properties props = new Properties();
        try (InputStream in = FileUtils.openInputStream(f)) {
            // Properties.load on a stream reads ISO 8859-1 text as key=value lines. A space ends
            // the key unless escaped, so labels with spaces need "\ " in the file.
            props.load(in);
        } catch (IOException e) {
            log.error("", e);
            return e.getMessage();
        }
        StringBuilder builder = new StringBuilder();
        LABEL:
        for (Object propKey : props.keySet()) {
            for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {
                AbstractSettingsItem settingsItem = entry.getValue();
                // The tags are removed anywhere in the key before comparing. The file line
                // "[option][PSO]\ Generation\ loops=DefaultGenerationLoopProcedureContainer"
                // matches the item "[PSO] Generation loops" and selects that entry.
                if (propKey.toString()
                        .replace("[option]", "")
                        .replace("[input]", "")
                        .equals(settingsItem.getKey())) {
                    String propString = props.getProperty(propKey.toString());
                    if (settingsItem instanceof SelectiveSettingsItem) {
                        // With "[option]", the combo entry whose text equals the value exactly is
                        // picked, and continue LABEL moves on to the next property.
                        if (propKey.toString().contains("[option]")) {
                            JComboBox<String> jcb = comboBoxMap.get(settingsItem.getKey());
                            for (int i = 0; i < jcb.getItemCount(); i++) {
                                if (propString.equals(jcb.getItemAt(i))) {
                                    jcb.setSelectedIndex(i);
                                    continue LABEL;
                                }
                            }
                            // break only leaves the item loop; the outer loop keeps processing the
                            // remaining properties.
                            builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");
                            break;
                        } else if (propKey.toString().contains("[input]")) {
                            JTextField jtf = textFieldMap.get(settingsItem.getKey());
                            if (jtf == null) {
                                builder.append("No input for property key: " + propKey + "\r\n");
                                break;
                            }
                            jtf.setText(propString);
                            break;
                        } else {
                            // A selective item needs one of the two tags; an untagged key is
                            // reported and not applied.
                            builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");
                            break;
                        }
                    } else if (settingsItem instanceof InputSettingsItem) {
                        JTextField jtf = textFieldMap.get(settingsItem.getKey());
                        if (jtf == null) {
                            builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
                            break;
                        }
                        jtf.setText(propString);
                        break;
                    } else {
                        builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");
                        break;
                    }
                }
            }
        }
        // Example: two unknown option values give "errors:\r\n" followed by two "No option of
        // [...]" lines.
        return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
    }
}
