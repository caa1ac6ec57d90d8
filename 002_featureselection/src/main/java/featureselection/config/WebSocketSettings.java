/*
 * Spring bean that binds the self.websocket configuration properties; the setters Lombok generates
 * let Spring fill each field.
 */
package featureselection.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "self.websocket")
public class WebSocketSettings {

    /**
     * Stays null if the property is not set.
     */
    private String serviceKey;

    private String datasetFolder;

}
