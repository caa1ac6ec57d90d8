/*
 * Lombok data holder pairing an algorithm name string with its detailed settings.
 */
package featureselection.front.web.entity.setting;

import lombok.Data;

@Data
public class AlgorithmSetting {
    private String alg;
    private AlgorithmSettingDetail setting;
}
