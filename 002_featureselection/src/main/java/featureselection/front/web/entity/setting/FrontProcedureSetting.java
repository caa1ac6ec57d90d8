package featureselection.front.web.entity.setting;

import lombok.Data;

/**
 * A procedure component chosen at the front: the class name, and whether it is selected.
 */
@Data
public class FrontProcedureSetting {
    private String data;
    private boolean selected;
}
