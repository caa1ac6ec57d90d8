/*
 * Starts the program in a separate JVM through Launcher, which answers the two start dialogs from
 * a background thread while main runs. The test then reads the child's merged output until the
 * Node.js front's line shows or the output ends. A watchdog bounds the wait, and the finally block
 * stops the child either way.
 */
package featureselection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The start of the server mode with the Node.js front: FeatureSelectionFrontApplication.main answered No ("Use Java
 * Swing…?") then Yes ("Open Node.js windows?"), in its own JVM whose working directory is stubs/ (as the README starts
 * it), so that the front it runs is the stand-in. Needs a display and the broker.
 */
class NodeJsFrontStartTest {

    /** Answers the two start dialogs as they show, then runs the program's main. */
    public static class Launcher {
        public static void main(String[] args) throws Exception {
            // Answers are clicked in order, No first and then Yes, each only after the previous
            // dialog has closed; the texts come from UIManager so they match the look and feel's
            // own button labels.
            Thread answers = new Thread(() -> {
                for (String answer : new String[]{"OptionPane.noButtonText", "OptionPane.yesButtonText"}) {
                    try {
                        click(UIManager.getString(answer));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            // A daemon thread, so it never keeps the JVM alive once main is done.
            answers.setDaemon(true);
            answers.start();
            FeatureSelectionFrontApplication.main(args);
        }

        /**
         * Polls every 300 ms with no time limit until a showing dialog holds a button with this
         * text. It clicks that button on the event thread, then waits until the dialog is gone so
         * the next answer cannot hit the same dialog.
         */
        private static void click(String text) throws Exception {
            while (true) {
                TimeUnit.MILLISECONDS.sleep(300);
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        AbstractButton button = find(window, text);
                        if (button != null) {
                            SwingUtilities.invokeAndWait(button::doClick);
                            while (window.isShowing()) {
                                TimeUnit.MILLISECONDS.sleep(100);
                            }
                            return;
                        }
                    }
                }
            }
        }

        /**
         * Depth-first search of the component tree; returns the first button whose text equals the
         * given one, or null.
         */
        private static AbstractButton find(Container container, String text) {
            for (Component child : container.getComponents()) {
                if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                    return (AbstractButton) child;
                }
                AbstractButton found = child instanceof Container ? find((Container) child, text) : null;
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }

    @Test
    void nodeJsBranchRunsTheFrontAndLogsItsLine() throws Exception {
        // Same Java and class path as this test; port 0 lets the server pick a free port, and the
        // working directory ../stubs decides which front gets run.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Launcher.class.getName(), "--server.port=0")
                .directory(new File("../stubs")).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        boolean logged = false;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            // After 120 s the child is killed, which ends its output so readLine returns null and
            // the loop stops.
            Thread watchdog = new Thread(() -> {
                try {
                    TimeUnit.SECONDS.sleep(120);
                } catch (InterruptedException e) {
                    return;
                }
                process.destroyForcibly();
            });
            watchdog.setDaemon(true);
            watchdog.start();
            String line;
            while (!logged && (line = out.readLine()) != null) {
                lines.add(line);
                logged = line.contains("From nodejs: Node.js front stand-in");
            }
            // Stops the watchdog once the line is seen or the output has ended.
            watchdog.interrupt();
        } finally {
            process.destroy();
            // A graceful stop gets 20 seconds before the child is killed.
            if (!process.waitFor(20, TimeUnit.SECONDS)) {
                process.destroyForcibly();
            }
        }
        // On failure the message shows the last 30 output lines.
        assertTrue(logged, String.join("\n", lines.subList(Math.max(0, lines.size() - 30), lines.size())));
        assertTrue(lines.stream().anyMatch(l -> l.contains("Started FeatureSelectionFrontApplication")));
    }
}
