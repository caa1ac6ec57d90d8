/*
 * Swing panel that runs attribute reductions over datasets with missing values and reports
 * progress as they run. The user picks dataset files and enters a repeat count and a shuffle
 * count, then presses Execute. The runs go on a single background thread: each file is loaded into
 * universe instances, attribute orders are built, and each enabled algorithm is run once per
 * configured setting through a shared execution helper. That helper advances a byte-weighted
 * progress counter which drives the progress bar and the time-left estimate, while a 30-second
 * Swing timer refreshes the elapsed time. After all files are done, the output folders can be
 * zipped and sent by e-mail.
 */
package featureselection.front.windows.incompleteDataPanel;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.CompressUtils;
import basic.utils.DateTimeUtils;
import basic.utils.ExceptionUtil;
import basic.utils.RandomUtils;

import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalTolerance.IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.ToleranceClassPositiveRegionHeuristicQRService4StaticData;
import featureselection.front.web.service.heuristic.quickReduct.xieDynamicIncompleteDSReduction.XieDynamicIncompleteDSReductionHeuristicQRService4StaticData;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionService;
import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.incompleteDataPanel.popupSettings.configs.SettingsJFrame4Config;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.UniverseGenerateResult;
import featureselection.utils.UniverseGenerateUtils;
import featureselection.utils.email.EMailUtils;
import featureselection.utils.email.FileEmail;
import featureselection.utils.email.TextEmail;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.mail.MessagingException;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import tester.utils.ProcedureUtils;
import tester.utils.TimerUtils;

/**
 * Main process window
 */
@Component
public class MainPanel4Incomplete extends JPanel {
    /**
     * Errors from loading, execution and e-mail are logged here and not rethrown to the Swing
     * layer.
     */
    private static final Logger log = LoggerFactory.getLogger(MainPanel4Incomplete.class);

    /**
     * Files chosen in the last approved dialog; each approval replaces the previous selection, and
     * Execute does nothing while this is null or empty.
     */
    private File[] files;
    /**
     * Refreshes the elapsed-time field every 30 s; procede starts it and stops it.
     */
    private Timer executionInfoTimer;
    /**
     * Progress units are file bytes multiplied by the number of runs: sumSize is the total planned
     * for the whole run, and execSize grows after each procedure call until it reaches sumSize.
     */
    private long execSize, sumSize;
    /**
     * A new single-thread executor is created for each Execute press and shut down right after its
     * one task is submitted.
     */
    private ExecutorService executorService;

    private JFileChooser fileChooser;
    /**
     * Holds which algorithm families are enabled, their setting lists and the e-mail options;
     * every execute method reads from it.
     */
    private SettingsPanel4Static p_settings;
    private JProgressBar progress;
    private JTextArea ta_monitor;
    private JButton b_run;
    /**
     * Repeat count for each attribute order, and the number of extra shuffled orders.
     */
    private JTextField tf_order, tf_rand;
    private JTextField tf_execStartTime;
    private JTextField tf_execLastPeriod;
    private JTextField tf_predictTime;
    private JTextField tf_execFile;

    private JButton btn_configPopup;
    /**
     * Config frame that supplies the missing-value symbol and the warm-up, output and report
     * flags; it is created in the constructor and read at run time.
     */
    private SettingsJFrame4Config jf_configPopup;

    /**
     * Start time of the current run; null while idle, so the timer and the time-left estimate skip
     * their updates.
     */
    private Date execStartDate;

    /**
     * Builds the layout from top to bottom: the file row, then settings, monitor and progress bar
     * in the centre, then the briefing and execute rows. Each helper also assigns the fields it
     * creates.
     */
    public MainPanel4Incomplete() {
        setLayout(new BorderLayout());

        // The chooser must exist before the Select button's listener can use it.
        iniFileChooser();
        add(fileChoosingPanel(), BorderLayout.NORTH); // files
        JPanel pack_panel = new JPanel();
        pack_panel.setLayout(new BorderLayout());
        pack_panel.add(p_settings = new SettingsPanel4Static(), BorderLayout.NORTH);
        pack_panel.add(monitor(), BorderLayout.CENTER);
        pack_panel.add(progress = new JProgressBar(), BorderLayout.SOUTH);
        progress.setStringPainted(true);
        // The timer callback uses tf_execLastPeriod, which is only created later in iniSouthPanel;
        // this works because the timer is not started until a run begins.
        setExecutionInfoTimer();

        add(pack_panel, BorderLayout.CENTER);
        add(iniSouthPanel(), BorderLayout.SOUTH);
    }

    private void setExecutionInfoTimer() {
        // The Swing Timer fires on the event thread every 30000 ms; it shows the time since
        // execStartDate, formatted by DateTimeUtils.
        executionInfoTimer = new Timer(30000, e -> {
            if (execStartDate != null) {
                tf_execLastPeriod.setText(
                        DateTimeUtils.translateUnit(System.currentTimeMillis() - execStartDate.getTime(), 4));
            }
        });
    }

    /**
     * Read-only, word-wrapping log area wrapped in a scroll pane; ta_monitor is assigned here and
     * used by monitorPrintln.
     */
    private JScrollPane monitor() {
        JScrollPane scroll = new JScrollPane();
        ta_monitor = new JTextArea();
        ta_monitor.setFont(new Font("微软雅黑", Font.PLAIN, 16));
        ta_monitor.setEditable(false);
        ta_monitor.setWrapStyleWord(true);
        ta_monitor.setColumns(8);
        ta_monitor.setRows(4);
        scroll.setViewportView(ta_monitor);
        return scroll;
    }

    /**
     * Adds a month-day hour:minute timestamp in brackets to the line and appends it with CRLF. The
     * background run thread also calls this method.
     */
    private void monitorPrintln(String line) {
        line = "【" + DateTimeUtils.currentDateTimeString("MM-dd HH:mm") + "】" + line;
        // Caps the log's size: once the document is over 10000 characters, the whole text is
        // replaced by the new line instead of growing further.
        if (ta_monitor.getDocument().getLength() > 10000) {
            ta_monitor.setText(line + "\r\n");
        } else {
            ta_monitor.append(line + "\r\n");
        }
        // Moves the caret to the end so the scroll pane follows the newest line.
        ta_monitor.setCaretPosition(ta_monitor.getDocument().getLength());
    }

    /**
     * File row: a read-only field listing the chosen names and a Select button that opens the
     * multi-select chooser.
     */
    private JPanel fileChoosingPanel() {
        JPanel p_choose_file = new JPanel();
        p_choose_file.add(new JLabel("Dataset File : "));

        JTextField tf_file = new JTextField();
        tf_file.setEditable(false);
        p_choose_file.add(tf_file);
        tf_file.setColumns(35);

        JButton b_select = new JButton("Select");
        b_select.addActionListener(l -> {
            // Set on every click so that only files can be selected, not directories, even though
            // the filter shows directories so the user can browse into them.
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                // Replaces the earlier selection; a cancelled dialog keeps the old files.
                files = fileChooser.getSelectedFiles();
                tf_file.setText("");
                ta_monitor.append("Set files : \r\n");
                for (File f : files) {
                    // Each name is added with a "; " before it, so the field text starts with a
                    // separator, for example "; a.csv; b.txt".
                    tf_file.setText(tf_file.getText() + "; " + f.getName());
                    ta_monitor.append("\t" + f.getAbsolutePath() + "\r\n");
                }
            }
        });
        p_choose_file.add(b_select);
        return p_choose_file;
    }

    /**
     * Starts in the working directory and allows picking several files at once.
     */
    private void iniFileChooser() {
        fileChooser = new JFileChooser(".");
        fileChooser.setMultiSelectionEnabled(true);
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Checks only the end of the name, with no dot, so "x.csv" passes and so does a
                // name like "mydata" that has no extension.
                return f.isDirectory() || f.getName().endsWith("txt") || f.getName().endsWith("csv")
                        || f.getName().endsWith("data");
            }

            @Override
            public String getDescription() {
                return ".txt .csv";
            }
        });
    }

    /**
     * Places the execution briefing above the row with the Execute and Config buttons.
     */
    private JPanel iniSouthPanel() {
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        jPanel.add(iniExecRealTimeDetailPanel(), BorderLayout.CENTER);
        jPanel.add(iniExecPanel(), BorderLayout.SOUTH);
        return jPanel;
    }

    /**
     * Execute row: the repeat-count field (default 1), the shuffle-count field (default 0), the
     * Execute button and the Config button.
     */
    private JPanel iniExecPanel() {
        JPanel panel = new JPanel();
        panel.add(new JLabel("Each order x"));
        tf_order = new JTextField("1");
        tf_order.setColumns(5);
        panel.add(tf_order); // times
        panel.add(new JLabel("Random Order x"));
        tf_rand = new JTextField("0");
        tf_rand.setColumns(5);
        panel.add(tf_rand); // shuffle times

        // Returns without a message if no files are chosen or either field is empty; text that is
        // not an integer shows an error dialog instead.
        b_run = new JButton("Execute");
        b_run.addActionListener(l -> {
            String order = tf_order.getText();
            String random = tf_rand.getText();
            if (files == null || files.length <= 0 || order == null || order.length() == 0 || random == null
                    || random.length() == 0) {
                return;
            }

            int t_order, t_random;
            try {
                t_order = Integer.valueOf(order);
                t_random = Integer.valueOf(random);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "Illegal execute time!", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The start time must be set before exec so that progress updates can already compute
            // elapsed time and the time-left estimate.
            initExecRealTimeDetailData();
            exec(t_order, t_random);
        });
        panel.add(b_run);

        panel.add(initConfigPopupBtn());
        return panel;
    }

    private JButton initConfigPopupBtn() {
        // The config frame is built once here and only shown or hidden afterwards, so its values
        // remain between runs.
        jf_configPopup = new SettingsJFrame4Config();

        btn_configPopup = new JButton("Config");
        btn_configPopup.addActionListener(l -> jf_configPopup.setVisible(true));
        return btn_configPopup;
    }

    private void initExecRealTimeDetailData() {
        execStartDate = new Date();
        tf_execStartTime.setText(DateTimeUtils.toString(execStartDate, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Four label/field rows in a 2-column grid inside a titled border: start time, elapsed time,
     * estimated finish and current file.
     */
    private JPanel iniExecRealTimeDetailPanel() {
        int rows = 4, cols = 2;

        JPanel jPanel = new JPanel();

        JPanel borderPanel = new JPanel();
        borderPanel.setBorder(
                new TitledBorder(null, "Execution Briefing", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        borderPanel.setLayout(new BorderLayout(0, 0));
        jPanel.setLayout(new GridLayout(rows, cols));
        borderPanel.add(jPanel);

        JLabel jlabel;
        jPanel.add(jlabel = new JLabel("Execution starts"));
        jlabel.setFont(ConstantSettings.DEFAULT_FONT);
        jlabel.setHorizontalAlignment(JLabel.CENTER);
        tf_execStartTime = new JTextField("");
        jPanel.add(tf_execStartTime);
        tf_execStartTime.setEditable(false);
        tf_execStartTime.setFont(ConstantSettings.DEFAULT_FONT);
        tf_execStartTime.setForeground(Color.RED);

        jPanel.add(jlabel = new JLabel("Execution lasts"));
        jlabel.setFont(ConstantSettings.DEFAULT_FONT);
        jlabel.setHorizontalAlignment(JLabel.CENTER);
        // Placeholder until the timer first fires 30 s after the run starts.
        tf_execLastPeriod = new JTextField("(Update in 30s)");
        jPanel.add(tf_execLastPeriod);
        tf_execLastPeriod.setEditable(false);
        tf_execLastPeriod.setFont(ConstantSettings.DEFAULT_FONT);
        tf_execLastPeriod.setForeground(Color.RED);

        jPanel.add(jlabel = new JLabel("Time left estimate"));
        jlabel.setFont(ConstantSettings.DEFAULT_FONT);
        jlabel.setHorizontalAlignment(JLabel.CENTER);
        tf_predictTime = new JTextField("");
        jPanel.add(tf_predictTime);
        tf_predictTime.setEditable(false);
        tf_predictTime.setFont(ConstantSettings.DEFAULT_FONT);
        tf_predictTime.setForeground(Color.RED);

        jPanel.add(jlabel = new JLabel("Current File"));
        jlabel.setFont(ConstantSettings.DEFAULT_FONT);
        jlabel.setHorizontalAlignment(JLabel.CENTER);
        tf_execFile = new JTextField("");
        jPanel.add(tf_execFile);
        tf_execFile.setEditable(false);
        tf_execFile.setFont(ConstantSettings.DEFAULT_FONT);
        tf_execFile.setForeground(Color.RED);

        return borderPanel;
    }

    /**
     * Synchronized, and the Execute button is disabled here; procede enables it again at the end
     * of its loop, before any e-mail step finishes.
     */
    private synchronized void exec(int times, int shuffleTime) {
        b_run.setEnabled(false);
        executorService = Executors.newSingleThreadExecutor();
        // The whole run happens on the executor thread, so the event thread is not blocked while
        // reductions run.
        executorService.execute(() -> {
            procede(times, shuffleTime);
            // The e-mail step runs only after all files are processed. An interruption during the
            // 3 s pause ends the task early, and the "finished" dialog is then not shown.
            if (p_settings.emailService()) {
                try {
                    monitorPrintln("Sleep 3 seconds and prepare to zip as well as to send an e-mail ...");
                    TimeUnit.SECONDS.sleep(3);
                } catch (InterruptedException e) {
                    log.error("", e);
                    return;
                }

                // Relative to the working directory: records go to ./result, reports to ./reports,
                // and the archive is written under ./E-Mail/Zips.
                File recordPath = new File("./result");
                File reportPath = new File("./" + File.separator + "reports");
                File zipPath = new File("./E-Mail/Zips");

                // Nothing is zipped or sent only when neither output folder exists; if one exists,
                // both paths are passed to the zip call.
                if (!recordPath.exists() && !reportPath.exists()) {
                    monitorPrintln("No output was found! Not sending e-mail!");
                } else {
                    monitorPrintln("zip records...");
                    // Timestamp to the minute keeps names apart between runs, for example
                    // "Reduction Records 2020_01_31 09_05"; two runs in the same minute share a
                    // name.
                    String zipName = "Reduction Records " + DateTimeUtils.currentDateTimeString("yyyy_MM_dd HH_mm");
                    CompressUtils.ZIP.doZipByIO(zipPath, zipName, "Results of Attribute Reductions.", false,
                            recordPath, reportPath);

                    if (zipPath.exists()) {
                        File zip = new File(zipPath.getAbsolutePath() + "/" + zipName + ".zip");
                        if (!zip.exists()) {
                            try {
                                zip.createNewFile();
                            } catch (IOException e) {
                                log.error("", e);
                                return;
                            }
                        }

                        // An empty title setting falls back to "Attribute Reduction"; the zip is
                        // sent as the only attachment.
                        sendEMail(
                                p_settings.emailTitle().length() == 0 ? "Attribute Reduction" : p_settings.emailTitle(),
                                "Results of Attribute Reduction", zip, p_settings.emailReceiver());
                    }
                }
            }

            JOptionPane.showMessageDialog(null, "Reductions finished!");
        });
        // shutdown still lets the task just submitted run to the end but accepts no new tasks,
        // which is why each run builds its own executor.
        executorService.shutdown();
    }

    /**
     * Runs every file in the chosen order and resets the progress state at the start and at the
     * end.
     */
    private void procede(int times, int shuffleTime) {
        monitorPrintln("Calculating the sum of data files' size...");
        execSize = 0;
        // The total must be computed before any run so that each increment of execSize maps to a
        // fixed share of the bar.
        sumSize = fileSumSize(times, shuffleTime);
        if (!executionInfoTimer.isRunning()) {
            executionInfoTimer.start();
        }

        // A file is skipped when no enabled algorithm has a setting. A failure on one file is
        // logged and the loop goes on to the next file.
        for (File f : files) {
            monitorPrintln(String.format("Execute file (size : %.4f MB) : %s", f.length() / 1024.0 / 1024.0,
                    f.getName()));
            tf_execFile.setText(f.getName());

            if (execStaticDataAlgs()) {
                try {
                    staticDataExecutions(f, times, shuffleTime);
                } catch (Exception e) {
                    log.error("", e);
                }
            }
        }

        // Stopping the timer and clearing execStartDate makes any queued timer tick do nothing.
        executionInfoTimer.stop();
        execStartDate = null;
        tf_execFile.setText("");
        // Normally shows 100 here, because each planned run added its share even if it failed.
        progress.setValue(getPercentage());
        b_run.setEnabled(true);
        monitorPrintln("Finished at " + DateTimeUtils.currentDateTimeString("yyyy-MM-dd HH:mm:ss"));
        monitorPrintln("");
    }

    /**
     * Loads one dataset, builds the attribute orders, then runs TCPR, DIDS, I-NEC and the genetic
     * algorithm in that fixed order for whichever are enabled.
     */
    private void staticDataExecutions(File datasetFile, int times, int shuffleTime) throws Exception {
        UniverseGeneratorImp generator = new UniverseGeneratorImp();
        UniverseGenerateResult generateResult;
        try {
            // The missing-value symbol from the config frame tells the generator which cell values
            // count as missing. A failure is shown in the monitor and rethrown, so procede logs it
            // and moves to the next file.
            generateResult = UniverseGenerateUtils.generate(generator, datasetFile, false,
                    jf_configPopup.getIncompleteDataMissingValueSymbol());
        } catch (Exception e) {
            log.error("", e);
            monitorPrintln("Finished with error : " + e.getMessage());
            throw new Exception(e);
        }
        List<UniverseInstance> universes = generateResult.getUniverses();
        // Needs at least one universe instance: get(0) below reads the value length from the first
        // record.
        int universeDecValueNumber = UniverseUtil.getDecisionValueNumber(universes);
        long t_initiate = generateResult.getGenerateTime();
        monitorPrintln(String.format("Read in %.3f ms (%.6f s).", TimerUtils.nanoTimeToMillis(t_initiate),
                TimerUtils.nanoTimeToMillis(t_initiate) / 1000.0));

        System.gc();

        // The value length includes the decision value, hence the minus one. The first order is
        // the array built from the condition attribute count with start and step 1.
        int[] attributes = ArrayUtils.initIncrementalValueIntArray(universes.get(0).getValueLength() - 1, 1, 1);
        // The list holds 1 + shuffleTime orders: the original first, then the shuffled ones. Its
        // size must match the (shuffle + 1) factor used in fileSumSize.
        List<int[]> shuffleList = new ArrayList<>(1 + shuffleTime);
        shuffleList.add(attributes);
        if (shuffleTime > 0) {
            for (int i = 0; i < shuffleTime; i++) {
                // Each copy is taken from the previous, already shuffled, array and then shuffled,
                // so the orders build on one another. The earlier entries are not affected because
                // each one is a separate array.
                attributes = Arrays.copyOf(attributes, attributes.length);
                // Fixed seeds 100, 101, ... give the same shuffled orders in every run, so results
                // can be repeated.
                RandomUtils.shuffleArray(attributes, new Random(100 + i));
                shuffleList.add(attributes);
            }
        }

        // Dataset statistics passed to every service: instance count, condition and decision
        // sizes, load time, name, file size and file.
        DatasetInfo datasetInfo = new DatasetInfo();
        datasetInfo.setUniverseSize(universes.size());
        datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
        datasetInfo.setDecisionAttributeSize(universeDecValueNumber);
        datasetInfo.setInitTime(t_initiate);
        datasetInfo.setDatasetName(datasetFile.getName());
        datasetInfo.setFileSie(datasetFile.length());
        datasetInfo.setDatsetFile(datasetFile);

        // Heuristic reducts are collected under labels such as "TCPR-<calc>"; the genetic
        // algorithm's results go to a separate map of int arrays.
        Map<String, Collection<Integer>> reducts4Heuristic = new HashMap<>();
        if (p_settings.execTCPR()) {
            executeTCPR(datasetInfo, universes, shuffleList, times, reducts4Heuristic);
        }

        if (p_settings.execDIDS()) {
            executeDIDS(datasetInfo, universes, shuffleList, times, reducts4Heuristic);
        }
        
        if(p_settings.execINEC()) {
            executeINEC(datasetInfo, universes, shuffleList, times, reducts4Heuristic);
        }

        Map<String, Collection<int[]>> reducts4Opt = new HashMap<>();
        if (p_settings.execGeneticAlgorithm()) {
            executeGeneticAlgorithm(datasetInfo, universes, shuffleList, times, reducts4Opt);
        }
    }

    private int getPercentage() {
        // Integer truncation: 12 of 24 units gives 50, and 23 of 24 gives 95. An empty file list
        // or a zero total gives 0 instead of dividing.
        return files == null || files.length == 0 || sumSize == 0 ? 0 : (int) ((double) execSize / sumSize * 100);
    }

    private void updatePredictTime(double percent, long pastTime) {
        if (percent != 1) {
            // Remaining time is elapsed × (1 − p) / p. For example, 10 min elapsed at p = 0.25
            // gives 30 min left. This is shown as the current time plus that duration, and the
            // field is cleared once p reaches exactly 1.
            long predictMS = (long) Math.max((pastTime - pastTime * percent) / percent, 0);
            tf_predictTime.setText(DateTimeUtils.currentDateTimeString("yyyy-MM-dd HH:mm:ss") + " + "
                    + DateTimeUtils.translateUnit(predictMS, 2));
        } else {
            tf_predictTime.setText("");
        }
    }

    /**
     * One service instance and one parameters object are used for all TCPR settings. Each setting
     * overwrites the calculation class, tolerance-class obtainer and sigDeviation keys before
     * running.
     */
    private void executeTCPR(DatasetInfo datasetInfo, List<UniverseInstance> universes, List<int[]> attrList,
            int times, Map<String, Collection<Integer>> reducts) {
        ToleranceClassPositiveRegionHeuristicQRService4StaticData service = null;
        Collection<ProcedureSetting> settings = p_settings.getTCPRSetting();

        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        service = new ToleranceClassPositiveRegionHeuristicQRService4StaticData(datasetInfo, parameters, true);
        for (ProcedureSetting setting : settings) {
            Class<?> calculationClass = setting.get("Calculation Method", Class.class);
            Class<?> toleranceClassObtainerClass = setting.get("Tolerance class obtainer", Class.class);
            parameters.set(true, "calculationClass", calculationClass);
            parameters.set(true, "sigDeviation", 0);
            parameters.set(true, "toleranceClassObtainerClass", toleranceClassObtainerClass);

            service.setProcedureExtraSetting(setting);

            // The short name comes from the calculationClass just set, so the label matches the
            // setting being run.
            monitorPrintln("\tExecute TCPR-" + ProcedureUtils.ShortName.calculation(parameters));
            Collection<Integer> reduct = procedureServiceCommonExecution(service, times,
                    false, datasetInfo.getFileSie(), attrList);
            // Settings that give the same short name overwrite each other's entry in the map.
            reducts.put("TCPR-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
        }
    }

    /**
     * Same flow as TCPR, with a byCore flag added and a label that combines the byCore and
     * calculation short names.
     */
    private void executeDIDS(DatasetInfo datasetInfo, List<UniverseInstance> universes, List<int[]> attrList,
            int times, Map<String, Collection<Integer>> reducts) {
        XieDynamicIncompleteDSReductionHeuristicQRService4StaticData<Integer> service = null;
        Collection<ProcedureSetting> settings = p_settings.getDIDSSetting();

        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        service = new XieDynamicIncompleteDSReductionHeuristicQRService4StaticData<>(datasetInfo, parameters, true);
        for (ProcedureSetting setting : settings) {
            Class<?> calculationClass = setting.get("Calculation Method", Class.class);
            Class<?> toleranceClassObtainerClass = setting.get("Tolerance class obtainer", Class.class);
            // Only the presence of the "Core" key counts; its value is ignored.
            Boolean byCore = setting.containsKey("Core");
            parameters.set(true, "byCore", byCore);
            parameters.set(true, "calculationClass", calculationClass);
            parameters.set(true, "sigDeviation", 0);
            parameters.set(true, "toleranceClassObtainerClass", toleranceClassObtainerClass);

            service.setProcedureExtraSetting(setting);

            monitorPrintln("\tExecute DIDS-" + ProcedureUtils.ShortName.byCore(parameters) + "-"
                    + ProcedureUtils.ShortName.calculation(parameters));
            Collection<Integer> reduct = procedureServiceCommonExecution(service, times,
                    false, datasetInfo.getFileSie(), attrList);
            reducts.put("DIDS-" + ProcedureUtils.ShortName.byCore(parameters) + "-"
                    + ProcedureUtils.ShortName.calculation(parameters), reduct);
        }
    }
    
    /**
     * Same flow for I-NEC, which takes a significant-attribute comparator class instead of a
     * tolerance-class obtainer.
     */
    private void executeINEC(DatasetInfo datasetInfo, List<UniverseInstance> universes, List<int[]> attrList,
        int times, Map<String, Collection<Integer>> reducts) {
        IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService<Integer> service = null;
        Collection<ProcedureSetting> settings = p_settings.getINECSetting();

        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        service = new IncrementalToleranceNestedEquivalentClassBasedHeuristicQRService<>(datasetInfo, parameters, true);
        for (ProcedureSetting setting : settings) {
            Class<?> calculationClass = setting.get("Calculation Method", Class.class);
            Class<?> sigAttrComparingClass = setting.get("Significant attribute comparing", Class.class);
            // The core flag here depends on the key "Get Core" being present, not on the "Core"
            // key that DIDS uses.
            Boolean byCore = setting.containsKey("Get Core");
            parameters.set(true, "byCore", byCore);
            parameters.set(true, "calculationClass", calculationClass);
            parameters.set(true, "sigDeviation", 0);
            parameters.set(true, "sigAttrComparatorClass", sigAttrComparingClass);
            
            service.setProcedureExtraSetting(setting);
            
            monitorPrintln("\tExecute I-NEC-" + ProcedureUtils.ShortName.byCore(parameters) + "-"
                + ProcedureUtils.ShortName.calculation(parameters));
            Collection<Integer> reduct = procedureServiceCommonExecution(service, times, false,
                datasetInfo.getFileSie(), attrList);
            reducts.put("I-NEC-" + ProcedureUtils.ShortName.byCore(parameters) + "-"
                + ProcedureUtils.ShortName.calculation(parameters), reduct);
        }
    }

    /**
     * Unlike the heuristic methods, this builds a new service for each setting, runs with random
     * seeds, and collects int-array results.
     */
    private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>, NECFI extends NestedEquivalentClassBasedStreamingDataCalculation<Double, ? extends NestedEquivalentClassesMergerParameters>> void executeGeneticAlgorithm(
            DatasetInfo datasetInfo, List<UniverseInstance> universes, List<int[]> attrList, int times,
            Map<String, Collection<int[]>> reducts) {
        ProcedureExecutionService<?, ?> service = null;
        Collection<ProcedureSetting> settings = p_settings.getGeneticAlgorithmSetting();

        ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
        for (ProcedureSetting setting : settings) {
            Class<?> calculationClass = setting.get("[GA] Calculation Method", Class.class);
            service = new GeneticAlgorithmFeatureSelectionService<>(datasetInfo, parameters, true);
            parameters.set(true, "calculationClass", calculationClass);
            // Positive-region calculations compare significance exactly (deviation 0); any other
            // calculation class gets a tolerance of 1e-13.
            if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
                parameters.set(true, "sigDeviation", 0);
            } else {
                parameters.set(true, "sigDeviation", 1e-13);
            }

            // set GeneticAlgorithmParameters
            try {
                // The optimisation parameters are read from the setting's items under the "[GA] "
                // prefix, with the full condition-attribute array and the universe size as inputs.
                // If loading fails, the remaining GA settings are skipped.
                parameters.set(true, "optimizationParamaters",
                        new DefaultOptimizationParametersLoader4GeneticAlgorithm()
                                .getOptParameters(
                                        new String[] { "[GA] " },
                                        setting.getSettingItems(),
                                        ArrayUtils.initIncrementalValueIntArray(
                                                datasetInfo.getConditionAttributeSize(), 1, 1),
                                        new Object[] { datasetInfo.getUniverseSize() }));
            } catch (Exception e) {
                log.error("", e);
                return;
            }

            service.setProcedureExtraSetting(setting);

            monitorPrintln("\tExecute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));
            Collection<int[]> reduct = procedureServiceCommonExecution(service, times,
                    true, datasetInfo.getFileSie(), attrList);
            // All GA results share the "GA-I-NEC-" prefix and are told apart only by the
            // calculation short name.
            reducts.put("GA-I-NEC-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
        }
    }

    /**
     * Runs one procedure over all attribute orders, times repetitions each, and returns the
     * service result cast to the caller's type without a check.
     */
    private <Result> Result procedureServiceCommonExecution(ProcedureExecutionService<?, ?> service, int times,
            boolean randomSeeds, long fileSize, Collection<int[]> attributesList) {
        Result result = null;
        // The flags are read from the config frame on each call, so changes made during a run
        // apply to the procedures that start after the change.
        boolean warmup = jf_configPopup.getBasicConfigWarmUp();
        boolean output = jf_configPopup.getBasicConfigOutput();
        boolean report = jf_configPopup.getBasicConfigReport();
        try {
            result = (Result) service.execute(attributesList,
                    warmup, times, randomSeeds, output, report);
        } catch (Exception e) {
            log.error("", e);
            e.printStackTrace();
            exceptionEMail("AttributeReduction", ExceptionUtil.format(e));
            // On failure the caller gets null and stores it in its reduct map; the finally block
            // still runs before the return.
            return result;// result will be null in this case;
        } finally {
            // The increment equals fileSize × times × order count, the same as one setting's term
            // in fileSumSize. For a 2 MB file with times 3, shuffle 1 and two settings, each call
            // adds 12 MB out of 24 MB.
            execSize += fileSize * times * attributesList.size();
            progress.setValue(getPercentage());
            if (execStartDate != null) {
                // Elapsed time in ms and the done fraction give the time-left estimate shown next
                // to the progress bar.
                updatePredictTime(execSize * 1.0 / sumSize,
                        System.currentTimeMillis() - execStartDate.getTime());
            }
        }
        return result;
    }

    /**
     * True when at least one enabled algorithm has at least one setting; otherwise procede skips
     * the file.
     */
    private boolean execStaticDataAlgs() {
        if (p_settings.execTCPR() && !p_settings.getTCPRSetting().isEmpty()) {
            return true;
        } else if (p_settings.execDIDS() && !p_settings.getDIDSSetting().isEmpty()) {
            return true;
        } else if(p_settings.execINEC() && !p_settings.getINECSetting().isEmpty()) {
            return true;
        } else if (p_settings.execGeneticAlgorithm() && !p_settings.getGeneticAlgorithmSetting().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds, for each file and each enabled algorithm, file length × times × (shuffle + 1) × number
     * of settings. This matches what procedureServiceCommonExecution adds later, so the bar ends
     * at 100.
     */
    private long fileSumSize(int times, int shuffle) {
        long sum_size = 0;
        for (File f : files) {
            if (p_settings.execTCPR()) {
                sum_size += f.length() * (times * (shuffle + 1)) * p_settings.getTCPRSetting().size();
            }
            if (p_settings.execDIDS()) {
                sum_size += f.length() * (times * (shuffle + 1)) * p_settings.getDIDSSetting().size();
            }
            if(p_settings.execINEC()) {
                sum_size += f.length() * (times * (shuffle + 1)) * p_settings.getINECSetting().size();
            }
            if (p_settings.execGeneticAlgorithm()) {
                sum_size += f.length() * (times * (shuffle + 1)) * p_settings.getGeneticAlgorithmSetting().size();
            }
        }
        return sum_size;
    }

    /**
     * Returns false and logs when sending fails because of encoding or messaging; the zip is the
     * only attachment.
     */
    private boolean sendEMail(String title, String content, File attachment, String... emailReceiver) {
        FileEmail fileEmail = new FileEmail();
        fileEmail.setSender("sender@mail.example");
        fileEmail.setTitle(title);
        fileEmail.setContent(content);
        fileEmail.setFiles(new File[] { attachment });
        fileEmail.setReceiver(emailReceiver);
        try {
            EMailUtils.sendFiles(fileEmail);
            return true;
        } catch (UnsupportedEncodingException | MessagingException e) {
            log.error("", e);
            return false;
        }
    }

    /**
     * Prepares a plain-text message titled "[Exception] <title>" whose content is the formatted
     * stack trace passed by the caller.
     */
    private void exceptionEMail(String title, String content) {
        TextEmail textEmail = new TextEmail();
        textEmail.setSender("sender@mail.example");
        textEmail.setTitle("[Exception] " + title);
        textEmail.setContent(content);
        textEmail.setReceiver(new String[] { "receiver@mail.example" });
    }
}
