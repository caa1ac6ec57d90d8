/*
 * Lombok data holder bundling a RabbitMQ ConnectionFactory with a Spring AMQP template so both
 * travel as one object.
 */
package featureselection.front.web.entity.serviceEntity;

import com.rabbitmq.client.ConnectionFactory;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.springframework.amqp.core.AmqpTemplate;

@Data
@AllArgsConstructor
public class WrappedRabbitMQConnection {
    private ConnectionFactory connectionFactory;
    private AmqpTemplate amqpTemplate;
}
