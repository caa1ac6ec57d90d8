/*
 * Reads a comma-separated dataset file in bulks, turning lines into universe instances until heap
 * use grows by a set share of the memory available. The constructor counts the file's lines and
 * opens a UTF-8 line iterator. Callers then loop on hasNextBulk() and nextBulk(), and each bulk
 * clears the instances built by the one before.
 */
package featureselection.model.windows.bulk;

import basic.utils.JavaVirtualMachineUtils;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.math3.util.FastMath;

@Slf4j
public class DataseFileDataDispenser {

	private File datasetFile;

	private LineIterator lineIterator;

	private int linesInTotal;

	private int linesProcessed;

	/**
	 * 执行过程占用可用内存的比例
	 */
	private double runMemoryProportion;

	private UniverseGeneratorImp universeGenerator;

	public DataseFileDataDispenser(final File datasetFile,
			final double runMemoryProportion) throws IOException {
		this.datasetFile = datasetFile;
		// The value is capped at 1.0 here, but setRunMemoryProportion() stores it without any cap.
		this.runMemoryProportion = FastMath.min(runMemoryProportion, 1.0);
		countFileLine();
		reset();
	}

	private void reset() throws IOException {
		// The previous generator's instances are cleared and a garbage collection is requested
		// before a fresh generator replaces it.
		if (null != universeGenerator && !universeGenerator.universeList().isEmpty()) {
			universeGenerator.universeList().clear();
			System.gc();
		}
		universeGenerator = new UniverseGeneratorImp();

		lineIterator = IOUtils.lineIterator(
				FileUtils.openInputStream(datasetFile), "UTF-8");
		linesProcessed = 0;
	}

	private void countFileLine() throws FileNotFoundException, IOException {
		try (LineNumberReader lineNumberReader = new LineNumberReader(
				new BufferedReader(new FileReader(datasetFile)))) {
			// After skipping to the end, the line number equals the count of line terminators
			// read, so a last line without a terminator is not counted.
			lineNumberReader.skip(datasetFile.length());
			this.linesInTotal = lineNumberReader.getLineNumber();
		}
	}

	/**
	 * 是否存在下一个 bulk
	 *
	 * @return true，继续处理文件数据，false，结束
	 */
	public boolean hasNextBulk() {
		return lineIterator.hasNext();
	}

	/**
	 * 取出下一个 bulk：按当前可用内存的比例读取文件行并生成 Universe Instance
	 *
	 * @return 本次分发反馈，等待被中断时为 Null
	 */
	public DatasetFileDataDispenseFeedback nextBulk() {
		universeGenerator.universeList().clear();
		long ioNanoTime = 0L;

		System.gc();

		try {
			// 等待回收完毕
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
			log.error("", e);
			return null;
		}

		// The budget is proportion × (max − used); for example a 4096 MB max, 1024 MB used and 0.5
		// give 1536 MB.
		long memoryAvail = JavaVirtualMachineUtils.Memory.maxInByte()
				- JavaVirtualMachineUtils.Memory.usedInByte();
		double memoryExec = this.runMemoryProportion * memoryAvail;
		log.info("Available memory: {} MB", String.format("%.4f", memoryAvail / 1024. / 1024.));
		log.info("Executed  memory: {} MB", String.format("%.4f", memoryExec / 1024. / 1024.));

		// Growth toward the budget is measured from this baseline, taken after the pause.
		long currentMenory = JavaVirtualMachineUtils.Memory.usedInByte();

		while (lineIterator.hasNext()) {
			long start = System.nanoTime();
			String nextLine = lineIterator.nextLine();
			// Only the time spent reading lines goes into ioNanoTime; splitting and instance
			// building are excluded.
			ioNanoTime += System.nanoTime() - start;
			linesProcessed++;

			String[] lineData = nextLine.split(",");
			// 释放内存，回收待处理内容
			nextLine = null;

			try {
				universeGenerator.addUniverse(lineData, -1);
			} catch (Exception e) {
				log.error("", e);
				// On a failure the bulk ends early with the instances built so far, and the
				// failing line is already counted as processed.
				return new DatasetFileDataDispenseFeedback(linesInTotal, linesProcessed, ioNanoTime, memoryAvail,
						memoryExec, memoryAvail - JavaVirtualMachineUtils.Memory.usedInByte(),
						universeGenerator.universeList());
			} finally {
				// 释放内存，回收待处理内容
				lineData = null;
			}

			// The loop stops once more than two instances exist and heap growth reaches the
			// budget, so the first few lines cannot end the bulk on their own.
			if (universeGenerator.universeList().size() > 2// 防止预获得内存阶段直接推出
					&& Double.compare(JavaVirtualMachineUtils.Memory.usedInByte() - currentMenory, memoryExec) >= 0) {
				break;
			}
		}

		// The memoryOccupy slot receives the available memory minus the heap now in use.
		return new DatasetFileDataDispenseFeedback(linesInTotal, linesProcessed, ioNanoTime, memoryAvail, memoryExec,
				memoryAvail - JavaVirtualMachineUtils.Memory.usedInByte(), universeGenerator.universeList());
	}

	public int getLinesInTotal() {
		return linesInTotal;
	}

	public int getLinesProcessed() {
		return linesProcessed;
	}

	public void setRunMemoryProportion(final double runMemoryProportion) {
		this.runMemoryProportion = runMemoryProportion;
	}

	public double getRunMemoryProportion() {
		return runMemoryProportion;
	}

}
