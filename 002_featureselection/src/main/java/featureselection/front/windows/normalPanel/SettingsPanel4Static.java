/*
 * Builds a Swing form of checkboxes that chooses which feature-selection runs to execute, pairs
 * most boxes with a popup settings window, and adds an e-mail row. The constructor lays everything
 * out once on a GridBagLayout: heuristic boxes in three blocks starting at row 0, optimization
 * boxes from row 7, and the e-mail row at row 10. Ticking a box opens its popup, and clicking the
 * "Heuristic" or "Optimization" label toggles a group of boxes together. Callers then poll the
 * exec methods to see which boxes are ticked and the get...Setting methods for each popup's
 * ProcedureSetting collection. The optimization exec methods also require that collection to be
 * non-empty.
 */
package featureselection.front.windows.normalPanel;

import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.classic.PopupJFrame4QRClassicSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.compactedDecisionTable.PopupJFrame4QRCompactedDecisionTableSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.dependencyCalculation.PopupJFrame4QRDependencyCalculationSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.discernibilityView.PopupJFrame4QRTengDiscernibilityViewSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.liuRoughSet.PopupJFrame4QRLiuRoughSetSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.positiveApproximationAccelerator.PopupJFrame4QRPositiveApproximationAcceleratorSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.PopupJFrame4QRIDRECSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.PopupJFrame4QRIPNECSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.PopupJFrame4QRIPRECSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.PopupJFrame4QRSRECSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.sampleSelection.PopupJFrame4QRSampleSelectionSetting;
import featureselection.front.windows.normalPanel.popupSettings.heuristic.quickReduct.semisupervisedRepresentative.PopupJFrame4QRSemisupervisedRepresentativeSetting;
import featureselection.front.windows.normalPanel.popupSettings.optimization.artificialFishSwarm.PopupJFrame4FSACommonSetting;
import featureselection.front.windows.normalPanel.popupSettings.optimization.genetic.PopupJFrame4GACommonSetting;
import featureselection.front.windows.normalPanel.popupSettings.optimization.improvedHarmonySearch.PopupJFrame4IHSCommonSetting;
import featureselection.front.windows.normalPanel.popupSettings.optimization.particleSwarm.PopupJFrame4PSOCommonSetting;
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

public class SettingsPanel4Static extends JPanel {

    public static final int SPLIT_SPACE = 15;

    /**
     * Popup settings windows, one per algorithm box. Each is constructed during layout, inside the
     * call that wires it to its checkbox, so it exists before any click can show it.
     */
    private PopupJFrame4QRClassicSetting classic_setting;
    private PopupJFrame4QRPositiveApproximationAcceleratorSetting acc_setting;
    private PopupJFrame4QRCompactedDecisionTableSetting ct_setting;
    private PopupJFrame4QRIDRECSetting id_rec_setting;
    private PopupJFrame4QRIPRECSetting ip_rec_setting;
    private PopupJFrame4QRSRECSetting s_rec_setting;
    private PopupJFrame4QRIPNECSetting ip_nec_setting;
    private PopupJFrame4QRDependencyCalculationSetting dependencyCalculation_setting;
    private PopupJFrame4QRLiuRoughSetSetting liuRoughSet_setting;
    private PopupJFrame4QRSemisupervisedRepresentativeSetting semisupervisedRep_setting;
    private PopupJFrame4QRTengDiscernibilityViewSetting tengDiscernibilityView_setting;
    private PopupJFrame4QRSampleSelectionSetting sampleSelection_setting;

    private PopupJFrame4GACommonSetting genetic_setting;

    private PopupJFrame4PSOCommonSetting particleSwarm_setting;

    private PopupJFrame4FSACommonSetting artificialFishSwarm_setting;

    private PopupJFrame4IHSCommonSetting improvedHarmonySearch_setting;

    /**
     * Algorithm selection boxes, assigned inside the add(...) calls of the init methods. The exec
     * methods read their selected state directly.
     */
    private JCheckBox acc;
    private JCheckBox ct;
    private JCheckBox id_rec;
    private JCheckBox s_rec;
    private JCheckBox ip_rec;
    private JCheckBox ip_nec;
    private JCheckBox dependencyCalculation;
    /**
     * QuickHash is the only algorithm box without a paired popup, so it has no settings getter.
     */
    private JCheckBox liuQuickHash;
    private JCheckBox liuRoughSet;
    private JCheckBox semisupervisedRep;
    private JCheckBox tengDiscernibilityView;
    private JCheckBox sampleSelection;

    private JCheckBox classic;
    private JCheckBox geneticAlgorithm;
    private JCheckBox particleSwarmOptimization;
    private JCheckBox artificialFishSwarmOptimization;
    private JCheckBox improvedHarmonySearch;

    /**
     * E-mail controls, created in iniEMail and read by emailService, emailTitle and emailReceiver.
     */
    private JCheckBox cb_email;
    private JTextField tf_title;
    private JTextField tf_receiver;

    /**
     * All fields are assigned by the layout pass, so every getter below depends on this
     * constructor having completed.
     */
    public SettingsPanel4Static() {
        iniLayout();
    }

    private void iniLayout() {
        // Minimum column widths: column 0 (40) holds the group labels, and columns 1, 5 and 9 (15)
        // act as gaps before the 25-pixel blocks that start at columns 2, 6 and 10.
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[]{40, 15, 25, 25, 25, 15, 25, 25, 25,
            15, 25, 25, 25};
        setLayout(gridBagLayout);

        // Starting at column 2 leaves columns 0 and 1 for the group labels and the first gap.
        int x = 2, y = 0;

        initACC(x, y++);
        initCT(x, y++);

        // Resetting y puts the rough-equivalent-class column at row 0, beside ACC, instead of
        // below it.
        y = 0;
        initSimpleRoughEquivalentClassLayouts(x + 4, y++);
        initIncrementalDecisionRoughEquivalentClassLayouts(x + 4, y++);
        // IP-REC goes to row 2, and IP-NEC is placed one row under it at row 3, but y is only
        // advanced to 3 here.
        initIncrementalPartitionRoughEquivalentClassLayouts(x + 4, y++);

        // The row is passed as a literal 0, so y does not track this block, whose first column
        // fills rows 0 to 4.
        initOtherHeuristicLayouts(x + 8, 0);
        // Here y is 3, so Math.max chooses the floor of 6; the floor keeps the optimization rows
        // below the five-row Classic column, which y does not track.
        y = 0 + Math.max(6, y) + 1; // 7
        initOptimizationAlgorithmsLayouts(x, y);
        // Puts the "Optimization" label in column 0 of the same row as the Genetic box.
        optimizationReactions(y);
        // The optimization boxes occupy rows 7 and 8, so these three steps move y to 10 and leave
        // row 9 empty above the e-mail row.
        y += 1;
        y += 1;
        y += 1;

        // Column 4 (x + 2) lines the e-mail checkbox up under the ParticleSwarm block.
        iniEMail(x + 2, y++);
    }

    /**
     * Each single-box init method follows the same pattern: a west-anchored box at (x, y) with
     * 5-pixel bottom and right insets, then the box is wired so that ticking it shows its popup.
     */
    private void initACC(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(acc = new JCheckBox("ACC"), gbc);

        onSelectShowJFrameButton(acc_setting = new PopupJFrame4QRPositiveApproximationAcceleratorSetting(), acc);
    }

    private void initCT(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(ct = new JCheckBox("CT"), gbc);

        onSelectShowJFrameButton(ct_setting = new PopupJFrame4QRCompactedDecisionTableSetting(), ct);
    }

    private void initSimpleRoughEquivalentClassLayouts(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(s_rec = new JCheckBox("S-REC"), gbc);

        onSelectShowJFrameButton(s_rec_setting = new PopupJFrame4QRSRECSetting(), s_rec);
    }

    /**
     * Places two boxes: IP-REC at (x, y) and IP-NEC directly below it at (x, y + 1). Called with
     * (6, 2), this gives rows 2 and 3.
     */
    private void initIncrementalPartitionRoughEquivalentClassLayouts(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(ip_rec = new JCheckBox("IP-REC"), gbc);

        onSelectShowJFrameButton(ip_rec_setting = new PopupJFrame4QRIPRECSetting(), ip_rec);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y + 1;
        gbc.anchor = GridBagConstraints.WEST;
        add(ip_nec = new JCheckBox("IP-NEC"), gbc);

        onSelectShowJFrameButton(ip_nec_setting = new PopupJFrame4QRIPNECSetting(), ip_nec);
    }

    private void initIncrementalDecisionRoughEquivalentClassLayouts(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(id_rec = new JCheckBox("ID-REC"), gbc);

        onSelectShowJFrameButton(id_rec_setting = new PopupJFrame4QRIDRECSetting(), id_rec);
    }

    private void initDependencyCalculationLayouts(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(dependencyCalculation = new JCheckBox("Dependency"), gbc);

        onSelectShowJFrameButton(dependencyCalculation_setting = new PopupJFrame4QRDependencyCalculationSetting(), dependencyCalculation);
    }

    /**
     * Fills two columns. Called with (10, 0), Classic, QuickHash, RoughSet, Semi-supervised Rep.
     * and Discernibility View take rows 0 to 4 of column 10, then x moves to 11 and y returns to
     * copy_y for Active Sample Selection at row 0 and Dependency at row 1.
     */
    private void initOtherHeuristicLayouts(int x, int y) {
        int copy_y = y;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = GridBagConstraints.WEST;
        add(classic = new JCheckBox("Classic"), gbc);

        onSelectShowJFrameButton(classic_setting = new PopupJFrame4QRClassicSetting(), classic);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = GridBagConstraints.WEST;
        // No popup is registered here, so ticking QuickHash opens nothing.
        add(liuQuickHash = new JCheckBox("QuickHash"), gbc);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = GridBagConstraints.WEST;
        add(liuRoughSet = new JCheckBox("RoughSet"), gbc);

        onSelectShowJFrameButton(liuRoughSet_setting = new PopupJFrame4QRLiuRoughSetSetting(), liuRoughSet);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = GridBagConstraints.WEST;
        add(semisupervisedRep = new JCheckBox("Semi-supervised Rep."), gbc);

        onSelectShowJFrameButton(semisupervisedRep_setting = new PopupJFrame4QRSemisupervisedRepresentativeSetting(), semisupervisedRep);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = GridBagConstraints.WEST;
        add(tengDiscernibilityView = new JCheckBox("Discernibility View"), gbc);

        onSelectShowJFrameButton(tengDiscernibilityView_setting = new PopupJFrame4QRTengDiscernibilityViewSetting(), tengDiscernibilityView);

        x += 1;
        y = copy_y;

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = GridBagConstraints.WEST;
        add(sampleSelection = new JCheckBox("Active Sample Selection"), gbc);

        onSelectShowJFrameButton(sampleSelection_setting = new PopupJFrame4QRSampleSelectionSetting(), sampleSelection);

        // y++ passes row 1 and then advances y to 2.
        initDependencyCalculationLayouts(x, y++);

        // Reuses the Sample Selection constraints object. GridBagLayout keeps its own copy on add,
        // so changing it here does not move that box, and the label keeps its WEST anchor at (0,
        // 0). The group contains every heuristic box except IP-NEC.
        autoMultiSelectButton(gbc, new JLabel("Heuristic"), 0, 0,
                acc, ct, s_rec, id_rec, ip_rec, classic, liuQuickHash, liuRoughSet, semisupervisedRep, tengDiscernibilityView, sampleSelection, dependencyCalculation);
    }

    /**
     * With x = 2 and y = 7: Genetic at column 2 spanning 2 columns, ParticleSwarm at column 6
     * spanning 4, and ArtificialFishSwarm at column 10 spanning 4, all on row 7.
     */
    private void initOptimizationAlgorithmsLayouts(int x, int y) {
        int xCopy = x, yCopy = y;
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        add(geneticAlgorithm = new JCheckBox("Genetic"), gbc);

        onSelectShowJFrameButton(genetic_setting = new PopupJFrame4GACommonSetting(), geneticAlgorithm);

        x += 4;
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 4;
        gbc.anchor = GridBagConstraints.WEST;
        add(particleSwarmOptimization = new JCheckBox("ParticleSwarm"), gbc);

        onSelectShowJFrameButton(particleSwarm_setting = new PopupJFrame4PSOCommonSetting(), particleSwarmOptimization);

        x += 4;
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 4;
        gbc.anchor = GridBagConstraints.WEST;
        add(artificialFishSwarmOptimization = new JCheckBox("ArtificialFishSwarm"), gbc);

        onSelectShowJFrameButton(artificialFishSwarm_setting = new PopupJFrame4FSACommonSetting(), artificialFishSwarmOptimization);

        // HarmonySearch+ goes back to the first column on the next row, at (2, 8), spanning 3
        // columns.
        x = xCopy;
        y += 1;
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        add(improvedHarmonySearch = new JCheckBox("HarmonySearch+"), gbc);

        onSelectShowJFrameButton(improvedHarmonySearch_setting = new PopupJFrame4IHSCommonSetting(), improvedHarmonySearch);
    }

    /**
     * Each given box gets a listener that shows the frame when a click leaves the box selected.
     * Unticking does nothing, so a popup that is already open stays open.
     */
    private void onSelectShowJFrameButton(JFrame frame, JCheckBox... jCheckBoxs) {
        for (JCheckBox jCheckBox : jCheckBoxs) {
            // The lambda captures that iteration's box, so each listener checks only its own box.
            jCheckBox.addActionListener(l -> {
                if (jCheckBox.isSelected()) {
                    frame.setVisible(true);
                }
            });
        }
    }

    /**
     * Passing null makes the five-argument version build new constraints.
     */
    private void autoMultiSelectButton(JLabel label, int x, int y, JCheckBox... jCheckBoxs) {
        autoMultiSelectButton(null, label, x, y, jCheckBoxs);
    }

    // Clicking the label selects all given boxes, or deselects them all if every one is already selected.
    private void autoMultiSelectButton(GridBagConstraints gbc, JLabel label, int x, int y, JCheckBox... jCheckBoxs) {
        label.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Only mouse release triggers the toggle; the other mouse events are ignored.
                react();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

            private void react() {
                // If all boxes are ticked, all are cleared; otherwise all are ticked. For example,
                // with 12 boxes and 11 ticked, one click ticks the last one and the next click
                // clears all 12. setSelected does not fire ActionEvents, so a toggle made this way
                // opens no popups.
                if (allSelected(jCheckBoxs)) {
                    for (JCheckBox each : jCheckBoxs) {
                        each.setSelected(false);
                    }
                } else {
                    for (JCheckBox each : jCheckBoxs) {
                        each.setSelected(true);
                    }
                }
            }
        });

        // Null comes from the four-argument overload.
        if (gbc == null) {
            gbc = new GridBagConstraints();
        }
        // Overwrites the insets even on constraints that are passed in, so the label gets 2-pixel
        // bottom and right insets rather than the 5 the reused object carried.
        gbc.insets = new Insets(0, 0, 2, 2);
        gbc.gridx = x;
        gbc.gridy = y;
        add(label, gbc);
    }

    private void optimizationReactions(int y) {
        GridBagConstraints gbc = new GridBagConstraints();

        gbc = new GridBagConstraints();
        // A width of 2 lets the label span columns 0 and 1. This group toggles only Genetic and
        // ParticleSwarm.
        gbc.gridwidth = 2;
        autoMultiSelectButton(gbc, new JLabel("Optimization"), 0, y,
                geneticAlgorithm, particleSwarmOptimization);
    }

    /**
     * Lays out an optional "all" box followed by two option boxes on one row. Without "all", b1
     * goes at x and b2 at x + 1. With it, "all" takes x, the options shift to x + 1 and x + 2, and
     * the three are linked through setReactions.
     */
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
        gbc.gridx = all == null ? x : x + 1;
        gbc.gridy = y;
        add(b1, gbc);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = all == null ? x + 1 : x + 2;
        gbc.gridy = y;
        add(b2, gbc);

        if (all != null) {
            setReactions(all, b1, b2);
        }
    }

    /**
     * Heuristic exec methods return only the box state. The matching settings getters ask the
     * popup for its current collection on every call, so changes made in the popup after ticking
     * are picked up.
     */
    public boolean execACC() {
        return acc.isSelected();
    }

    public Collection<ProcedureSetting> getACCSetting() {
        return acc_setting.getSettings();
    }

    public boolean execCT() {
        return ct.isSelected();
    }

    public Collection<ProcedureSetting> getCTSetting() {
        return ct_setting.getSettings();
    }

    public boolean execIDREC() {
        return id_rec.isSelected();
    }

    public boolean execIPREC() {
        return ip_rec.isSelected();
    }

    public boolean execSREC() {
        return s_rec.isSelected();
    }

    public boolean execIPNEC() {
        return ip_nec.isSelected();
    }

    public Collection<ProcedureSetting> getIDRECSetting() {
        return id_rec_setting.getSettings();
    }

    public Collection<ProcedureSetting> getIPRECSetting() {
        return ip_rec_setting.getSettings();
    }

    public Collection<ProcedureSetting> getSRECSetting() {
        return s_rec_setting.getSettings();
    }

    public Collection<ProcedureSetting> getIPNECSetting() {
        return ip_nec_setting.getSettings();
    }

    public boolean execDependencyCalculation() {
        return dependencyCalculation.isSelected();
    }

    public Collection<ProcedureSetting> getDependencyCalculationSetting() {
        return dependencyCalculation_setting.getSettings();
    }

    /**
     * Reports only the box state, since QuickHash has no settings popup.
     */
    public boolean execLiuQuickHash() {
        return liuQuickHash.isSelected();
    }

    public boolean execLiuRoughSet() {
        return liuRoughSet.isSelected();
    }

    public Collection<ProcedureSetting> getLiuRoughSetSetting() {
        return liuRoughSet_setting.getSettings();
    }

    public boolean execSemisupervisedRep() {
        return semisupervisedRep.isSelected();
    }

    public Collection<ProcedureSetting> getSemisupervisedRepSetting() {
        return semisupervisedRep_setting.getSettings();
    }

    public boolean execTengDiscernibilityView() {
        return tengDiscernibilityView.isSelected();
    }

    public Collection<ProcedureSetting> getTengDiscernibilityViewSetting() {
        return tengDiscernibilityView_setting.getSettings();
    }

    public boolean execSampleSelection() {
        return sampleSelection.isSelected();
    }

    public Collection<ProcedureSetting> getSampleSelectionSetting() {
        return sampleSelection_setting.getSettings();
    }

    public boolean execClassic() {
        return classic.isSelected();
    }

    public Collection<ProcedureSetting> getClassicSetting() {
        return classic_setting.getSettings();
    }

    /**
     * Returns false when the box is ticked but the popup yields an empty collection, so an
     * unconfigured optimization run is treated as not selected. The same rule applies to the other
     * three optimization exec methods.
     */
    public boolean execGeneticAlgorithm() {
        return geneticAlgorithm.isSelected() && !genetic_setting.getSettings().isEmpty();
    }

    public Collection<ProcedureSetting> getGeneticAlgorithmSetting() {
        return genetic_setting.getSettings();
    }

    public boolean execParticleSwarm() {
        return particleSwarmOptimization.isSelected() && !particleSwarm_setting.getSettings().isEmpty();
    }

    public Collection<ProcedureSetting> getParticleSwarmOptimizationSetting() {
        return particleSwarm_setting.getSettings();
    }

    public boolean execArtificialFishSwarm() {
        return artificialFishSwarmOptimization.isSelected() && !artificialFishSwarm_setting.getSettings().isEmpty();
    }

    public Collection<ProcedureSetting> getArtificalFishSwarmSetting() {
        return artificialFishSwarm_setting.getSettings();
    }

    public boolean execImprovedHarmonySearch() {
        return improvedHarmonySearch.isSelected() && !improvedHarmonySearch_setting.getSettings().isEmpty();
    }

    public Collection<ProcedureSetting> getImprovedHarmonySearch() {
        return improvedHarmonySearch_setting.getSettings();
    }

    /**
     * Ticking the lead box ticks every option, and unticking it clears them all.
     */
    private Action leadReaction(JCheckBox lead, JCheckBox... op) {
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
     * Keeps the lead box in step with its options: it becomes ticked once every option is ticked
     * and cleared once none is. A mixed state leaves it as it is. For example, with options [on,
     * off], ticking the second option ticks an unticked lead.
     */
    private Action optionReaction(JCheckBox lead, JCheckBox... op) {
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
     * The lead gets one listener, and each option gets its own listener over the whole option set.
     * Because setSelected fires no ActionEvents, one listener's changes do not trigger the others.
     */
    private void setReactions(JCheckBox lead, JCheckBox... op) {
        lead.addActionListener(leadReaction(lead, op));
        for (JCheckBox each : op) {
            each.addActionListener(optionReaction(lead, op));
        }
    }

    /**
     * Returns true for an empty argument list, since no box fails the check.
     */
    private boolean allSelected(JCheckBox... op) {
        for (JCheckBox each : op) {
            if (!each.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also returns true for an empty argument list.
     */
    private boolean allNotSelected(JCheckBox... op) {
        for (JCheckBox each : op) {
            if (each.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public boolean emailService() {
        return cb_email.isSelected();
    }

    /**
     * Maps a null or empty field text to "", so callers never receive null.
     */
    public String emailTitle() {
        String title = tf_title.getText();
        return (title != null && title.length() > 0) ? title : "";
    }

    public String emailReceiver() {
        String receiver = tf_receiver.getText();
        return (receiver != null && receiver.length() > 0) ? receiver : "";
    }

    /**
     * Called with (4, 10): the checkbox spans columns 4 to 6 anchored east, the receiver field
     * spans 7 to 9, the "Title:" label sits at 10 and the title field spans 11 to 13. Both fields
     * stretch horizontally to fill their cells.
     */
    private void iniEMail(int x, int y) {
        cb_email = new JCheckBox("E-mail to:");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 3;
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.EAST;
        add(cb_email, gbc);

        tf_receiver = new JTextField();
        gbc = new GridBagConstraints();
        gbc.gridwidth = 3;
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x + 3;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(tf_receiver, gbc);

        gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x + 6;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.CENTER;
        add(new JLabel("Title:"), gbc);

        tf_title = new JTextField();
        gbc = new GridBagConstraints();
        gbc.gridwidth = 3;
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x + 7;
        gbc.gridy = y;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(tf_title, gbc);
    }
}
