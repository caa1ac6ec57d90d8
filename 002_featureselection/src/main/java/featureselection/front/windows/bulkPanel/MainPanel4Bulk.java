package featureselection.front.windows.bulkPanel;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.ArrayUtils;
import basic.utils.CollectionUtils;
import basic.utils.CompressUtils;
import basic.utils.DateTimeUtils;
import basic.utils.LoggerUtil;

import featureSelection.parametersLoading.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.AsitKDasIFSCommonParametersLoader;
import featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased.OptimizationParametersLoader4IPNEC;
import featureSelection.parametersLoading.optimization.geneticAlgorithm.DefaultOptimizationParametersLoader4GeneticAlgorithm;
import featureSelection.parametersLoading.optimization.improvedHarmonySearch.DefaultOptimizationParametersLoader4ImprovedHarmonySearch;
import featureSelection.parametersLoading.optimization.particleSwarmOptimization.DefaultOptimizationParametersLoader4ParticleSwarmOptimization;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.CombinationConditionEntropyCalculation;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.LiangConditionEntropyCalculation;
import featureSelection.repository.frame.support.calculation.featureImportance.entropy.ShannonConditionEnpropyCalculation;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ASSResult4Incremental;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.repository.implement.model.alg.dynamics.instance.asitKDasIncrementalFeatureSelection.fitness.FitnessEvaluationParameters;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.interf.nestedEquivalentClassesMerge.NestedEquivalentClassesMergerParameters;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity.Chromosome;
import featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.fitness.fitnessValue.FitnessValue;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity.Position;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.roughEquivalentClassBased.NestedEquivalentClassBasedStreamingDataCalculation;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.liangIncrementalAlgorithm.CCECalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.combinationConditionEntropy.positiveApproximationAccelerator.CCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.liangIncrementalAlgorithm.LCECalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.liangConditionEntropy.positiveApproximationAccelerator.LCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.liangIncrementalAlgorithm.SCECalculation4LiangIncrementalAlgorithm;
import featureSelection.repository.implement.support.calculation.entropy.shannonConditionEnpropy.positiveApproximationAccelerator.SCECalculation4ACCOriginal;
import featureSelection.repository.implement.support.calculation.positiveRegion.DefaultPositiveRegionCalculation;
import featureSelection.statistics.info.DatasetInfo;
import featureSelection.utils.UniverseUtil;

import featureselection.front.web.service.frame.ProcedureExecutionService;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.ActiveSampleSelectionHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.liangIncrementalAlgorithm.LiangIncrementalAlgorithmHeuristicQRService;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData;
import featureselection.front.web.service.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClassBased.incrementalPartition.IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelection4IPNECStreamService;
import featureselection.front.web.service.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionService;
import featureselection.front.web.service.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionService;
import featureselection.front.web.service.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService;
import featureselection.front.web.service.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionService;
import featureselection.front.web.service.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService;
import featureselection.front.windows.ConstantSettings;
import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;
import featureselection.model.web.service.ExternalExecutionFeedback;
import featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased.IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack;
import featureselection.model.windows.bulk.DataseFileDataDispenser;
import featureselection.model.windows.bulk.DatasetFileDataDispenseFeedback;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.mail.MessagingException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.math3.util.FastMath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmFeatureSelectionTester;
import tester.impl.optimization.geneticAlgorithm.GeneticAlgorithmNECStreamingFeatureSelectionTester;
import tester.impl.optimization.improvedHarmonySearch.ImprovedHarmonySearchFeatureSelectionTester;
import tester.impl.optimization.improvedHarmonySearch.ImprovedHarmonySearchNECSteamingFeatureSelectionTester;
import tester.impl.optimization.particleSwarmOptimization.ParticleSwarmOptimizationFeatureSelectionTester;
import tester.impl.optimization.particleSwarmOptimization.ParticleSwarmOptimizationNECStreamFeatureSelectionTester;
import tester.utils.ProcedureUtils;
import tester.utils.TimerUtils;

/**
 * 批量处理面板.
 */
public class MainPanel4Bulk extends JPanel {

	private static final Logger logger = LoggerFactory.getLogger(MainPanel4Bulk.class);

	/**
	 * Chosen dataset; a null value keeps Execute from running.
	 */
	private File execFile;

	/** 为了进度条显示而设置的 */
	private int fullExecCount;
	/** 计算需要执行的次数 */
	private int algExecTimes;

	private ExecutorService executorService;
	private ScheduledExecutorService progressService;

	private JFileChooser fileChooser;
	private SettingsPanel4Bulk p_settings;
	private JProgressBar progress;
	private JTextArea ta_monitor;
	private JButton b_run;

	private JTextField tf_order, tf_execMemoryProp, tf_execStartTime, tf_execLastPeriod, tf_predictTime, tf_execFile;
	private JCheckBox jcb_report, jcb_warmup;
	/** 执行开始时间 */
	private Date execStartDate;

	/**
	 * 构造
	 */
	public MainPanel4Bulk() {
		// Fields used by listeners are all assigned here, before any click can reach them.
		setLayout(new BorderLayout());
		iniFileChooser();
		add(fileChoosingPanel(), BorderLayout.NORTH);
		JPanel pack_panel = new JPanel();
		pack_panel.setLayout(new BorderLayout());
		pack_panel.add(this.p_settings = new SettingsPanel4Bulk(), BorderLayout.NORTH);
		pack_panel.add(monitor(), BorderLayout.CENTER);
		pack_panel.add(this.progress = new JProgressBar(), BorderLayout.SOUTH);
		this.progress.setStringPainted(true);
		add(pack_panel, BorderLayout.CENTER);
		add(iniSouthPanel(), BorderLayout.SOUTH);
	}

	/**
	 * 设置关于算法执行时间的显示更新任务
	 */
	private void setExecutionInfoTimer() {
		// Only one timer runs at a time; a previous one is stopped before a new one is made.
		if (this.progressService != null && !this.progressService.isShutdown()) {
			this.progressService.shutdown();
		}
		this.progressService = Executors.newScheduledThreadPool(1);
		// The first update fires immediately and then every 30 s. The field keeps its placeholder
		// until then.
		this.progressService.scheduleAtFixedRate(() -> {
			// execStartDate is cleared when a run ends, so pending ticks leave the last shown
			// duration in place.
			if (this.execStartDate != null) {
				this.tf_execLastPeriod.setText(
						DateTimeUtils.translateUnit(System.currentTimeMillis() - this.execStartDate.getTime(), 4));
			}
		}, 0, 30L, TimeUnit.SECONDS);
	}

	/**
	 * 返回整个监视器(显示详细数据的区域)。
	 * 
	 * @return
	 */
	private JScrollPane monitor() {
		JScrollPane scroll = new JScrollPane();
		this.ta_monitor = new JTextArea();
		this.ta_monitor.setFont(new Font("微软雅黑", Font.PLAIN, 16));
		this.ta_monitor.setEditable(false);
		this.ta_monitor.setWrapStyleWord(true);
		this.ta_monitor.setColumns(8);
		scroll.setViewportView(this.ta_monitor);
		return scroll;
	}

	/**
	 * 监视器输出。
	 * 
	 * @param line
	 */
	private void monitorPrintln(String line) {
		line = "【" + DateTimeUtils.currentDateTimeString("MM-dd HH:mm") + "】" + line;
		// Once the text exceeds 10 000 characters it is replaced by just the new line, so the area
		// stays bounded.
		if (this.ta_monitor.getDocument().getLength() > 10000) {
			this.ta_monitor.setText(line + "\r\n");
		} else {
			this.ta_monitor.append(line + "\r\n");
		}
		// Moving the caret to the end keeps the newest line in view.
		this.ta_monitor.setCaretPosition(this.ta_monitor.getDocument().getLength());
	}

	/**
	 * 返回注入文件选择按钮(供选择导入数据文件)的面板。
	 * 
	 * @return
	 */
	private JPanel fileChoosingPanel() {
		JPanel p_choose_file = new JPanel();
		p_choose_file.add(new JLabel("Dataset File: "));
		JTextField tf_file = new JTextField();
		tf_file.setEditable(false);
		p_choose_file.add(tf_file);
		tf_file.setColumns(35);
		JButton b_add = new JButton("Selects");
		b_add.addActionListener(l -> {
			this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Files only, so execFile is never a directory.
			if (this.fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				this.execFile = this.fileChooser.getSelectedFile();
				tf_file.setText("");
				this.ta_monitor.append("Set file: ");
				tf_file.setText(this.execFile.getName());
				this.ta_monitor.append("\t" + this.execFile.getAbsolutePath() + "\r\n");
			}
		});
		p_choose_file.add(b_add);
		return p_choose_file;
	}

	/**
	 * 初始化文件选择栏。
	 */
	private void iniFileChooser() {
		this.fileChooser = new JFileChooser(".");
		this.fileChooser.setMultiSelectionEnabled(false);
		this.fileChooser.setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File f) {
				// Matching is by a case-sensitive name suffix with no dot, and directories stay
				// visible for navigation.
				return f.isDirectory() || f.getName().endsWith("txt") || f.getName().endsWith("csv")
						|| f.getName().endsWith("data");
			}

			@Override
			public String getDescription() {
				return ".txt .csv";
			}
		});
	}

	private JPanel iniSouthPanel() {
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new BorderLayout());
		jPanel.add(iniExecRealTimeDetailPanel(), BorderLayout.CENTER);
		jPanel.add(iniExecPanel(), BorderLayout.SOUTH);
		return jPanel;
	}

	/**
	 * 返回最底部的执行面板。
	 * 
	 * @return
	 */
	private JPanel iniExecPanel() {
		JPanel panel = new JPanel();
		panel.add(new JLabel("Each order runs: "));
		this.tf_order = new JTextField("1");
		this.tf_order.setColumns(5);
		panel.add(this.tf_order);
		panel.add(new JLabel("Bulk memory: "));
		this.tf_execMemoryProp = new JTextField("40");
		this.tf_execMemoryProp.setColumns(5);
		panel.add(this.tf_execMemoryProp);
		panel.add(new JLabel("%"));
		this.b_run = new JButton("Execute");
		this.b_run.addActionListener(l -> {
			String order = this.tf_order.getText();
			String execMemoryProp = this.tf_execMemoryProp.getText();
			// With no file or an empty run count the button does nothing and shows no message.
			if (this.execFile == null || order == null || order.length() == 0) {
				return;
			}
			int t_order;
			try {
				// Any non-integer text is rejected with a dialog before anything runs.
				t_order = Integer.valueOf(order);
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Illegal execute time!", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			double t_execMemoryProp;
			try {
				// Percent to a 0..1 fraction, sign dropped; e.g. "40" and "-40" both give 0.4.
				t_execMemoryProp = FastMath.abs(Double.valueOf(execMemoryProp)) / 100; // 转换为0~1区间的小数
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Illegal execute memory proportion!", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// 执行初始化
			initExecRealTimeDetailData();
			// 执行运算
			exec(t_order, t_execMemoryProp);
		});
		panel.add(this.b_run);
		// 创建“生成性能报表”复选框（默认不选中）
		panel.add(this.jcb_report = new JCheckBox("Report"));
		// 创建“Warmup”复选框（默认不选中）
		panel.add(this.jcb_warmup = new JCheckBox("Warm Up"));
		return panel;
	}

	/**
	 * 初始化执行数据。
	 */
	private void initExecRealTimeDetailData() {
		// Set before exec so the timer and the estimate have a start point.
		this.execStartDate = new Date();
		this.tf_execStartTime.setText(DateTimeUtils.toString(this.execStartDate, "yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * 初始化显示执行进度的组件。
	 * 
	 * @return
	 */
	private JPanel iniExecRealTimeDetailPanel() {
		// Four label/value pairs, one per row.
		int rows = 4, cols = 2;
		JPanel jPanel = new JPanel();
		JPanel borderPanel = new JPanel();
		borderPanel.setBorder(new TitledBorder(null, "Execution Briefing", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		borderPanel.setLayout(new BorderLayout(0, 0));
		jPanel.setLayout(new GridLayout(rows, cols));
		borderPanel.add(jPanel);

		// 执行开始时间
		JLabel jlabel;
		jPanel.add(jlabel = new JLabel("Execution starts"));
		jlabel.setFont(ConstantSettings.DEFAULT_FONT);
		jlabel.setHorizontalAlignment(JLabel.CENTER);
		jPanel.add(this.tf_execStartTime = new JTextField(""));
		this.tf_execStartTime.setEditable(false);
		this.tf_execStartTime.setFont(ConstantSettings.DEFAULT_FONT);
		this.tf_execStartTime.setForeground(Color.RED);

		// 执行已持续时间
		jPanel.add(jlabel = new JLabel("Execution lasts"));
		jlabel.setFont(ConstantSettings.DEFAULT_FONT);
		jlabel.setHorizontalAlignment(JLabel.CENTER);
		// Placeholder until the first timer tick.
		jPanel.add(this.tf_execLastPeriod = new JTextField("(Update in 30s)"));
		this.tf_execLastPeriod.setEditable(false);
		this.tf_execLastPeriod.setFont(ConstantSettings.DEFAULT_FONT);
		this.tf_execLastPeriod.setForeground(Color.RED);

		// 执行剩余时间预测
		jPanel.add(jlabel = new JLabel("Time left estimate"));
		jlabel.setFont(ConstantSettings.DEFAULT_FONT);
		jlabel.setHorizontalAlignment(JLabel.CENTER);
		jPanel.add(this.tf_predictTime = new JTextField(""));
		this.tf_predictTime.setEditable(false);
		this.tf_predictTime.setFont(ConstantSettings.DEFAULT_FONT);
		this.tf_predictTime.setForeground(Color.RED);

		// 当前执行的文件名
		jPanel.add(jlabel = new JLabel("Current File"));
		jlabel.setFont(ConstantSettings.DEFAULT_FONT);
		jlabel.setHorizontalAlignment(JLabel.CENTER);
		jPanel.add(this.tf_execFile = new JTextField(""));
		this.tf_execFile.setEditable(false);
		this.tf_execFile.setFont(ConstantSettings.DEFAULT_FONT);
		this.tf_execFile.setForeground(Color.RED);

		return borderPanel;
	}

	/**
	 * 执行运算，并统计。
	 * 
	 * @param times      执行次数
	 * @param memoryProp 允许读取的文件占系统内存总量的比例(0~1)
	 */
	private void exec(final int times, final double memoryProp) {
		// Disabled while the background run lasts so a second run cannot start; procede re-enables
		// it.
		this.b_run.setEnabled(false);
		// A fresh single-thread executor per run. shutdown() just after execute lets the queued
		// task finish and then ends the thread.
		this.executorService = Executors.newSingleThreadExecutor();
		this.executorService.execute(() -> {
			// 执行开始
			procede(times, memoryProp);

			// 发送指定命名的邮件和结果
			if (this.p_settings.emailService()) {
				// 暂停一段时间发送邮件
				try {
					monitorPrintln("Sleep 3 seconds and prepare to zip as well as to send an e-mail ...");
					TimeUnit.SECONDS.sleep(3);
				} catch (InterruptedException e) {
					logger.error("", e);
					// An interrupted sleep ends the task here, so neither the e-mail nor the
					// completion dialog appears.
					return;
				}
				File recordPath = new File("./result");
				File reportPath = new File("./" + File.separator + "reports");
				// 生成压缩包
				File zipPath = new File("./E-Mail/Zips");
				// Zipping and mailing are skipped only when both the result and report directories
				// are missing.
				if (!recordPath.exists() && !reportPath.exists()) {
					monitorPrintln("No output was found! Not sending e-mail!");
				} else {
					monitorPrintln("zip records...");
					String zipName = "Reduction Records " + DateTimeUtils.currentDateTimeString("yyyy_MM_dd HH_mm");
					CompressUtils.ZIP.doZipByIO(zipPath, zipName, "Results of Attribute Reductions.", false, recordPath,
							reportPath);
					// 发送邮件
					if (zipPath.exists()) {
						File zip = new File(zipPath.getAbsolutePath() + "/" + zipName + ".zip");
						// An empty file is created when the zip is absent, so the mail still
						// carries an attachment.
						if (!zip.exists()) {
							try {
								zip.createNewFile();
							} catch (IOException e) {
								logger.error("", e);
								return;
							}
						}
						// An empty title falls back to a fixed subject.
						this.sendEMail(this.p_settings.emailTitle().length() == 0 ? "Attribute Reduction"
								: this.p_settings.emailTitle(), "Results of Attribute Reduction", zip,
								this.p_settings.emailReceiver());
					}
				}
			}

			// 弹窗提示已完成
			JOptionPane.showMessageDialog(null, "Reductions finished!");
		});
		this.executorService.shutdown();
	}

	/**
	 * 执行运算过程。
	 */
	private void procede(final int times, final double memoryProp) {
		monitorPrintln("Calculating the data size...");
		// Totals must be known before the first progress update, and the count is reset to zero
		// here for a fresh run.
		calculateAlgorithmExecSize(times);

		// 启动执行时长显示的定时更新
		setExecutionInfoTimer();

		// Bytes to megabytes; e.g. 5 242 880 bytes give 5.00 MB.
		double sumFileMB = this.execFile.length() / 1024.0 / 1024;
		monitorPrintln(String.format("Execute file (size: %.2f MB) : %s", sumFileMB, this.execFile.getName()));
		this.tf_execFile.setText(this.execFile.getName());

		// 开始执行
		try {
			// 开始执行所有算法
			executions(times, memoryProp);
		} catch (Exception e) {
			// A failing run is logged and the remaining runs are skipped. The UI reset below still
			// happens, so the Execute button is re-enabled.
			logger.error("", e);
		}

		// 终止执行时长显示的更新
		this.progressService.shutdown();

		// 重置部分执行信息显示
		this.execStartDate = null;
		this.tf_execFile.setText("");
		// After all runs fullExecCount equals the total, so the value passed is at least 100 and
		// the bar shows full.
		this.progress.setValue((int) getPercentage(1));

		// 解锁相关部件
		this.b_run.setEnabled(true);
		monitorPrintln("Finished at " + DateTimeUtils.currentDateTimeString("yyyy-MM-dd HH:mm:ss"));
		monitorPrintln("");
	}

	/**
	 * 依次执行所有选中的算法。
	 * 
	 * @param times      每个设置的执行次数
	 * @param memoryProp 允许读取的文件占系统内存总量的比例(0~1)
	 * @throws Exception
	 */
	private void executions(int times, double memoryProp) throws Exception {
		// 执行流处理增量QR-特征选择算法：ASS流处理增量快速约简算法
		if (this.p_settings.execQRASS()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getQRASSSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeQuickReductSampleSelection(this.execFile, t, memoryProp, procedureSetting);
					// Counted after the run finishes; getPercentage adds the current run's chunk
					// fraction on top of this.
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execQRLiangGIARC()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getQRLiangGIARCSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeQuickReductLiangGIARC(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execQRIPNEC()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getQRIPNECSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeQuickReductIPNEC(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execGAAsitKDas()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getGAAsitKDasSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeGeneticAlgorithmAsitKDas(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execGAIPNECStream()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getGAIPNECStreamSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeGeneticAlgorithmIPNEC(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execPSOAsitKDas()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getPSOAsitKDasSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeParticleSwarmAsitKDas(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execPSOIPNECStream()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getPSOIPNECStreamSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeParticleSwarmIPNEC(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execIHSAsitKDas()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getIHSAsitKDasSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeImprovedHarmonySearchAsitKDas(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}

		if (this.p_settings.execIHSIPNECStream()) {
			for (ProcedureSetting procedureSetting : this.p_settings.getIHSIPNECStreamSetting()) {
				// 循环所有指定次数的执行
				for (int t = 1; t <= times; t++) {
					// 执行一次算法
					executeImprovedHarmonySearchIPNEC(this.execFile, t, memoryProp, procedureSetting);
					++this.fullExecCount;
				}
			}
		}
	}

	/**
	 * 返回当前执行进度百分比（0~100）（整体的，不只是当前分块处理的）。
	 * 
	 * @param bulkPercentage
	 * @return
	 */
	private double getPercentage(double bulkPercentage) {
		// 以主执行文件为基础
		if (this.execFile == null || this.algExecTimes == 0) {
			// With no file or a zero run total there is nothing to divide by, so progress stays at
			// 0.
			return 0;
		}
		// Overall progress in percent: finished runs plus the fraction of the current run's
		// chunks, over all runs. E.g. 6 runs in total, 2 done and half the third read gives (2 +
		// 0.5) / 6 * 100 = 41.67.
		return ((this.fullExecCount + bulkPercentage) / this.algExecTimes) * 100;
	}

	/**
	 * 更新预计执行总时间。
	 * 
	 * @param percent  执行百分比
	 * @param pastTime 当前为止已执行总时间
	 */
	private void updatePredictTime(double percent, long pastTime) {
		// A value of exactly 1 means everything is done, so the estimate field is cleared instead.
		if (percent != 1) {
			// percent is a 0..1 fraction here. Remaining time is elapsed * (1 - p) / p; e.g. 10
			// min elapsed at p = 0.25 gives 30 min left. The text shows the current time plus that
			// remaining span, not a finish timestamp.
			long predictMS = (long) Math.max((pastTime - pastTime * percent) / percent, 0);
			this.tf_predictTime
					.setText(DateTimeUtils.currentDateTimeString("yyyy-MM-dd HH:mm:ss") + " + " + DateTimeUtils.translateUnit(predictMS, 2));
		} else {
			this.tf_predictTime.setText("");
		}
	}

	/** 是否在执行期间开启执行的实时日志 */
	private boolean logOn = false;
	/**
	 * Per-family sigDeviation values for the GIARC runs. LCE_SIG_DEVIATION is also used by every
	 * optimization run whose calculation is not positive-region based.
	 */
	public static final double SCE_SIG_DEVIATION = 1e-10;
	public static final double LCE_SIG_DEVIATION = 1e-13;
	public static final double CCE_SIG_DEVIATION = 1e-17;

	/**
	 * 执行一次QR流处理选样算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>> void executeQuickReductSampleSelection(File file, int time,
			double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		ActiveSampleSelectionResult<?> result = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk runs the one-off first part and later chunks run the incremental step on
		// the previous result. The loop leaves early once the reduct covers every condition
		// attribute.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Condition attribute count is the value length minus one, read from the first
			// instance; e.g. length 5 gives 4. An empty chunk makes iterator().next() throw.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			result = result == null
					? executeQuickReductSampleSelection1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeQuickReductSampleSelection(universeInstances, setting, datasetInfo, result,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (result.getReduct().size() == datasetInfo.getConditionAttributeSize()) {
				// A reduct holding every condition attribute cannot grow, so the remaining chunks
				// are never read.
				break;
			}
		}
	}

	/**
	 * 对首个分块执行一次QR-Sample Selection算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>> ActiveSampleSelectionResult<?> executeQuickReductSampleSelection1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		ProcedureParameters parameters = new ProcedureParameters();
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		// The QR runs read the unprefixed calculation key; the optimization runs read their own
		// prefixed key.
		Class<?> calculationClass = setting.get("Calculation Method", Class.class);
		parameters.set(true, "calculationClass", calculationClass);
		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);

		// 具体算法选择基于样本对选择的QR算法
		ProcedureExecutionService<?, ?> service = new SamplePairSelectionBasedHeuristicQRService(datasetInfo,
				parameters, this.logOn);
		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);

		// 输出当前参数设置信息
		monitorPrintln("Execute QR-Sample Selection");

		// 执行约简算法（仅执行一次）
		ActiveSampleSelectionResult<?>[] results = this
				.<ActiveSampleSelectionResult<?>[]>procedureServiceCommonExecution(
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						service, 1, false, bulkPercentage);

		// A single run is requested, so only the first result is kept.
		return results[0];
	}

	/**
	 * 执行一次QR流处理增量ASS算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param previousResult
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>> ASSResult4Incremental executeQuickReductSampleSelection(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			ActiveSampleSelectionResult<?> previousResult, double bulkPercentage) throws Exception {
		ProcedureExecutionService<?, ?> service = null;
		ProcedureParameters parameters = new ProcedureParameters();
		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		// 前一个选样结果
		parameters.set(true, "samplePairSelectionResult", previousResult);
		// 将以前到本次为止的所有宇集存一起
		parameters.set(true, "previousCollectionItem", ((ASSResult4Incremental) previousResult).getUpdatedUniverse());

		// The previous result must be an ASSResult4Incremental, as the cast above requires, to
		// supply its updated universe.
		service = new ActiveSampleSelectionHeuristicQRService<>(datasetInfo, parameters, this.logOn);
		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);

		// 输出当前参数设置信息
		monitorPrintln("Execute QR-Active Sample Selection");

		// 执行约简算法（仅执行一次）
		ASSResult4Incremental[] results = this.<ASSResult4Incremental[]>procedureServiceCommonExecution(
				ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1,
				false, bulkPercentage);

		// A null result array is passed on as null.
		return results == null ? null : results[0];
	}

	/**
	 * 执行一次QR流处理增量Liang-GIARC(Stream)算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void executeQuickReductLiangGIARC(File file, int time, double memoryProp, ProcedureSetting setting)
			throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		Collection<Integer> result = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		Collection<UniverseInstance> previousUniverseInstances = new LinkedList<>();
		// The first chunk runs the static algorithm; later chunks run the incremental step with
		// every earlier chunk.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			result = result == null
					? executeQuickReductLiangGIARC1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeQuickReductLiangGIARC(universeInstances, setting, datasetInfo, previousUniverseInstances,
							result, (double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (result.size() == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading; the chunk just read is
				// not added to the previous universe.
				break;
			}
			// Chunks are added only after they were processed, so the next incremental call sees
			// exactly the earlier chunks as its previous universe. The chunk that triggers the
			// break is never added.
			previousUniverseInstances.addAll(universeInstances);
		}
		// Helps GC
		previousUniverseInstances.clear();
		// Dropping the accumulated chunks before the next run keeps them from adding to the memory
		// the next dispenser sizes its chunks against.
		previousUniverseInstances = null;
		System.gc();
	}

	/**
	 * 执行一次QR流处理增量Liang-GIARC(Static)算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Collection<Integer> executeQuickReductLiangGIARC1stPart(Collection<UniverseInstance> universeInstances,
			ProcedureSetting setting, DatasetInfo datasetInfo, double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		ProcedureParameters parameters = new ProcedureParameters();
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		Class<?> calculationClass = setting.get("Calculation Method", Class.class);
		parameters.set(true, "calculationClass", calculationClass);
		// 是否核属性
		boolean byCore = setting.containsKey("Get Core");
		parameters.set(true, "byCore", byCore);
		// 决策值种类及数量信息
		Class<?> decisionNumInfoClass = setting.get("Decision Number Info", Class.class);
		// The decision number class is optional and only passed when configured.
		if (decisionNumInfoClass != null) {
			parameters.set(true, "decisionNumberClass", decisionNumInfoClass);
		}
		// Deviation(必选)
		if (ShannonConditionEnpropyCalculation.class.isAssignableFrom(calculationClass)) {
			// Each entropy family gets its own constant. A calculation class outside all three
			// families leaves sigDeviation unset.
			parameters.set(true, "sigDeviation", SCE_SIG_DEVIATION);
		} else if (LiangConditionEntropyCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		} else if (CombinationConditionEntropyCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", CCE_SIG_DEVIATION);
		}

		// 由设置选择具体算法
		Class<? extends ProcedureExecutionService<?, ?>> serviceClass = setting
				.get("[GIARC 4 static data] Algorithm", Class.class);
		// The algorithm is picked by class in the settings and must have a public (DatasetInfo,
		// ProcedureParameters, boolean) constructor. Otherwise getConstructor throws
		// NoSuchMethodException.
		ProcedureExecutionService<?, ?> service = serviceClass.getConstructor(DatasetInfo.class, ProcedureParameters.class, boolean.class)
				.newInstance(datasetInfo, parameters, this.logOn);

		// 输出当前参数设置信息
		monitorPrintln("\tExecute " + "Liang-GIARC(Static)" + "-" + ProcedureUtils.ShortName.byCore(parameters) + "-"
				+ ProcedureUtils.ShortName.calculation(parameters));

		// 执行约简算法（仅执行一次）
		return Arrays
				.stream(((Collection<int[]>) this.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service,
						1, byCore, bulkPercentage)).iterator().next())
				.boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次QR流处理增量Liang-GIARC(Stream)算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param previousUniverseInstances
	 * @param previousReduct
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private Collection<Integer> executeQuickReductLiangGIARC(Collection<UniverseInstance> universeInstances,
			ProcedureSetting setting, DatasetInfo datasetInfo, Collection<UniverseInstance> previousUniverseInstances,
			Collection<Integer> previousReduct, double bulkPercentage) throws Exception {
		ProcedureParameters parameters = new ProcedureParameters();
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		Class<?> calculationClass = setting.get("Calculation Method", Class.class);
		// Deviation(必选)
		if (ShannonConditionEnpropyCalculation.class.isAssignableFrom(calculationClass)) {
			// The chosen static entropy class is swapped for its incremental counterpart. The
			// static class is passed separately so both forms are available to the stream service.
			parameters.set(true, "sigDeviation", SCE_SIG_DEVIATION);
			parameters.set(true, "calculationClass", SCECalculation4LiangIncrementalAlgorithm.class);
			// 之前的运算是否需要除以全论域大小
			parameters.set(true, "previousSigWithDenominator", false);
			// 静态数据所用的计算类
			parameters.set(true, "staticCalculationClass", SCECalculation4ACCOriginal.class);
		} else if (LiangConditionEntropyCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
			parameters.set(true, "calculationClass", LCECalculation4LiangIncrementalAlgorithm.class);
			// 之前的运算是否需要除以全论域大小
			parameters.set(true, "previousSigWithDenominator", false);
			// 静态数据所用的计算类
			parameters.set(true, "staticCalculationClass", LCECalculation4ACCOriginal.class);
		} else if (CombinationConditionEntropyCalculation.class.isAssignableFrom(calculationClass)) {
			// Combination entropy is the only family whose earlier significance is flagged as
			// divided by the full universe size.
			parameters.set(true, "sigDeviation", CCE_SIG_DEVIATION);
			parameters.set(true, "calculationClass", CCECalculation4LiangIncrementalAlgorithm.class);
			// 之前的运算是否需要除以全论域大小
			parameters.set(true, "previousSigWithDenominator", true);
			// 静态数据所用的计算类
			parameters.set(true, "staticCalculationClass", CCECalculation4ACCOriginal.class);
		}

		LiangIncrementalAlgorithmHeuristicQRService<Double> service = new LiangIncrementalAlgorithmHeuristicQRService<>(
				datasetInfo, parameters, this.logOn);
		// The previous universe holds every chunk before this one; the current chunk goes only in
		// the universe instances parameter.
		service.setPreviousUniverse(previousUniverseInstances);

		// 输出当前参数设置信息
		monitorPrintln("\tExecute " + "Liang-GIARC(Stream)" + "-" + ProcedureUtils.ShortName.byCore(parameters) + "-"
				+ ProcedureUtils.ShortName.calculation(parameters));

		// 执行约简算法
		ExternalExecutionFeedback<Collection<Integer>> result;
		boolean warmup = this.jcb_warmup.isSelected();
		boolean output = true;
		boolean outputReport = this.jcb_report.isSelected();
		try {
			result = service.execute(
					ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
					previousReduct, warmup, 1, false, output, outputReport);
		} catch (Exception e) {
			logger.error("", e);
			e.printStackTrace();
			throw e;
		} finally {
			// 提升进度条
			this.progress.setValue((int) getPercentage(bulkPercentage));
			// execStartDate is null outside a run, and then the estimate is skipped.
			if (this.execStartDate != null) {
				updatePredictTime(getPercentage(bulkPercentage) / 100,
						System.currentTimeMillis() - this.execStartDate.getTime());
			}
		}

		return result.getReducts();
	}

	/**
	 * 执行一次QR流处理增量IP-NEC算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void executeQuickReductIPNEC(File file, int time, double memoryProp, ProcedureSetting setting)
			throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> result = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk runs the static IP-NEC; later chunks run the stream step on the previous
		// pack.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			result = result == null
					? executeQuickReductIPNEC1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeQuickReductIPNEC(universeInstances, setting, datasetInfo, result,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (result.getReduct().size() == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 对首个分块执行一次QR-IP-NEC(静态数据)算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> executeQuickReductIPNEC1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		ProcedureParameters parameters = new ProcedureParameters();
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		Class<?> calculationClass = setting.get("Calculation Method", Class.class);
		parameters.set(true, "calculationClass", calculationClass);
		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);

		// 具体算法选择NEC-QR算法
		IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<Integer> service = new IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StaticData<>(
				datasetInfo, parameters, this.logOn);

		// 设置当前service方法的特殊设置（去掉流数据专用的设置项）
		ProcedureSetting staticSettings = new ProcedureSetting();
		// The static first chunk must not see stream-only settings, so keys with the stream prefix
		// are dropped. Collectors.toMap throws on a null value, so every setting value must be
		// non-null.
		staticSettings.setSettingItems(setting.getSettingItems().entrySet().stream()
				.filter(entry -> !entry.getKey().startsWith("[IP-NEC 4 stream data]"))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
		service.setProcedureExtraSetting(staticSettings);
		// The filtered map is also passed as a parameter, so the service and the parameters see
		// the same setting subset.
		parameters.set(true, "FrontBasicSettingsMap", staticSettings.getSettingItems());
		// 输出当前参数设置信息
		monitorPrintln("Execute QR-IP-NEC");
		boolean warmup = this.jcb_warmup.isSelected();
		boolean output = true;
		boolean outputReport = this.jcb_report.isSelected();

		IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> result;
		try {
			result = service.execute(warmup, 1,
					ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), output,
					outputReport);
		} catch (Exception e) {
			logger.error("", e);
			e.printStackTrace();
			throw e;
		} finally {
			// 提升进度条
			this.progress.setValue((int) getPercentage(bulkPercentage));
			if (this.execStartDate != null) {
				updatePredictTime(getPercentage(bulkPercentage) / 100,
						System.currentTimeMillis() - this.execStartDate.getTime());
			}
		}

		return result;
	}

	/**
	 * 执行一次QR流处理增量IP-NEC算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param previousResult    之前保存的结果
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> executeQuickReductIPNEC(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> previousResult,
			double bulkPercentage) throws Exception {
		// The stream step uses deviation zero like the static first part.
		IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Integer> service = null;
		ProcedureParameters parameters = new ProcedureParameters();

		// The static and stream steps read the same unprefixed calculation key.
		Class<?> calculationClass = setting.get("Calculation Method", Class.class);
		parameters.set(true, "calculationClass", calculationClass);
		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);

		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);
		service = new IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<>(datasetInfo,
				parameters, this.logOn);

		// 设置当前service方法的特殊设置（去掉静态数据专用的设置项）
		ProcedureSetting streamSettings = new ProcedureSetting();
		// The mirror of the static filter: keys with the static-data prefix are dropped for chunk
		// two onward. A null setting value would also make toMap throw here.
		streamSettings.setSettingItems(setting.getSettingItems().entrySet().stream()
				.filter(entry -> !entry.getKey().startsWith("[IP-NEC 4 static data]"))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
		service.setProcedureExtraSetting(streamSettings);
		parameters.set(true, "FrontBasicSettingsMap", streamSettings.getSettingItems());

		monitorPrintln("Execute QR-IP-NEC");

		// The incremental step takes a flat list of the plain equivalence classes. It gets them by
		// unpacking every nested class from the previous pack.
		Collection<EquivalentClass> previousEquClasses = previousResult.getNestedEquClasses().stream()
				.flatMap(nec -> nec.getEquClasses().values().stream()).collect(Collectors.toList());
		// 执行约简算法
		boolean warmup = this.jcb_warmup.isSelected();
		boolean output = true;
		boolean outputReport = this.jcb_report.isSelected();

		IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Integer> result;
		try {
			// The stream service is called directly with the previous classes, reduct and
			// significance. The common helper cannot pass those, so the progress update in finally
			// is repeated here.
			result = ((IncrementalPartitionNestedEquivalentClassBasedHeuristicQRService4StreamData<Integer>) service)
					.execute(previousEquClasses, previousResult.getReduct(), previousResult.getReductSig(), warmup, 1,
							output, outputReport);
		} catch (Exception e) {
			logger.error("", e);
			e.printStackTrace();
			throw e;
		} finally {
			// 提升进度条
			this.progress.setValue((int) getPercentage(bulkPercentage));
			if (this.execStartDate != null) {
				updatePredictTime(getPercentage(bulkPercentage) / 100,
						System.currentTimeMillis() - this.execStartDate.getTime());
			}
		}

		return result;
	}

	/**
	 * 执行一次GA Asit K Das算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> void executeGeneticAlgorithmAsitKDas(
			File file, int time, double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		Collection<Integer> reduct = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk runs a full search; later chunks pass the previous reduct to the
		// incremental step.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			reduct = reduct == null
					? executeGeneticAlgorithmAsitKDas1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeGeneticAlgorithmAsitKDas(universeInstances, setting, datasetInfo, reduct,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (reduct.size() == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 对首个分块执行一次GA算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> Collection<Integer> executeGeneticAlgorithmAsitKDas1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		ProcedureExecutionService<?, ?> service = null;
		ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances",
				universeInstances); // 宇集(必选)

		Class<?> calculationClass = setting.get("[GA] Calculation Method", Class.class);

		// 具体算法选择GA算法
		service = new GeneticAlgorithmFeatureSelectionService<>(datasetInfo, parameters, this.logOn);

		// calculationClass is set after the service is built, on the same parameters instance.
		parameters.set(true, "calculationClass", calculationClass);
		// Positive-region calculation runs with a zero deviation; any other calculation uses
		// LCE_SIG_DEVIATION.
		if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", 0);
		} else {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		}

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4GeneticAlgorithm()
				.getOptParameters(new String[] { "[GA] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return Arrays
				.stream(((Collection<int[]>) this.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1, true,
						bulkPercentage)).iterator().next())
				.boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次GA Asit K Das增量算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param previousReduct    之前保存的约简结果
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> Collection<Integer> executeGeneticAlgorithmAsitKDas(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			Collection<Integer> previousReduct, double bulkPercentage) throws Exception {
		ProcedureExecutionService<?, ?> service = null;
		// The loader reads both the incremental-prefixed and the optimizer-prefixed settings. For
		// the optimization parameters the incremental prefix is searched first.
		AsitKDasIFSCommonParametersLoader asitKDasIFSCommonParametersLoader = new AsitKDasIFSCommonParametersLoader();
		ProcedureParameters parameters = new ProcedureParameters();
		// Deviation(必选)
		parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		// 之前保存的约简结果
		parameters.set(true, "previousReduct", previousReduct);

		// 适应度测算参数集
		FitnessEvaluationParameters fitnessEvalParams = asitKDasIFSCommonParametersLoader
				.loadFitnessEvaluationParams(new String[] { "[Asit K Das] " }, setting.getSettingItems());
		// The same fitness parameters object goes both into the parameters and into the
		// calculation instance built below.
		parameters.set(true, "fitnessEvaluationParameters", fitnessEvalParams);

		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);
		// 计算类(必选)
		parameters.set(true, "calculation", asitKDasIFSCommonParametersLoader.getCalculationInstance(
				new String[] { "[GA] " }, new String[] { "[Asit K Das] " }, setting.getSettingItems(),
				datasetInfo.getConditionAttributeSize(), previousReduct, fitnessEvalParams));
		// 优化参数(必选)
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4GeneticAlgorithm()
				.getOptParameters(new String[] { "[Asit K Das] ", "[GA] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 具体算法
		service = new GeneticAlgorithmFeatureSelectionService<Double, FI, Chr>(datasetInfo, parameters, this.logOn) {

			@Override
			public GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> newProcedureContainer(
					boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
					InvocationTargetException, NoSuchMethodException, SecurityException {
				LoggerUtil.printLine(logger, "-", 50);
				logger.info("Initiate Procedure tester ...");
				GeneticAlgorithmFeatureSelectionTester<FI, Double, ?, Chr, FitnessValue<?>> tester = new GeneticAlgorithmFeatureSelectionTester<>(
						this.getProcedureParameters(), logOn);
				// 新增特殊设置
				if (this.getProcedureExtraSetting() != null) {
					// Each tester component may be swapped by a setting whose key matches the
					// component key under the incremental prefix or the GA prefix. Only classes
					// that are ProcedureContainers and have a (ProcedureParameters, boolean)
					// constructor are used.
					for (String procedureKey : tester.getComponentMap().keySet()) {
						Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(
								this.getProcedureExtraSetting().getSettingItems(), procedureKey,
								new String[] { "[Asit K Das] ", "[GA] " });
						if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
							ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(this.getProcedureParameters(), logOn);
							// Replaces the first sub container in the component's map order. A
							// component with no sub containers makes iterator().next() throw
							// NoSuchElementException.
							String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers()
									.keySet().iterator().next();
							tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
							logger.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
									container.getClass().getSimpleName());
						}
					}
				}
				LoggerUtil.printLine(logger, "-", 50);
				return tester;
			}
		};

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		Collection<int[]> reducts = (Collection<int[]>) this
				.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1, true,
						bulkPercentage);
		// A null result from the service passes through as null; otherwise the first reduct array
		// is boxed into a list.
		return reducts == null ? null
				: Arrays.stream((int[]) reducts.iterator().next()).boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次GA流处理增量IP-NEC算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> void executeGeneticAlgorithmIPNEC(
			File file, int time, double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		ReductionResult4Streaming<Integer> reduct = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk starts the search; later chunks search only the attributes outside the
		// stored reduct.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			reduct = reduct == null
					? executeGeneticAlgorithmIPNECStreaming1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeGeneticAlgorithmIPNECStreaming(universeInstances, setting, datasetInfo, reduct,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (reduct.getReduct().length == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 执行一次初始GA IP-NEC（启动）运算。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <FI extends NestedEquivalentClassBasedStreamingDataCalculation<Integer, ? extends NestedEquivalentClassesMergerParameters>, Chr extends Chromosome<?>> ReductionResult4Streaming<Integer> executeGeneticAlgorithmIPNECStreaming1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		int[] attributes = ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1);

		ProcedureExecutionService<?, ?> service = null;
		// The service is built before calculationClass and sigDeviation are set on the parameters.
		ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances",
				universeInstances); // 宇集(必选)

		// Unchecked: the class read from the settings is assumed to be an FI subtype.
		Class<FI> calculationClass = setting.get("[GA] Calculation Method", Class.class);

		// 具体算法选择IP-NEC算法
		service = new GeneticAlgorithmFeatureSelection4IPNECStreamService<>(datasetInfo, attributes, parameters, null,
				this.logOn);

		parameters.set(true, "calculationClass", calculationClass);
		// Same deviation rule as the other first parts: zero for positive region,
		// LCE_SIG_DEVIATION otherwise.
		if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", 0);
		} else {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		}

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4GeneticAlgorithm()
				.getOptParameters(new String[] { "[GA] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return (ReductionResult4Streaming<Integer>) this.procedureServiceCommonExecution(attributes, service, 1, true,
				bulkPercentage);
	}

	/**
	 * 执行一次GA流处理增量IP-NEC算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param reductMemory      之前保存的结果
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <FI extends NestedEquivalentClassBasedStreamingDataCalculation<Integer, ? extends NestedEquivalentClassesMergerParameters>, Chr extends Chromosome<?>> ReductionResult4Streaming<Integer> executeGeneticAlgorithmIPNECStreaming(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			ReductionResult4Streaming<Integer> reductMemory, double bulkPercentage) throws Exception {
		// Chunk two onward: deviation zero; calculation class and merger are read through the
		// IP-NEC loader.
		ProcedureExecutionService<?, ?> service = null;
		OptimizationParametersLoader4IPNEC optParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();
		ProcedureParameters parameters = new ProcedureParameters();

		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);
		// 计算类(必选)
		parameters.set(true, "calculationClass",
				optParametersLoader4IPNEC.getCalculationClass(new String[] { "[GA] " }, setting.getSettingItems()));
		// 宇集添加合并器(必选)
		parameters.set(true, "ipnecEquivalentClassMerger", optParametersLoader4IPNEC
				.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] " }, setting.getSettingItems()));
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		// 之前约简结果以外的属性
		Collection<Integer> previousReductSet = new HashSet<>(reductMemory.getReduct().length);
		for (int each : reductMemory.getReduct()) {
			previousReductSet.add(each);
		}
		// Attributes 1..C that are not in the previous reduct; e.g. C = 5 and reduct {2, 4} give
		// {1, 3, 5}. The set drops duplicate reduct entries, so the array length matches. Reduct
		// entries must lie in 1..C. An entry outside that range shrinks the array but is never
		// skipped by the fill loop, which then overruns it.
		int[] attributesLeft = new int[datasetInfo.getConditionAttributeSize() - previousReductSet.size()];
		int j = 0;
		for (int a = 1; a <= datasetInfo.getConditionAttributeSize(); a++) {
			if (!previousReductSet.contains(a)) {
				attributesLeft[j++] = a;
			}
		}
		// The optimization parameters still receive the full range 1..C, while the service is
		// built with only the remaining attributes.
		previousReductSet = null;

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4GeneticAlgorithm()
				.getOptParameters(new String[] { "[GA] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 具体算法选择IP-NEC算法
		service = new GeneticAlgorithmFeatureSelection4IPNECStreamService<Integer, FI, Chr>(datasetInfo, attributesLeft,
				parameters, reductMemory, this.logOn) {

			@Override
			public GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Integer, ?, Chr, FitnessValue<?>> newProcedureContainer(
					boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
					InvocationTargetException, NoSuchMethodException, SecurityException {
				LoggerUtil.printLine(logger, "-", 50);
				logger.info("Initiate Procedure tester ...");
				GeneticAlgorithmNECStreamingFeatureSelectionTester<FI, Integer, ?, Chr, FitnessValue<?>> tester = new GeneticAlgorithmNECStreamingFeatureSelectionTester<>(
						this.getProcedureParameters(), logOn);
				// 新增特殊设置
				if (this.getProcedureExtraSetting() != null) {
					// Same component swap as the GA incremental tester, but keys are searched
					// under the IP-NEC prefix and then the GA prefix.
					for (String procedureKey : tester.getComponentMap().keySet()) {
						Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(
								this.getProcedureExtraSetting().getSettingItems(), procedureKey,
								new String[] { "[IP-NEC] ", "[GA] " });
						if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
							ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(this.getProcedureParameters(), logOn);
							String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers()
									.keySet().iterator().next();
							tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
							logger.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
									container.getClass().getSimpleName());
						}
					}
				}
				LoggerUtil.printLine(logger, "-", 50);
				return tester;
			}
		};

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return (ReductionResult4Streaming<Integer>) this.procedureServiceCommonExecution(attributesLeft, service, 1,
				true, bulkPercentage);
	}

	/**
	 * 执行一次PSO Asit K Das算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>> void executeParticleSwarmAsitKDas(File file, int time,
			double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		Collection<Integer> reduct = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk runs a full search; later chunks pass the previous reduct to the
		// incremental step.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			reduct = reduct == null
					? executeParticleSwarmAsitKDas1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeParticleSwarmAsitKDas(universeInstances, setting, datasetInfo, reduct,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (reduct.size() == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 对首个分块执行一次PSO算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>> Collection<Integer> executeParticleSwarmAsitKDas1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		ProcedureExecutionService<?, ?> service = null;
		ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances",
				universeInstances); // 宇集(必选)

		Class<?> calculationClass = setting.get("[PSO] Calculation Method", Class.class);

		// 具体算法选择PSO算法
		service = new ParticleSwarmOptimizationFeatureSelectionService<>(datasetInfo, parameters, this.logOn);

		// Same deviation rule as GA: zero for positive region, LCE_SIG_DEVIATION otherwise.
		parameters.set(true, "calculationClass", calculationClass);
		if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", 0);
		} else {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		}

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4ParticleSwarmOptimization()
				.getOptParameters(new String[] { "[PSO] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return Arrays
				.stream(((Collection<int[]>) this.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1, true,
						bulkPercentage)).iterator().next())
				.boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次PSO Asit K Das增量算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param previousReduct    之前保存的约简结果
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>> Collection<Integer> executeParticleSwarmAsitKDas(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			Collection<Integer> previousReduct, double bulkPercentage) throws Exception {
		// Incremental PSO: deviation fixed to LCE_SIG_DEVIATION whatever calculation is
		// configured.
		ProcedureExecutionService<?, ?> service = null;
		AsitKDasIFSCommonParametersLoader asitKDasIFSCommonParametersLoader = new AsitKDasIFSCommonParametersLoader();
		ProcedureParameters parameters = new ProcedureParameters();
		// Deviation(必选)
		parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		// 之前保存的约简结果
		parameters.set(true, "previousReduct", previousReduct);

		// 适应度测算参数集
		FitnessEvaluationParameters fitnessEvalParams = asitKDasIFSCommonParametersLoader
				.loadFitnessEvaluationParams(new String[] { "[Asit K Das] " }, setting.getSettingItems());
		parameters.set(true, "fitnessEvaluationParameters", fitnessEvalParams);

		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);
		// 计算类(必选)
		parameters.set(true, "calculation",
				asitKDasIFSCommonParametersLoader.getCalculationInstance(new String[] { "[PSO] " },
						new String[] { "[Asit K Das] " }, setting.getSettingItems(),
						datasetInfo.getConditionAttributeSize(), previousReduct, fitnessEvalParams));
		// 优化参数(必选)
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4ParticleSwarmOptimization()
				.getOptParameters(new String[] { "[Asit K Das] ", "[PSO] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// The anonymous subclass only replaces tester construction to apply the prefixed component
		// swaps.
		service = new ParticleSwarmOptimizationFeatureSelectionService<Double, FI>(datasetInfo, parameters, this.logOn) {

			@Override
			public ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue<?>> newProcedureContainer(
					boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
					InvocationTargetException, NoSuchMethodException, SecurityException {
				LoggerUtil.printLine(logger, "-", 50);
				logger.info("Initiate Procedure tester ...");
				ParticleSwarmOptimizationFeatureSelectionTester<FI, Double, ?, Integer, ? extends Position<?>, ? extends featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.fitness.fitnessValue.FitnessValue<?>> tester = new ParticleSwarmOptimizationFeatureSelectionTester<>(
						this.getProcedureParameters(), logOn);
				// 新增特殊设置
				if (this.getProcedureExtraSetting() != null) {
					// Same component swap, with the PSO prefix in place of the GA one.
					for (String procedureKey : tester.getComponentMap().keySet()) {
						Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(
								this.getProcedureExtraSetting().getSettingItems(), procedureKey,
								new String[] { "[Asit K Das] ", "[PSO] " });
						if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
							ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(this.getProcedureParameters(), logOn);
							String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers()
									.keySet().iterator().next();
							tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
							logger.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
									container.getClass().getSimpleName());
						}
					}
				}
				LoggerUtil.printLine(logger, "-", 50);
				return tester;
			}
		};

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		Collection<int[]> reducts = (Collection<int[]>) this
				.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1, true,
						bulkPercentage);
		// A null result passes through; otherwise the first reduct is boxed.
		return reducts == null ? null
				: Arrays.stream((int[]) reducts.iterator().next()).boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次PSO流处理增量IP-NEC算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> void executeParticleSwarmIPNEC(
			File file, int time, double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		ReductionResult4Streaming<Integer> reduct = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk starts the search; later chunks search only the attributes outside the
		// stored reduct.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			reduct = reduct == null
					? executeParticleSwarmIPNEC1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeParticleSwarmIPNEC(universeInstances, setting, datasetInfo, reduct,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (reduct.getReduct().length == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 执行一次PSO IP-NEC（启动）运算。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends NestedEquivalentClassBasedStreamingDataCalculation<Integer, ? extends NestedEquivalentClassesMergerParameters>> ReductionResult4Streaming<Integer> executeParticleSwarmIPNEC1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		int[] attributes = ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1);

		ProcedureExecutionService<?, ?> service = null;
		ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances",
				universeInstances); // 宇集(必选)

		Class<FI> calculationClass = setting.get("[PSO] Calculation Method", Class.class);

		// 具体算法选择IP-NEC算法
		service = new ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<>(datasetInfo, attributes,
				parameters, null, this.logOn);

		parameters.set(true, "calculationClass", calculationClass);
		// Same deviation rule for the PSO IP-NEC first part.
		if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", 0);
		} else {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		}

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4ParticleSwarmOptimization()
				.getOptParameters(new String[] { "[PSO] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return (ReductionResult4Streaming<Integer>) this.procedureServiceCommonExecution(attributes, service, 1, true,
				bulkPercentage);
	}

	/**
	 * 执行一次PSO流处理增量IP-NEC算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param reductMemory      之前保存的结果
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends NestedEquivalentClassBasedStreamingDataCalculation<Integer, ? extends NestedEquivalentClassesMergerParameters>> ReductionResult4Streaming<Integer> executeParticleSwarmIPNEC(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			ReductionResult4Streaming<Integer> reductMemory, double bulkPercentage) throws Exception {
		// Chunk two onward: deviation zero; calculation class and merger are read through the
		// IP-NEC loader.
		ProcedureExecutionService<?, ?> service = null;
		OptimizationParametersLoader4IPNEC optParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();
		ProcedureParameters parameters = new ProcedureParameters();

		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);
		// 计算类(必选)
		parameters.set(true, "calculationClass",
				optParametersLoader4IPNEC.getCalculationClass(new String[] { "[PSO] " }, setting.getSettingItems()));
		// 宇集添加合并器(必选)
		parameters.set(true, "ipnecEquivalentClassMerger", optParametersLoader4IPNEC
				.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] " }, setting.getSettingItems()));
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		// 之前约简结果以外的属性
		Collection<Integer> previousReductSet = new HashSet<>(reductMemory.getReduct().length);
		for (int each : reductMemory.getReduct()) {
			previousReductSet.add(each);
		}
		// Same complement as the GA variant: all condition attributes 1..C minus the previous
		// reduct, in ascending order. Reduct entries must lie in 1..C or the array is too short
		// for the fill loop.
		int[] attributesLeft = new int[datasetInfo.getConditionAttributeSize() - previousReductSet.size()];
		int j = 0;
		for (int a = 1; a <= datasetInfo.getConditionAttributeSize(); a++) {
			if (!previousReductSet.contains(a)) {
				attributesLeft[j++] = a;
			}
		}
		previousReductSet = null;

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4ParticleSwarmOptimization()
				.getOptParameters(new String[] { "[PSO] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 具体算法选择IP-NEC算法
		service = new ParticleSwarmOptimizationFeatureSelectionService4IPNECStreamService<Integer, FI>(datasetInfo,
				attributesLeft, parameters, reductMemory, this.logOn) {

			@Override
			public ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Integer, ?, Integer, ?, ?> newProcedureContainer(
					boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
					InvocationTargetException, NoSuchMethodException, SecurityException {
				LoggerUtil.printLine(logger, "-", 50);
				logger.info("Initiate Procedure tester ...");
				ParticleSwarmOptimizationNECStreamFeatureSelectionTester<FI, Integer, ?, Integer, ?, ?> tester = new ParticleSwarmOptimizationNECStreamFeatureSelectionTester<>(
						this.getProcedureParameters(), logOn);
				// 新增特殊设置
				if (this.getProcedureExtraSetting() != null) {
					// Component swap for the PSO IP-NEC stream tester; keys are searched under the
					// IP-NEC prefix and then the PSO prefix.
					for (String procedureKey : tester.getComponentMap().keySet()) {
						Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(
								this.getProcedureExtraSetting().getSettingItems(), procedureKey,
								new String[] { "[IP-NEC] ", "[PSO] " });
						if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
							ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(this.getProcedureParameters(), logOn);
							String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers()
									.keySet().iterator().next();
							tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
							logger.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
									container.getClass().getSimpleName());
						}
					}
				}
				LoggerUtil.printLine(logger, "-", 50);
				return tester;
			}
		};

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return (ReductionResult4Streaming<Integer>) this.procedureServiceCommonExecution(attributesLeft, service, 1,
				true, bulkPercentage);
	}

	/**
	 * 执行一次IHS Asit K Das算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> void executeImprovedHarmonySearchAsitKDas(
			File file, int time, double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		Collection<Integer> reduct = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk runs a full search; later chunks pass the previous reduct to the
		// incremental step.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			reduct = reduct == null
					? executeImprovedHarmonySearchAsitKDas1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeImprovedHarmonySearchAsitKDas(universeInstances, setting, datasetInfo, reduct,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (reduct.size() == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 对首个分块执行一次IHS Harmony Search算法。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Hrmny extends Harmony<?>> Collection<Integer> executeImprovedHarmonySearchAsitKDas1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		ProcedureExecutionService<?, ?> service = null;
		ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances",
				universeInstances); // 宇集(必选)

		Class<?> calculationClass = setting.get("[IHS] Calculation Method", Class.class);

		// 具体算法选择IHS算法
		service = new ImprovedHarmonySearchFeatureSelectionService<>(datasetInfo, parameters, this.logOn);

		// Same deviation rule as GA and PSO.
		parameters.set(true, "calculationClass", calculationClass);
		if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", 0);
		} else {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		}

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4ImprovedHarmonySearch()
				.getOptParameters(new String[] { "[IHS] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return Arrays
				.stream(((Collection<int[]>) this.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1, true,
						bulkPercentage)).iterator().next())
				.boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次IHS Asit K Das增量算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param previousReduct    之前保存的约简结果
	 * @param bulkPercentage    完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Hrmny extends Harmony<?>> Collection<Integer> executeImprovedHarmonySearchAsitKDas(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			Collection<Integer> previousReduct, double bulkPercentage) throws Exception {
		// Incremental IHS: deviation fixed to LCE_SIG_DEVIATION whatever calculation is
		// configured.
		ProcedureExecutionService<?, ?> service = null;
		AsitKDasIFSCommonParametersLoader asitKDasIFSCommonParametersLoader = new AsitKDasIFSCommonParametersLoader();
		ProcedureParameters parameters = new ProcedureParameters();
		// Deviation(必选)
		parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		// 之前保存的约简结果
		parameters.set(true, "previousReduct", previousReduct);

		// 适应度测算参数集
		FitnessEvaluationParameters fitnessEvalParams = asitKDasIFSCommonParametersLoader
				.loadFitnessEvaluationParams(new String[] { "[Asit K Das] " }, setting.getSettingItems());
		parameters.set(true, "fitnessEvaluationParameters", fitnessEvalParams);

		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);
		// 计算类(必选)
		parameters.set(true, "calculation",
				asitKDasIFSCommonParametersLoader.getCalculationInstance(new String[] { "[IHS] " },
						new String[] { "[Asit K Das] " }, setting.getSettingItems(),
						datasetInfo.getConditionAttributeSize(), previousReduct, fitnessEvalParams));
		// 优化参数(必选)
		parameters
				.set(true, "optimizationParamaters",
						new DefaultOptimizationParametersLoader4ImprovedHarmonySearch()
								.getOptParameters(new String[] { "[Asit K Das] ", "[IHS] " }, setting.getSettingItems(),
										ArrayUtils.initIncrementalValueIntArray(
												datasetInfo.getConditionAttributeSize(), 1, 1),
										new Object[] { datasetInfo.getUniverseSize() }));

		// The anonymous subclass only replaces tester construction to apply the prefixed component
		// swaps.
		service = new ImprovedHarmonySearchFeatureSelectionService<Double, FI, Hrmny>(datasetInfo, parameters,
				this.logOn) {

			@Override
			public ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, Hrmny, ?> newProcedureContainer(
					boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
					InvocationTargetException, NoSuchMethodException, SecurityException {
				LoggerUtil.printLine(logger, "-", 50);
				logger.info("Initiate Procedure tester ...");
				ImprovedHarmonySearchFeatureSelectionTester<FI, Double, ?, Hrmny, ?> tester = new ImprovedHarmonySearchFeatureSelectionTester<>(
						this.getProcedureParameters(), logOn);
				// 新增特殊设置
				if (this.getProcedureExtraSetting() != null) {
					// Component swap for the IHS tester; keys are searched under the incremental
					// prefix and then the IHS prefix.
					for (String procedureKey : tester.getComponentMap().keySet()) {
						Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(
								this.getProcedureExtraSetting().getSettingItems(), procedureKey,
								new String[] { "[Asit K Das] ", "[IHS] " });
						if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
							ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(this.getProcedureParameters(), logOn);
							String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers()
									.keySet().iterator().next();
							tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
							logger.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
									container.getClass().getSimpleName());
						}
					}
				}
				LoggerUtil.printLine(logger, "-", 50);
				return tester;
			}
		};

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		Collection<int[]> reducts = (Collection<int[]>) this
				.procedureServiceCommonExecution(ArrayUtils
						.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1), service, 1, true,
						bulkPercentage);
		// A null result passes through; otherwise the first reduct is boxed.
		return reducts == null ? null
				: Arrays.stream((int[]) reducts.iterator().next()).boxed().collect(Collectors.toList());
	}

	/**
	 * 执行一次IHS流处理增量IP-NEC算法。
	 * 
	 * @param file
	 * @param time
	 * @param memoryProp
	 * @param setting
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private <FI extends FeatureImportance<Double>, Chr extends Chromosome<?>> void executeImprovedHarmonySearchIPNEC(
			File file, int time, double memoryProp, ProcedureSetting setting) throws Exception {
		// 包装了数据集信息的对象
		DatasetInfo datasetInfo = new DatasetInfo();
		datasetInfo.setDatasetName(file.getName()); // 名称
		datasetInfo.setFileSie(file.length()); // 文件大小
		datasetInfo.setDatsetFile(file);
		ReductionResult4Streaming<Integer> reduct = null;
		// 标准数据文件读取器，并开始读取。
		DataseFileDataDispenser dispenser = new DataseFileDataDispenser(file, memoryProp);
		// The first chunk starts the search; later chunks search only the attributes outside the
		// stored reduct.
		while (dispenser.hasNextBulk()) { // 读取全部数据
			DatasetFileDataDispenseFeedback feedback = dispenser.nextBulk();
			Collection<UniverseInstance> universeInstances = feedback.getUniverseInstances();
			// 输出数据读取完成信息。
			monitorPrintln(String.format("Read %d records(%d/%d) in %.3f ms (%.2f s)", universeInstances.size(),
					feedback.getLinesProcessed(), feedback.getLinesInTotal(), TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()),
					TimerUtils.nanoTimeToMillis(feedback.getIoNanoTime()) / 1000, datasetInfo.getDatasetName()));
			monitorPrintln(feedback.universeInstanceMemoryInfo());
			logger.info(feedback.universeInstanceMemoryInfo());

			// 装填数据集信息内容
			datasetInfo.setInitTime(feedback.getIoNanoTime()); // 集合初始化耗时
			datasetInfo.setUniverseSize(universeInstances.size()); // 样本量
			// Counts reflect only the current chunk; universe size is overwritten on every chunk.
			datasetInfo.setConditionAttributeSize(universeInstances.iterator().next().getValueLength() - 1); // 条件属性数量
			datasetInfo.setDecisionAttributeSize(UniverseUtil.getDecisionValueNumber(universeInstances)); // 决策属性数量

			// 执行约简计算（首个分块执行第一部分）
			reduct = reduct == null
					? executeImprovedHarmonySearchIPNEC1stPart(universeInstances, setting, datasetInfo,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal())
					: executeImprovedHarmonySearchIPNEC(universeInstances, setting, datasetInfo, reduct,
							(double) feedback.getLinesProcessed() / feedback.getLinesInTotal());

			// 约简完成
			if (reduct.getReduct().length == datasetInfo.getConditionAttributeSize()) {
				// A reduct covering every condition attribute ends reading early.
				break;
			}
		}
	}

	/**
	 * 执行一次IHS IP-NEC（启动）运算。
	 * 
	 * @param universeInstances
	 * @param setting
	 * @param datasetInfo
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked" })
	private <FI extends NestedEquivalentClassBasedStreamingDataCalculation<Integer, ? extends NestedEquivalentClassesMergerParameters>, Hrmny extends Harmony<?>> ReductionResult4Streaming<Integer> executeImprovedHarmonySearchIPNEC1stPart(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			double bulkPercentage) throws Exception {
		monitorPrintln(String.format("Read in %.3f ms (%.6f s): %s", TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()),
				TimerUtils.nanoTimeToMillis(datasetInfo.getInitTime()) / 1000, datasetInfo.getDatasetName()));

		int[] attributes = ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1);

		ProcedureExecutionService<?, ?> service = null;
		ProcedureParameters parameters = new ProcedureParameters().set(true, "universe instances",
				universeInstances); // 宇集(必选)

		Class<FI> calculationClass = setting.get("[IHS] Calculation Method", Class.class);

		// 具体算法选择IP-NEC算法
		service = new ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<>(datasetInfo, attributes,
				parameters, null, this.logOn);

		parameters.set(true, "calculationClass", calculationClass);
		// Same deviation rule for the IHS IP-NEC first part.
		if (DefaultPositiveRegionCalculation.class.isAssignableFrom(calculationClass)) {
			parameters.set(true, "sigDeviation", 0);
		} else {
			parameters.set(true, "sigDeviation", LCE_SIG_DEVIATION);
		}

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters", new DefaultOptimizationParametersLoader4ImprovedHarmonySearch()
				.getOptParameters(new String[] { "[IHS] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return (ReductionResult4Streaming<Integer>) this.procedureServiceCommonExecution(attributes, service, 1, true,
				bulkPercentage);
	}

	/**
	 * 执行一次IHS流处理增量IP-NEC算法。
	 * 
	 * @param universeInstances 当前分块读入的宇集
	 * @param setting
	 * @param datasetInfo
	 * @param reductMemory      之前保存的结果
	 * @param bulkPercentage        完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked" })
	private <FI extends NestedEquivalentClassBasedStreamingDataCalculation<Integer, ? extends NestedEquivalentClassesMergerParameters>, Hrmny extends Harmony<?>> ReductionResult4Streaming<Integer> executeImprovedHarmonySearchIPNEC(
			Collection<UniverseInstance> universeInstances, ProcedureSetting setting, DatasetInfo datasetInfo,
			ReductionResult4Streaming<Integer> reductMemory, double bulkPercentage) throws Exception {
		// Chunk two onward for IHS: same setup as the GA and PSO stream steps.
		ProcedureExecutionService<?, ?> service = null;
		OptimizationParametersLoader4IPNEC optParametersLoader4IPNEC = new OptimizationParametersLoader4IPNEC();
		ProcedureParameters parameters = new ProcedureParameters();

		// Deviation(必选)
		parameters.set(true, "sigDeviation", 0);
		// 计算类(必选)
		parameters.set(true, "calculationClass",
				optParametersLoader4IPNEC.getCalculationClass(new String[] { "[IHS] " }, setting.getSettingItems()));
		// 宇集添加合并器(必选)
		parameters.set(true, "ipnecEquivalentClassMerger", optParametersLoader4IPNEC
				.getNestedEquivalentClassMerger(new String[] { "[IP-NEC] " }, setting.getSettingItems()));
		// 宇集(必选)
		parameters.set(true, "universe instances", universeInstances);

		// 之前约简结果以外的属性
		Collection<Integer> previousReductSet = new HashSet<>(reductMemory.getReduct().length);
		for (int each : reductMemory.getReduct()) {
			previousReductSet.add(each);
		}
		// Same complement as the GA and PSO variants; ascending order, and reduct entries must lie
		// within 1..C.
		int[] attributesLeft = new int[datasetInfo.getConditionAttributeSize() - previousReductSet.size()];
		int j = 0;
		for (int a = 1; a <= datasetInfo.getConditionAttributeSize(); a++) {
			if (!previousReductSet.contains(a)) {
				attributesLeft[j++] = a;
			}
		}
		previousReductSet = null;

		// 组装优化算法参数
		parameters.set(true, "optimizationParamaters",
				new DefaultOptimizationParametersLoader4ImprovedHarmonySearch().getOptParameters(
						new String[] { "[IHS] " }, setting.getSettingItems(),
						ArrayUtils.initIncrementalValueIntArray(datasetInfo.getConditionAttributeSize(), 1, 1),
						new Object[] { datasetInfo.getUniverseSize() }));

		// 具体算法选择IP-NEC算法
		service = new ImprovedHarmonySearchFeatureSelectionService4IPNECStreamService<Integer, FI>(datasetInfo,
				attributesLeft, parameters, reductMemory, this.logOn) {

			@Override
			public ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Integer, ?, Hrmny, ?> newProcedureContainer(
					boolean logOn) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
					InvocationTargetException, NoSuchMethodException, SecurityException {
				LoggerUtil.printLine(logger, "-", 50);
				logger.info("Initiate Procedure tester ...");
				ImprovedHarmonySearchNECSteamingFeatureSelectionTester<FI, Integer, ?, Hrmny, ?> tester = new ImprovedHarmonySearchNECSteamingFeatureSelectionTester<>(
						this.getProcedureParameters(), logOn);
				// 新增特殊设置
				if (this.getProcedureExtraSetting() != null) {
					// Component swap for the IHS IP-NEC stream tester; keys are searched under the
					// IP-NEC prefix and then the IHS prefix.
					for (String procedureKey : tester.getComponentMap().keySet()) {
						Class<?> clazz = (Class<?>) CollectionUtils.searchWithPrefix(
								this.getProcedureExtraSetting().getSettingItems(), procedureKey,
								new String[] { "[IP-NEC] ", "[IHS] " });
						if (clazz != null && ProcedureContainer.class.isAssignableFrom(clazz)) {
							ProcedureContainer<?> container = (ProcedureContainer<?>) clazz
									.getConstructor(ProcedureParameters.class, boolean.class)
									.newInstance(this.getProcedureParameters(), logOn);
							String subContainerKey = (String) tester.getComponent(procedureKey).getSubProcedureContainers()
									.keySet().iterator().next();
							tester.getComponent(procedureKey).setSubProcedureContainer(subContainerKey, container);
							logger.info(LoggerUtil.spaceFormat(1, "SET {} -> {}"), procedureKey,
									container.getClass().getSimpleName());
						}
					}
				}
				LoggerUtil.printLine(logger, "-", 50);
				return tester;
			}
		};

		// 设置当前service方法的特殊设置（部分参数是要从外部获取的）
		service.setProcedureExtraSetting(setting);
		// 输出当前参数设置信息
		monitorPrintln("Execute " + ProcedureUtils.ShortName.optimizationAlgorithm(parameters));

		// 执行约简算法
		return (ReductionResult4Streaming<Integer>) this.procedureServiceCommonExecution(attributesLeft, service, 1,
				true, bulkPercentage);
	}

	/**
	 * 运行指定算法服务的execute()方法，并返回其返回类型的值。
	 * 
	 * @param attributes         属性
	 * @param service
	 * @param times              执行次数
	 * @param randomSeeds        是否随机种子
	 * @param bulkExecPercentage 完成的流分块比例（0~1）（为了进度条显示用）
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked" })
	private <T> T procedureServiceCommonExecution(int[] attributes, ProcedureExecutionService<?, ?> service, int times,
			boolean randomSeeds, double bulkExecPercentage) throws Exception {
		T result = null;
		// Warm-up and report flags are read per call, so changing the check boxes mid-batch
		// affects later runs.
		boolean warmup = this.jcb_warmup.isSelected();
		boolean output = true;
		boolean outputReport = this.jcb_report.isSelected();
		try {
			// 执行所有约简
			result = (T) service.execute(Arrays.asList(attributes), warmup, times, randomSeeds, output, outputReport);
		} catch (Exception e) {
			logger.error("", e);
			e.printStackTrace();
			throw e;
		} finally {
			// 提升进度条
			this.progress.setValue((int) getPercentage(bulkExecPercentage));
			if (this.execStartDate != null) {
				updatePredictTime(getPercentage(bulkExecPercentage) / 100,
						System.currentTimeMillis() - this.execStartDate.getTime());
			}
		}
		return result;
	}

	/**
	 * 计算当前文件需要执行的次数。
	 * 
	 * @param times
	 */
	private void calculateAlgorithmExecSize(int times) {
		// 重置计数
		this.fullExecCount = 0;

		// Both counters start from zero on every run.
		this.algExecTimes = 0;
		// Category order here differs from executions(), but only the sum matters. A new category
		// must be counted here as well as run there, or the percentage drifts; e.g. 2 GA settings
		// and 1 QR setting at 3 runs each give 9.
		if (this.p_settings.execGAAsitKDas()) {
			this.algExecTimes += this.p_settings.getGAAsitKDasSetting().size() * times;
		}
		if (this.p_settings.execGAIPNECStream()) {
			this.algExecTimes += this.p_settings.getGAIPNECStreamSetting().size() * times;
		}
		if (this.p_settings.execPSOAsitKDas()) {
			this.algExecTimes += this.p_settings.getPSOAsitKDasSetting().size() * times;
		}
		if (this.p_settings.execPSOIPNECStream()) {
			this.algExecTimes += this.p_settings.getPSOIPNECStreamSetting().size() * times;
		}
		if (this.p_settings.execIHSAsitKDas()) {
			this.algExecTimes += this.p_settings.getIHSAsitKDasSetting().size() * times;
		}
		if (this.p_settings.execIHSIPNECStream()) {
			this.algExecTimes += this.p_settings.getIHSIPNECStreamSetting().size() * times;
		}
		if (this.p_settings.execQRASS()) {
			this.algExecTimes += this.p_settings.getQRASSSetting().size() * times;
		}
		if (this.p_settings.execQRLiangGIARC()) {
			this.algExecTimes += this.p_settings.getQRLiangGIARCSetting().size() * times;
		}
		if (this.p_settings.execQRIPNEC()) {
			this.algExecTimes += this.p_settings.getQRIPNECSetting().size() * times;
		}
	}

	/**
	 * 发送主题为title，内容为content，添加附件attachment给emailReceiver的邮件。
	 * 
	 * @param title
	 * @param content
	 * @param attachment
	 * @param emailReceiver
	 * @return
	 */
	private boolean sendEMail(String title, String content, File attachment, String... emailReceiver) {
		// Returns false when sending fails with an encoding or messaging error, and true
		// otherwise.
		FileEmail fileEmail = new FileEmail();
		fileEmail.setSender("bulk.sender@mail.example");
		fileEmail.setTitle(title);
		fileEmail.setContent(content);
		fileEmail.setFiles(new File[] { attachment });
		fileEmail.setReceiver(emailReceiver);
		try {
			// Only encoding and messaging errors are caught here.
			EMailUtils.sendFiles(fileEmail);
		} catch (UnsupportedEncodingException | MessagingException e) {
			logger.error("", e);
			return false;
		}
		return true;
	}

	@SuppressWarnings("unused")
	private void exceptionEMail(String title, String content) {
		TextEmail textEmail = new TextEmail();
		textEmail.setSender("bulk.sender@mail.example");
		textEmail.setTitle("[Exception] " + title);
		textEmail.setContent(content);
		textEmail.setReceiver(new String[] { "admin@mail.example" });
		EMailUtils.sendText(textEmail);
	}
}
