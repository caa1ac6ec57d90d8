/*
 * A read-only window that lists every entry of a ProcedureSetting as one row, with the key as a
 * label on the left and the value in a red non-editable text field on the right. The constructor
 * sets up a GridBagLayout panel, fills in rows sorted by key and then packs the frame to fit them.
 * A Class value shows its simple name, an Object[] value shows its second element, a colon and its
 * first element, and any other value shows its toString.
 */
package featureselection.front.windows.popupSettings.basic;

import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 弹出新的界面以展示流程设置信息
 */
public class PopupJFrameSettingInfo extends JFrame
{

    //<editor-fold desc="components">
    private JPanel contentPane;
    //</editor-fold>

    public PopupJFrameSettingInfo(ProcedureSetting settingInfo)
    {
        super("Settings Info");
        initJFrame(settingInfo);
        loadData(settingInfo);
        // Packing after the rows are added sizes the frame to the labels and the 20-column fields.
        pack();
    }

    private void initJFrame(ProcedureSetting settingInfo)
    {

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocation(100, 100);

        contentPane = new JPanel();
        setContentPane(contentPane);
        contentPane.setLayout(new GridBagLayout());
        GridBagLayout gridBagLayout = new GridBagLayout();
        contentPane.setLayout(gridBagLayout);
    }

    private void loadData(ProcedureSetting settingInfo)
    {
        // Row is incremented before use, so the first entry lands at gridy 1; the empty row 0
        // takes no space in GridBagLayout.
        int row = 0;
        String[] keys = settingInfo.getSettingItems().keySet().toArray(new String[settingInfo.getSettingItems().size()]);
        // Sorting gives a stable, alphabetical row order; for example keys "b" and "a" become rows
        // 1 and 2 as "a", "b". String order is case-sensitive, so uppercase keys come before
        // lowercase ones.
        Arrays.sort(keys);
        for (String key : keys) {
            Object value = settingInfo.getSettingItems().get(key);
            GridBagConstraints gbc;
            JLabel jLabel;
            row++;

            gbc = new GridBagConstraints();
            // A 3-pixel gap below and to the right of each cell spaces the grid.
            gbc.insets = new Insets(0, 0, 3, 3);
            gbc.gridx = 0;
            gbc.gridy = row;
            // Labels are left-aligned within column 0 so keys of different lengths line up.
            gbc.anchor = GridBagConstraints.WEST;

            contentPane.add(jLabel = new JLabel(key), gbc);
            jLabel.setFont(new Font("微软雅黑", Font.PLAIN, 15));

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(0, 0, 3, 3);
            gbc.gridx = 1;
            gbc.gridy = row;
            if (value instanceof Class) {
                contentPane.add(jTextField(((Class) value).getSimpleName()), gbc);
            } else if (value instanceof Object[]) {
                // An array value must have at least two elements; element 1 is shown first, so {5,
                // "Fixed"} is displayed as "Fixed: 5".
                Object[] objArray = (Object[]) (Object[]) value;
                contentPane.add(jTextField(objArray[1].toString() + ": " + objArray[0].toString()), gbc);
            } else {
                contentPane.add(jTextField(value.toString()), gbc);
            }
        }
    }

    private JTextField jTextField(String content)
    {
        JTextField jTextField;
        jTextField = new JTextField(content);
        jTextField.setEditable(false);
        // Twenty columns sets the preferred width that pack uses for column 1.
        jTextField.setColumns(20);
        jTextField.setFont(ConstantSettings.DEFAULT_FONT);
        // Moving the caret to 0 makes text longer than the field show its start rather than its
        // end.
        jTextField.setCaretPosition(0);
        jTextField.setForeground(Color.RED);
        return jTextField;
    }

}
