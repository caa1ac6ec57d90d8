/*
 * Adds a second signature beside the inherited reductSig through a setter that returns this.
 * summary returns the parent type, so in a chain setSig must come before summary unless the result
 * is cast.
 */
package featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased;

/**
 * 主机增量式增量粒化条件属性集选择并行执行返回包
 *
 * @param <Sig>	属性集的签名值
 */
public class IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig>
		extends IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> {
	/**
	 * 属性集的签名值
	 */
	private Sig sig;

	/**
	 * 设置签名值
	 *
	 * @param pSig
	 */
	public IncrementalPartitionNestedEquivalentClassBasedHeuristicStreamExecutionResultPack<Sig> setSig(Sig pSig) {
		sig = pSig;
		return this;
	}

	/**
	 * @return the sig
	 */
	public Sig getSig() {
		return sig;
	}
}
