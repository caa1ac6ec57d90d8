/*
 * A Swing panel for static runs on incomplete data, with check boxes for the TCPR, DIDS and I-NEC
 * procedures and a genetic algorithm. Each check box is bound to its own popup settings frame,
 * which is built once and shown whenever that box is ticked. A further row holds an e-mail option
 * with receiver and title fields. Callers ask execXxx whether a procedure is chosen, read its
 * settings collection through getXxxSetting, and read the e-mail state through emailService,
 * emailReceiver and emailTitle. The helpers for lead check boxes and label toggles keep groups of
 * boxes in sync.
 */
package featureselection.front.windows.incompleteDataPanel;

import featureselection.front.windows.incompleteDataPanel.popupSettings.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.PopupJFrame4QRINECSetting;
import featureselection.front.windows.incompleteDataPanel.popupSettings.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.PopupJFrame4QRToleranceClassPositiveRegionSetting;
import featureselection.front.windows.incompleteDataPanel.popupSettings.heuristic.quickReduct.xieDynamicIncompleteDSReduction.PopupJFrame4QRXieDynamicIncompleteDSReductionSetting;
import featureselection.front.windows.incompleteDataPanel.popupSettings.optimization.genetic.PopupJFrame4GACommonSetting;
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

@SuppressWarnings(value = {"rawtypes", "unchecked"})
public class SettingsPanel4Static extends JPanel {

    public static final int SPLIT_SPACE = 15;

    // for tcpr setting
    private PopupJFrame4QRToleranceClassPositiveRegionSetting tcpr_setting;

    // for dids setting
    private PopupJFrame4QRXieDynamicIncompleteDSReductionSetting dids_setting;

    private PopupJFrame4QRINECSetting i_nec_setting;

    // for optimization methods setting
    private PopupJFrame4GACommonSetting genetic_setting;

    private JCheckBox tcpr;
    private JCheckBox dids;
    private JCheckBox i_nec;
    private JCheckBox geneticAlgorithm;

    // for e-mail
    private JCheckBox cb_email;
    private JTextField tf_title, tf_receiver;

    public SettingsPanel4Static() {
        iniLayout();
    }

    private void iniLayout() {
        GridBagLayout gridBagLayout = new GridBagLayout();
        // There are thirteen columns: a 40-wide first column, then four groups of three 25-wide
        // columns, with a SPLIT_SPACE gap before each group after the first.
        gridBagLayout.columnWidths = new int[]{40, SPLIT_SPACE, 25, 25, 25, SPLIT_SPACE, 25, 25, 25, SPLIT_SPACE, 25, 25, 25};
        setLayout(gridBagLayout);

        // Traced placement: TCPR at (2,0), DIDS at (2,1), I-NEC at (5,0), Genetic at (2,3), and
        // the e-mail row starting at column 4 of row 4.
        int x = 2, y = 0;
        // for "TCPR"
        initTCPR(x,y++);

        // for "DIDS"
        initDIDS(x, y++);

        // for "I-NEC"
        x +=3; y = 0;
        initINEC(x,y++);

        // for optimization methods
        y = 3; x = 2;
        initOptimizationAlgorithmsLayouts(x, y++);

        y = 2;
        // y ends at 4, so the e-mail row sits one row below the genetic row.
        y += 2;

        // for e-mail
        iniEMail(4,y++);
    }

    private void initTCPR(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(tcpr = new JCheckBox("TCPR"), gbc);

        // The frame is made once here and reused, so its inputs stay between ticks.
        onSelectShowJFrameButton(tcpr_setting = new PopupJFrame4QRToleranceClassPositiveRegionSetting(), tcpr);
    }

    private void initDIDS(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(dids = new JCheckBox("DIDS"), gbc);

        onSelectShowJFrameButton(dids_setting = new PopupJFrame4QRXieDynamicIncompleteDSReductionSetting(), dids);
    }

    private void initINEC(int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        add(i_nec = new JCheckBox("I-NEC"), gbc);

        onSelectShowJFrameButton(i_nec_setting = new PopupJFrame4QRINECSetting(), i_nec);

    }

    private void initOptimizationAlgorithmsLayouts(int x, int y) {
        int xCopy = x, yCopy = y;

        // for basic GA
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.gridx = x;
        gbc.gridy = y;
        // Spans two columns so the longer "Genetic" label fits.
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        add(geneticAlgorithm = new JCheckBox("Genetic"), gbc);

        // show the setting jframe when the button is selected
        onSelectShowJFrameButton(genetic_setting = new PopupJFrame4GACommonSetting(), geneticAlgorithm);
    }

    /**
     * this method will add a listener for each checkbox.
     * when this checkbox is selected, the frame will show.
     *
     * @param jCheckBoxs
     */
    private void onSelectShowJFrameButton(JFrame frame, JCheckBox... jCheckBoxs) {
        // The listener reacts only to ticking; unticking leaves the frame as it is. Every box
        // given shares the same frame.
        for (JCheckBox jCheckBox : jCheckBoxs) {
            jCheckBox.addActionListener(l -> {
                if (jCheckBox.isSelected()) {
                    frame.setVisible(true);
                }
            });
        }
    }

    private void autoMultiSelectButton(JLabel label, int x, int y, JCheckBox... jCheckBoxs) {
        // Passing null makes the other overload create fresh constraints.
        autoMultiSelectButton(null, label, x, y, jCheckBoxs);
    }

    // A click on the label toggles the whole group. On mouse release, if every box is ticked they
    // are all cleared; otherwise all are ticked.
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
                react();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

            private void react() {
                // Example: with three boxes of which two are ticked, all three become ticked; with
                // all three ticked, all are cleared.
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
        if (gbc == null)
            gbc = new GridBagConstraints();
        // Insets and position are written onto gbc even when the caller passed one in, so the
        // caller's object is changed.
        gbc.insets = new Insets(0, 0, 2, 2);
        gbc.gridx = x;
        gbc.gridy = y;
        add(label, gbc);
    }

    // Places an optional lead box and then two options in consecutive columns, moving the options
    // right by one when a lead exists. Example with x = 4: a lead goes at 4 and the options at 5
    // and 6; without a lead the options go at 4 and 5.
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
        // Group syncing is wired only when there is a lead box.
        if (all != null) {
            setReactions(all, b1, b2);
        }
    }

    public boolean execTCPR() {
        return tcpr.isSelected();
    }

    public Collection<ProcedureSetting> getTCPRSetting() {
        return tcpr_setting.getSettings();
    }

    public boolean execDIDS() {
        return dids.isSelected();
    }

    public Collection<ProcedureSetting> getDIDSSetting() {
        return dids_setting.getSettings();
    }

    public boolean execINEC() {
        return i_nec.isSelected();
    }

    public Collection<ProcedureSetting> getINECSetting() {
        return i_nec_setting.getSettings();
    }

    public boolean execGeneticAlgorithm() {
        // Unlike the other procedures, genetic also needs a non-empty settings collection, so a
        // ticked box with no settings counts as not chosen.
        return geneticAlgorithm.isSelected() && !genetic_setting.getSettings().isEmpty();
    }

    public Collection<ProcedureSetting> getGeneticAlgorithmSetting() {
        return genetic_setting.getSettings();
    }

    // Copies the lead's ticked state onto every option.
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

    // Ticks the lead once every option is on and clears it once none are; a mixed state leaves the
    // lead unchanged. Example: lead off with b1 and b2 both on turns the lead on; lead on with
    // both off turns it off.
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

    private void setReactions(JCheckBox lead, JCheckBox... op) {
        lead.addActionListener(leadReaction(lead, op));
        // Each option gets its own listener, but all of them check the whole op group against the
        // same lead.
        for (JCheckBox each : op) {
            each.addActionListener(optionReaction(lead, op));
        }
    }

    // An empty array counts as all selected, as it does in allNotSelected below.
    private boolean allSelected(JCheckBox... op) {
        for (JCheckBox each : op) {
            if (!each.isSelected()) {
                return false;
            }
        }
        return true;
    }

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

    public String emailTitle() {
        String title = tf_title.getText();
        // Returns "" when the text is null or empty; any other text is returned as is, with no
        // trimming.
        return title != null && title.length() > 0 ? title : "";
    }

    public String emailReceiver() {
        String receiver = tf_receiver.getText();
        return receiver != null && receiver.length() > 0 ? receiver : "";
    }

    // With x = 4 the check box spans columns 4 to 6 anchored east, the receiver field 7 to 9, the
    // "Title:" label sits at 10, and the title field spans 11 to 13, with both fields stretched
    // horizontally.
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
