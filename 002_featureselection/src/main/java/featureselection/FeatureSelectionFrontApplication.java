/*
 * Starts the Spring Boot application in a mode chosen through Swing dialogs. main asks whether to
 * use a Swing window. Yes starts a non-web, non-headless context and shows the
 * ApplicationSwingFrame bean on the event thread. No leads to a second dialog that starts the
 * application normally and can also launch a Node.js front-end executable whose output lines are
 * logged. Closing either dialog shows an exit notice and leaves Spring unstarted.
 */
package featureselection;

import basic.utils.cmd.DefaultCommand;
import basic.utils.cmd.RuntimeUtil;

import featureselection.front.windows.ApplicationSwingFrame;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootApplication
public class FeatureSelectionFrontApplication {

	private static final Logger log = LoggerFactory.getLogger(FeatureSelectionFrontApplication.class);


	/**
     * Main method for running the programme.
     *
     * @param args command line arguments
     */
    public static void main(String[] args) {

        // showConfirmDialog returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is
        // dismissed; that last value falls through to the else branch, so no context is started.
        int swingWindow = JOptionPane.showConfirmDialog(null, "Use Java Swing as programme window?", "Query",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(swingWindow == JOptionPane.YES_OPTION) {
            runSwingMode(args);
        }
        else if(swingWindow == JOptionPane.NO_OPTION){
            runServerBackgroundMode(args);
        }
        else {
            JOptionPane.showMessageDialog(null, "Exit !", "Notice", JOptionPane.INFORMATION_MESSAGE);
        }




	}

	private static void runSwingMode(String[] args) {

        // headless(false) is required because Swing frames cannot be created in a headless JVM,
        // and WebApplicationType.NONE keeps the embedded web server from starting in this mode.
        ConfigurableApplicationContext ctx =
            new SpringApplicationBuilder(FeatureSelectionFrontApplication.class)
                    .headless(false).web(WebApplicationType.NONE)
            .run(args);

        JOptionPane.showMessageDialog(null, "Backgroud Mode : Java Swing", "Notice", JOptionPane.INFORMATION_MESSAGE);

        // The frame bean is fetched only after run has returned a refreshed context, and it is
        // shown on the Swing event dispatch thread, where Swing components are meant to be
        // touched.
        EventQueue.invokeLater(() -> {
            ApplicationSwingFrame jframe = ctx.getBean(ApplicationSwingFrame.class);
            jframe.setVisible(true);
        });
	}


	private static void runServerBackgroundMode(String[] args) {

        int swingWindow = JOptionPane.showConfirmDialog(null, "Open Node.js windows? \nYes / \nNo; \nx - exit.", "Query",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(swingWindow == JOptionPane.YES_OPTION) {
            // run returns only once the context has started, so the Node.js front is launched
            // after the server side is up.
            SpringApplication.run(FeatureSelectionFrontApplication.class, args);
            //start node.js front window
            try {
                runNodeJSFront();
            } catch (IOException e) {
                log.error("", e);
                // A failed launch leaves the already started Spring application running; the error
                // is logged and shown to the user.
                JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        else if(swingWindow == JOptionPane.NO_OPTION){
            SpringApplication.run(FeatureSelectionFrontApplication.class, args);
        }
        else {
            JOptionPane.showMessageDialog(null, "Exit !", "Notice", JOptionPane.INFORMATION_MESSAGE);
        }

	}

    private static void runNodeJSFront() throws IOException {

        log.info("Initializing nodejs PC interface ...");

        String cmd = "nodejs/win-unpacked/featureselectionfront.exe";

        Collection<String> feedback = RuntimeUtil.exec(new DefaultCommand(cmd, null));

        // A null or empty feedback collection is skipped; otherwise every returned line is logged
        // at warn level.
        if(feedback != null) {
            if(!feedback.isEmpty()) {
                for(String str: feedback) {
                    log.warn("From nodejs: {}", str);
                }
            }
        }
    }

}
