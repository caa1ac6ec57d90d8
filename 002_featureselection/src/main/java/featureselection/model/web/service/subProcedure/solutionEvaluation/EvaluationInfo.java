/*
 * Pairs a reduct's attribute indices with one evaluated value.
 */
package featureselection.model.web.service.subProcedure.solutionEvaluation;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class EvaluationInfo {

	private int[] reduct;

	private double value;
}
