/*
 * Loads settings for an incremental reduction run into ProcedureParameters, and turns a JSON map
 * of changed rows into instances to delete and add, into per-attribute value changes, or into
 * both. Each JSON entry is keyed by a row index and holds "original" and "altered" arrays with the
 * decision value last; formatJsonData reorders "original" to match getAttributeValues, where index
 * 0 is the decision and attributes start at 1. Rows are matched to instances by that index. The
 * list should be ordered by num first, e.g. through sortUniverseInstancesByNum. A shared
 * varyHistory set of nums makes repeated identical rows match different instances.
 */
package featureSelection.parametersLoading.alg.roughEquivalenceClassBased.nestedEquivalenceClassBased;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import featureSelection.repository.frame.model.universe.MissingValueUniverseInstance;
import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.extension.incomplete.EquivalentClass4Tolerance;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.AlteredAttributeValues;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.ReductResult;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.impl.nodeOfTree.treeNode.TreeNode4EquivalentClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeuristicParameterLoader4INEC {

	private static final Logger log = LoggerFactory.getLogger(HeuristicParameterLoader4INEC.class);

	/**
	 * Holds the front-end key under which the comparator setting is searched in paramsMap.
	 */
	private static class FrontParamNames {

		private static final String SIGNIFICANT_ATTRIBUTE_COMPARING = "Significant attribute comparing";

	}

	/**
	 * Stores the found value as it is under "sigAttrComparatorClass"; when the prefixed search
	 * finds nothing, no parameter is set.
	 */
	public void loadProcedureParameters(
		String[] prefix,
		ProcedureParameters procedureParameters,
		Map<String, Object> paramsMap
	) throws ClassNotFoundException {

		// / 处理 "属性值比较器"
		Object obj = CollectionUtils.searchWithPrefix(paramsMap, FrontParamNames.SIGNIFICANT_ATTRIBUTE_COMPARING, prefix);
		if (obj != null) {
			log.info("Load I-NEC Parameter: {}", FrontParamNames.SIGNIFICANT_ATTRIBUTE_COMPARING);
			procedureParameters.setNonRootParameter("sigAttrComparatorClass", obj);
		}
	}

	/**
	 * Reads the result stored under "inecPreviousReductMemory" and clones it before use; if that
	 * key is absent, the clone call throws NullPointerException.
	 */
	public void loadProcedureParameters4StreamData(
		ProcedureParameters procedureParameters,
		boolean cloneInstances
	) {
		ReductResult<Integer, ?, ?> previousResult =
			(ReductResult<Integer, ?, ?>) procedureParameters.get("inecPreviousReductMemory");

		// 使用克隆使旧的 result 的成员信息（特别是实例）不被修改
		previousResult = previousResult.clone();

		// Gives every member of each equivalence class in the cloned result a new instance with
		// its own copy of the attribute array and the same num, keeping the
		// MissingValueUniverseInstance subtype, so value edits made later in this run do not reach
		// the arrays of the instances read in.
		if (cloneInstances) {
			log.info("Clone instances in previous result...");

			for (TreeNode4EquivalentClass equClasses : previousResult.getEquClasses()) {
				// Sized by the class set's universe size; the new set replaces the old members
				// wholesale.
				Collection<UniverseInstance> members = new HashSet<>(
					equClasses.getClassSet().getUniverseSize()
				);
				for (UniverseInstance ins : equClasses.getClassSet().getMembers()) {
					int[] attrValClone = ins.getAttributeValues();
					attrValClone = Arrays.copyOf(attrValClone, attrValClone.length);
					members.add(
						ins instanceof MissingValueUniverseInstance
						? new MissingValueUniverseInstance(attrValClone, ins.getNum())
						: new UniverseInstance(attrValClone, ins.getNum())
					);
				}
				equClasses.getClassSet().setMembers(members);
			}
		}

		log.info("Load I-NEC Parameter: {}", "previousReduct");
		// Exposes the reduct, the equivalence classes and all tree nodes of the cloned result as
		// three separate parameters.
		procedureParameters.set(false, "previousReduct", previousResult.getReduct());
		log.info("Load I-NEC Parameter: previousEquClasses");
		procedureParameters.set(false, "previousEquClasses", previousResult.getEquClasses());
		log.info("Load I-NEC Parameter: reductNodes");
		procedureParameters.set(false, "reductNodes", previousResult.getAllNodes());

	}

	/**
	 * Returns an ArrayList ordered by num. Any other list type is copied first, but an ArrayList
	 * argument is sorted in place. The sort is skipped when each num is exactly one more than the
	 * one before: nums 3,4,5 are kept, while 3,5,4 or 1,2,2 get sorted.
	 */
	public List<UniverseInstance> sortUniverseInstancesByNum(List<UniverseInstance> universeInstances) {

		if (!(universeInstances instanceof ArrayList)) {
			universeInstances = new ArrayList<>(universeInstances);
		}
		boolean sorted = true;
		for (int i = 1; i < universeInstances.size(); i++) {
			if (universeInstances.get(i - 1).getNum() + 1 != universeInstances.get(i).getNum()) {
				sorted = false;
				break;
			}
		}
		if (!sorted) {
			Collections.sort(universeInstances, (ins1, ins2) -> ins1.getNum() - ins2.getNum());
		}
		return universeInstances;

	}

	/**
	 * Returns a two-element array: instances to delete and their replacements, in matching order
	 * by position. A row with no unused matching instance throws IllegalStateException, so nothing
	 * partial is returned.
	 */
	public List<UniverseInstance>[] extraceObject2BDeletedNAdded4ObjectVary(
		List<UniverseInstance> sortedOriginalUniverseInstances,
		JSONObject varyInfo
	) {
		List<UniverseInstance> deleteInstances = new ArrayList<>(varyInfo.size());
		List<UniverseInstance> addInstances = new ArrayList<>(varyInfo.size());

		Collection<Integer> varyHistory = new HashSet<>(varyInfo.size());
		for (String key : varyInfo.keySet()) {
			JSONObject info = varyInfo.getJSONObject(key);
			JSONArray remoteOriginalData = info.getJSONArray("original");
			JSONArray remoteAlteredData = info.getJSONArray("altered");

			int[] fromData = formatJsonData(remoteOriginalData);
			UniverseInstance foundOriginal = softSearchInUniverseInstances(
				sortedOriginalUniverseInstances, fromData, varyHistory, key
			);
			if (foundOriginal == null) {
				throw new IllegalStateException(
					"Fail to find un-repeated original UniverseInstance with data: "
						+ Arrays.toString(fromData)
				);
			}
			deleteInstances.add(foundOriginal);

			int[] newAttributeValues = Arrays.copyOf(
				foundOriginal.getAttributeValues(),
				foundOriginal.getAttributeValues().length
			);
			// Because fromData is shifted by one, altered[i] is compared with fromData[i+1].
			// Example: original [4,7,1] becomes [1,4,7]; with altered [5,7,1], i=0 compares 4 with
			// 5 and sets slot 1 to 5. The loop stops before the last altered element, so the
			// decision value is copied unchanged.
			for (int i = 0; i < fromData.length - 1; i++) {
				int toValue = remoteAlteredData.getIntValue(i);
				if (fromData[i + 1] != toValue) {
					newAttributeValues[i + 1] = toValue;
				}
			}
			// A value of -1 anywhere selects MissingValueUniverseInstance. The new instances are
			// built without a num.
			boolean missingValue = Arrays.stream(newAttributeValues).anyMatch(v -> -1 == v);
			addInstances.add(
				missingValue
				? new MissingValueUniverseInstance(newAttributeValues)
				: new UniverseInstance(newAttributeValues)
			);
			// Marks the matched instance as used, so a later row with identical data matches a
			// different instance.
			varyHistory.add(foundOriginal.getNum());
		}
		return new List[]{ deleteInstances, addInstances };
	}

	/**
	 * Works in two passes. The first pass counts the distinct positions that differ between
	 * original and altered in any entry, which sizes the AlteredAttributeValues. The second pass
	 * finds each row's instance and records each changed value against it, rather than building
	 * new instances.
	 */
	public AlteredAttributeValues obtainAlteredAttributeValues(
		List<UniverseInstance> sortedOriginalUniverseInstances,
		JSONObject varyInfo
	) {

		Collection<Integer> varyHistory = new HashSet<>(varyInfo.size());

		// 找到所有发生变化的属性
		Collection<Integer> alteredAttributes = new HashSet<>();
		for (String key : varyInfo.keySet()) {
			JSONObject info = varyInfo.getJSONObject(key);
			JSONArray remoteOriginalData = info.getJSONArray("original");
			JSONArray remoteAlteredData = info.getJSONArray("altered");

			for (int i = 0; i < remoteOriginalData.size(); i++) {
				// The contains check skips comparing a position already counted; Objects.equals
				// also treats two null entries as equal.
				if (
					!alteredAttributes.contains(i + 1)
						&& !Objects.equals(remoteOriginalData.getInteger(i), remoteAlteredData.getInteger(i))
				) {
					alteredAttributes.add(i + 1);
				}
			}
		}
		AlteredAttributeValues alteredAttrValues = new AlteredAttributeValues(alteredAttributes.size(),
			sortedOriginalUniverseInstances.size()
		);
		// Only the count is needed after construction.
		alteredAttributes = null; // 释放堆内存

		// 现在，所有的需要记录的都找到了，可以正式通过查找、比较、修改，得到 AlteredAttributeValues 对象
		for (String key : varyInfo.keySet()) {
			JSONObject info = varyInfo.getJSONObject(key);
			JSONArray remoteOriginalData = info.getJSONArray("original");
			JSONArray remoteAlteredData = info.getJSONArray("altered");

			int[] fromData = formatJsonData(remoteOriginalData);
			UniverseInstance foundOriginal = softSearchInUniverseInstances(
				sortedOriginalUniverseInstances, fromData, varyHistory, key
			);
			if (foundOriginal == null) {
				throw new IllegalStateException(
					"Fail to find un-repeated original UniverseInstance with data: "
						+ Arrays.toString(fromData)
				);
			}
			for (int i = 0; i < fromData.length - 1; i++) {
				int toValue = remoteAlteredData.getIntValue(i);
				if (fromData[i + 1] != toValue) {
					alteredAttrValues.alterAttributeValue(i + 1, foundOriginal, toValue);
				}
			}
			varyHistory.add(foundOriginal.getNum());

		}

		return alteredAttrValues;
	}

	/**
	 * Applies a mixed change: rows whose index is in rowIndexes become delete/add pairs built as
	 * in extraceObject2BDeletedNAdded4ObjectVary, and each value in columnIndexes is a 0-based
	 * position in the altered array, recorded as attribute i+1. The instance must sit at exactly
	 * the key's index, with no fallback search.
	 */
	public BothRelatedUpdateInfoPack obtainBothRelatedUpdateInfoPack(
		List<UniverseInstance> sortedOriginalUniverseInstances,
		JSONObject varyInfo,
		Collection<Integer> rowIndexes,
		Collection<Integer> columnIndexes
	) {

		AlteredAttributeValues alteredAttrValues = new AlteredAttributeValues(columnIndexes.size(),
			sortedOriginalUniverseInstances.size()
		);
		List<UniverseInstance> deleteInstances = new ArrayList<>(varyInfo.size());
		List<UniverseInstance> addInstances = new ArrayList<>(varyInfo.size());
		Collection<Integer> varyHistory = new HashSet<>(varyInfo.size());

		for (String key : varyInfo.keySet()) {
			Integer rowIndex = Integer.valueOf(key);
			JSONObject info = varyInfo.getJSONObject(key);
			JSONArray remoteOriginalData = info.getJSONArray("original");
			JSONArray remoteAlteredData = info.getJSONArray("altered");

			int[] fromData = formatJsonData(remoteOriginalData);
			UniverseInstance foundOriginal = hardSearchInUniverseInstances(
				sortedOriginalUniverseInstances, fromData, rowIndex
			);
			// The message gives the row number 1-based, hence rowIndex + 1.
			if (foundOriginal == null) {
				throw new IllegalStateException(
					"Fail to find the original UniverseInstance at row "
						+ (rowIndex + 1) + " with data: "
						+ Arrays.toString(fromData)
				);
			}
			if (rowIndexes.contains(rowIndex)) {
				deleteInstances.add(foundOriginal);

				int[] newAttributeValues = Arrays.copyOf(
					foundOriginal.getAttributeValues(),
					foundOriginal.getAttributeValues().length
				);
				for (int i = 0; i < fromData.length - 1; i++) {
					int toValue = remoteAlteredData.getIntValue(i);
					if (fromData[i + 1] != toValue) {
						newAttributeValues[i + 1] = toValue;
					}
				}
				boolean missingValue = Arrays.stream(newAttributeValues).anyMatch(v -> -1 == v);
				addInstances.add(
					missingValue
					? new MissingValueUniverseInstance(newAttributeValues)
					: new UniverseInstance(newAttributeValues)
				);
			}

			if (!columnIndexes.isEmpty()) {
				// Example: column index 0 compares altered[0] with fromData[1] and records any
				// change as attribute 1 of that instance.
				for (int i : columnIndexes) {
					int toValue = remoteAlteredData.getIntValue(i);
					if (fromData[i + 1] != toValue) {
						alteredAttrValues.alterAttributeValue(i + 1, foundOriginal, toValue);
					}
				}
				varyHistory.add(foundOriginal.getNum());
			}

		}
		return new BothRelatedUpdateInfoPack(new List[]{ deleteInstances, addInstances }, alteredAttrValues);
	}

	/**
	 * Find a not yet altered UniverseInstance whose data is the same as searchAttrValues, trying the
	 * instance at the given index first and then the whole list.
	 *
	 * @return the instance found, or null if there is none
	 */
	private UniverseInstance softSearchInUniverseInstances(
		List<UniverseInstance> sortedOriginalUniverseInstances,
		int[] searchAttrValues,
		Collection<Integer> varyHistory,
		String instanceNumStr
	) {
		// The key is used directly as a position in the list, so the list must be ordered so that
		// position matches row index; a key past the end throws IndexOutOfBoundsException. The
		// fallback scan takes the first unused instance with equal values, in list order.
		UniverseInstance foundOriginal = null;

		Integer num = Integer.valueOf(instanceNumStr);
		UniverseInstance originalData = sortedOriginalUniverseInstances.get(num);
		// 可以直接使用该实例
		if (
			!varyHistory.contains(originalData.getNum())
				&& Arrays.equals(searchAttrValues, originalData.getAttributeValues())
		) {
			foundOriginal = originalData;
		} else {
			for (UniverseInstance candidate : sortedOriginalUniverseInstances) {
				if (
					!varyHistory.contains(candidate.getNum())
						&& Arrays.equals(searchAttrValues, candidate.getAttributeValues())
				) {
					foundOriginal = candidate;
					break;
				}
			}
		}
		return foundOriginal;

	}

	/**
	 * Get the UniverseInstance at the given index if its data is the same as searchAttrValues.
	 *
	 * @return the instance at the index, or null if its data differs
	 */
	private UniverseInstance hardSearchInUniverseInstances(
		List<UniverseInstance> sortedOriginalUniverseInstances,
		int[] searchAttrValues,
		int instanceIndex
	) {
		// No varyHistory check is made here, so two keys naming the same index both get that
		// instance.
		UniverseInstance foundOriginal = null;

		UniverseInstance originalData = sortedOriginalUniverseInstances.get(instanceIndex);
		if (Arrays.equals(searchAttrValues, originalData.getAttributeValues())) {
			foundOriginal = originalData;
		}
		return foundOriginal;

	}

	// Moves the last element (decision value) to the front, shifting the attribute values by one.
	private static int[] formatJsonData(JSONArray jsonArray) {
		// Example: [4,7,1] becomes [1,4,7]. An empty array throws, since slot 0 is always written.
		int[] dataArray = new int[jsonArray.size()];
		dataArray[0] = jsonArray.getIntValue(jsonArray.size() - 1);

		for (int i = 1; i < jsonArray.size(); i++) {
			dataArray[i] = jsonArray.getIntValue(i - 1);
		}
		return dataArray;
	}

	/**
	 * Lombok generates accessors, equals/hashCode and an all-arguments constructor. objectVary
	 * holds the delete and add lists in that order; attributeVary holds the column changes.
	 */
	@Data
	@AllArgsConstructor
	public static class BothRelatedUpdateInfoPack {

		private List<UniverseInstance> objectVary[];
		private AlteredAttributeValues attributeVary;

	}

}
