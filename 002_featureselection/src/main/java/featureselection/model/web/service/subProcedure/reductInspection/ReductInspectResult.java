/*
 * Records one reduct inspection: the reduct before inspection, the inspected result, the elapsed
 * time and the previous reduct it extends.
 */
package featureselection.model.web.service.subProcedure.reductInspection;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReductInspectResult<InspectedReduct> {

	private int[] previousReduct;

	private int[] beforeInspect;

	private InspectedReduct afterInspect;

	private long time;

	/**
	 * Appends the previous reduct to beforeInspect and sorts the result, so before {5,2} with
	 * previous {1} gives {1,2,5}. When previous is null or empty, beforeInspect itself is returned
	 * unsorted.
	 */
	public int[] getFullBeforeInspect() {
		if (previousReduct == null || previousReduct.length == 0) {
			return beforeInspect;
		}
		int[] result = Arrays.copyOf(beforeInspect, beforeInspect.length + previousReduct.length);
		for (int i = beforeInspect.length, j = 0; i < result.length; ++i, ++j) {
			result[i] = previousReduct[j];
		}
		Arrays.sort(result);
		return result;
	}

}
