/*
 * Builds a Swing settings window for genetic-algorithm feature selection paired with the Asit K
 * Das variant, with an option to fill those settings from a file. settingsItems supplies every
 * input field and combo box with its key and default, and each combo option pairs a display label
 * with a class or value. The inherited comboBoxMap, textFieldMap and settingComponentMap are
 * filled from those keys. adjust hooks a listener onto the GA feature-selection combo and places
 * an import panel above the form. The import button reads a properties file through
 * readNSetSettings, which writes matching values into those widgets and gathers any errors for a
 * dialog.
 */
package featureselection.front.windows.bulkPanel.popupSettings.optimization.genetic;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.genetic.classic.AsitKDasBasedClassicHashMapAttributeReductionGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.classic.ClassicHashMapAttributeReductionGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.AsitKDasBasedDirectDependencyCalculationGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.DirectDependencyCalculationGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaClassicChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaDDCChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.initialization.razaGene.NumericGeneChromosomeInitialization;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.code.mutation.razaGene.NumericChromosomeRandomMutation;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.cross.ReverseSequenceChromosomeCross;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.classic.AsitKDasFitnessCalculation4ClassicHashMap;
import featureSelection.repository.implement.support.calculation.asitKDasFitness.dependencyCalculation.directDependencyCalculation.AsitKDasFitnessCalculation4DDC;

import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.normalPanel.popupSettings.optimization.FeatureSelectionCommon;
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

import tester.frame.procedure.component.TimeCountedProcedureComponent;
import tester.impl.optimization.geneticAlgorithm.component.common.chromosomeInitiate.ChromosomeInitiateProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.gaInitiate.GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.generationLoop.GlobalBestPrioritizedGenerationLoopProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.LocalInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.common.inspection.SkipInspectionProcedureContainer4AsitKDas;

public class PopupJFrame4GAAsitKDasSetting extends AbstractPopupJFrameSetting {
	private static final Logger log              = LoggerFactory.getLogger(PopupJFrame4GAAsitKDasSetting.class);
	/**
	 * Setting keys are built from these prefixes, and an imported file must use the full resulting
	 * key, so changing a prefix also changes which file keys match.
	 */
	public static final String  PREFIX_GENETIC_ALGORITHM = "[GA]";
	public static final String  PREFIX_ASIT_K_DAS        = "[Asit K Das]";
	 
	 
	/**
	 * Replaced on every approved choice in the import dialog, even when the chosen file is then
	 * rejected.
	 */
	private File        settingsContentFile;
	/**
	 * Created by iniFileChooser, which initMenu runs before it builds the import button, because
	 * the button's listener uses this chooser.
	 */
	private JFileChooser fileChooser;
	
	public PopupJFrame4GAAsitKDasSetting() {
		super("Genetic Algorithm (Asit K Das) Procedure Settings", 900, 600, 2, true);
	}
	
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public AbstractSettingsItem[] settingsItems() {
		// Each item's first argument is its key, which is also its lookup name in the inherited
		// maps and in imported files; for example "[Asit K Das] k" starts at "2". "[GA] Max
		// Fitness" and "[GA] Max distinct Best Fitness" default to the text "auto" rather than a
		// number. The GA calculation-method options come from FeatureSelectionCommon, limited to
		// the sequential strategies and the positive-region measure.
		return new AbstractSettingsItem[] {
		   //Asit K. Das setting{	
			new InputSettingsItem("[Asit K Das] k"  , "2"      , true)	
		   ,new InputSettingsItem("[Asit K Das] z"  , "0.05"   , true)	
		   ,new InputSettingsItem("[Asit K Das] w"  , "0.55"   , true)	
		   //}Asit K. Das setting	
		 
		   ,new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method", new ItemValue[]{
				   new ItemValue<>(SearchStrategy.HASH.appendAfter("[Classic]", " "), ClassicHashMapAttributeReductionGA.class)
			      ,new ItemValue<>("[DDC]", DirectDependencyCalculationGA.class)
			      }, true)	
		   ,new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Feature Selection Method", new ItemValue[]{
				   new ItemValue<>(SearchStrategy.HASH.appendAfter("[Classic]", " "), AsitKDasBasedClassicHashMapAttributeReductionGA.class)
			      ,new ItemValue<>("[DDC]", AsitKDasBasedDirectDependencyCalculationGA.class)
			      }, true)	
		   ,new SelectiveSettingsItem<>(PREFIX_ASIT_K_DAS + " Calculation Method", new ItemValue[]{
				   new ItemValue<>(SearchStrategy.HASH.appendAfter("[Classic]", " "), AsitKDasFitnessCalculation4ClassicHashMap.class)
			      ,new ItemValue<>("[DDC]", AsitKDasFitnessCalculation4DDC.class)
			      }, true)	
		   ,new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Calculation Method", FeatureSelectionCommon.calculationMethods(null, new SearchStrategy[] {SearchStrategy.SEQUENTIAL, SearchStrategy.SEQUENTIAL_ID}, new FeatureMeasurement[] {FeatureMeasurement.POSITIVE_REGION}), true)
		   	
		   ,new InputSettingsItem("[GA] Population"         , "40"        , true)
		   ,new InputSettingsItem("[GA] Chromosome switch number"     , "0.5"       , true)
		   ,new InputSettingsItem("[GA] Chromosome reserve number"    , "5"         , true)
		   ,new InputSettingsItem("[GA] Max Iteration"      , "600"       , true)
		   ,new InputSettingsItem("[GA] Max Convergence"    , "30"        , true)
		   ,new InputSettingsItem("[GA] Max Fitness"        , "auto"      , true)
		   ,new InputSettingsItem("[GA] Max distinct Best Fitness", "auto"      , true)
		   ,new SelectiveSettingsItem<>("[GA] Single solution only", new ItemValue[]{
				   new ItemValue<>("true", true)
			      ,new ItemValue<>("false", false)
			      }, true)	
		   
		   ,new InputSettingsItem("[GA] Gene Mutate Rate",   "0.01", true)
		   ,new InputSettingsItem("[GA] Gene Mutate Number", "0.2" , true)
		   
		   ,new SelectiveSettingsItem<>("[GA] Chromosome Class", new ItemValue[]{
				    new ItemValue<>("[Classic] RazaClassicChromosome", RazaClassicChromosome.class)
				   ,new ItemValue<>("[DDC] RazaDDCChromosome"    , RazaDDCChromosome.class)
			      }, true)	
		   ,new SelectiveSettingsItem<>("[GA] Chromosome initialization", new ItemValue[]{
				    new ItemValue<>("NumericGeneChromosomeInitialization", NumericGeneChromosomeInitialization.class, ItemValueInputType.DOUBLE)
			      }, true)	
		   ,new SelectiveSettingsItem<>("[GA] Gene mutation", new ItemValue[]{
				    new ItemValue<>("NumericChromosomeRandomMutation", NumericChromosomeRandomMutation.class)
			      }, true)	
		   ,new SelectiveSettingsItem<>("[GA] Gene cross algorithm", new ItemValue[]{
				    new ItemValue<>("ReverseSequenceChromosomeCross", ReverseSequenceChromosomeCross.class)
			      }, true)	
		   
		   ,new SelectiveSettingsItem<>("[GA] Initiate"                 , new ItemValue[]{
				   new ItemValue<>("TimeCountedProcedureComponent",  TimeCountedProcedureComponent.class)
			      }, true)	
		   //Asit K Das specified initiate,{
		   ,new SelectiveSettingsItem<>("[Asit K Das] Initiate", new ItemValue[]{
				   new ItemValue<>("GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer",  GeneticAlgorithmInitiate4AsitKDasAlgsProcedureContainer.class)
			      }, true)	
		   //}Asit K Das specified initiate	
		   ,new SelectiveSettingsItem<>("[GA] Initiate chromosomes"     , new ItemValue[]{
				   new ItemValue<>("ChromosomeInitiateProcedureContainer",  ChromosomeInitiateProcedureContainer.class)
			      }, true)	
		   ,new SelectiveSettingsItem<>("[GA] Generation loops"          , new ItemValue[]{
				    new ItemValue<>("DefaultGenerationLoopProcedureContainer"               , DefaultGenerationLoopProcedureContainer.class)
				   ,new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer" , GlobalBestPrioritizedGenerationLoopProcedureContainer.class)
			      }, true)	
		   //Asit K Das specified iteration,{
		   ,new SelectiveSettingsItem<>("[Asit K Das] Generation loops"          , new ItemValue[]{
				   new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer" , GlobalBestPrioritizedGenerationLoopProcedureContainer.class)
			      }, true)	
		   //}Asit K Das specified iteration	
		   ,new SelectiveSettingsItem<>("[GA] Chromosome to reducts"     , new ItemValue[]{
				   new ItemValue<>("LocalInspectionProcedureContainer",  LocalInspectionProcedureContainer.class)
			      }, true)
		   ,new SelectiveSettingsItem<>("[Asit K Das] Chromosome to reducts"     , new ItemValue[]{
				   new ItemValue<>("SkipInspectionProcedureContainer4AsitKDas",  SkipInspectionProcedureContainer4AsitKDas.class)
				   
				  }, true)
		   ,new SelectiveSettingsItem<>("[GA] Return reducts"            , new ItemValue[]{
				   new ItemValue<>("ProcedureComponent",  ProcedureComponent.class)
			      }, true)
		  };
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void adjust() {
		JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method");
		featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap), featureSelectionCB));
		
		contentPane.add(initMenu(), BorderLayout.NORTH);
	}

	/**
	 * The chooser must exist before the panel that uses it is built, so iniFileChooser runs first.
	 */
	protected JPanel initMenu() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));

		iniFileChooser();
		panel.add(fileChoosingPanel());

		return panel;
	}

	private void iniFileChooser() {
		// Opens in the process working directory.
		fileChooser = new JFileChooser(".");
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Only the name suffix is checked, with no dot, so a file named "xgasettings" is
				// also accepted; directories pass so the user can still browse.
				return f.isDirectory() || f.getName().endsWith("gasettings");// támogatott fájltípusok
			}

			@Override
			public String getDescription() {
				return ".gasettings";// fájlok leírása
			}
		});
	}

	/**
	 * The read-only text field keeps its placeholder or the last imported path until an import
	 * fully succeeds.
	 */
	private JPanel fileChoosingPanel() {
		JPanel p_choose_file = new JPanel();
		p_choose_file.setBorder(
				new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));
		final JTextField tf_file = new JTextField(" ***.gasettings");
		tf_file.setFont(ConstantSettings.DEFAULT_FONT);
		tf_file.setEditable(false);
		p_choose_file.add(tf_file);
		tf_file.setColumns(40);
		JButton b_select = new JButton("import");
		b_select.setFont(ConstantSettings.DEFAULT_FONT);
		b_select.addActionListener(l -> {
			// The mode is set again on each click, before the dialog opens.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				settingsContentFile = fileChooser.getSelectedFile();
				// Missing, nonexistent and zero-length files are refused before any reading, and
				// every widget stays as it was.
				if (settingsContentFile == null || !settingsContentFile.exists() || settingsContentFile.length() == 0) {
					JOptionPane.showMessageDialog(PopupJFrame4GAAsitKDasSetting.this, "Failed! \r\nIllegal file \""
							+ (settingsContentFile == null ? "null" : settingsContentFile.getAbsolutePath())
							+ "\"!", "Import Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// A non-null result can follow partial success: the keys that matched have already
				// been written to the widgets, but the path is not shown.
				String error = readNSetSettings(settingsContentFile);
				if (error != null) {
					JOptionPane.showMessageDialog(PopupJFrame4GAAsitKDasSetting.this, error, "Import Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The path and the OK message appear only when every matched key applied without
				// error.
				tf_file.setText(settingsContentFile.getAbsolutePath());
				JOptionPane.showMessageDialog(PopupJFrame4GAAsitKDasSetting.this, "OK !", "Import GA settings", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		p_choose_file.add(b_select);
		return p_choose_file;
	}
	
	
	/**
	 * Loads the properties file and applies its values to the matching settings: keys are the
	 * settings keys, prefixed with "[option]" (combo box selection) or "[input]" (text field).
	 * 
	 * @param f
	 * @return the collected error messages, or null if there were none.
	 */
	protected String readNSetSettings(File f) {
		// Properties keeps one value per key, so if a key repeats in the file, the later line
		// wins.
		Properties props = new Properties();
		try (InputStream in = FileUtils.openInputStream(f)) {
			props.load(in);
		} catch (IOException e) {
			log.error("", e);
			// A read failure returns at once with the exception message, and nothing is applied.
			return e.getMessage(); 
		}
		StringBuilder builder = new StringBuilder();
		// Keys come in hash order, not file order. The lp1 label lets a matched combo option jump
		// straight to the next key. Each other outcome uses break, which leaves the inner loop and
		// so also moves on to the next key. A key that matches no setting adds no error.
		lp1: for (Object propKey : props.keySet()) {
			for (Map.Entry<String, AbstractSettingsItem> entry: settingComponentMap.entrySet()) {
				AbstractSettingsItem settingsItem = entry.getValue();
				// Both markers are removed wherever they occur, so "[option][GA] Generation loops"
				// is compared as "[GA] Generation loops".
				if (propKey.toString().replace("[option]", "").replace("[input]", "").equals(settingsItem.getKey())) {
					String propString = props.getProperty(propKey.toString());
					if (settingsItem instanceof SelectiveSettingsItem) {
						// Picks the combo entry whose label equals the value exactly. For example,
						// "[option][GA] Generation loops=DefaultGenerationLoopProcedureContainer"
						// selects the first loop option.
						if (propKey.toString().contains("[option]")) {
							JComboBox<String> jcb =  comboBoxMap.get(settingsItem.getKey());
							for (int i = 0; i < jcb.getItemCount(); i++) {
								if (propString.equals(jcb.getItemAt(i))) {
									jcb.setSelectedIndex(i);
									continue lp1;
								}
							}
							// The value matched none of the combo's labels, so the current
							// selection is left unchanged.
							builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");
							break;
						}
						// For a selective item, "[input]" writes to a text field registered under
						// the same key, if textFieldMap has one.
						if (propKey.toString().contains("[input]")) {
							JTextField jtf = textFieldMap.get(settingsItem.getKey());
							if (jtf == null) {
								builder.append("No input for property key: " + propKey + "\r\n");
								break;
							}
							jtf.setText(propString);
							break;
							
						}
						// A selective item needs one of the two markers; a bare key is reported
						// here.
						builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");
						break; 
					}
					// Input items take the value whether or not a marker is present, so "[GA]
					// Population=80" and "[input][GA] Population=80" have the same effect.
					if (settingsItem instanceof InputSettingsItem) {
						JTextField jtf =  textFieldMap.get(settingsItem.getKey());
						if (jtf == null) {
							builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
							break;
						}
						jtf.setText(propString);
						break;
					}
					// Any other settings-item subtype is reported, not applied.
					builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");
					break;
				}
			}
		}
		// Returns null only when no message was collected; otherwise a header goes before the
		// CRLF-separated lines.
		return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
	}
}
