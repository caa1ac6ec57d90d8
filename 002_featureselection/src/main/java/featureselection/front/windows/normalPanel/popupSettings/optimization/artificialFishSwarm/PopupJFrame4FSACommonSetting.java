/*
 * Presents the artificial fish swarm settings window, whose selectable classes and default inputs
 * are declared in settingsItems(). adjust() then wires the feature selection combo box to a shared
 * listener, adds an import panel at the top, and registers the IP-REC extra window for two of the
 * method labels. The import button reads a properties file through readNSetSettings(), which
 * matches each property key against the item keys in settingComponentMap. It then selects the
 * matching combo box entry or fills the matching text field. Any mismatch is collected into one
 * error message that is shown to the user.
 */
package featureselection.front.windows.normalPanel.popupSettings.optimization.artificialFishSwarm;

import basic.procedure.ProcedureComponent;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic.ClassicHashMapAttributeReductionFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic.ClassicSequentialAttributeReductionFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.classic.ClassicSequentialIDAttributeReductionFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation.DirectDependencyCalculationFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation.HeuristicDependencyCalculationFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.dependencyCalculation.IncrementalDependencyCalculationFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.RealtimeSimpleCountingRoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition.DynamicGroupIncrementalPartitionRoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.incrementalPartition.InTurnIncrementalPartitionRoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.distance.HammingDistanceAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.follow.FishFollowAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.swarm.FishSwarmAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.action.update.FishGroupUpdateAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation.PositionFishCenterCalculationAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm.FitnessAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;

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

import tester.impl.optimization.artificialFishSwarm.component.common.fsaInitiate.ArtificialFishSwarmInitiateProcedureContainer;
import tester.impl.optimization.artificialFishSwarm.component.common.generationLoop.DefaultGenerationLoopProcedureContainer;
import tester.impl.optimization.artificialFishSwarm.component.roughEquivalentClassBased.original.fsaInitiate.ArtificialFishSwarmInitiateProcedureContainer4REC;

/**
 * setting the common variables used by the artificial fish swarm feature selection
 * (<font color='red'>*NOT contains the variable settings of {@linkplain PopupJFrame4FSAIPRECSetting}</font>)
 */
public class PopupJFrame4FSACommonSetting extends AbstractPopupJFrameSetting {
	private static final Logger log = LoggerFactory.getLogger(PopupJFrame4FSACommonSetting.class);

	/**
	 * Prefix of every item key in this window; property keys in an imported file must carry it
	 * too, because readNSetSettings compares keys after only removing the "[option]" and "[input]"
	 * markers.
	 */
	public static final String PREFIX_ARTIFICAL_FISH_SWARM = "[FSA]";
	
	/**
	 * Set on every approved file choice, even when that file then fails the existence or size
	 * check.
	 */
	private File settingsContentFile;
	/**
	 * Created by iniFileChooser() when the menu is built, so it already exists before the import
	 * button can be clicked.
	 */
	private JFileChooser fileChooser;

	public PopupJFrame4FSACommonSetting() {
		super("Artificial Fish Swarm Procedure Settings", 900, 600 , 2 , true);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public AbstractSettingsItem[] settingsItems() {
		// Keys here are the lookup keys for comboBoxMap, textFieldMap and imported properties.
		// Renaming a key also requires changing adjust() and any saved settings files. Input
		// defaults are strings that are parsed elsewhere. The Initiate item lists three labels
		// that all map to ArtificialFishSwarmInitiateProcedureContainer4REC, and they differ only
		// in their display text.
		return new AbstractSettingsItem[] {
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Feature Selection Method",new ItemValue[]{
						new ItemValue(SearchStrategy.HASH.appendAfter("[Classic]", " "), ClassicHashMapAttributeReductionFSA.class),
						new ItemValue(SearchStrategy.SEQUENTIAL.appendAfter("[Classic]", " "), ClassicSequentialAttributeReductionFSA.class),
						new ItemValue(SearchStrategy.SEQUENTIAL_ID.appendAfter("[Classic]", " "), ClassicSequentialIDAttributeReductionFSA.class),
						new ItemValue("[IDC]", IncrementalDependencyCalculationFSA.class),
						new ItemValue("[HDC]", HeuristicDependencyCalculationFSA.class),
						new ItemValue("[DDC]", DirectDependencyCalculationFSA.class),
						new ItemValue("[S-REC] (Realtime-counting)", RealtimeSimpleCountingRoughEquivalentClassBasedFSA.class),
						new ItemValue("[IP-REC] (Dynamic)", DynamicGroupIncrementalPartitionRoughEquivalentClassBasedFSA.class),
						new ItemValue("[IP-REC] (In-turn)", InTurnIncrementalPartitionRoughEquivalentClassBasedFSA.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Calculation Method", FeatureSelectionCommon.calculationMethods(new String[] {"[IP-NEC] (Dynamic)"}, null, new FeatureMeasurement[] {FeatureMeasurement.POSITIVE_REGION}), true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Population", "20", true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fish visual", "0.5", true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Crowd factor", "0.9", true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Search try number", "-1", true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Max Iteration", "40", true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Max Fish exit number", "-1", true),
				new InputSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Max Fish update iteration", "-1", true),
				
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fish Position",new ItemValue[]{
						new ItemValue("ByteArrayPosition", ByteArrayPosition.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Position Distance calculation",new ItemValue[]{
						new ItemValue("Hamming 4 Position<byte[]>", HammingDistanceAlgorithm4ByteArray.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fitness calculation",new ItemValue[]{
						new ItemValue("Dependency proportion 4 Position<byte[]>", FitnessAlgorithm4ByteArray.class, ItemValueInputType.DOUBLE)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fish Updating",new ItemValue[]{
						new ItemValue("4 Position<byte[]>", FishGroupUpdateAlgorithm4ByteArray.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fish Swarming",new ItemValue[]{
						new ItemValue("4 Position<byte[]>", FishSwarmAlgorithm4ByteArray.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fish Following",new ItemValue[]{
						new ItemValue("4 Position<byte[]>", FishFollowAlgorithm4ByteArray.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fish Center Calculation",new ItemValue[]{
						new ItemValue("4 Position<byte[]>", PositionFishCenterCalculationAlgorithm4ByteArray.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Initiate",new ItemValue[]{
						new ItemValue("ArtificalFishSwarmInitiateProcedureContainer", ArtificialFishSwarmInitiateProcedureContainer.class),
						new ItemValue("[S-REC] (Realtime-counting) ArtificalFishSwarmInitiateProcedureContainer4REC", ArtificialFishSwarmInitiateProcedureContainer4REC.class),
						new ItemValue("[IP-REC] (Dynamic) ArtificalFishSwarmInitiateProcedureContainer4REC", ArtificialFishSwarmInitiateProcedureContainer4REC.class),
						new ItemValue("[IP-REC] (In-turn) ArtificalFishSwarmInitiateProcedureContainer4REC", ArtificialFishSwarmInitiateProcedureContainer4REC.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Generation loops",new ItemValue[]{
						new ItemValue("DefaultGenerationLoopProcedureContainer", DefaultGenerationLoopProcedureContainer.class)
				}, true),
				new SelectiveSettingsItem(PREFIX_ARTIFICAL_FISH_SWARM + " Fishes to reducts",new ItemValue[]{
						new ItemValue("ProcedureComponent", ProcedureComponent.class)
				}, true),
		};
	}
	/**
	 * The combo box key must equal the Feature Selection Method item key exactly, otherwise the
	 * lookup returns null and addItemListener throws. The listener receives a read-only view of
	 * comboBoxMap, so it can read the other combo boxes but cannot change the map.
	 */
	@Override
	protected void adjust() {
		@SuppressWarnings("unchecked")
		JComboBox<String> featureSelectionCB = (JComboBox<String>) comboBoxMap.get(PREFIX_ARTIFICAL_FISH_SWARM + " Feature Selection Method");
		featureSelectionCB.addItemListener(SwingUtils.getOptimizationSettingsJComboBoxItemListener(Collections.unmodifiableMap(comboBoxMap), featureSelectionCB));
		
		// init MenuBar
		contentPane.add(initMenu(), BorderLayout.NORTH);
		
		/* popup extra window */
		addExtraPopupSetting(PREFIX_ARTIFICAL_FISH_SWARM + " Feature Selection Method", "[IP-REC] (Dynamic)", PopupJFrame4FSAIPRECSetting.class);
		addExtraPopupSetting(PREFIX_ARTIFICAL_FISH_SWARM + " Feature Selection Method", "[IP-REC] (In-turn)", PopupJFrame4FSAIPRECSetting.class);
	}
	
	/**
	 * Builds the chooser before the panel whose button uses it, and wraps that panel in a
	 * BorderLayout container that adjust() places at the NORTH of the content pane.
	 */
	private JPanel initMenu() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));
		
		iniFileChooser();
		
		// center panel
		panel.add(fileChoosingPanel());
		
		return panel;
	}
	private void iniFileChooser() {
		fileChooser = new JFileChooser(".");
		// Directories are accepted so the user can browse into them. Files only need a name ending
		// in "fsasettings", with no dot required, so "a.fsasettings" and "afsasettings" both pass.
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isDirectory() || f.getName().endsWith("fsasettings");
			}
			@Override
			public String getDescription() {
				return ".fsasettings";
			}
		});
	}
	private JPanel fileChoosingPanel() {
		JPanel p_choose_file = new JPanel();
		p_choose_file.setBorder(new TitledBorder(null, "Set by importing file", TitledBorder.LEADING, TitledBorder.TOP, ConstantSettings.DEFAULT_FONT, Color.RED));
		
		// Read-only, so the text only changes after a successful import, when it shows the
		// absolute path of the file.
		JTextField tf_file = new JTextField(" ***.fsasettings");
		tf_file.setFont(ConstantSettings.DEFAULT_FONT);
		tf_file.setEditable(false);
		p_choose_file.add(tf_file);
		tf_file.setColumns(40);
		
		JButton b_select = new JButton("import");
		b_select.setFont(ConstantSettings.DEFAULT_FONT);
		b_select.addActionListener( l -> {
			// Set again on each click, so the dialog always picks single files.
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if(fileChooser.showOpenDialog(null)==JFileChooser.APPROVE_OPTION) {
				settingsContentFile = fileChooser.getSelectedFile();
				// Rejects a missing or zero-length file before parsing, so Properties.load never
				// sees an empty file and the user gets a message instead of a silent no-op.
				if(settingsContentFile == null || !settingsContentFile.exists() || settingsContentFile.length() == 0) {
					JOptionPane.showMessageDialog(this, "Failed! \r\n" + "Illegal file \"" + (settingsContentFile == null ? "null" : settingsContentFile.getAbsolutePath()) + "\"!", "Import Error" , JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Null means every key was applied. On error, the components matched before the
				// failure keep their new values, but the path field keeps its old text.
				String error = readNSetSettings(settingsContentFile);
				if(error != null) {
					JOptionPane.showMessageDialog(this, error, "Import Error" , JOptionPane.ERROR_MESSAGE);
					return;
				}
				tf_file.setText(settingsContentFile.getAbsolutePath());
				JOptionPane.showMessageDialog(this, "OK !", "Import FSA settings" , JOptionPane.INFORMATION_MESSAGE);
			}
		});
		p_choose_file.add(b_select);
		return p_choose_file;
	}
	
	/**
	 * Returns null on success, or the error text, or the IOException message when loading fails.
	 * Example: "[input][FSA] Population=30" becomes "[FSA] Population", which matches an
	 * InputSettingsItem, so its field is set to "30". "[option][FSA] Fitness
	 * calculation=Dependency proportion 4 Position<byte[]>" selects that combo entry.
	 */
	protected String readNSetSettings(File f) {
		Properties props = new Properties();
		try (InputStream in = FileUtils.openInputStream(f)) {
			props.load(in);
		} catch (IOException e) {
			log.error("", e);
			return e.getMessage();
		}
		StringBuilder builder = new StringBuilder();
		// Properties key order comes from a hash table, so errors appear in no fixed order. A key
		// that matches no item is skipped without any error.
		L : for(Object propKey : props.keySet()) {
			for(Map.Entry<String, AbstractSettingsItem> entry : settingComponentMap.entrySet()) {
				AbstractSettingsItem settingsItem = entry.getValue();
				// Both markers are removed wherever they appear. Input items therefore also match
				// a plain key such as "[FSA] Population".
				if (propKey.toString().replace("[option]", "").replace("[input]", "").equals(settingsItem.getKey())) {
					String propString = props.getProperty(propKey.toString());
					if(settingsItem instanceof SelectiveSettingsItem) {
						// The "[option]" test comes first, so a key containing both markers is
						// treated as an option.
						if(propKey.toString().contains("[option]")) {
							@SuppressWarnings("unchecked")
							JComboBox<String> jcb = (JComboBox<String>) comboBoxMap.get(settingsItem.getKey());
							// Matching is exact and case-sensitive against the combo labels. On a
							// match, "continue L" skips the remaining items and moves on to the
							// next property key.
							for(int i = 0; i < jcb.getItemCount(); ++i) {
								if (propString.equals(jcb.getItemAt(i))) {
									jcb.setSelectedIndex(i);
									continue L;
								}
							}
							builder.append("No option of [" + propString + "] for property key: " + propKey + "\r\n");
							// Each break leaves the item loop after the first item whose key
							// matches, so one property never updates two items.
							break;
						} else if(propKey.toString().contains("[input]")) {
							// For a selective item this fills the text field registered under the
							// same key, if one exists.
							JTextField jtf = textFieldMap.get(settingsItem.getKey());
							if(jtf == null) {
								builder.append("No input for property key: " + propKey + "\r\n");
								break;
							}
							jtf.setText(propString);
							break;
						} else {
							builder.append("Property key is illegal: " + propKey + "('[option]...'/'[input]...')\r\n");
							break;
						}
					} else if(settingsItem instanceof  InputSettingsItem) {
						JTextField jtf = textFieldMap.get(settingsItem.getKey());
						if(jtf == null) {
							builder.append("Property key should be selective vale: " + settingsItem.getKey() + "\r\n");
							break;
						}
						jtf.setText(propString);
						break;
					} else {
						// Any other AbstractSettingsItem subclass is reported, not applied.
						builder.append("Unimplemented: " + settingsItem.getClass().getSimpleName() + "\r\n");
						break;
					}
				}
			}
		}
		// The "errors:" header is added only when at least one line was collected.
		return builder.length() == 0 ? null : builder.insert(0, "errors:\r\n").toString();
	}
}
