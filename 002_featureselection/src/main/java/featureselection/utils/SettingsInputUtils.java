/*
 * Turns loosely typed setting values into the numbers and algorithm objects that the artificial
 * fish swarm reduction needs. transformSettingNumbers rewrites numeric strings in a settings map
 * in place, as Integer or Double, so that setArtificialFishSwarmParameters can then cast each
 * looked-up value directly. setArtificialFishSwarmParameters reads fourteen named settings and
 * resolves "auto" through a bundled properties file. It fills one ReductionParameters with counts,
 * a visual range and reflectively created algorithm instances sized to the attribute count and
 * universe size.
 */
package featureselection.utils;

import basic.utils.StringUtils;

import featureSelection.repository.implement.algorithm.optimization.artificialFishSwarm.roughEquivalentClassBased.RoughEquivalentClassBasedFSA;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.ReductionParameters;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fish.centerCalculation.PositionFishCenterCalculationAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.fitness.algorithm.FitnessAlgorithm4ByteArray;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.ReductionAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.distance.DistanceAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishFollowAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishGroupUpdateAlgorithm;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.fish.action.FishSwarmAlgorithm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.math3.util.FastMath;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"JavaDoc", "unchecked"})
public final class SettingsInputUtils {
	private static final Logger log = LoggerFactory.getLogger(SettingsInputUtils.class);

	// Rewrites values through Map.Entry.setValue, which changes no keys and so is allowed during
	// iteration. Every value must be non-null because toString is called on it first. A numeric
	// string with a dot becomes a Double and any other numeric string an Integer: "0.3" gives
	// Double 0.3 and "30" gives Integer 30.
	public static void transformSettingNumbers(final Map<String, Object> settingItemsMap) {
		for (final Map.Entry<String, Object> entry : settingItemsMap.entrySet()) {
			final String valueString = entry.getValue().toString();
			// For an array value, only element 1 is converted, inside the array itself, and the
			// entry is then skipped, so the array's own toString is never tested as a number.
			if (entry.getValue() instanceof Object[]) {
				final Object[] objArray = (Object[]) entry.getValue();
				if (!(objArray[1] instanceof Number) && StringUtils.matchesNumber(objArray[1].toString())) {
					if (objArray[1].toString().contains(".")) {
						objArray[1] = Double.valueOf((String) objArray[1]);
						if (log.isDebugEnabled()) {
							log.debug("Transfer: {} -> double, {}", valueString.getClass(), entry.getValue());
						}
					}
					else {
						objArray[1] = Integer.valueOf((String) objArray[1]);
						if (log.isDebugEnabled()) {
							log.debug("Transfer: {} -> int, {}", valueString.getClass(), entry.getValue());
						}
					}
				}
				continue;
			}
			if (StringUtils.matchesNumber(valueString)) {
				if (valueString.contains(".")) {
					entry.setValue(Double.valueOf(valueString));
					if (log.isDebugEnabled()) {
						log.debug("Transfer: {} -> double, {}", valueString.getClass(), entry.getValue());
					}
				}
				else {
					entry.setValue(Integer.valueOf(valueString));
					if (log.isDebugEnabled()) {
						log.debug("Transfer: {} -> int, {}", valueString.getClass(), entry.getValue());
					}
				}
			}
		}

	}

	private SettingsInputUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	public static class Optimizations {
		public static class ArtificialFishSwarm {
			/**
			 * Its static block runs on the first call to get, so the defaults file is read at most
			 * once and only when some setting is "auto".
			 */
			private static class SettingsAutoReflects {
				private static final String FILE_NAME_4_FSA = "artificialFishSwarmAutoSettingsValue.properties";
				private static final Properties PROPERTIES = new Properties();

				static {
					// The file is looked up at the classpath root; an IOException while reading is
					// only logged, not rethrown.
					try (
						InputStream inStream = SettingsInputUtils.class.getResourceAsStream(
							'/' + FILE_NAME_4_FSA)) {
						PROPERTIES.load(inStream);
					}
					catch (final IOException e) {
						log.error("", e);
					}
				}

				/**
				 * Uses the same dot rule as transformSettingNumbers, so "0.5" yields a Double and
				 * "10" an Integer. The name must be present in the file, because a missing key
				 * gives null before contains is called.
				 */
				public static final Object get(final String settingName) {
					final String value = PROPERTIES.getProperty(settingName);
					return value.contains(".") ? (Object) Double.valueOf(value) : Integer.valueOf(value);
				}
			}

			/**
			 * Each setting is looked up first under the "[FSA] " prefix and then bare, so a
			 * prefixed entry overrides a shared one. Numeric settings must already be Integer or
			 * Double, and algorithm settings must be Class objects instantiated through their
			 * no-argument constructor unless noted otherwise. Failed casts and reflective failures
			 * propagate to the caller.
			 */
			public static ReductionParameters setArtificialFishSwarmParameters(
				final Map<String, Object> settingsMap,
				final int attributeLength,
				final int universeSize) throws Exception {

				// Every name here needs a matching branch below; a name without one reaches the
				// final else and aborts.
				final String[] settingsName = {"Population", "Fish visual", "Crowd factor", "Search try number",
											   "Max Iteration", "Max Fish exit number", "Fish Position",// Repository
											   "Position Distance calculation", "Fitness calculation",
											   "Fish Updating", "Fish Swarming",      // Algorithms
											   "Fish Following", "Fish Center Calculation",
											   "Feature Selection Method"};

				//根据配置文件获取对应参数;其中性Population,Fish visual,Crowd factor,Search try number,Max Iteration,
				// Max Fish exit number有固定值、percent、"auto"(自动，由默认值文件指定)

				final ReductionParameters params = new ReductionParameters();

				for (final String name : settingsName) {
					Object obj = settingsMap.get("[FSA] " + name);// 优先查FSA设置
					if (obj == null) {
						obj = settingsMap.get(name);
					}

					// Only a String equal to "auto" (ignoring case) is replaced, and the default
					// is read under the bare setting name, not the prefixed one.
					if (obj instanceof String && "auto".intern().equals(obj.toString().toLowerCase())) { //特指自动,在配置文件中读出
						obj = SettingsAutoReflects.get(name);
					}

					if (name.equals("Population")) {
						params.setGroupSize((Integer) obj);
					}
					else if (name.equals("Fish visual")) {
						// An Integer is an absolute visual range. A Double is a fraction of the
						// attribute count, rounded up and capped at that count: with 20
						// attributes, 0.25 gives ceil(5.0) = 5, and 1.2 gives ceil(24.0) = 24,
						// capped to 20.
						if (obj instanceof Integer) {
							params.setVisual((Integer) obj);
						}
						else {
							params.setVisual((int) FastMath.min(attributeLength,
																FastMath.ceil(attributeLength * (Double) obj)));
						}
					}
					else if (name.equals("Crowd factor")) {
						params.setCFactor((Double) obj);
					}
					else if (name.equals("Search try number")) {
						params.setTryNumbers((Integer) obj);
					}
					else if (name.equals("Max Iteration")) {
						params.setIteration((Integer) obj);
					}
					else if (name.equals("Max Fish exit number")) {
						params.setMaxFishExit((Integer) obj);
					}
					else if (name.equals("Fish Position")) {
						final Class<? extends Position<?>> clazz = (Class<? extends Position<?>>) obj;
						params.setPositionClass(clazz);
					}
					else if (name.equals("Position Distance calculation")) {//Algorithms
						params.setDistanceCount((DistanceAlgorithm) ((Class) obj).newInstance());
					}
					else if (name.equals("Fitness calculation")) { //byte[] dependent
						// Expects an Object[] pair of {class, proportion}. The class must
						// implement FitnessAlgorithm4ByteArray, and the proportion must be a
						// Double because it is cast directly to double.
						if (!(obj instanceof Object[])) {
							throw new Exception("Unimplemented FSA fitness calculation for " + obj);
						}

						final Class<?> clazz = (Class<?>) ((Object[]) obj)[0];
						if (!FitnessAlgorithm4ByteArray.class.isAssignableFrom(clazz)) {
							throw new Exception("Unimplemented FSA fitness calculation for "
													+ clazz.getSimpleName());
						}
						final double proportion = (double) ((Object[]) obj)[1];
						final FitnessAlgorithm4ByteArray fitnessAlg = (FitnessAlgorithm4ByteArray) clazz.newInstance();
						fitnessAlg.setA(proportion);
						fitnessAlg.setLen(attributeLength);
						params.setFitnessAlgorthm(fitnessAlg);

					}
					else if (name.equals("Fish Updating")) {
						params.setFishGroupUpdateAlgorithm((FishGroupUpdateAlgorithm) ((Class) obj).newInstance());
					}
					else if (name.equals("Fish Swarming")) {//Algorithms
						final Class<FishSwarmAlgorithm> clazz = (Class<FishSwarmAlgorithm>) obj;
						params.setFishSwarmAlgorithm(clazz.newInstance());
					}
					else if (name.equals("Fish Following")) { //Algorithms
						final Class<FishFollowAlgorithm> clazz = (Class<FishFollowAlgorithm>) obj;
						params.setFishFollowAlgorithm(clazz.newInstance());
					}
					else if (name.equals("Fish Center Calculation")) {//byte[] dependent, Algorithms
						final Class<PositionFishCenterCalculationAlgorithm4ByteArray> clazz =
							(Class<PositionFishCenterCalculationAlgorithm4ByteArray>) obj;
						// Only center calculations for byte-array positions are accepted; each one
						// gets the attribute count as its position length.
						if (!PositionFishCenterCalculationAlgorithm4ByteArray.class.isAssignableFrom(clazz)) {
							throw new Exception("Unimplemented FSA Fish center calculation for "
													+ clazz.getSimpleName());
						}
						final PositionFishCenterCalculationAlgorithm4ByteArray centerCalculationAlg =// 会不会是同一个？
							clazz.newInstance();
						centerCalculationAlg.setPositionLength(attributeLength);
						params.setFishCenterCalculationAlgorithm(centerCalculationAlg);
					}
					else if (name.equals("Feature Selection Method")) {//Algorithms -> FeatureSelection
						final Class<ReductionAlgorithm> clazz = (Class<ReductionAlgorithm>) obj;

						// Rough-equivalent-class-based reductions, subclasses included, need a
						// public constructor that takes the universe size as an int; every other
						// reduction class needs a no-argument constructor.
						if (RoughEquivalentClassBasedFSA.class.isAssignableFrom(clazz)) {
							params.setReductionAlgorithm((ReductionAlgorithm) ((Class) obj).getConstructor(int.class)
																	  .newInstance(universeSize));
						}
						else {
							params.setReductionAlgorithm((ReductionAlgorithm) ((Class) obj).newInstance());
						}
					}
					else {
						throw new Exception("Unknown setting: " + name);
					}
				}

				return params;
			}

		}
	}
}
