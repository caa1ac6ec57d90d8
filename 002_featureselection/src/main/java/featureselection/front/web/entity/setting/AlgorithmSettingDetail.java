/*
 * Lombok data holder for keyed basic and procedure settings plus an executor class name.
 */
package featureselection.front.web.entity.setting;

import java.util.Map;

import lombok.Data;

@Data
public class AlgorithmSettingDetail {

    private Map<Object, AlgorithmSettingDetailBasic> basic;
    private Map<Object,FrontProcedureSetting> procedure;
    private String taskExecutorClass;

}
