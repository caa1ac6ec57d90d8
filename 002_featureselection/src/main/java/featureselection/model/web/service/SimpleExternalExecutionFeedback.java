package featureselection.model.web.service;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.utils.DBUtils;

import lombok.Data;

/**
 * 最简单的外部主机返回时的反馈信息元
 *
 * @param <Reducts>		简约结构
 */
@Data
public class SimpleExternalExecutionFeedback<Reducts> {
	/**
	 * 数据库的全局唯一标识ID
	 */
	private String databaseUniqueID;

	/**
	 * 简约
	 */
	private Reducts reducts;

	/**
	 * databaseUniqueID starts null until loaded or set.
	 */
	public SimpleExternalExecutionFeedback(Reducts pReducts) {
		reducts = pReducts;
	}

	/**
	 * 装载数据库的全局唯一标识ID
	 *
	 * @param datasetName		数据集名称
	 * @param testerName		检测器在数据库中的唯一标识
	 * @param procedureParams	生成程序所使用的参数
	 */
	public void loadDataBaseUniqueID(String datasetName, String testerName, ProcedureParameters procedureParams) {
		// Overwrites any ID already given, including one passed to a subclass constructor.
		databaseUniqueID = DBUtils.generateUniqueID(datasetName, testerName, procedureParams);
	}

}
