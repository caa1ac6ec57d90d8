/*
 * End-to-end tests drive the Swing frame from the JUnit thread as a user would: reach a tab, pick
 * a data file in the chooser, tick algorithms and confirm their popups, then Execute. Each test
 * then checks the finish dialog, the progress bar, the monitor text and the CSV lines written
 * under ./result. All Swing work goes through invokeAndWait or invokeLater. Buttons that open a
 * modal dialog are clicked with invokeLater, so the test thread stays free to poll for the dialog
 * with await. Components are found by type and text with a breadth-first search. Result checks
 * read the newest rows at the end of the CSV files under ./result.
 */
package featureselection.front.windows;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import featureselection.front.windows.popupSettings.basic.PopupSettings.AbstractPopupJFrameSetting;
import featureselection.utils.email.EMailUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.mail.MailSenderAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs of the Swing window's three tabs, run from their controls as a user runs them: the data file chosen in
 * the file chooser, an algorithm ticked and its popup confirmed (settings imported where the popup has an import),
 * Execute; then the dialogs, the monitor, the progress bar and the files under ./result. Needs a display (DISPLAY).
 * The data: swing-12x5.csv has the reducts {1,2}, {1,3,4}, {1,4,5} (core {1}; c5 repeats c3);
 * swing-incomplete-10x5.csv ('?' missing) has the one tolerance reduct {1,2,4}.
 */
@Timeout(value = 2, unit = TimeUnit.MINUTES) // a frozen window fails its test
class SwingTabJobsTest {

    /**
     * Assigned on the event thread by window() and read by tab(), so each test works on a newly
     * built, visible frame.
     */
    private ApplicationSwingFrame frame;

    /**
     * invokeAndWait returns only once the frame is visible, so the test body can search its
     * components at once.
     */
    @BeforeEach
    @Timeout(30)
    void window() throws Exception {
        SwingUtilities.invokeAndWait(() -> (frame = new ApplicationSwingFrame()).setVisible(true));
    }

    /**
     * Disposing every window, including leftover popups and dialogs, keeps showingWindows() in the
     * next test from finding stale ones; invokeLater queues this without blocking teardown.
     */
    @AfterEach
    void close() {
        SwingUtilities.invokeLater(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /** The ID-REC popup's default calculation, In-Consistency, runs too. */
    @Test
    void normalTabRunsAHeuristicAndAnImportedGeneticJob() throws Exception {
        Container tab = tab("Normal");
        select(tab, "Select", data("swing-12x5.csv"));
        // The plain click waits on the event thread until Confirm has been handled; only buttons
        // that open a modal dialog need clickLater.
        click(button(popup(tab, "Classic", "Classic Heuristic Quick Reduct Procedure Settings"), "Confirm"));
        click(button(popup(tab, "ID-REC", "ID-REC Heuristic Quick Reduct Procedure Settings"), "Confirm"));
        AbstractPopupJFrameSetting ga = popup(tab, "Genetic", "Genetic Algorithm Procedure Settings");
        // Keys use properties syntax, with spaces escaped by backslashes; the bracketed prefixes
        // are kept exactly as the settings import expects them.
        importSettings(ga, ".gasettings", "[option][GA]\\ Feature\\ Selection\\ Method=[DDC]\n[GA]\\ Population=10\n"
                + "[input][GA]\\ Chromosome\\ initialization=0.5\n");
        click(button(ga, "Confirm"));
        // run checks each monitor string with contains, so the order in which they are listed does
        // not matter.
        run(tab, "Each order x", "1", "Execute ID-REC-Core-InConsistency", "Execute Classic-Core-PositiveRegion", "Execute GA-DDC");

        // The newest rows are at the end: the ID-REC row is second to last and the Classic row is
        // last. Each starts with the data file, 12 records and 5 attributes, and reports the
        // reduct [1, 2] of size 2.
        List<String> qr = lines("[QuickReduct]All Records.csv");
        assertTrue(qr.get(qr.size() - 2).startsWith("swing-12x5.csv,12,5,QR-ID-REC,InConsistency,Core,1,\"[1, 2, 3, 4, 5]\",\"[1, 2]\",2,"));
        assertTrue(qr.get(qr.size() - 1)
                .startsWith("swing-12x5.csv,12,5,QR-Classic(Hash),PositiveRegion,Core,1,\"[1, 2, 3, 4, 5]\",\"[1, 2]\",2,"));
        assertTrue(lastLine("[GeneticAlgorithm]Summary.csv").startsWith("swing-12x5.csv,12,5,GA,1,1,\"[[1, 2]]\","));
    }

    @Test
    void bulkTabRunsLiangGiarcAndAsitKDasGeneticJobsBulkByBulk() throws Exception {
        Container tab = tab("Bulk");
        // This tab's chooser button is labelled "Selects", not "Select".
        select(tab, "Selects", data("swing-12x5.csv"));
        click(button(popup(tab, "Liang GIARC", "Liang GIARC Heuristic Quick Reduct Procedure Settings"), "Confirm"));
        // its static part (ACC) has a popup of its own, opened by the confirmation
        AbstractPopupJFrameSetting acc = showing("Positive Approximation Accelerator Heuristic Quick Reduct Procedure Settings");
        Thread.sleep(300); // it learns whom to notify just after it shows
        click(button(acc, "Confirm"));
        AbstractPopupJFrameSetting ga = popup(tab, "Genetic(AsitKDas)", "Genetic Algorithm (Asit K Das) Procedure Settings");
        importSettings(ga, ".gasettings", "[GA]\\ Max\\ Iteration=50\n[input][GA]\\ Chromosome\\ initialization=0.5\n");
        click(button(ga, "Confirm"));
        // Report makes the run also write the average-execution-time file checked under ./reports.
        click(button(tab, "Report"));
        type(tab, "Bulk memory: ", "0"); // no memory to spare: bulks of 3 objects
        run(tab, "Each order runs: ", "1", "Read 3 records(12/12)", "Execute Liang-GIARC(Stream)-NoCore-SCE",
                "Execute GA-AsitKDas-Classic(Hash)");

        // With 12 records read in bulks of 3, the record column holds 3, not 12: the ACC row is
        // four from the end and the Liang row is last.
        List<String> qr = lines("[QuickReduct]All Records.csv");
        assertTrue(qr.get(qr.size() - 4).startsWith("swing-12x5.csv,3,5,QR-ACC,SCE,Core,1,\"[1, 2, 3, 4, 5]\",\"[1, 2]\""));
        assertTrue(qr.get(qr.size() - 1).startsWith("swing-12x5.csv,3,5,QR-Liang-GIARC,SCE,NoCore,1,\"[1, 2, 3, 4, 5]\",\"[1, 2]\""));
        assertTrue(Files.exists(Path.of("./reports/[Liang-GIARC] swing-12x5.csv Average Execution Time.csv")));
        // The GA summary row is also checked four rows from the end, with the bulk's 3 records.
        List<String> ga4 = lines("[GeneticAlgorithm]Summary.csv");
        assertTrue(ga4.get(ga4.size() - 4).startsWith("swing-12x5.csv,3,5,GA,1,1,\"[[1, 2]]\""));
    }

    @Test
    void incompleteTabRunsTcprDidsAndINecJobs() throws Exception {
        Container tab = tab("In-complete");
        select(tab, "Select", data("swing-incomplete-10x5.csv"));
        click(button(popup(tab, "TCPR", "Tolerance Class Positive Region Heuristic Quick Reduct Procedure Settings"), "Confirm"));
        click(button(popup(tab, "DIDS", "Xie-DIDS Heuristic Quick Reduct Procedure Settings"), "Confirm"));
        click(button(popup(tab, "I-NEC", "I-NEC Heuristic Quick Reduct Procedure Settings"), "Confirm"));
        // The configuration window is identified by its "Warm up" button, not by a title.
        click(button(tab, "Config"));
        Window config = await(() -> showingWindows()
                .filter(w -> find(w, AbstractButton.class, b -> "Warm up".equals(b.getText())) != null));
        click(button(config, "Warm up"));
        click(button(config, "Report"));
        run(tab, "Each order x", "1", "Execute TCPR-Positive", "Execute DIDS-Core-InConsistency", "Execute I-NEC-Core-PositiveRegion");

        List<String> qr = lines("[QuickReduct]All Records.csv");
        // Listed in the order their rows are expected at the end of the file; each must find the
        // tolerance reduct [1, 2, 4] of size 3.
        String[] algorithms = {"TCPR,Positive,NoCore", "DIDS,InConsistency,Core", "I-NEC(Static),PositiveRegion,Core"};
        for (int i = 0; i < 3; i++) {
            assertTrue(qr.get(qr.size() - 3 + i).startsWith("swing-incomplete-10x5.csv,10,5," + algorithms[i]
                    + ",1,\"[1, 2, 3, 4, 5]\",\"[1, 2, 4]\",3,"));
        }
        assertTrue(Files.exists(Path.of("./reports/[Xie-DIDS] swing-incomplete-10x5.csv Average Execution Time.csv")));
    }

    @Test
    void emailJobZipsTheResultsAndMailsThemThroughTheConfiguredServer() throws Exception {
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP); // localhost:3025, as application.properties
        greenMail.start();
        // A non-web context holding only the mail sender auto-configuration and EMailUtils.
        // headless(false) is needed because Spring Boot otherwise sets java.awt.headless to true,
        // which would break the Swing frame.
        try (ConfigurableApplicationContext mail = new SpringApplicationBuilder(MailSenderAutoConfiguration.class,
                EMailUtils.class).web(WebApplicationType.NONE).headless(false).run()) {
            Container tab = tab("Normal");
            select(tab, "Select", data("swing-12x5.csv"));
            click(button(tab, "QuickHash"));
            // The address field is the component right after the "E-mail to:" check box, reached
            // with next.
            AbstractButton email = button(tab, "E-mail to:");
            click(email);
            SwingUtilities.invokeAndWait(() -> ((JTextField) next(email)).setText("receiver@mail.example"));
            // "zip records..." in the monitor shows the results were zipped in the same run.
            run(tab, "Each order x", "1", "Execute Liu-QuickHash", "zip records...");

            // Body part 1 is the attachment; its file name must match a zip kept under
            // ./E-Mail/Zips.
            MimeMessage message = greenMail.getReceivedMessages()[0];
            assertEquals("receiver@mail.example", message.getAllRecipients()[0].toString());
            String zip = ((MimeMultipart) message.getContent()).getBodyPart(1).getFileName();
            assertTrue(zip.startsWith("Reduction Records ") && Files.exists(Path.of("./E-Mail/Zips", zip)), zip);
        } finally {
            // Stopping in finally releases the SMTP port even when an assertion fails.
            greenMail.stop();
        }
    }

    @Test
    void nonNumberEachOrderShowsIllegalExecuteTime() throws Exception {
        Container tab = tab("Normal");
        select(tab, "Select", data("swing-12x5.csv"));
        type(tab, "Each order x", "x");
        // clickLater, because the error appears in a modal dialog that would block invokeAndWait.
        clickLater(button(tab, "Execute"));
        assertEquals("Illegal execute time!", dialogMessage());
    }

    // ---- driving the window from the test thread: Swing work on the event thread, modal dialogs awaited ----

    private Container tab(String title) {
        // The always-true test returns the first JTabbedPane found breadth first. An unknown title
        // gives index -1, and getComponentAt then throws.
        JTabbedPane tabs = find(frame, JTabbedPane.class, t -> true);
        return (Container) tabs.getComponentAt(tabs.indexOfTab(title));
    }

    /** Clicks the button that opens the file chooser, and chooses the file in it. */
    private static void select(Container tab, String button, File file) throws Exception {
        // The chooser is modal, so the click is queued and the chooser is awaited inside any
        // showing window.
        clickLater(button(tab, button));
        JFileChooser chooser = await(() -> showingWindows().map(w -> find(w, JFileChooser.class, c -> true)));
        // Setting both the file array and the single file covers choosers with and without
        // multi-selection; approveSelection then closes the chooser with the approve result.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[]{file});
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Ticks an algorithm, and returns the popup it opens. */
    private static AbstractPopupJFrameSetting popup(Container tab, String checkBox, String title) throws Exception {
        // Popups are matched by their exact window title.
        click(button(tab, checkBox));
        return showing(title);
    }

    private static AbstractPopupJFrameSetting showing(String title) throws Exception {
        return await(() -> showingWindows().filter(w -> w instanceof AbstractPopupJFrameSetting
                && title.equals(((AbstractPopupJFrameSetting) w).getTitle())).map(w -> (AbstractPopupJFrameSetting) w));
    }

    private static void importSettings(AbstractPopupJFrameSetting popup, String suffix, String properties) throws Exception {
        // The temporary file's name ends with the given suffix.
        Path file = Files.createTempFile("swing", suffix);
        Files.writeString(file, properties);
        select(popup, "import", file.toFile());
        // A successful import ends in a message dialog reading "OK !".
        assertEquals("OK !", dialogMessage());
    }

    /** Sets the times, Executes, and waits for the end: the dialog, a full progress bar, the monitor's lines. */
    private static void run(Container tab, String timesLabel, String times, String... monitorLines) throws Exception {
        type(tab, timesLabel, times);
        clickLater(button(tab, "Execute"));
        // Waiting for the finish dialog first means the progress bar and monitor are read after
        // the job ended.
        assertEquals("Reductions finished!", dialogMessage());
        assertEquals(100, find(tab, JProgressBar.class, p -> true).getValue());
        String monitor = find(tab, JTextArea.class, t -> true).getText();
        for (String line : monitorLines) {
            assertTrue(monitor.contains(line), line + " not in:\n" + monitor);
        }
    }

    /** Types into the text field after the label. */
    private static void type(Container tab, String label, String text) throws Exception {
        // If no label has this text, find returns null and next fails; a non-text-field neighbour
        // throws ClassCastException.
        JTextField field = (JTextField) next(find(tab, JLabel.class, l -> label.equals(l.getText())));
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    private static Component next(Component c) {
        // Siblings are taken in their container order. For example, with [label, field] the
        // label's index is 0, so the field at 1 is returned. If c is the last sibling, get throws
        // IndexOutOfBounds.
        List<Component> row = List.of(c.getParent().getComponents());
        return row.get(row.indexOf(c) + 1);
    }

    /** Waits for a message dialog, returns its message and closes it. */
    private static String dialogMessage() throws Exception {
        // Dialogs without an option pane map to null, which await skips, so the first showing
        // dialog holding a JOptionPane wins.
        JOptionPane pane = await(() -> showingWindows().filter(w -> w instanceof JDialog)
                .map(w -> find(w, JOptionPane.class, p -> true)));
        // Setting the pane's value closes the dialog created around it; the message is still
        // readable afterwards.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }

    private static AbstractButton button(Container root, String text) {
        // Check boxes match too, since they extend AbstractButton; a missing button fails with its
        // text as the message.
        return Objects.requireNonNull(find(root, AbstractButton.class, b -> text.equals(b.getText())), text);
    }

    private static void click(AbstractButton button) throws Exception {
        // Returns only after the click's listeners have run on the event thread.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Clicks without waiting, for a button that opens a modal dialog. */
    private static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    private static Stream<Window> showingWindows() {
        // getWindows also lists hidden and disposed windows; isShowing keeps only visible ones.
        return Arrays.stream(Window.getWindows()).filter(Window::isShowing);
    }

    /**
     * 1200 tries × 50 ms ≈ 60 s, plus search time. An empty stream, or one with only nulls, means
     * retry; exceptions from the search propagate at once.
     */
    private static <T> T await(Callable<Stream<T>> search) throws Exception {
        for (int i = 0; i < 1200; i++) {
            Optional<T> found = search.call().filter(Objects::nonNull).findFirst();
            if (found.isPresent()) {
                return found.get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing showed in 60 s");
    }

    /** The first component of the type under root (breadth first) that passes the test, or null. */
    private static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        // Breadth first, so a match closer to the root wins over a deeper one of the same type.
        Deque<Component> todo = new ArrayDeque<>(List.of(root));
        while (!todo.isEmpty()) {
            Component c = todo.poll();
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                todo.addAll(List.of(((Container) c).getComponents()));
            }
        }
        return null;
    }

    private static File data(String name) throws Exception {
        // Reads the test resource at the classpath root; converting the URI to a File needs the
        // resources to be a directory, not inside a jar.
        return new File(SwingTabJobsTest.class.getResource("/" + name).toURI());
    }

    private static List<String> lines(String resultFile) throws Exception {
        // Resolved against the working directory, where the application writes ./result.
        return Files.readAllLines(Path.of("./result", resultFile));
    }

    private static String lastLine(String resultFile) throws Exception {
        List<String> lines = lines(resultFile);
        // An empty file makes get(-1) throw instead of returning a line.
        return lines.get(lines.size() - 1);
    }
}
