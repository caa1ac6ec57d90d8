/*
 * Builds a Swing panel of check boxes, each choosing one feature selection procedure to run in
 * bulk, plus an e-mail option with receiver and title fields. The constructor lays out every box
 * on a GridBagLayout and pairs it with its own popup settings frame. That frame is created at once
 * and opens when the box is ticked. Two clickable labels, Heuristic and Optimization, select or
 * clear a whole group of boxes at once. Callers read the choices back through the exec methods,
 * which report a box's state, and through the matching get...Setting methods, which pass on the
 * settings collection from that box's popup.
 */
package featureselection.front.windows.bulkPanel;

import featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.activeSampleSelection.PopupJFrame4QRActiveSampleSelectionSetting;
import featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.liangIncrementalAlgorithm.PopupJFrame4QRLiangGIARCSetting;
import featureselection.front.windows.bulkPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.PopupJFrame4QRIPNECSetting;
import featureselection.front.windows.bulkPanel.popupSettings.optimization.genetic.PopupJFrame4GAAsitKDasSetting;
import featureselection.front.windows.bulkPanel.popupSettings.optimization.genetic.PopupJFrame4GAIPNECIncrementalStreamSetting;
import featureselection.front.windows.bulkPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSAsitKDasSetting;
import featureselection.front.windows.bulkPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSIPNECIncrementalStreamSetting;
import featureselection.front.windows.bulkPanel.popupSettings.optimization.particleSwarm.PopupJFrame4PSOAsitKDasSetting;
import featureselection.front.windows.bulkPanel.popupSettings.optimization.particleSwarm.PopupJFrame4PSOIPNECIncrementalStreamSetting;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Design the settings panel of Bulk method module.
 */
public class SettingsPanel4Bulk extends JPanel {
	/**
	 * Width in pixels of the narrow spacer columns in the grid; columns 0, 1, 5 and 9 use it while
	 * the other ten columns are 25 wide.
	 */
	public final static int SPLIT_SPACE = 15;

	/**
	 * One popup settings frame per procedure; each is built during layout and kept so the matching
	 * getter can read its settings later.
	 */
	private PopupJFrame4QRActiveSampleSelectionSetting qrASS_setting;
	private PopupJFrame4QRLiangGIARCSetting qrLiangGIARC_setting;
	private PopupJFrame4QRIPNECSetting qrIPNEC_setting;

	private PopupJFrame4GAAsitKDasSetting gaAsitKDas_setting;
	private PopupJFrame4PSOAsitKDasSetting psoAsitKDas_setting;
	private PopupJFrame4IHSAsitKDasSetting ihsAsitKDas_setting;

	private PopupJFrame4GAIPNECIncrementalStreamSetting ga_ip_nec_stream_setting;
	private PopupJFrame4PSOIPNECIncrementalStreamSetting pso_ip_nec_stream_setting;
	private PopupJFrame4IHSIPNECIncrementalStreamSetting ihs_ip_nec_stream_setting;

	/**
	 * Check boxes that mark which procedures run; they are assigned in the init methods, so they
	 * are set only once the constructor has finished layout.
	 */
	private JCheckBox qrAss;
	private JCheckBox qrLiangGIARC;
	private JCheckBox qrIPNEC;

	private JCheckBox gaAsitKDas;
	private JCheckBox gaIPNECStream;
	private JCheckBox psoAsitKDas;
	private JCheckBox psoIPNECStream;
	private JCheckBox ihsAsitKDas;
	private JCheckBox ihsIPNECStream;

	/**
	 * Mail choice and its two text fields, created by iniEMail on the bottom row of the grid.
	 */
	private JCheckBox cb_email;
	private JTextField tf_title;
	private JTextField tf_receiver;

	public SettingsPanel4Bulk() {
		iniLayout();
	}

	/**
	 * Places all rows on a 13-column grid; left-hand procedures start at column 2 and right-hand
	 * ones at column 8, each spanning five columns, so with x = 0 the Active Sample Selection box
	 * covers columns 2 to 6 and IP-NEC covers 8 to 12.
	 */
	private void iniLayout() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { SPLIT_SPACE, SPLIT_SPACE, 25, 25, 25, SPLIT_SPACE, 25, 25, 25, SPLIT_SPACE, 25, 25, 25 };
		setLayout(gridBagLayout);

		int x = 0;
		int y = 0;

		initQRActiveSampleSelectionLayouts(x + 2, y);
		initQRIncrementalPartitionNECLayouts(x + 8, y);

		y++;
		initQRLiangGIARCLayouts(x + 2, y);

		y++;
		// Must run after all three heuristic boxes exist, because autoMultiSelectButton captures
		// those references; the value passed becomes the label's row, so with x = 0 the Heuristic
		// label sits at column 0, row 0.
		heuristicReactions(x);
		initGeneticAsitKDasLayouts(x + 2, y);
		initGeneticIPNECLayouts(x + 8, y);

		y++;
		initParticleSwarmAsitKDasLayouts(x + 2, y);
		initParticleSwarmIPNECLayouts(x + 8, y);

		y++;
		initImprovedHarmonySearchAsitKDasLayouts(x + 2, y);
		initImprovedHarmonySearchIPNECLayouts(x + 8, y);

		y++;
		// Runs after the last optimization box is created; the argument x + 2 = 2 becomes the
		// label's row, placing Optimization at column 0, row 2 beside the genetic boxes.
		optimizationReactions(x + 2);
		
		// Here y is 5; adding 2 and passing y++ puts the e-mail row at row 7, with y moving to 8
		// afterwards.
		y+=2;
		iniEMail(x+2, y++);
	}

	/**
	 * Adds the box at the given cell, anchored west and spanning five columns, then wires it to a
	 * freshly built popup frame; the other init...Layouts methods follow the same pattern with
	 * their own label and popup.
	 */
	private void initQRActiveSampleSelectionLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 5;
		add(qrAss = new JCheckBox("Active Sample Selection"), gbc);
		onSelectShowJFrameButton(qrASS_setting = new PopupJFrame4QRActiveSampleSelectionSetting(), qrAss);
	}

	private void initQRLiangGIARCLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 5;
		add(qrLiangGIARC = new JCheckBox("Liang GIARC"), gbc);
		onSelectShowJFrameButton(qrLiangGIARC_setting = new PopupJFrame4QRLiangGIARCSetting(), qrLiangGIARC);
	}

	private void initQRIncrementalPartitionNECLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 5;
		add(qrIPNEC = new JCheckBox("IP-NEC"), gbc);
		onSelectShowJFrameButton(qrIPNEC_setting = new PopupJFrame4QRIPNECSetting(), qrIPNEC);
	}

	private void initGeneticAsitKDasLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 5;
		add(gaAsitKDas = new JCheckBox("Genetic(AsitKDas)"), gbc);
		onSelectShowJFrameButton(gaAsitKDas_setting = new PopupJFrame4GAAsitKDasSetting(), gaAsitKDas);
	}

	private void initGeneticIPNECLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 5;
		gbc.anchor = GridBagConstraints.WEST;
		add(gaIPNECStream = new JCheckBox("Genetic(IP-NEC)"), gbc);
		onSelectShowJFrameButton(ga_ip_nec_stream_setting = new PopupJFrame4GAIPNECIncrementalStreamSetting(), gaIPNECStream);
	}

	private void initParticleSwarmAsitKDasLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 5;
		add(psoAsitKDas = new JCheckBox("ParticleSwarm(AsitKDas)"), gbc);
		onSelectShowJFrameButton(psoAsitKDas_setting = new PopupJFrame4PSOAsitKDasSetting(), psoAsitKDas);
	}

	private void initParticleSwarmIPNECLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 5;
		gbc.anchor = GridBagConstraints.WEST;
		add(psoIPNECStream = new JCheckBox("ParticleSwarm(IP-NEC)"), gbc);
		onSelectShowJFrameButton(pso_ip_nec_stream_setting = new PopupJFrame4PSOIPNECIncrementalStreamSetting(), psoIPNECStream);
	}

	private void initImprovedHarmonySearchAsitKDasLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 5;
		add(ihsAsitKDas = new JCheckBox("HarmonySearch+(AsitKDas)"), gbc);
		onSelectShowJFrameButton(ihsAsitKDas_setting = new PopupJFrame4IHSAsitKDasSetting(), ihsAsitKDas);
	}

	private void initImprovedHarmonySearchIPNECLayouts(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 5;
		gbc.anchor = GridBagConstraints.WEST;
		add(ihsIPNECStream = new JCheckBox("HarmonySearch+(IP-NEC)"), gbc);
		onSelectShowJFrameButton(ihs_ip_nec_stream_setting = new PopupJFrame4IHSIPNECIncrementalStreamSetting(), ihsIPNECStream);
	}

	/**
	 * Adds one listener per box that shows the frame when an action leaves the box ticked;
	 * unticking does nothing, so an open frame stays open, and each re-tick shows it again.
	 */
	private void onSelectShowJFrameButton(JFrame frame, JCheckBox... jCheckBoxs) {
		for (JCheckBox jCheckBox : jCheckBoxs) {
			jCheckBox.addActionListener(l -> {
				if (jCheckBox.isSelected()) {
					frame.setVisible(true);
				}
			});
		}
	}

	@SuppressWarnings("unused")
	private void autoMultiSelectButton(JLabel label, int x, int y, JCheckBox... jCheckBoxs) {
		autoMultiSelectButton(null, label, x, y, jCheckBoxs);
	}

	/**
	 * Turns the label into a group switch for the given boxes and adds it to the grid at column x,
	 * row y.
	 */
	private void autoMultiSelectButton(GridBagConstraints gbc, JLabel label, int x, int y, JCheckBox... jCheckBoxs) {
		// Releasing the mouse on the label toggles all given check boxes at once.
		label.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				react();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			// If every box is ticked all are cleared, otherwise all are ticked; with two of three
			// ticked one release ticks the third, and a second release clears all three.
			// setSelected fires no action event, so the popup frames do not open from this.
			private void react() {
				if (allSelected(jCheckBoxs)) {
					for (JCheckBox each : jCheckBoxs)
						each.setSelected(false);
				} else {
					for (JCheckBox each : jCheckBoxs)
						each.setSelected(true);
				}
			}
		});

		// A null gbc gets fresh constraints; otherwise the caller's object is reused, keeping its
		// gridwidth while insets, gridx and gridy are overwritten below.
		if (gbc == null) {
			gbc = new GridBagConstraints();
		}
		gbc.insets = new Insets(0, 0, 2, 2);
		gbc.gridx = x;
		gbc.gridy = y;
		add(label, gbc);
	}

	/**
	 * Gridwidth 2 lets the label span the two narrow spacer columns 0 and 1 to the left of the
	 * boxes.
	 */
	private void heuristicReactions(int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = 2;
		autoMultiSelectButton(gbc, new JLabel("Heuristic"), 0, y, qrAss, qrIPNEC, qrLiangGIARC);
	}

	private void optimizationReactions(int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = 2;
		autoMultiSelectButton(gbc, new JLabel("Optimization"), 0, y, gaAsitKDas, gaIPNECStream, psoAsitKDas, psoIPNECStream, ihsAsitKDas, ihsIPNECStream);
	}

	@SuppressWarnings("unused")
	private void initCheckBoxes(JCheckBox all, JCheckBox b1, JCheckBox b2, int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		if (all != null) {
			gbc = new GridBagConstraints();
			gbc.insets = new Insets(0, 0, 5, 5);
			gbc.gridx = x;
			gbc.gridy = y;
			add(all, gbc);
		}

		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = (all == null ? x : x + 1);
		gbc.gridy = y;
		add(b1, gbc);

		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = (all == null ? x + 1 : x + 2);
		gbc.gridy = y;
		add(b2, gbc);

		if (all != null) {
			setReactions(all, b1, b2);
		}
	}

	/**
	 * Each exec method reports only its box's current tick state.
	 */
	public boolean execQRASS() {
		return qrAss.isSelected();
	}

	/**
	 * Reads the popup's settings whether or not the box is ticked, so pair it with execQRASS to
	 * act only on chosen procedures; the other get...Setting methods behave the same way.
	 */
	public Collection<ProcedureSetting> getQRASSSetting() {
		return qrASS_setting.getSettings();
	}

	public boolean execQRLiangGIARC() {
		return qrLiangGIARC.isSelected();
	}

	public Collection<ProcedureSetting> getQRLiangGIARCSetting() {
		return qrLiangGIARC_setting.getSettings();
	}

	public boolean execQRIPNEC() {
		return qrIPNEC.isSelected();
	}

	public Collection<ProcedureSetting> getQRIPNECSetting() {
		return qrIPNEC_setting.getSettings();
	}

	public boolean execGAAsitKDas() {
		return gaAsitKDas.isSelected();
	}

	public Collection<ProcedureSetting> getGAAsitKDasSetting() {
		return gaAsitKDas_setting.getSettings();
	}

	public boolean execGAIPNECStream() {
		return gaIPNECStream.isSelected();
	}

	public Collection<ProcedureSetting> getGAIPNECStreamSetting() {
		return ga_ip_nec_stream_setting.getSettings();
	}

	public boolean execPSOAsitKDas() {
		return psoAsitKDas.isSelected();
	}

	public Collection<ProcedureSetting> getPSOAsitKDasSetting() {
		return psoAsitKDas_setting.getSettings();
	}

	public boolean execPSOIPNECStream() {
		return psoIPNECStream.isSelected();
	}

	public Collection<ProcedureSetting> getPSOIPNECStreamSetting() {
		return pso_ip_nec_stream_setting.getSettings();
	}

	public boolean execIHSAsitKDas() {
		return ihsAsitKDas.isSelected();
	}

	public Collection<ProcedureSetting> getIHSAsitKDasSetting() {
		return ihsAsitKDas_setting.getSettings();
	}

	public boolean execIHSIPNECStream() {
		return ihsIPNECStream.isSelected();
	}

	public Collection<ProcedureSetting> getIHSIPNECStreamSetting() {
		return ihs_ip_nec_stream_setting.getSettings();
	}

	/**
	 * Makes a clicked lead box push its own state to every option: ticking the lead ticks all of
	 * them, unticking clears all of them.
	 */
	private Action leadReaction(final JCheckBox lead, final JCheckBox... op) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (lead.isSelected()) {
					for (JCheckBox each : op) {
						each.setSelected(true);
					}
				} else {
					for (JCheckBox each : op) {
						each.setSelected(false);
					}
				}
			}
		};
	}

	/**
	 * After an option changes, keeps the lead in step with the extremes: an unticked lead is
	 * ticked once all options are ticked, and a ticked lead is cleared once none are. Mixed states
	 * leave the lead alone; for example, a ticked lead with one of two options cleared stays
	 * ticked. setSelected fires no action event, so changing the lead here does not rerun
	 * leadReaction.
	 */
	private Action optionReaction(final JCheckBox lead, final JCheckBox... op) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!lead.isSelected() && allSelected(op)) {
					lead.setSelected(true);
				} else if (lead.isSelected() && allNotSelected(op)) {
					lead.setSelected(false);
				}
			}
		};
	}

	/**
	 * Each option gets its own optionReaction instance, all sharing the same lead and option
	 * array.
	 */
	private void setReactions(final JCheckBox lead, final JCheckBox... op) {

		lead.addActionListener(leadReaction(lead, op));

		for (JCheckBox each : op) {
			each.addActionListener(optionReaction(lead, op));
		}

	}

	/**
	 * Returns true for an empty array, since no box fails the check; allNotSelected below does the
	 * same for the opposite test.
	 */
	private boolean allSelected(final JCheckBox... op) {
		for (JCheckBox each : op) {
			if (!each.isSelected())
				return false;
		}
		return true;
	}

	private boolean allNotSelected(final JCheckBox... op) {
		for (JCheckBox each : op) {
			if (each.isSelected())
				return false;
		}
		return true;
	}

	public boolean emailService() {
		return cb_email.isSelected();
	}

	/**
	 * Returns the title text, or an empty string when getText yields null or nothing, so callers
	 * always receive a non-null string.
	 */
	public String emailTitle() {
		String title = tf_title.getText();
		return title != null && title.length() > 0 ? title : "";
	}

	/**
	 * Same rule as emailTitle, applied to the receiver field.
	 */
	public String emailReceiver() {
		String receiver = tf_receiver.getText();
		return receiver != null && receiver.length() > 0 ? receiver : "";
	}
	
	/**
	 * Fills one row: the check box is right-aligned over columns x to x + 2, the receiver field
	 * spans x + 3 to x + 5, the Title label sits at x + 6 and the title field spans x + 7 to x +
	 * 10. Both fields stretch horizontally, so with x = 2 the title field fills columns 9 to 12.
	 */
	private void iniEMail(int x, int y) {
		cb_email = new JCheckBox("E-mail to:");
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.gridwidth = 3;
		gbc2.insets = new Insets(0, 0, 5, 5);
		gbc2.gridx = x;
		gbc2.gridy = y;
		gbc2.anchor = GridBagConstraints.EAST;
		add(cb_email, gbc2);

		tf_receiver = new JTextField();
		gbc2 = new GridBagConstraints();
		gbc2.gridwidth = 3;
		gbc2.insets = new Insets(0, 0, 5, 5);
		gbc2.gridx = x+3;
		gbc2.gridy = y;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		add(tf_receiver, gbc2);

		gbc2 = new GridBagConstraints();
		gbc2.insets = new Insets(0, 0, 5, 5);
		gbc2.gridx = x+6;
		gbc2.gridy = y;
		gbc2.anchor = GridBagConstraints.CENTER;
		add(new JLabel("Title:"), gbc2);

		tf_title = new JTextField();
		gbc2 = new GridBagConstraints();
		gbc2.gridwidth = 4;
		gbc2.insets = new Insets(0, 0, 5, 5);
		gbc2.gridx = x+7;
		gbc2.gridy = y;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		add(tf_title, gbc2);
	}
}
