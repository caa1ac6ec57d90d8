/*
 * Builds the settings window for a genetic-algorithm feature selection run and lets those settings
 * be filled in from a file. settingsItems declares every option either as a text input with a
 * default or as a drop-down whose display labels map to values, mostly implementation classes; the
 * drop-downs and text fields are then reached by item key through the inherited comboBoxMap and
 * textFieldMap. adjust hooks a listener onto the method drop-down, registers extra popup windows
 * for four method labels and puts an import panel at the top. Importing loads a Java properties
 * file picked through a filtered dialog, matches each key against the settings items once any
 * [option] or [input] tag is removed, and then either selects the drop-down entry whose label
 * equals the value or writes the value into a text field. Problems are collected per key and shown
 * together in one error dialog; they do not stop the import.
 */
package featureselection.front.windows.normalPanel.popupSettings.optimization.genetic;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.genetic.classic.ClassicHashMapAttributeReductionGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.classic.ClassicSequentialAttributeReductionGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.classic.ClassicSequentialIDAttributeReductionGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.DirectDependencyCalculationGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.HeuristicDependencyCalculationGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.dependencyCalculation.IncrementalDependencyCalculationGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionRoughEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionRoughEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.algorithm.optimization.genetic.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionNestedEquivalentClassBasedGA;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaClassicChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaDDCChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaHDCChromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.impl.chromosome.chromosomeEntity.razaChromosome.RazaIDCChromosome;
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
import featureselection.front.windows.popupSettings.featureSelectionAlgorithm.SearchStrategy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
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
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.inspect.IPNECInspectionProcedureContainer;
import tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.original.gaInitiate.GeneticAlgorithmInitiateProcedureContainer4REC;

/**
 * The parameter settings of genetic algorithm task.
 */
public class PopupJFrame4GACommonSetting extends AbstractPopupJFrameSetting{

	/**
	 * Used only to record the stack trace when the chosen settings file cannot be read.
	 */
	private final static Logger log = LoggerFactory.getLogger(PopupJFrame4GACommonSetting.class);


	/**
	 * Prepended to every item label below and to the lookup keys in adjust, so both places build
	 * the same strings, e.g. "[GA]" + " Population" gives "[GA] Population".
	 */
	public static final String PREFIX_GENETIC_ALGORITHM = "[GA]";

	/**
	 * Last file picked in the import dialog; it is assigned before the file is checked, so it can
	 * also hold a file that was rejected.
	 */
	private File settingsContentFile;
	/**
	 * Created by iniFileChooser when initMenu runs from adjust; the import button reads it when
	 * clicked.
	 */
	private JFileChooser fileChooser;

	public PopupJFrame4GACommonSetting() {
		super("Genetic Algorithm Procedure Settings", 900, 600, 2, true);
	}

	/**
	 * Each selective item pairs a display label with a value. readNSetSettings matches imported
	 * values against these labels and not against the classes, so renaming a label also changes
	 * what an import file has to contain.
	 */
	@Override
	public AbstractSettingsItem[] settingsItems() {

		// Several entries in the Chromosome Class, Initiate, Generation loops and Chromosome to
		// reducts lists carry the same class under labels prefixed with a method tag such as
		// "[IP-REC] (Dynamic)". Because the labels differ, each entry can be chosen and imported
		// by its own text. Numeric options are given as text defaults, e.g. "40" for Population or
		// "0.01" for Gene Mutate Rate, and Chromosome initialization is the only entry given an
		// ItemValueInputType (DOUBLE).
		return new AbstractSettingsItem[]{
				
				// FS Classic
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Feature Selection Method",
						new ItemValue[] {
								new ItemValue<>(SearchStrategy.HASH.appendAfter("[Classic]", " "), ClassicHashMapAttributeReductionGA.class),
								new ItemValue<>(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " "), ClassicSequentialAttributeReductionGA.class),
								new ItemValue<>(SearchStrategy.SEQUENTIAL_ID.appendAfter("[Classic]", " "), ClassicSequentialIDAttributeReductionGA.class),
								new ItemValue<>("[IDC]", IncrementalDependencyCalculationGA.class),
								new ItemValue<>("[HDC]", HeuristicDependencyCalculationGA.class),
								new ItemValue<>("[DDC]", DirectDependencyCalculationGA.class),
								new ItemValue<>("[S-REC] (Realtime-counting)", RealtimeSimpleCountingRoughEquivalentClassBasedGA.class),
								new ItemValue<>("[IP-REC] (Dynamic)", DynamicGroupIncrementalPartitionRoughEquivalentClassBasedGA.class),
								new ItemValue<>("[IP-REC] (In-turn)", InTurnIncrementalPartitionRoughEquivalentClassBasedGA.class),
								new ItemValue<>("[IP-NEC] (Dynamic)", DynamicGroupIncrementalPartitionNestedEquivalentClassBasedGA.class),
								new ItemValue<>("[IP-NEC] (In-turn)", InTurnIncrementalPartitionNestedEquivalentClassBasedGA.class),
						},
						true),

				// FS Calculator class
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Calculation Method",
						FeatureSelectionCommon.calculationMethods(null, null, null),
						true),

				// FS Population
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Population","40", true),
				
				// FS chromosome switch rate
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Chromosome switch number","0.5", true),
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Chromosome reserve number","5", true),

				// FS Max Iteration
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max Iteration","600",true),

				// FS Max Convergence
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max Convergence","30",true),

				// 截断条件：fitness到某值
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max Fitness","auto",true),

				// 截断条件：获取n个fitness的相异最优解
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Max distinct Best Fitness","auto",true),

				// FS Single solution only
				new SelectiveSettingsItem<>(PREFIX_GENETIC_ALGORITHM + " Single solution only",
						new ItemValue[] {
								new ItemValue<>("true", true),
								new ItemValue<>("false", false),
						},
						true),

				// FS Gene Mutate Rate
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Gene Mutate Rate","0.01", true),

				// FS Gene Mutate Number
				new InputSettingsItem(PREFIX_GENETIC_ALGORITHM + " Gene Mutate Number","0.2",true),

				// FS 编码器
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Chromosome Class",
						new ItemValue[] {
								new ItemValue<>("[Classic] RazaClassicChromosome", RazaClassicChromosome.class),
								new ItemValue<>("[IDC] RazaIDCChromosome", RazaIDCChromosome.class),
								new ItemValue<>("[HDC] RazaHDCChromosome", RazaHDCChromosome.class),
								new ItemValue<>("[DDC] RazaDDCChromosome", RazaDDCChromosome.class),
								new ItemValue<>("[S-REC] (Realtime-counting) RazaRECChromosome", RazaRECChromosome.class),
								new ItemValue<>("[IP-REC] (Dynamic) RazaRECChromosome", RazaRECChromosome.class),
								new ItemValue<>("[IP-REC] (In-turn) RazaRECChromosome", RazaRECChromosome.class),
								new ItemValue<>("[IP-NEC] (Dynamic) RazaRECChromosome", RazaRECChromosome.class),
								new ItemValue<>("[IP-NEC] (In-turn) RazaRECChromosome", RazaRECChromosome.class),
						},
						true),

				// FS 初始化方法
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Chromosome initialization",
						new ItemValue[] {
								new ItemValue<>(
										"NumericGeneChromosomeInitialization",
										NumericGeneChromosomeInitialization.class,ItemValueInputType.DOUBLE),
						},
						true),

				// FS 变异
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Gene mutation",
						new ItemValue[] {
								new ItemValue<>(
										"NumericChromosomeRandomMutation",
										NumericChromosomeRandomMutation.class),
						},
						true),

				// FS 交叉算法
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Gene cross algorithm",
						new ItemValue[] {
								new ItemValue<>(
										"ReverseSequenceChromosomeCross",
										ReverseSequenceChromosomeCross.class),
						},
						true),

				// FS Initiate
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Initiate",
						new ItemValue[]{
								new ItemValue<>("TimeCountedProcedureComponent", TimeCountedProcedureComponent.class),
								new ItemValue<>("[S-REC] (Realtime-counting) GeneticAlgorithmInitiateProcedureContainer4REC", GeneticAlgorithmInitiateProcedureContainer4REC.class),
								new ItemValue<>("[IP-REC] (Dynamic) GeneticAlgorithmInitiateProcedureContainer4REC", GeneticAlgorithmInitiateProcedureContainer4REC.class),
								new ItemValue<>("[IP-REC] (In-turn) GeneticAlgorithmInitiateProcedureContainer4REC", GeneticAlgorithmInitiateProcedureContainer4REC.class),
								new ItemValue<>("[IP-NEC] (Dynamic) GeneticAlgorithmInitiateProcedureContainer4REC", GeneticAlgorithmInitiateProcedureContainer4REC.class),
								new ItemValue<>("[IP-NEC] (In-turn) GeneticAlgorithmInitiateProcedureContainer4REC", GeneticAlgorithmInitiateProcedureContainer4REC.class),
						},
						true),

				// FS Initiate chromosomes
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Initiate chromosomes",
						new ItemValue[]{

								new ItemValue<>("ChromosomeInitiateProcedureContainer", ChromosomeInitiateProcedureContainer.class),
						},
						true),

				// FS Generation loops
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Generation loops",
						new ItemValue[]{

								new ItemValue<>("DefaultGenerationLoopProcedureContainer", DefaultGenerationLoopProcedureContainer.class),
								new ItemValue<>("GlobalBestPrioritizedGenerationLoopProcedureContainer", GlobalBestPrioritizedGenerationLoopProcedureContainer.class),
								new ItemValue<>("ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
								new ItemValue<>("[IP-REC] (Dynamic) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
								new ItemValue<>("[IP-REC] (In-turn) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
								new ItemValue<>("[IP-NEC] (Dynamic) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
								new ItemValue<>("[IP-NEC] (In-turn) ReductPrioritizedGenerationLoopProcedureContainer", ReductPrioritizedGenerationLoopProcedureContainer.class),
						},
						true),

				// FS Chromosome to reducts
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Chromosome to reducts",
						new ItemValue[] {
								new ItemValue<>("LocalInspectionProcedureContainer", LocalInspectionProcedureContainer.class),
								new ItemValue<>("SkipInspectionProcedureContainer", SkipInspectionProcedureContainer.class),
								new ItemValue<>("[IP-NEC] (Dynamic) IPNECInspectionProcedureContainer", IPNECInspectionProcedureContainer.class),
								new ItemValue<>("[IP-NEC] (In-turn) IPNECInspectionProcedureContainer", IPNECInspectionProcedureContainer.class),
						},
						true),

				// FS Return reducts
				new SelectiveSettingsItem<>(
						PREFIX_GENETIC_ALGORITHM + " Return reducts",
						new ItemValue[] {
								new ItemValue<>("ProcedureComponent", ProcedureComponent.class),
						},
						true),

		};
	}


	/**
	 * Needs comboBoxMap to already hold the Feature Selection Method drop-down under exactly this
	 * key. If the label or PREFIX_GENETIC_ALGORITHM changes without this string, get returns null
	 * and addItemListener throws a NullPointerException.
	 */
	@Override
	protected void adjust() {

		JComboBox<String> featureSelectionCB = comboBoxMap.get(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method");
		// The listener gets a read-only view of comboBoxMap, so it can reach the other drop-downs
		// but cannot add or remove map entries.
		featureSelectionCB.addItemListener(
				SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap), featureSelectionCB));

		// Building the menu also creates fileChooser as a side effect; the panel sits above the
		// settings content.
		this.contentPane.add(initMenu(), BorderLayout.NORTH);

		// The option strings repeat, verbatim, labels from the Feature Selection Method list, and
		// each is paired with its own settings window class; only these four methods get one here.
		this.addExtraPopupSetting(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method", "[IP-REC] (Dynamic)", PopupJFrame4GADynamicIPRECSetting.class);
		this.addExtraPopupSetting(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method", "[IP-REC] (In-turn)", PopupJFrame4GAInTurnIPRECSetting.class);
		this.addExtraPopupSetting(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method", "[IP-NEC] (Dynamic)", PopupJFrame4GADynamicIPNECSetting.class);
		this.addExtraPopupSetting(PREFIX_GENETIC_ALGORITHM + " Feature Selection Method", "[IP-NEC] (In-turn)", PopupJFrame4GAInTurnIPNECSetting.class);
	}

	/**
	 * Creates the file chooser and wraps the import panel in a BorderLayout panel; each call
	 * replaces fileChooser with a new instance.
	 */
	protected JPanel initMenu(){

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));

		iniFileChooser();

		panel.add(fileChoosingPanel());

		return panel;
	}

	private void iniFileChooser(){
		// Browsing starts in the process's working directory.
		fileChooser = new JFileChooser(".");
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Directories pass so the user can navigate through them. A file passes when its
				// name ends with "gasettings", which is a plain suffix test, so the name need not
				// contain a dot.
				return f.isDirectory() ||
						f.getName().endsWith("gasettings");
			}
			@Override
			public String getDescription() {
				// Text shown in the dialog's file-type selector.
				return ".gasettings";
			}
		});
	}

	/**
	 * file choosing panel that imports settings from a .gasettings file.
	 * 
	 * @return file choosing panel
	 */
	private JPanel fileChoosingPanel(){

		// The red titled border sets the import area apart from the regular settings.
		JPanel chooseFilePanel = new JPanel();
		chooseFilePanel.setBorder(
				new TitledBorder(
						null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));

		// Placeholder text; the field is read-only and is rewritten with the absolute path only
		// after an import that returns no errors.
		JTextField fileTextField = new JTextField(" ***.gasettings");
		fileTextField.setFont(ConstantSettings.DEFAULT_FONT);
		fileTextField.setEditable(false);
		chooseFilePanel.add(fileTextField);
		fileTextField.setColumns(40);

		JButton selectButton = new JButton("import");
		selectButton.setFont(ConstantSettings.DEFAULT_FONT);

		// On each click the mode is set to files only, so directories can be entered through the
		// filter but never returned as the selection.
		selectButton.addActionListener(event->{
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Cancelling or closing the dialog leaves everything unchanged.
			if(fileChooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION){
				settingsContentFile = fileChooser.getSelectedFile();
				// Missing and zero-length files are rejected before parsing; an empty file would
				// otherwise load no keys and report success.
				if(settingsContentFile!=null && settingsContentFile.exists() && settingsContentFile.length()!=0){
					// When errors are returned, any settings applied before them stay applied and
					// the text field keeps its previous path.
					String error = readNSetSettings(settingsContentFile);
					if(error!=null){
						JOptionPane.showMessageDialog(this, error, "Import Error", JOptionPane.ERROR_MESSAGE);
					}
					else{
						fileTextField.setText(settingsContentFile.getAbsolutePath());
						JOptionPane.showMessageDialog(this, "OK !", "Import GA settings", JOptionPane.INFORMATION_MESSAGE);
					}
				}else{
					// Prints "null" instead of a path when no file was selected.
					JOptionPane.showMessageDialog(this,
							"Failed! \r\nIllegal file \""+(settingsContentFile==null?"null":settingsContentFile.getAbsolutePath())+"\"!", "Import Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		chooseFilePanel.add(selectButton);

		return chooseFilePanel;
	}


	/**
	 * Returns null on success. Otherwise it returns either the IOException message when the file
	 * cannot be read, or "errors:" followed by one line per key that could not be applied. Keys
	 * that match no settings item are skipped without any message, and nothing is rolled back.
	 */
	protected String readNSetSettings(File f){
		Properties p = new Properties();
		try (InputStream in = FileUtils.openInputStream(f)) {
			// Standard Properties syntax applies: a key ends at the first unescaped space, '=' or
			// ':', so the spaces in a label such as "[GA] Population" have to be written as "\ "
			// in the file.
			p.load(in);
		} catch (IOException e) {
			log.error("", e);
			return e.getMessage();
		}

		// Properties is a hash table, so keys are visited in no particular order, not in the order
		// they appear in the file.
		Iterator<Object> it = p.keySet().iterator();
		StringBuilder builder = new StringBuilder();
		// The label lets a successful drop-down match jump straight to the next property key.
		outer:
			while(it.hasNext()){
				Object ok = it.next();
				// Each break below ends this scan once a matching item has been handled, so any
				// one key is applied to at most one item.
				for (Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {
					AbstractSettingsItem value = entry.getValue();
					// Both tags are removed wherever they occur, so "[option][GA] Feature
					// Selection Method" and "[GA] Feature Selection Method[option]" both reduce to
					// "[GA] Feature Selection Method" before the comparison.
					if(ok.toString().replace("[option]","").replace("[input]", "").equals(value.getKey())){
						String opt = p.getProperty(ok.toString());
						if(value instanceof SelectiveSettingsItem){
							// For a drop-down the value must equal an entry's display label, e.g.
							// "[IDC]" and not the class name IncrementalDependencyCalculationGA.
							if(ok.toString().contains("[option]")){
								JComboBox<String> comboBox = comboBoxMap.get(value.getKey());
								for (int i = 0; i < comboBox.getItemCount(); i++) {
									String itemValue = comboBox.getItemAt(i);
									if(opt.equals(itemValue)){
										comboBox.setSelectedIndex(i);
										continue outer;
									}
								}
								// Reached only when no entry label matched; the scan stops and the
								// next key is read.
								builder.append("No option of ["+opt+"] for property key: "+ok+"\r\n");
								break;
							}else if(ok.toString().contains("[input]")){
								// An [input] key on a selective item writes into that item's text
								// field when one exists under the same key; otherwise an error is
								// recorded.
								JTextField textField = textFieldMap.get(value.getKey());
								if(textField==null){
									builder.append("No input for property key: "+ok+"\r\n");
									break;
								}
								textField.setText(opt);
								break;
							}else{
								// A selective item's key without either tag is reported, not
								// applied.
								builder.append("Property key is illegal: "+ok+"('[option]...'/'[input]...')\r\n");
								break;
							}
						}
						else if(value instanceof InputSettingsItem){
							// Plain input items accept the key with or without tags; the value is
							// written as text and is not checked here.
							JTextField textField = textFieldMap.get(value.getKey());
							if(textField==null){
								builder.append("Property key should be selective vale: "+value.getKey()+"\r\n");
								break;
							}
							textField.setText(opt);
							break;
						}
						else{
							// Any other item type is recorded as an error.
							builder.append("Unimplemented: "+value.getClass().getSimpleName()+"\r\n");
							break;
						}
					}
				}
			}
		// Messages are joined with \r\n under an "errors:" heading; an empty builder means every
		// matched key was applied.
		return builder.length()==0?null:builder.insert(0, "errors:\r\n").toString();
	}
}
