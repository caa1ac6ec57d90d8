package featureselection.model.web.controller.executionController4RabbitMQ;

import lombok.Data;

/**
 * The broker, exchange and routing key that a plan's feedback goes to.
 */
@Data
public class RabbitMQConnectionInfo {
    private String host;
    private int port;
    private String username;
    private String password;
    private String exchange;
    private String routingkey;
}
