/*
 * Lombok @Data holder of the host, port, credentials, exchange and routing key used to reach
 * RabbitMQ.
 */
package featureselection.model.web.controller.executionController4RabbitMQ;

import lombok.Data;

@Data
public class RabbitMQConnectionInfo {
    private String host;
    private int port;
    private String username;
    private String password;
    private String exchange;
    private String routingkey;
}
