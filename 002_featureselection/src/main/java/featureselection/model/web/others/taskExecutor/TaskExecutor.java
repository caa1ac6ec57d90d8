/*
 * Lifecycle contract for a task run: prepare it, execute it a given number of times, then collect
 * the result as JSON.
 */
package featureselection.model.web.others.taskExecutor;

import com.alibaba.fastjson.JSONObject;

public interface TaskExecutor {

	@SuppressWarnings("unused")
	public boolean prepareExecution();

	@SuppressWarnings("unused")
	public boolean execute(int execTimes);

	@SuppressWarnings("unused")
	public JSONObject destroyExecution();
}
