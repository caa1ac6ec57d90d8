/*
 * Lombok @Data holder pairing a procedure setting string with a selected flag.
 */
package featureselection.front.web.entity.setting;

import lombok.Data;

@Data
public class FrontProcedureSetting {
    private String data;
    private boolean selected;
}
