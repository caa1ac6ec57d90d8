/*
 * Main application window: a non-resizable frame whose centre holds three tabbed panels, and
 * closing it exits the program.
 */
package featureselection.front.windows;

import featureselection.front.windows.bulkPanel.MainPanel4Bulk;
import featureselection.front.windows.incompleteDataPanel.MainPanel4Incomplete;
import featureselection.front.windows.normalPanel.MainPanel4Static;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.springframework.stereotype.Component;

@Component
public class ApplicationSwingFrame extends JFrame {

    private JPanel contentPane;

    public ApplicationSwingFrame() {

        initSwings();
    }

    private void initSwings() {
        setResizable(false);

        // Opens at screen position 100,100 with the 900 by 650 size from ConstantSettings; since
        // resizing is off, the tab panels must fit within it.
        setBounds(100, 100, ConstantSettings.PROGRAM_WINDOW_WIDTH, ConstantSettings.PROGRAM_WINDOW_HEIGHT);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout(0, 0));
        setContentPane(contentPane);

        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        contentPane.add(tabbedPane, BorderLayout.CENTER);

        // Tabs appear in insertion order, so "Normal" is the first and initially selected tab.
        tabbedPane.add("Normal", new MainPanel4Static());
        tabbedPane.add("Bulk",new MainPanel4Bulk());
        tabbedPane.add("In-complete",new MainPanel4Incomplete());


    }
}
