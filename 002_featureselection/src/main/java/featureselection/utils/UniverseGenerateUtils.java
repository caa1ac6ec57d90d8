/*
 * Loads a comma-separated dataset file into the given universe generator, resetting the generator
 * first if asked to, and returns the generated universe list together with the load time in
 * nanoseconds.
 */
package featureselection.utils;

import featureSelection.repository.frame.model.universe.UniverseGeneratorImp;

import featureselection.model.UniverseGenerateResult;

import java.io.File;

public final class UniverseGenerateUtils {

	public static UniverseGenerateResult generate(
		final UniverseGeneratorImp generator,
		final File datasetFile,
		final boolean resetGenerator,
		final String missingValueMark) throws Exception {
		if (resetGenerator) {
			generator.reset();
		}

		// The measured time covers only the file load, not the reset.
		final long start = System.nanoTime();
		//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		// 数据集生成
		generator.setDataSetWithFileByLines(datasetFile, ",", -1, missingValueMark);
		//<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
		final long time = System.nanoTime() - start;

		return new UniverseGenerateResult(generator.universeList(), time);
	}

	private UniverseGenerateUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
