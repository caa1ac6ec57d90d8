/*
 * A Swing panel that runs batches of attribute-reduction procedures on one or more dataset files
 * and reports progress as they go. Pressing Execute stamps a start time and calls exec, which
 * hands procede to a single background thread. procede totals the expected workload, then for each
 * file calls staticDataExecutions, which loads the data, builds the attribute orders and calls
 * each executeXxx group in a fixed order. Each group filters its ProcedureSetting entries, fills a
 * shared ProcedureParameters and runs a service, mostly through procedureServiceCommonExecution.
 * That helper adds to execSize so the progress bar and time-left field can be updated against
 * sumSize. When every file is done, the output folders can optionally be zipped and e-mailed.
 */
package featureselection.front.windows.normalPanel;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.CompressUtils;
import basic.utils.DateTimeUtils;
import basic.utils.ExceptionUtil;
import basic.utils.RandomUtils;

import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.parametersLoading.optimization.improvedHarmonySearch.DefaultOptimizationParametersLoader4ImprovedHarmonySearch;
import featureSelection.parametersLoading.optimization.particleSwarmOptimization.DefaultOptimizationParametersLoader4ParticleSwarmOptimization;
import featureSelection.repository.frame.model.universe.UniverseGeneratingGuidance;
import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.CombinationConditionEntropyCalculation;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.LiangConditionEntropyCalculation;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.ShannonConditionEnpropyCalculation;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.heuristicDependencyCalculation.FeatureImportance4HeuristicDependencyCalculation;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.FeatureImportance4NestedEquivalentClassBased;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.repository.implement.support.calculation.inConsistency.roughEquivalentClassBased.InConsistencyCalculation4IDREC;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.AcceleratedSamplePairSelectionBasedHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.compactedDecisionTable.original.CompactedDecisionTableHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.discernibilityView.TengDiscernibilityViewHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.liuQuickHash.LiuQuickHashHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.liuRoughSet.LiuRoughSetHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.positiveApproximationAccelerator.original.PositiveApproximationAcceleratorHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.semisupervisedRepresentative.SemisupervisedRepresentativeHeuristicQRService;
import featureselection.front.web.service.optimization.artificialFishSwarm.ArtificialFishSwarmFeatureSelectionService;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelection4IPNECStreamService;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionService;
import featureselection.front.web.service.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionService;
import featureselection.front.web.service.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService;
import featureselection.front.web.service.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionService;
import featureselection.front.web.service.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService;
import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.normalPanel.popupSettings.configs.SettingsJFrame4Config;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.UniverseGenerateResult;
import featureselection.utils.SettingsInputUtils;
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
import java.lang.reflect.InvocationTargetException;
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
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import tester.utils.ProcedureUtils;
import tester.utils.TimerUtils;

/**
 * Registered as a Spring component but built entirely in its own no-argument constructor; every
 * widget field below is assigned during construction, so the other methods assume construction has
 * finished.
 */
@Component
@SuppressWarnings("rawtypes")
public class MainPanel4Static extends JPanel {
	private static final Logger log = LoggerFactory.getLogger(MainPanel4Static.class);
	/**
	 * Dataset files from the last approved Select dialog; stays null until the first selection,
	 * and Execute does nothing while it is null or empty.
	 */
	private File[] files;
	/**
	 * Repeating Swing timer that refreshes the elapsed-time field; procede starts it and stops it,
	 * so it only ticks while a run is active.
	 */
	private Timer executionInfoTimer;
	/**
	 * Work finished so far, in the same unit as sumSize: file bytes multiplied by repetitions and
	 * by the number of attribute orders. It is reset to 0 at the start of each run.
	 */
	private long execSize;
	/**
	 * Expected total work for the whole run as computed by fileSumSize; it is the denominator for
	 * the progress percentage and the time-left estimate.
	 */
	private long sumSize;
	/**
	 * A fresh single-thread executor is created for each exec call, so a run never shares a thread
	 * with an earlier one.
	 */
	private ExecutorService executorService;
	private JFileChooser fileChooser;
	/**
	 * Source of every enable flag and ProcedureSetting collection read by the executeXxx methods
	 * and by the workload estimate.
	 */
	private SettingsPanel4Static p_settings;
	private JProgressBar progress;
	private JTextArea ta_monitor;
	private JButton b_run;
	private JTextField tf_order;
	private JTextField tf_rand;
	private JTextField tf_execStartTime;
	private JTextField tf_execLastPeriod;
	private JTextField tf_predictTime;
	private JTextField tf_execFile;
	private JButton btn_configPopup;
	/**
	 * Popup whose warm-up, output and report flags are read again at every procedure execution, so
	 * changes made during a run apply to the procedures that have not yet started.
	 */
	private SettingsJFrame4Config jf_configPopup;
	/**
	 * Set when Execute is pressed and cleared to null at the end of procede; the timer and the
	 * time-left update skip their work while it is null.
	 */
	private Date execStartDate;

	/**
	 * Tolerance passed as "sigDeviation" to Shannon-entropy procedures; each entropy family has
	 * its own constant, listed below.
	 */
	public static final double SCE_SIG_DEVIATION = 1e-10;
	public static final double LCE_SIG_DEVIATION = 1e-13;
	public static final double CCE_SIG_DEVIATION = 1e-17;
	
	/**
	 * Lays out the file picker at the top, the settings, monitor and progress bar in the centre,
	 * and the briefing fields and buttons at the bottom. The chooser is built before the picker
	 * panel whose listener uses it.
	 */
	public MainPanel4Static() {
		setLayout(new BorderLayout());
		
		// dataset chooser
		this.iniFileChooser();
		this.add(this.fileChoosingPanel(), BorderLayout.NORTH);
		JPanel pack_panel = new JPanel();
		pack_panel.setLayout(new BorderLayout());
		pack_panel.add(this.p_settings = new SettingsPanel4Static(), BorderLayout.NORTH);
		pack_panel.add(this.monitor(), BorderLayout.CENTER);
		pack_panel.add(this.progress=new JProgressBar(), BorderLayout.SOUTH);
		this.progress.setStringPainted(true);
		// The timer is only created here; it starts running when procede begins a run.
		this.setExecutionInfoTimer();
		this.add(pack_panel, BorderLayout.CENTER);
		this.add(this.iniSouthPanel(), BorderLayout.SOUTH);
	}
	
	private void setExecutionInfoTimer() {
		// Fires every 30,000 ms and shows the time elapsed since execStartDate through
		// DateTimeUtils.translateUnit; between runs execStartDate is null and the tick does
		// nothing.
		this.executionInfoTimer = new Timer(30_000, (Action) -> {
			if(this.execStartDate != null) {
				this.tf_execLastPeriod.setText(DateTimeUtils.translateUnit(System.currentTimeMillis() - this.execStartDate.getTime(), 4));
			}
		});
	}
	
	/**
	 * Read-only log area wrapped in a scroll pane; monitorPrintln and the file picker write to it.
	 */
	private JScrollPane monitor() {
		JScrollPane scroll = new JScrollPane();
		this.ta_monitor = new JTextArea();
		this.ta_monitor.setFont(new Font("微软雅黑", Font.PLAIN, 16));
		this.ta_monitor.setEditable(false);
		this.ta_monitor.setWrapStyleWord(true);
		this.ta_monitor.setColumns(8);
		this.ta_monitor.setRows(4);
		scroll.setViewportView(this.ta_monitor);
		return scroll;
	}
	
	/**
	 * Adds a line to the monitor, prefixed with the month, day and time in brackets.
	 */
	private void monitorPrintln(String line) {
		line = "【" + DateTimeUtils.currentDateTimeString("MM-dd HH:mm")+"】" + line;
		// Once the log holds more than 10,000 characters, the whole text is replaced by the new
		// line, which keeps the area from growing without limit during long runs.
		if (this.ta_monitor.getDocument().getLength() > 10_000) {
			this.ta_monitor.setText(line + "\r\n");
		} else {
			this.ta_monitor.append(line + "\r\n");
		}
		
		// Moving the caret to the end makes the scroll pane follow the newest line.
		this.ta_monitor.setCaretPosition(this.ta_monitor.getDocument().getLength());
	}
	
	/**
	 * Builds the dataset row: a read-only field that lists the chosen file names, and a Select
	 * button that opens the multi-selection chooser.
	 */
	private JPanel fileChoosingPanel() {
		JPanel p_choose_file = new JPanel();
		p_choose_file.add(new JLabel("Dataset File : "));
		JTextField tf_file = new JTextField();
		tf_file.setEditable(false);
		p_choose_file.add(tf_file);
		tf_file.setColumns(35);
		JButton b_select = new JButton("Select");
		b_select.addActionListener((ActionEvent) -> {
			this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Cancelling the dialog leaves the earlier selection and the name field as they were.
			if (this.fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				this.files = this.fileChooser.getSelectedFiles();
				// Clears the name field and rebuilds it by appending "; name" for each file, so
				// a.txt and b.csv show as "; a.txt; b.csv". The monitor lists the absolute paths.
				tf_file.setText("");
				this.ta_monitor.append("Set files : " + "\r\n");
				for (File f : this.files) {
					tf_file.setText(tf_file.getText() + "; " + f.getName());
					this.ta_monitor.append("\t" + f.getAbsolutePath() + "\r\n");
				}
			}
		});
		p_choose_file.add(b_select);
		return p_choose_file;
	}

	/**
	 * The chooser starts in the working directory and allows several files to be selected at once.
	 */
	private void iniFileChooser() {
		this.fileChooser = new JFileChooser(".");
		this.fileChooser.setMultiSelectionEnabled(true);
		this.fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Directories are accepted so the user can browse into them. A file passes when
				// its name ends with txt, csv or data; the check has no leading dot.
				return f.isDirectory() || f.getName().endsWith("txt") || f.getName().endsWith("csv") || f.getName().endsWith("data");
			}
			@Override
			public String getDescription() { return ".txt .csv"; }
		});
	}
	
	/**
	 * Stacks the execution briefing above the row that holds the repetition fields and the
	 * buttons.
	 */
	private JPanel iniSouthPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.add(this.iniExecRealTimeDetailPanel(), BorderLayout.CENTER);
		jPanel.add(this.iniExecPanel(), BorderLayout.SOUTH);
		return jPanel;
	}
	/**
	 * Builds the row with the repetition fields, the Execute button and the Config button.
	 */
	private JPanel iniExecPanel() {
		// 按钮面板
		JPanel panel = new JPanel();
		panel.add(new JLabel("Each order x"));
		// Number of times each procedure runs on each attribute order; it becomes the times
		// argument used throughout.
		this.tf_order = new JTextField("1");
		this.tf_order.setColumns(5);
		panel.add(this.tf_order);
		panel.add(new JLabel("Random Order x"));
		// Number of extra shuffled attribute orders to add after the natural order; 0 means only
		// the natural order is used.
		this.tf_rand = new JTextField("0");
		this.tf_rand.setColumns(5);
		panel.add(this.tf_rand);
		// execution button
		this.b_run = new JButton("Execute");
		b_run.addActionListener((ActionEvent) -> {
			String order = this.tf_order.getText();
			String random = this.tf_rand.getText();
			// All three conditions must hold, or the click is silently ignored: files are chosen
			// and both text fields are non-empty.
			if (
					this.files != null && this.files.length > 0 
				&&  (order != null && order.length() != 0)
				&& (random != null && random.length() != 0))
			{
				int t_order, t_random;
				try {
					// Text that does not parse as an integer, such as "2.5" or "abc", shows an
					// error dialog and stops before the start time is recorded.
					t_order = Integer.valueOf(order);
					t_random = Integer.valueOf(random);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "Illegal execute time!", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The start time is stamped before exec so that the first progress update already
				// has a reference for the elapsed-time estimate.
				this.initExecRealTimeDetailData();
				this.exec(t_order, t_random);
			}
		});
		panel.add(b_run);
		panel.add(this.initConfigPopupBtn());
		return panel;
	}
	
	/**
	 * Creates the configuration frame once and returns a button that only makes it visible; the
	 * frame keeps its state between openings.
	 */
	private JButton initConfigPopupBtn() {
		this.jf_configPopup = new SettingsJFrame4Config();
		this.btn_configPopup = new JButton("Config");
		this.btn_configPopup.addActionListener((Action)->{ this.jf_configPopup.setVisible(true);});
		return this.btn_configPopup;
	}
	
	/**
	 * Records the run's start moment, which the timer and updatePredictTime measure against, and
	 * shows it as year-month-day hour:minute:second.
	 */
	private void initExecRealTimeDetailData() {
		this.execStartDate = new Date();
		this.tf_execStartTime.setText(DateTimeUtils.toString(this.execStartDate, "yyyy-MM-dd HH:mm:ss"));
	}
	
	/**
	 * Builds the "Execution Briefing" box: a 4 by 2 grid of label and value pairs. GridLayout
	 * fills it row by row, so each label must be added just before its value field.
	 */
	private JPanel iniExecRealTimeDetailPanel() {
		int rows = 4;
		int cols = 2;
		JPanel jPanel = new JPanel();
		JPanel borderPanel = new JPanel();
		borderPanel.setBorder(new TitledBorder(null, "Execution Briefing", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		borderPanel.setLayout(new BorderLayout(0, 0));
		jPanel.setLayout(new GridLayout(rows, cols));
		borderPanel.add(jPanel);
		
		// Execution start time panel
		{
			JLabel jlabel;
			jPanel.add(jlabel = new JLabel("Execution starts"));
			jlabel.setFont(ConstantSettings.DEFAULT_FONT);
			jlabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.tf_execStartTime = new JTextField("");
			jPanel.add(this.tf_execStartTime);
			this.tf_execStartTime.setEditable(false);
			this.tf_execStartTime.setFont(ConstantSettings.DEFAULT_FONT);
			this.tf_execStartTime.setForeground(Color.RED);
		}
		// Execution last period panel
		{
			JLabel jlabel;
			jPanel.add(jlabel = new JLabel("Execution lasts"));
			jlabel.setFont(ConstantSettings.DEFAULT_FONT);
			jlabel.setHorizontalAlignment(SwingConstants.CENTER);
			// Placeholder text shown until the 30-second timer first replaces it.
			this.tf_execLastPeriod = new JTextField("(Update in 30s)");
			jPanel.add(this.tf_execLastPeriod);
			this.tf_execLastPeriod.setEditable(false);
			this.tf_execLastPeriod.setFont(ConstantSettings.DEFAULT_FONT);
			this.tf_execLastPeriod.setForeground(Color.RED);
		}
		// Predict finish time panel
		{
			JLabel jlabel;
			jPanel.add(jlabel = new JLabel("Time left estimate"));
			jlabel.setFont(ConstantSettings.DEFAULT_FONT);
			jlabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.tf_predictTime = new JTextField("");
			jPanel.add(this.tf_predictTime);
			this.tf_predictTime.setEditable(false);
			this.tf_predictTime.setFont(ConstantSettings.DEFAULT_FONT);
			this.tf_predictTime.setForeground(Color.RED);
		}
		// Current file panel
		{
			JLabel jlabel;
			jPanel.add(jlabel = new JLabel("Current File"));
			jlabel.setFont(ConstantSettings.DEFAULT_FONT);
			jlabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.tf_execFile = new JTextField("");
			jPanel.add(this.tf_execFile);
			this.tf_execFile.setEditable(false);
			this.tf_execFile.setFont(ConstantSettings.DEFAULT_FONT);
			this.tf_execFile.setForeground(Color.RED);
		}
		return borderPanel;
	}

	/**
	 * Runs the whole batch away from the event thread. Disabling Execute stops a second run from
	 * starting until procede enables it again at the end.
	 */
	private synchronized void exec(int times, int shuffleTime) {
		this.b_run.setEnabled(false);
		this.executorService = Executors.newSingleThreadExecutor();
		// The single task runs the reductions first and then the optional zip and e-mail step, so
		// the archive holds the output of this run.
		this.executorService.execute(() -> {
			
			procede(times, shuffleTime);
			
			// zip and send E-Mail
			if(this.p_settings.emailService()) {
				try {
					this.monitorPrintln("Sleep 3 seconds and prepare to zip as well as to send an e-mail ...");
					// The 3-second pause comes before zipping. If the thread is interrupted during
					// the pause, the task returns at once and the "finished" dialog is not shown.
					TimeUnit.SECONDS.sleep(3);
				} catch (InterruptedException e) {
					log.error("", e);
					return;
				}
				// All three paths are relative to the process working directory.
				File recordPath = new File("./result");
				File reportPath = new File("./" + File.separator + "reports");
				File zipPath = new File("./E-Mail/Zips");
				// Zipping is skipped only when both the result folder and the report folder are
				// missing; if either one exists, the archive is built.
				if(!recordPath.exists() && !reportPath.exists()) {
					this.monitorPrintln("No output was found! Not sending e-mail!");
				}
				else {
					// 执行压缩
					this.monitorPrintln("zip records...");
					// The archive name carries the current date and time to the minute, so two
					// runs started in different minutes do not reuse the same name.
					String zipName = "Reduction Records " + DateTimeUtils.currentDateTimeString("yyyy_MM_dd HH_mm");
					CompressUtils.ZIP.doZipByIO(zipPath, zipName, "Results of Attribute Reductions.", false, new File[] {recordPath, reportPath});
					if(zipPath.exists()) {
						// 发送邮件
						File zip = new File(zipPath.getAbsolutePath() + "/" + zipName + ".zip");
						if(!zip.exists()) {
							try {
								zip.createNewFile();
							} catch (IOException e) {
								log.error("", e);
								return;
							}
						}
						// A blank e-mail title from the settings falls back to "Attribute
						// Reduction"; the receivers come from the settings panel.
						this.sendEMail(
								this.p_settings.emailTitle().length() == 0 ? "Attribute Reduction" : this.p_settings.emailTitle(),
								"Results of Attribute Reduction", 
								zip, 
								this.p_settings.emailReceiver());
					}
				}
			}
			
			JOptionPane.showMessageDialog(null, "Reductions finished!");
		});
		// shutdown lets the submitted task finish and then lets the executor's thread end, so each
		// run leaves no idle thread behind.
		this.executorService.shutdown();
	}
	
	
	/**
	 * Runs every enabled procedure on every selected file in selection order, then resets the run
	 * state and enables Execute again.
	 */
	private void procede(int times, int shuffleTime) {
		this.monitorPrintln("Calculating the sum of data files' size...");
		this.execSize = 0;
		// The total must be computed before any procedure adds to execSize; otherwise the
		// percentage and time-left values would be wrong from the first update.
		this.sumSize = this.fileSumSize(times, shuffleTime);
		// The running check avoids calling start twice on the same repeating timer.
		if(!this.executionInfoTimer.isRunning()) {
			this.executionInfoTimer.start();
		}
		
		for (File f : this.files) {
			// execute
			this.monitorPrintln(String.format("Execute file (size : %.4f MB) : %s", (double)f.length() / 1024 / 1024, f.getName()));
			this.tf_execFile.setText(f.getName());
			
			// static data algorithms
			if(this.execStaticDataAlgs()) {
				try {
					// An exception for one file is logged and the loop moves on, so a file that
					// cannot be read does not stop the files after it.
					this.staticDataExecutions(f, times, shuffleTime);
				} catch (Exception e) {
					log.error("", e);
				}
			}
		}
		// Stopping the timer and clearing the start date together keeps the elapsed-time field
		// from changing after the run.
		this.executionInfoTimer.stop();
		this.execStartDate = null;
		this.tf_execFile.setText("");
		// The final percentage can stay below 100 when the estimate counted settings that were
		// filtered out and never run.
		this.progress.setValue(this.getPercentage());
		this.b_run.setEnabled(true);
		this.monitorPrintln("Finished at " + DateTimeUtils.currentDateTimeString("yyyy-MM-dd HH:mm:ss"));
		this.monitorPrintln("");
	}
	
	/**
	 * Loads one file into universe instances, builds the list of attribute orders and runs every
	 * procedure group in a fixed sequence. The same universes, orders and reduct map are passed to
	 * each group.
	 */
	private void staticDataExecutions(File datasetFile, int times, int shuffleTime) throws Exception {
		// generate instances
		UniverseGeneratorImp generator = new UniverseGeneratorImp();
		UniverseGenerateResult generateResult;
		try {
			// On a loading failure, the error is logged and echoed to the monitor, then rethrown
			// wrapped, so procede skips this file.
			generateResult = UniverseGenerateUtils.generate(generator, datasetFile, false, null);
		} catch (Exception e) {
			log.error("", e);
			this.monitorPrintln("Finished with error : " + e.getMessage());
			throw new Exception(e);
		}
		List<UniverseInstance> universes = generateResult.getUniverses();
		// The number of distinct decision values is stored in DatasetInfo as its decision
		// attribute size.
		int universeDecValueNumber = UniverseUtil.getDecisionValueNumber(universes);
		
		// 初始化完毕
		long t_initiate = generateResult.getGenerateTime();
		this.monitorPrintln(String.format("Read in %.3f ms (%.6f s).", TimerUtils.nanoTimeToMillis(t_initiate), TimerUtils.nanoTimeToMillis(t_initiate) / 1000));
		// Requests garbage collection after loading so that leftovers from parsing weigh less on
		// the timed runs that follow.
		System.gc();
		
		// Builds one incrementing int array with an entry per condition attribute. Its length is
		// the first universe's value length minus one, the same figure stored as
		// conditionAttributeSize below. An empty universe list throws here, and procede logs the
		// exception.
		int[] attributes = ArrayUtils.initIncrementalValueIntArray(universes.get(0).getValueLength() - 1, 1, 1);
		// 将 attributes 加入所有 attributes 种子数组
		List<int[]> shuffleList = new ArrayList<>(1 + shuffleTime);
		shuffleList.add(attributes);
		if(shuffleTime > 0) {
			for(int i=0; i<shuffleTime; i++) {
				// Each shuffle works on a fresh copy of the previous order, so earlier list
				// entries are never changed. The shuffles also build on each other: with
				// shuffleTime 2 the list is the natural order, that order shuffled with seed 100,
				// and that result shuffled again with seed 101.
				attributes = Arrays.copyOf(attributes, attributes.length);
				// Fixed seeds of 100 + i make the shuffled orders the same for every file and
				// every run.
				RandomUtils.shuffleArray(attributes, new Random(100 + i));
				shuffleList.add(attributes);
			} 
		}
		
		// Collects the dataset's figures; the procedure services receive it with every run, and
		// its file size drives the progress accounting.
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setUniverseSize(universes.size());
		datasetInfo.setConditionAttributeSize(universes.get(0).getValueLength() - 1);
		datasetInfo.setDecisionAttributeSize(universeDecValueNumber);
		datasetInfo.setInitTime(t_initiate);
		datasetInfo.setDatasetName(datasetFile.getName());
		datasetInfo.setFileSie(datasetFile.length());
		datasetInfo.setDatsetFile(datasetFile);
		
		// Maps each procedure's short label to the reduct it returned. A later run with the same
		// label overwrites the earlier one, and a failed run stores null.
		Map<String, Collection<Integer>> reducts = new HashMap<>();
		
		// SCE Core
		this.executeSCECore(datasetInfo, universes, shuffleList, times, reducts);
		// SCE no Core
		this.executeSCENoCore(datasetInfo, universes, shuffleList, times, reducts);
		
		
		// LCE Core
		this.executeLCECore(datasetInfo, universes, shuffleList, times, reducts);
		// LCE no Core
		this.executeLCENoCore(datasetInfo, universes, shuffleList, times, reducts);
		
		
		// CCE Core
		this.executeCCECore(datasetInfo, universes, shuffleList, times, reducts);
		// CCE no Core
		this.executeCCENoCore(datasetInfo, universes, shuffleList, times, reducts);
		// ID-REC In-Consistency
		if(this.p_settings.execIDREC()) {
			// The inconsistency-based ID-REC runs with and without core, using the Liang
			// tolerance, and only when ID-REC is enabled.
			this.executeIDREC(InConsistencyCalculation4IDREC.class, true, datasetInfo, universes, shuffleList, times, reducts, LCE_SIG_DEVIATION);
			this.executeIDREC(InConsistencyCalculation4IDREC.class, false, datasetInfo, universes, shuffleList, times, reducts, LCE_SIG_DEVIATION);
		}
		
		
		// Classic Core
		this.executeClassic(true, datasetInfo, universes, shuffleList, times, reducts);
		// Classic no Core
		this.executeClassic(false, datasetInfo, universes, shuffleList, times, reducts);
		// Liu QuickHash
		this.executeLiuQuickHash(datasetInfo, universes, shuffleList, times, reducts);
		// Liu RoughSet Core
		this.executeLiuRoughSet(true, datasetInfo, universes, shuffleList, times, reducts);
		// Liu RoughSet no Core
		this.executeLiuRoughSet(false, datasetInfo, universes, shuffleList, times, reducts);
		// Semisupervised representative
		this.executeSemisupervisedRepresentative(datasetInfo, universes, shuffleList, times, reducts);
		// Discernibility view
		this.executeTengDiscernibilityView(datasetInfo, universes, shuffleList, times, reducts);
		// execute sample selection
		this.executeSampleSelection(datasetInfo, universes, shuffleList, times, reducts);
	
		
		// S-REC Core
		this.executeSREC(true, datasetInfo, universes, shuffleList, times, reducts);
		// S-REC no Core
		this.executeSREC(false, datasetInfo, universes, shuffleList, times, reducts);
		
		
		// IP-REC Core
		this.executeIPREC(true, datasetInfo, universes, shuffleList, times, reducts);
		// IP-REC no Core
		this.executeIPREC(false, datasetInfo, universes, shuffleList, times, reducts);
		
		
		// IP-NEC Core
		this.executeIPNEC(true, datasetInfo, universes, shuffleList, times, reducts);
		// IP-NEC no Core
		this.executeIPNEC(false, datasetInfo, universes, shuffleList, times, reducts);
		
		
		// dependency calculation Core
		this.executeDependenctCalculation(true, datasetInfo, universes, shuffleList, times, reducts);
		// dependency calculation no Core
		this.executeDependenctCalculation(false, datasetInfo, universes, shuffleList, times, reducts);
		
		
		// execute genetic algorithm
		this.executeGeneticAlgorithm(datasetInfo, generator.getGeneratingInfo(), universes, times);
		// execute particle swarm optimization
		this.executeParticleSwarmOptimization(datasetInfo, generator.getGeneratingInfo(), universes, times);
		// execute artificial fish swarm
		this.executeArtificalFishSwarm(datasetInfo, generator.getGeneratingInfo(), universes, times);
		// execute improved harmony search
		this.executeImprovedHarmonySearch(datasetInfo, generator.getGeneratingInfo(), universes, times);
	}
	
	/**
	 * Returns the finished share as a whole percentage, truncated. For example, execSize 250 and
	 * sumSize 1000 give 25. It returns 0 when no files are chosen or the total is zero, which also
	 * avoids dividing by zero.
	 */
	private int getPercentage() {
		if(this.files == null || this.files.length == 0 || this.sumSize == 0) {
			return 0;
		}
		return (int) ( (double)this.execSize / (double)this.sumSize * 100 );
	}
	
	/**
	 * Shows the current time plus the estimated remaining duration; percent is the finished share
	 * from 0 to 1, and pastTime is the elapsed milliseconds.
	 */
	private void updatePredictTime(double percent, long pastTime) {
		// At exactly 1, meaning all work is done, the field is cleared instead of showing an
		// estimate.
		if(percent == 1) {
			this.tf_predictTime.setText("");
		}
		else {
			// Remaining time assumes the work goes at the same rate so far: pastTime × (1 −
			// percent) / percent. For example, 600,000 ms elapsed at 0.25 gives 1,800,000 ms left.
			// Values below zero are clamped to 0.
			long predictMS = (long) Math.max((pastTime - pastTime * percent) / percent, 0);
			this.tf_predictTime.setText(DateTimeUtils.currentDateTimeString("yyyy-MM-dd HH:mm:ss") + " + " + DateTimeUtils.translateUnit(predictMS, 2));
		}
		
	}

	
	/**
	 * execute Shannon condition entropy calculation with reduction core static data heuristic quickreduct algorithms
	 * */
	private void executeSCECore(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{      
		// Each enabled family (ACC, CT, ID-REC) then runs only its settings whose calculation
		// method is a Shannon-entropy type and that are marked as using core.
		double sigDeviation = SCE_SIG_DEVIATION;
		
		// execute ACC SCE Core
		if(this.p_settings.execACC()) {
			this.executeACC(ShannonConditionEnpropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute CT SCE Core
		if(this.p_settings.execCT()) {
			this.executeCT(ShannonConditionEnpropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute ID-REC SCE Core
		if(this.p_settings.execIDREC()) {
			this.executeIDREC(ShannonConditionEnpropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
	}
	/**
	 * execute Shannon condition entropy calculation without reduction core static data heuristic quickreduct algorithms
	 * */
	private void executeSCENoCore(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		// Same as the core variant, but it picks only settings that have no "Get Core" entry.
		double sigDeviation = SCE_SIG_DEVIATION;
		
		// execute ACC SCE no Core
		if(this.p_settings.execACC()) {
			this.executeACC(ShannonConditionEnpropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute CT SCE no Core
		if(this.p_settings.execCT()) {
			this.executeCT(ShannonConditionEnpropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute ID-REC SCE no Core
		if(this.p_settings.execIDREC()) {
			this.executeIDREC(ShannonConditionEnpropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
	}
	/**
	 * execute Liang condition entropy calculation with reduction core static data heuristic quickreduct algorithms
	 * */
	private void executeLCECore(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		// Uses the Liang tolerance of 1e-13 for every family in this group.
		double sigDeviation = LCE_SIG_DEVIATION;
		
		// execute ACC LCE Core
		if(this.p_settings.execACC()) {
			this.executeACC(LiangConditionEntropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute CT LCE Core
		if(this.p_settings.execCT()) {
			this.executeCT(LiangConditionEntropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute ID-REC LCE Core
		if(this.p_settings.execIDREC()) {
			this.executeIDREC(LiangConditionEntropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
	}
	/**
	 * execute Liang condition entropy calculation without reduction core static data heuristic quickreduct algorithms
	 * */
	private void executeLCENoCore(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		double sigDeviation = LCE_SIG_DEVIATION;
		
		// execute ACC LCE no Core
		if(this.p_settings.execACC()) {
			this.executeACC(LiangConditionEntropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute CT LCE no Core
		if(this.p_settings.execCT()) {
			this.executeCT(LiangConditionEntropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute ID-REC LCE no Core
		if(this.p_settings.execIDREC()) {
			this.executeIDREC(LiangConditionEntropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
	}
	/**
	 * execute combination condition entropy calculation with reduction core static data heuristic quickreduct algorithms
	 * */
	private void executeCCECore(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		// This group and the next one pass a literal 1e-13 as the tolerance to all three families.
		double sigDeviation = 1e-13;
		
		// execute ACC CCE Core
		if(this.p_settings.execACC()) {
			this.executeACC(CombinationConditionEntropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute CT CCE Core
		if(this.p_settings.execCT()) {
			this.executeCT(CombinationConditionEntropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		if(this.p_settings.execIDREC()) {
			this.executeIDREC(CombinationConditionEntropyCalculation.class, true, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
	}
	/**
	 * execute combination condition entropy calculation without reduction core static data heuristic quickreduct algorithms
	 * */
	private void executeCCENoCore(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		double sigDeviation = 1e-13;
		
		// execute ACC CCE no Core
		if(this.p_settings.execACC()) {
			this.executeACC(CombinationConditionEntropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute CT CCE no Core
		if(this.p_settings.execCT()) {
			this.executeCT(CombinationConditionEntropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
		// execute ID-REC CCE no Core
		if(this.p_settings.execIDREC()) {
			this.executeIDREC(CombinationConditionEntropyCalculation.class, false, datasetInfo, universes, attrList, times, reducts, sigDeviation);
		}
	}

	/**
	 * Runs each ACC setting that matches the requested calculation class and core flag. One
	 * service and one parameter object are reused across the matches, so each match overwrites
	 * calculationClass, byCore and sigDeviation before its run.
	 */
	private void executeACC(
			Class<? extends FeatureImportance<?>> execCalculationClass, 
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts, 
			double sigDeviation) 
	{
		PositiveApproximationAcceleratorHeuristicQRService<? extends Number> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		Collection<Integer> reduct;
		Class<?> calculationClass; // 用于后续判断是否是期望之的calculation算法
		Boolean byCore;
		settings = this.p_settings.getACCSetting();
		parameters = new ProcedureParameters().set(true, "universe instances", universes);
		service = new PositiveApproximationAcceleratorHeuristicQRService<>(datasetInfo, parameters, true);
		for (ProcedureSetting setting : settings) {
			calculationClass = setting.get("Calculation Method", Class.class);
			// The core flag depends only on whether the "Get Core" key is present; its value is
			// never read.
			byCore = setting.containsKey("Get Core");
			if (
					execCalculationClass.isAssignableFrom(calculationClass) // calculationClass match
				&&	execByCore == byCore // byCore match
					)
			{
				parameters.set(true, "calculationClass", calculationClass).set(true, "byCore", byCore);
				parameters.set(true, "sigDeviation", sigDeviation);
				service.setProcedureExtraSetting(setting);
				this.monitorPrintln("\tExecute ACC-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
				// Runs the procedure `times` times on each attribute order. A failure yields null
				// but still advances the progress.
				reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
				reducts.put("ACC-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
			}
		}
	}

	/**
	 * Works like executeACC for the compacted-decision-table service. It also passes the setting's
	 * "Decision Number Info" class as decisionNumberClass.
	 */
	private void executeCT(
			Class<? extends FeatureImportance<?>> execCalculationClass, 
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts, 
			double sigDeviation) 
	{
		CompactedDecisionTableHeuristicQRService<? extends Number> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		Collection<Integer> reduct;
		Class<?> calculationClass, decisionNumInfoClass; // 用于后续判断是否是期望之的calculation算法
		Boolean byCore;
		settings = this.p_settings.getCTSetting();
		parameters = new ProcedureParameters().set(true, "universe instances", universes);
		service = new CompactedDecisionTableHeuristicQRService<>(datasetInfo, parameters, true);
		for (ProcedureSetting setting : settings) {
			calculationClass = setting.get("Calculation Method", Class.class);
			decisionNumInfoClass = setting.get("Decision Number Info", Class.class);
			byCore = setting.containsKey("Get Core");
			if (
					execCalculationClass.isAssignableFrom(calculationClass) // calculationClass match
				&&	execByCore == byCore // byCore match
					)
			{
				// All four parameters are rewritten for each matching setting, so values from an
				// earlier match never carry over.
				parameters.set(true, "calculationClass", calculationClass)
							.set(true, "byCore", byCore)
							.set(true, "sigDeviation", sigDeviation)
							.set(true, "decisionNumberClass", decisionNumInfoClass); // add decision number info into procedure parameters
				service.setProcedureExtraSetting(setting);
				this.monitorPrintln("\tExecute CT-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
				reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
				reducts.put("CT-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
			}
		}
	}

	/**
	 * Works like executeACC for the incremental-decision ID-REC service; the calculation class can
	 * be any FeatureImportance type, including the inconsistency calculation.
	 */
	private void executeIDREC(
			Class<? extends FeatureImportance<?>> execCalculationClass, 
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts, 
			double sigDeviation) 
	{
		RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService<? extends Number> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		Collection<Integer> reduct;
		Class<?> calculationClass; // 用于后续判断是否是期望之的calculation算法
		Boolean byCore;
		settings = this.p_settings.getIDRECSetting();
		parameters = new ProcedureParameters().set(true, "universe instances", universes);
		service = new RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRService<>(datasetInfo, parameters, true);
		for (ProcedureSetting setting : settings) {
			calculationClass = setting.get("Calculation Method", Class.class);
			byCore = setting.containsKey("Get Core");
			if (
					execCalculationClass.isAssignableFrom(calculationClass) // calculationClass match
				&&	execByCore == byCore // byCore match
					)
			{
				parameters.set(true, "calculationClass", calculationClass).set(true, "byCore", byCore);
				parameters.set(true, "sigDeviation", sigDeviation);
				service.setProcedureExtraSetting(setting);
				this.monitorPrintln("\tExecute ID-REC-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
				reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
				reducts.put("ID-REC-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
			}
		}
	}

	/**
	 * Runs IP-REC only when it is enabled, and filters settings by core flag alone; no calculation
	 * class or tolerance is set here, and the result label carries no calculation name.
	 */
	private void executeIPREC(
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execIPREC()) {
			RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			Boolean byCore;
			settings = this.p_settings.getIPRECSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			service = new RoughEquivalentClassBasedAlgorithmIncrementalPartitionHeuristicQRService(datasetInfo, parameters, true);
			for (ProcedureSetting setting : settings) {
				byCore = setting.containsKey("Get Core");
				if (execByCore == byCore) // byCore match
				{
					parameters.set(true, "byCore", byCore);
					service.setProcedureExtraSetting(setting);
					this.monitorPrintln("\tExecute IP-REC-" + ProcedureUtils.ShortName.byCore(parameters));
					reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
					reducts.put("IP-REC-" + ProcedureUtils.ShortName.byCore(parameters), reduct);
				}
			}
		}
	}

	/**
	 * Runs S-REC settings with a new service for each setting. The tolerance is 0 for
	 * positive-region calculations and the Liang tolerance for any other method.
	 */
	private void executeSREC(
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execSREC()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			Boolean byCore;
			settings = this.p_settings.getSRECSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			for(ProcedureSetting setting : settings) {
				service = new RoughEquivalentClassBasedAlgorithmSimpleRealtimeCountingHeuristicQRService<>(datasetInfo, parameters, true);
				byCore = setting.containsKey("Get Core");
				// positive region calculation method does not require sigDeviation
				Class<?> calculationClass = setting.get("Calculation Method", Class.class);
				// The tolerance is chosen from each setting's calculation method before the core
				// filter, so a setting that is filtered out still changes sigDeviation until the
				// next match sets it again.
				if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
					parameters.set(true, "sigDeviation", 0);
				}
				else {
					// other calculation method requires non-zero sigDeviation
					parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
				}
				if(execByCore == byCore) // byCore match
				{
					parameters.set(true, "calculationClass", calculationClass).set(true, "byCore", byCore);
					service.setProcedureExtraSetting(setting);
					this.monitorPrintln("\tExecute S-REC-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
					reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
					reducts.put("Execute S-REC-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
				}
			}
		}
	}

	/**
	 * Runs IP-NEC by calling the service directly instead of the common helper, passing only the
	 * first attribute order. It repeats the helper's error reporting and progress update itself.
	 */
	private void executeIPNEC(
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execIPNEC()) {
			IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Integer> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			Boolean byCore;
			settings = this.p_settings.getIPNECSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			service = new IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<>(datasetInfo, parameters, true);
			for(ProcedureSetting setting : settings) {
				byCore = setting.containsKey("Get Core");
				if(execByCore == byCore) // byCore match
				{
					parameters.set(true, "byCore", byCore);
					// The tolerance is always 0 for IP-NEC, whatever calculation method the
					// setting names.
					parameters.set(true, "sigDeviation", 0);
					service.setProcedureExtraSetting(setting);
					// add all front basic settings into procedure parameters
					parameters.set(true, "FrontBasicSettingsMap", service.getProcedureExtraSetting().getSettingItems());
					this.monitorPrintln("\tExecute IP-NEC-" + ProcedureUtils.ShortName.byCore(parameters));
					boolean warmup = this.jf_configPopup.getBasicConfigWarmUp(); // 是否执行预热
					boolean output = this.jf_configPopup.getBasicConfigOutput(); // 是否输出过程
					boolean report = this.jf_configPopup.getBasicConfigReport(); // 是否输出报告
					try {
						Class<?> calculationClass = setting.get("Calculation Method", Class.class);
						parameters.set(true, "calculationClass", calculationClass);
						// The calculation class is set inside the try just before the run, so a
						// failing setting lookup is reported the same way as a failed run.
						reduct = service.execute(warmup, times, attrList.get(0), output, report).getReduct();
						reducts.put("IP-NEC-" + ProcedureUtils.ShortName.byCore(parameters), reduct);
					} catch (Exception e) {
						log.error("", e);
						e.printStackTrace();
						this.exceptionEMail("AttributeReduction", ExceptionUtil.format(e));
					} finally {
						// The finally block advances the progress even when the run fails: it adds
						// file size × times × the number of attribute orders, then refreshes the
						// bar and the estimate.
						this.execSize += datasetInfo.getFileSie() * times * attrList.size();
						this.progress.setValue(this.getPercentage());
						if (this.execStartDate != null) {
							this.updatePredictTime(
									(double) this.execSize / (double) this.sumSize,
									System.currentTimeMillis() - this.execStartDate.getTime());
						}
					}
				}
			}
		}
	}

	/**
	 * Runs dependency-calculation settings. The service class comes from each setting's
	 * "Dependency Algorithm" entry and is built reflectively, before the core filter is checked.
	 */
	@SuppressWarnings("unchecked")
	private void executeDependenctCalculation(
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) {
		if(this.p_settings.execDependencyCalculation()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			Boolean byCore;
			settings = this.p_settings.getDependencyCalculationSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			for(ProcedureSetting setting : settings) {
				try {
					// The class needs a public constructor taking (DatasetInfo,
					// ProcedureParameters, boolean). On any reflective failure the error is logged
					// and reported, and only that setting is skipped.
					service = ((Class<? extends ProcedureExecutionService<?, ?>>)setting.get("Dependency Algorithm", Class.class))
							.getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, true);
				} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException | NoSuchMethodException | SecurityException e) {
					log.error("", e);
					this.exceptionEMail("AttributeReduction", ExceptionUtil.format(e));
					continue;
				}
				byCore = setting.containsKey("Get Core");
				if(execByCore == byCore) // byCore match
				{
					// positive region calculation method does not require sigDeviation
					Class<?> calculationClass = setting.get("Calculation Method", Class.class);
					parameters.set(true, "byCore", byCore).set(true, "calculationClass", calculationClass);
					if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
						parameters.set(true, "sigDeviation", 0);
					}
					else {
						// other calculation method requires non-zero sigDeviation
						parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
					}
					
					// Removing the item changes the setting object held by the settings panel, so
					// it stays removed for later files and runs.
					if(!FeatureImportance4HeuristicDependencyCalculation.class.isAssignableFrom(calculationClass)) {
						// when heuristic dependency calculation is not employed, remove "count decision values" if exists
						setting.getSettingItems().remove("Count decision values");
					}
					
					service.setProcedureExtraSetting(setting);
					this.monitorPrintln("\tExecute DependencyCalculation-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
					reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
					reducts.put("DependencyCalculation-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
					
				}
			}
		}
	}

	/**
	 * Runs classic reductions. Each matching setting names its own service class under "Search
	 * Strategy", which is built reflectively after the parameters for that setting are filled in.
	 */
	@SuppressWarnings("unchecked")
	private void executeClassic(
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execClassic()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			boolean byCore;
			settings = this.p_settings.getClassicSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			for(ProcedureSetting setting : settings) {
				byCore = setting.containsKey("Get Core");
				if(execByCore == byCore) {
					// positive region calculation method does not require sigDeviation
					Class<?> calculationClass = setting.get("Calculation Method", Class.class);
					// byCore is written from execByCore here, which equals the setting's own flag
					// because the filter just above matched.
					parameters.set(true, "byCore", execByCore).set(true, "calculationClass", calculationClass);
					if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
						parameters.set(true, "sigDeviation", 0);
					}
					else {
						// other calculation method requires non-zero sigDeviation
						parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
					}
					
					try {
						service = ((Class<? extends ProcedureExecutionService<?, ?>>)(setting.get("Search Strategy", Class.class)))
								.getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class).newInstance(datasetInfo, parameters, true);
					} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
							| InvocationTargetException | NoSuchMethodException | SecurityException e) {
						log.error("", e);
						this.exceptionEMail("AttributeReduction", ExceptionUtil.format(e));
						continue;
					}
					service.setProcedureExtraSetting(setting);
					this.monitorPrintln("\tExecute Classic-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
					reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
					reducts.put("Classic-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
				}
			}
		}
	}

	/**
	 * Runs Liu-QuickHash once per enable with no settings and no extra setting attached; it still
	 * goes through the common helper for repetitions and progress.
	 */
	private void executeLiuQuickHash(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execLiuQuickHash()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<Integer> reduct;
			this.monitorPrintln("\tExecute Liu-QuickHash");
			ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances", universes);
			service = new LiuQuickHashHeuristicQRService(datasetInfo, parameters, true);
			reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
			reducts.put("Liu-QuickHash", reduct);
		}
	}

	/**
	 * Runs Liu-RoughSet settings that match the core flag. A new service is built per match after
	 * the tolerance is chosen from the calculation method, as in the other positive-region groups.
	 */
	private void executeLiuRoughSet(
			boolean execByCore, 
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execLiuRoughSet()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			boolean byCore;
			settings = this.p_settings.getLiuRoughSetSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			for(ProcedureSetting setting : settings) {
				byCore = setting.containsKey("Get Core");
				if(execByCore == byCore) {
					// positive region calculation method does not require sigDeviation
					Class<?> calculationClass = setting.get("Calculation Method", Class.class);
					parameters.set(true, "byCore", execByCore).set(true, "calculationClass", calculationClass);
					if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
						parameters.set(true, "sigDeviation", 0);
					}
					else {
						// other calculation method requires non-zero sigDeviation
						parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
					}
					service = new LiuRoughSetHeuristicQRService<>(datasetInfo, parameters, true);
					service.setProcedureExtraSetting(setting);
					this.monitorPrintln("\tExecute Liu-RoughSet-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters));
					reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
					reducts.put("Liu-RoughSet-" + ProcedureUtils.ShortName.byCore(parameters) + "-" + ProcedureUtils.ShortName.calculation(parameters), reduct);
				}
			}
		}
	}

	/**
	 * Runs the semi-supervised representative procedure. All universes are passed as labeled data
	 * with an empty unlabeled list, and one shared parameter object serves every setting.
	 */
	private void executeSemisupervisedRepresentative(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execSemisupervisedRep()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			settings = this.p_settings.getSemisupervisedRepSetting();
			// labeled universe must be set, unlabeled universe could be set or not
			parameters = new ProcedureParameters()
					.set(true, "labeled universe instances", universes)
					.set(true, "unlabeled universe instances", new ArrayList<>(0));
			for(ProcedureSetting setting : settings) {
				service = new SemisupervisedRepresentativeHeuristicQRService(datasetInfo, parameters, true);
				
				// feature relevance threshold
				Object thresholdObj = setting.get("Feature Relevance threshold(α)", Object.class);
				// A null or "auto" threshold leaves the parameter unset. Because the parameters
				// are shared, a value set for an earlier setting stays in place for a later
				// setting that is auto or invalid.
				if(thresholdObj != null && !"auto".equals(thresholdObj)) {
					// set threshold
					double threshold = 0;
					try {
						threshold = Double.valueOf(thresholdObj.toString());
						// Only values from 0 to 1 inclusive are stored: "0.5" sets 0.5, while
						// "1.2" is ignored. Text that fails to parse is also ignored, without a
						// message.
						if(Double.compare(0, threshold) <= 0 && Double.compare(threshold, 1) <= 0) {
							parameters.set(true, "featureRelevanceThreshold", threshold);
						}
					} catch (Exception e) {
						// fail to set threshold, do not set 
					}
				}
				
				// trade-off β
				Object tradeOffObj = setting.get("Trade-off(β)", Object.class);
				if(tradeOffObj != null && !"auto".equals(tradeOffObj)) {
					// set trade-off
					double tradeOff = 0;
					try {
						tradeOff = Double.valueOf(tradeOffObj.toString());
						// The trade-off follows the same rule as the threshold: it must parse and
						// fall within 0 to 1 inclusive, or it is left as it was.
						if(Double.compare(0, tradeOff) <= 0 && Double.compare(tradeOff, 1) <= 0) {
							parameters.set(true, "tradeOff", tradeOff);
						}
					} catch (Exception e) {
						// fail to set trade-off, do not set 
					}
				}
				
				// calculation method
				Class<?> calculationClass = setting.get("Calculation Method", Class.class);
				parameters.set(true, "calculationClass", calculationClass);
				service.setProcedureExtraSetting(setting);
				this.monitorPrintln("\tExecute Semi-supervised Representative");
				reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
				// Every setting stores its reduct under the same label, so the map keeps only the
				// last one.
				reducts.put("Semi-supervised Representative", reduct);
			}
		}
	}

	/**
	 * Runs the discernibility-view procedure once per setting, passing both the calculation class
	 * and the "Universe Streamline" class. No core filter applies.
	 */
	private void executeTengDiscernibilityView(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execTengDiscernibilityView()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			settings = this.p_settings.getTengDiscernibilityViewSetting();
			parameters = new ProcedureParameters().set(true, "universe instances", universes);
			for(ProcedureSetting setting : settings) {
				Class<?> calculationClass = setting.get("Calculation Method", Class.class);
				parameters.set(true, "calculationClass", calculationClass);
				Class<?> streamlineClass = setting.get("Universe Streamline", Class.class);
				parameters.set(true, "universeStreamlineClass", streamlineClass);
				service = new TengDiscernibilityViewHeuristicQRService<>(datasetInfo, parameters, true);
				service.setProcedureExtraSetting(setting);
				this.monitorPrintln("\tExecute Discernibility View");
				reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
				reducts.put("Discernibility View", reduct);
			}
		}
	}

	/**
	 * Runs accelerated sample-pair selection once per setting with a tolerance fixed at 0. Results
	 * share one label, so the last setting's reduct is kept.
	 */
	@SuppressWarnings("unchecked")
	private void executeSampleSelection(
			DatasetInfo datasetInfo, 
			List<UniverseInstance> universes, 
			List<int[]> attrList, 
			int times, 
			Map<String, Collection<Integer>> reducts) 
	{
		if(this.p_settings.execSampleSelection()) {
			ProcedureExecutionService<?, ?> service = null;
			Collection<ProcedureSetting> settings;
			ProcedureParameters parameters;
			Collection<Integer> reduct;
			settings = this.p_settings.getSampleSelectionSetting();
			parameters = new ProcedureParameters();
			parameters.set(true, "universe instances", universes);
			parameters.set(true, "sigDeviation", 0);
			for(ProcedureSetting setting : settings) {
				// calculation method
				Class<?> calculationClass = setting.get("Calculation Method", Class.class);
				parameters.set(true, "calculationClass", calculationClass);
				service = new AcceleratedSamplePairSelectionBasedHeuristicQRService<>(datasetInfo, parameters, true);
				service.setProcedureExtraSetting(setting);
				this.monitorPrintln("\tExecute Sample Selection");
				reduct = this.<Collection<Integer>>procedureServiceCommonExecution(service, times, false, datasetInfo.getFileSie(), attrList);
				reducts.put("Sample Selection", reduct);
			}
		}
	}

	/**
	 * Runs genetic-algorithm feature selection for each setting. The type parameters only satisfy
	 * the services' generic signatures, and the calculation class chooses between the streaming
	 * nested-equivalent-class service and the general one.
	 */
	@SuppressWarnings("unchecked")
	private <
		FI extends FeatureImportance<Double>,
		Chr extends Chromosome<?>,
		NECFI extends NestedEquivalentClassBasedStreamingDataCalculation<Double, ? extends NestedEquivalentClassesMergerParameters>
	> void executeGeneticAlgorithm(
			DatasetInfo datasetInfo, 
			UniverseGeneratingGuidance universeGeneratingGuidance, 
			List<UniverseInstance> universes, 
			int times) 
	{
		if(!this.p_settings.execGeneticAlgorithm()) {
			return;
		}
		ProcedureExecutionService<?, ?> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		settings = this.p_settings.getGeneticAlgorithmSetting();
		parameters = new ProcedureParameters().set(true, "universe instances", universes);
		for(ProcedureSetting setting : settings) {
			Class<?> calculationClass = setting.get("[GA] Calculation Method", Class.class);
			// A calculation class that extends the nested-equivalent-class importance uses the
			// stream variant, which also receives an incrementing array sized to the condition
			// attribute count and a null argument.
			service = FeatureImportance4NestedEquivalentClassBased.class.isAssignableFrom(calculationClass)
					? new GeneticAlgorithmFeatureSelection4IPNECStreamService<Double, NECFI, Chr>(
							datasetInfo, 
							ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), (byte)1, (byte)1), 
							parameters, 
							null, 
							true)
					: new GeneticAlgorithmFeatureSelectionService<Double, FI, Chr>(datasetInfo, parameters, true);
			parameters.set(true, "calculationClass", calculationClass);
			if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
				parameters.set(true, "sigDeviation", 0);
			}
			else {
				parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
			}
			try {
				// Optimization parameters are read from the setting items whose names start with
				// "[GA] ", together with the attribute array and the universe size.
				parameters.set(true, "optimizationParamaters", 
						new DefaultOptimizationParametersLoader4GeneticAlgorithm().getOptParameters(
								new String[] {"[GA] "}, 
								setting.getSettingItems(), 
								ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), (byte)1, (byte)1), 
								new Object[]{datasetInfo.getUniverseSize()}));
			} catch (Exception e) { log.error("", e); return; }
			service.setProcedureExtraSetting(setting);
			this.monitorPrintln("\tExecute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));
			// randomSeeds is true, and a single empty attribute array stands in for the order
			// list. Progress therefore counts file size × times once, matching fileSumSize, which
			// leaves shuffles out for this group.
			this.<Void>procedureServiceCommonExecution(service, times, true, datasetInfo.getFileSie(), Arrays.asList(new int[][]{new int[0]}));
		}
	}

	/**
	 * Works like executeGeneticAlgorithm for particle swarm optimization; its settings use the
	 * "[PSO] " prefix and the same choice between the stream service and the general service.
	 */
	@SuppressWarnings("unchecked")
	private <
		FI extends FeatureImportance<Double>,
		NECFI extends NestedEquivalentClassBasedStreamingDataCalculation<Double, ? extends NestedEquivalentClassesMergerParameters>
			> 
	void executeParticleSwarmOptimization(
			DatasetInfo datasetInfo, 
			UniverseGeneratingGuidance universeGeneratingGuidance, 
			List<UniverseInstance> universes, 
			int times) 
	{
		if(!this.p_settings.execParticleSwarm()) {
			return;
		}
		ProcedureExecutionService<?, ?> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		settings = this.p_settings.getParticleSwarmOptimizationSetting();
		parameters = new ProcedureParameters().set(true, "universe instances", universes);
		for(ProcedureSetting setting : settings) {
			Class<?> calculationClass = setting.get("[PSO] Calculation Method", Class.class);
			service = FeatureImportance4NestedEquivalentClassBased.class.isAssignableFrom(calculationClass)
					? new ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<Double, NECFI>(
							datasetInfo, 
							ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), (byte)1, (byte)1), 
							parameters, 
							null, 
							true)
					: new ParticleSwarmOptimizationFeatureSelectionService<Double, FI>(datasetInfo, parameters, true);
			parameters.set(true, "calculationClass", calculationClass);
			if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
				parameters.set(true, "sigDeviation", 0);
			}
			else {
				parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
			}
			try {
				parameters.set(true, "optimizationParamaters", 
						new DefaultOptimizationParametersLoader4ParticleSwarmOptimization().getOptParameters(
								new String[] {"[PSO] "}, 
								setting.getSettingItems(), 
								ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), (byte)1, (byte)1), 
								new Object[]{datasetInfo.getUniverseSize()}));
			} catch (Exception e) { log.error("", e); return; }
			service.setProcedureExtraSetting(setting);
			this.monitorPrintln("\tExecute ParticleSwarmOptimization-" + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));
			this.<Void>procedureServiceCommonExecution(service, times, true, datasetInfo.getFileSie(), Arrays.asList(new int[][]{new int[0]}));
		}
	}

	/**
	 * Runs artificial-fish-swarm selection with one general service per setting and the Liang
	 * tolerance fixed for all settings. Its optimization parameters are built from the condition
	 * attribute count and the universe size.
	 */
	@SuppressWarnings("unchecked")
	private <
		FI extends FeatureImportance<Double>,
		PosiValue
	> void executeArtificalFishSwarm(
			DatasetInfo datasetInfo, 
			UniverseGeneratingGuidance universeGeneratingGuidance, 
			List<UniverseInstance> universes, 
			int times) 
	{
		if(!this.p_settings.execArtificialFishSwarm()) {
			return;
		}
		ProcedureExecutionService<?, ?> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		settings = this.p_settings.getArtificalFishSwarmSetting();
		parameters = new ProcedureParameters().set(true, "universe instances", universes).set(true, "sigDeviation", LCE_SIG_DEVIATION);
		for(ProcedureSetting setting : settings) {
			service = new ArtificialFishSwarmFeatureSelectionService<Double, FI, PosiValue>(datasetInfo, parameters, true);
			Class<?> calculationClass = setting.get("[FSA] Calculation Method", Class.class);
			parameters.set(true, "calculationClass", calculationClass);
			try {
				parameters.set(true, "optimizationParamaters", 
						SettingsInputUtils.Optimizations.ArtificialFishSwarm.setArtificialFishSwarmParameters(setting.getSettingItems(), datasetInfo.getConditionAttributeSize(), datasetInfo.getUniverseSize()));
			} catch (Exception e) { log.error("", e); return; }
			service.setProcedureExtraSetting(setting);
			this.monitorPrintln("\tExecute ArtificalFishSwarm-" + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));
			this.<Void>procedureServiceCommonExecution(service, times, true, datasetInfo.getFileSie(), Arrays.asList(new int[][]{new int[0]}));
		}
	}

	/**
	 * Works like executeGeneticAlgorithm for improved harmony search; its settings use the "[IHS]
	 * " prefix.
	 */
	@SuppressWarnings("unchecked")
	private <
		FI extends FeatureImportance<Double>,
		Hrmny extends Harmony<?>,
		NECFI extends NestedEquivalentClassBasedStreamingDataCalculation<Double, ? extends NestedEquivalentClassesMergerParameters>
			> 
	void executeImprovedHarmonySearch(
			DatasetInfo datasetInfo, 
			UniverseGeneratingGuidance universeGeneratingGuidance, 
			List<UniverseInstance> universes, 
			int times) 
	{
		if(!this.p_settings.execImprovedHarmonySearch()) {
			return;
		}
		ProcedureExecutionService<?, ?> service = null;
		Collection<ProcedureSetting> settings;
		ProcedureParameters parameters;
		settings = this.p_settings.getImprovedHarmonySearch();
		parameters = new ProcedureParameters().set(true, "universe instances", universes);
		for(ProcedureSetting setting : settings) {
			Class<?> calculationClass = setting.get("[IHS] Calculation Method", Class.class);
			service = new ImprovedHarmonySearchFeatureSelectionService<Double, FI, Hrmny>(datasetInfo, parameters, true);
			// The service used is the one chosen here, by the same nested-equivalent-class test as
			// the other optimization groups.
			service = FeatureImportance4NestedEquivalentClassBased.class.isAssignableFrom(calculationClass)
					? new ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<Double, NECFI>(
							datasetInfo, 
							ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), (byte)1, (byte)1), 
							parameters, 
							null, 
							true)
					: new ImprovedHarmonySearchFeatureSelectionService<Double, FI, Hrmny>(
							datasetInfo, 
							parameters, 
							true);
			parameters.set(true, "calculationClass", calculationClass);
			if(DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
				parameters.set(true, "sigDeviation", 0);
			}
			else {
				parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
			}
			try {
				parameters.set(true, "optimizationParamaters", 
						new DefaultOptimizationParametersLoader4ImprovedHarmonySearch().getOptParameters(
								new String[] {"[IHS] "}, 
								setting.getSettingItems(), 
								ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), (byte)1, (byte)1), 
								new Object[]{datasetInfo.getUniverseSize()}));
			} catch (Exception e) { log.error("", e); return; }
			service.setProcedureExtraSetting(setting);
			this.monitorPrintln("\tExecute ImprovedHarmonySearch-" + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));
			this.<Void>procedureServiceCommonExecution(service, times, true, datasetInfo.getFileSie(), Arrays.asList(new int[][]{new int[0]}));
		}
	}
	
	/**
	 * Runs one configured service with the popup's current flags and returns its result cast to
	 * the caller's type. The result is null when the run throws.
	 */
	@SuppressWarnings("unchecked")
	private <Result> Result procedureServiceCommonExecution(ProcedureExecutionService<?, ?> service, int times, boolean randomSeeds, long fileSize, Collection<int[]> attributesList) {
		Result result = null;
		boolean warmup = this.jf_configPopup.getBasicConfigWarmUp(); // 是否执行预热
		boolean output = this.jf_configPopup.getBasicConfigOutput(); // 是否输出过程
		boolean report = this.jf_configPopup.getBasicConfigReport(); // 是否输出报告
		try {
			// Passes the whole list of attribute orders along with the repetition count; the
			// service handles iterating over them.
			result = (Result) service.execute(attributesList, warmup, times, randomSeeds, output, report);
		} catch (Exception e) {
			log.error("", e);
			e.printStackTrace();
			// A failed run is logged, printed and passed to exceptionEMail, then the batch carries
			// on with the next procedure.
			this.exceptionEMail("AttributeReduction", ExceptionUtil.format(e));
		} finally {
			// The amount added is file bytes × times × the number of orders. For example, a
			// 2,097,152-byte file with times 3 and 2 orders adds 12,582,912, the same amount
			// fileSumSize budgeted for that setting.
			this.execSize += fileSize * times * attributesList.size();
			this.progress.setValue(this.getPercentage());
			if(this.execStartDate != null) {
				this.updatePredictTime((double)this.execSize / (double)this.sumSize, System.currentTimeMillis() - this.execStartDate.getTime());
			}
		}
		return result;
	}

	/**
	 * Returns true as soon as any enabled group has work. Most groups need a non-empty setting
	 * collection, but Liu-QuickHash, Liu-RoughSet, semi-supervised, discernibility view and sample
	 * selection count on their enable flag alone.
	 */
	private boolean execStaticDataAlgs() {
		if(this.p_settings.execACC() && !this.p_settings.getACCSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execCT() && !this.p_settings.getCTSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execIDREC()&& !this.p_settings.getIDRECSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execIPREC()&& !this.p_settings.getIPRECSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execSREC()&& !this.p_settings.getSRECSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execIPNEC()&& !this.p_settings.getIPNECSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execDependencyCalculation()&& !this.p_settings.getDependencyCalculationSetting().isEmpty()) {
			return true;
		}
		if (this.p_settings.execClassic()&& !this.p_settings.getClassicSetting().isEmpty()) {
			return true;
		}
		if (this.p_settings.execLiuQuickHash()) {
			return true;
		}
		if (this.p_settings.execLiuRoughSet()) {
			return true;
		}
		if(this.p_settings.execSemisupervisedRep()) {
			return true;
		}
		if(this.p_settings.execTengDiscernibilityView()) {
			return true;
		}
		if(this.p_settings.execSampleSelection()) {
			return true;
		}
		if(this.p_settings.execGeneticAlgorithm()&& !this.p_settings.getGeneticAlgorithmSetting().isEmpty()) {
			return true;
		}
		if (this.p_settings.execParticleSwarm()&& !this.p_settings.getParticleSwarmOptimizationSetting().isEmpty()) {
			return true;
		}
		if (this.p_settings.execArtificialFishSwarm()&& !this.p_settings.getArtificalFishSwarmSetting().isEmpty()) {
			return true;
		}
		if(this.p_settings.execImprovedHarmonySearch()&& !this.p_settings.getImprovedHarmonySearch().isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Estimates the run's total work per file as bytes × times × (shuffles + 1) × the number of
	 * settings for each enabled group. For example, a 1,000-byte file with times 2, shuffle 1 and
	 * 3 ACC settings contributes 12,000.
	 */
	private long fileSumSize(int times, int shuffle) {
		long sum_size = 0;
		for (File f : this.files) {
			if (this.p_settings.execACC()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getACCSetting().size();
			}
			if (this.p_settings.execCT()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getCTSetting().size();
			}
			if (this.p_settings.execIDREC()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getIDRECSetting().size();
			}
			if (this.p_settings.execIPREC()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getIPRECSetting().size();
			}
			if (this.p_settings.execSREC()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getSRECSetting().size();
			}
			if (this.p_settings.execIPNEC()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getIPNECSetting().size();
			}
			if (this.p_settings.execDependencyCalculation()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getDependencyCalculationSetting().size();
			}
			if (this.p_settings.execClassic()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getClassicSetting().size();
			}
			if (this.p_settings.execLiuQuickHash()) {
				// Liu-QuickHash has no settings list, so it counts as a single entry.
				sum_size += f.length() * (times * (shuffle+1));
			}
			if (this.p_settings.execLiuRoughSet()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getLiuRoughSetSetting().size();
			}
			if(this.p_settings.execSemisupervisedRep()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getSemisupervisedRepSetting().size();
			}
			if(this.p_settings.execTengDiscernibilityView()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getTengDiscernibilityViewSetting().size();
			}
			if(this.p_settings.execSampleSelection()) {
				sum_size += f.length() * (times * (shuffle+1)) * this.p_settings.getSampleSelectionSetting().size();
			}
			if(this.p_settings.execGeneticAlgorithm()) {
				// GA algorithms are not repeated in 'shuffle', hence shuffle times is not considered
				sum_size += f.length() * times * this.p_settings.getGeneticAlgorithmSetting().size();
			}
			if (this.p_settings.execParticleSwarm()) {
				// PSO algorithms are not repeated in 'shuffle', hence shuffle times is not considered
				sum_size += f.length() * times * this.p_settings.getParticleSwarmOptimizationSetting().size();
			}
			if (this.p_settings.execArtificialFishSwarm()) {
				// FSA algorithms are not repeated in 'shuffle', hence shuffle times is not considered
				sum_size += f.length() * times * this.p_settings.getArtificalFishSwarmSetting().size();
			}
			if(this.p_settings.execImprovedHarmonySearch()) {
				// IHS algorithms are not repeated in 'shuffle', hence shuffle times is not considered
				sum_size += f.length() * times * this.p_settings.getImprovedHarmonySearch().size();
			}
		}
		return sum_size;
	}

	/**
	 * Sends one attachment with the given title and body to the listed receivers. It returns true
	 * on success, and false after logging an encoding or messaging failure.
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
	 * Fills a text e-mail with the title prefixed by "[Exception] " and the formatted exception as
	 * its content, addressed to a fixed receiver.
	 */
	private void exceptionEMail(String title, String content) {
		TextEmail textEmail = new TextEmail();
		textEmail.setSender("sender@mail.example");
		textEmail.setTitle("[Exception] " + title);
		textEmail.setContent(content);
		textEmail.setReceiver(new String[]{"receiver@mail.example"});
	}
}
