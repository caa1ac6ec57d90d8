/*
 * Lombok data holder for an execution's attribute count and its reducts as int arrays.
 */
package featureselection.front.web.entity.executionProgress;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ExecutionResult {
    private Integer attrLen;
    private Collection<int[]> reducts;
}
