package featureselection.front.web.service.frame;

import basic.procedure.parameter.ProcedureParameters;

import featureselection.front.windows.popupSettings.basic.entity.ProcedureSetting;

/**
 * Has a single abstract method, so it can be implemented with a lambda. Implementations may throw
 * any checked exception.
 */
public interface ProcedureExecutionServicePreparation {
    /**
     * 针对传入的参数、后缀，进行参数设置
     *
     * @param parameters        设置参数
     * @param procedureSetting  额外附加的设置参数
     * @param protectRegionSuffix 分块保护范围参数
     */
    void execute(ProcedureParameters parameters, ProcedureSetting procedureSetting, int[] protectRegionSuffix) throws Exception;
}
