/*
 * Listens on a durable test queue bound to the auto exchange and sends each received message body
 * back. sendBackMessage acknowledges the message, parses it as an ExecutionPlanFromRabbitMQ and
 * passes the raw text to smartSendMessage. With no connection info in the plan, smartSendMessage
 * publishes through the injected template. Otherwise it publishes through a template built on a
 * cached connection factory for the given credentials. Factories live in a concurrent map keyed by
 * a hash of host, port, username and password, and their connection is reset after each send.
 */
package featureselection.front.web.controller;

import basic.utils.LoggerUtil;
import basic.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.rabbitmq.client.Channel;

import featureselection.config.RabbitMQConfig;
import featureselection.model.web.controller.executionController4RabbitMQ.ExecutionPlanFromRabbitMQ;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public class Controller4RabbitMQConnection {

    private static final Logger log = LoggerFactory.getLogger(Controller4RabbitMQConnection.class);

    /**
     * Keys come from getCachingConnectionFactoryKey, so identical host, port and credentials share
     * one factory.
     */
    private final Map<String, CachingConnectionFactory> cachingConnFactories = new ConcurrentHashMap<>(1);

    @Autowired
    private AmqpTemplate amqpTemplate;


    private String getCachingConnectionFactoryKey(String host, int port, String username, String password) {
        // The key is the MD5 hex digest of the JSON holding all four values. Equal inputs give the
        // same 32-character key, and any difference, such as port 5672 versus 5673, gives a new
        // key and a separate factory.
        JSONObject obj = new JSONObject();
        obj.put("host", host);
        obj.put("port", port);
        obj.put("username", username);
        obj.put("password", password);
        String key = DigestUtils.md5Hex(obj.toString());
        return key;
    }

    private CachingConnectionFactory getCachingConnectionFactory(String host, int port, String username, String password) {
        return this.cachingConnFactories.get(getCachingConnectionFactoryKey(host, port, username, password));
    }

    private void smartSendMessage(ExecutionPlanFromRabbitMQ executionPlan, Object msg) {

        // Without connection info the message goes to exchange auto.exchange with routing key
        // feedback through the injected template.
        if(executionPlan == null || executionPlan.getRabbitmqInfo() == null) {
            sendMessage(msg);
        }
        else {
            AmqpTemplate template = connect(executionPlan.getRabbitmqInfo().getHost(),
                    executionPlan.getRabbitmqInfo().getPort(),
                    executionPlan.getRabbitmqInfo().getUsername(),
                    executionPlan.getRabbitmqInfo().getPassword());
            sendMessage(template, executionPlan.getRabbitmqInfo().getExchange(),
                    executionPlan.getRabbitmqInfo().getRoutingkey(), msg);

            // This looks up the factory that connect just stored or reused. resetConnection closes
            // its open connection, so the next send to this broker opens a new one.
            CachingConnectionFactory cacheingConnectionFactory = getCachingConnectionFactory(
                    executionPlan.getRabbitmqInfo().getHost(),
                    executionPlan.getRabbitmqInfo().getPort(),
                    executionPlan.getRabbitmqInfo().getUsername(),
                    executionPlan.getRabbitmqInfo().getPassword());
            if(cacheingConnectionFactory != null) {
                cacheingConnectionFactory.resetConnection();
            }

        }

    }

    private void sendMessage(Object msg) {
        sendMessage(this.amqpTemplate, RabbitMQConfig.Exchange.AUTO, RabbitMQConfig.RoutingKey.FEEDBACK, msg);
    }

    private void sendMessage(AmqpTemplate amqpTemplate, String exchange, String routingKey, Object msg) {
        log.info("Send feedback to {}, {}: {}",
                exchange, routingKey, StringUtils.shortString(msg.toString(), 150));
        amqpTemplate.convertAndSend(exchange, routingKey, msg);
    }

    private AmqpTemplate connect(String host, int port, String username, String password) {

        String key = getCachingConnectionFactoryKey(host, port, username, password);

        CachingConnectionFactory connectionFactory = this.cachingConnFactories.get(key);
        // A factory is created and stored only when none exists for the key; later calls with the
        // same credentials reuse it.
        if(connectionFactory == null) {
            connectionFactory = new CachingConnectionFactory();
            connectionFactory.setHost(host);
            connectionFactory.setPort(port);
            connectionFactory.setUsername(username);
            connectionFactory.setPassword(password);

            this.cachingConnFactories.put(key, connectionFactory);
        }
        // A new RabbitTemplate is built on every call, and only the connection factory is reused.
        AmqpTemplate template = new RabbitTemplate(connectionFactory);

        return template;
    }

    private void acknowledgeReceivingMessage(long deliveryTAG, Channel channel) throws IOException {
        // With multiple set to true, this acknowledges the given delivery tag and every earlier
        // unacknowledged delivery on the channel.
        channel.basicAck(deliveryTAG, true);
    }

    @RabbitListener(bindings = @QueueBinding(
            value = @Queue(value = RabbitMQConfig.Queue.TEST, durable = "true"),
            exchange = @Exchange(value = RabbitMQConfig.Exchange.AUTO, durable = "true"),
            key = RabbitMQConfig.RoutingKey.TEST
    ))
    public void sendBackMessage(Message message, Channel channel) throws IOException {

        //Acknowledge message receiving
        acknowledgeReceivingMessage(message.getMessageProperties().getDeliveryTag(), channel);

        // The body is decoded with the platform default charset.
        String str = new String(message.getBody());

        if (log.isDebugEnabled()) {
            log.debug(str);
        }

        ExecutionPlanFromRabbitMQ executionPlan = null;

        try {
             // Parsing happens after the acknowledgement. A body that fails to parse is therefore
             // already removed from the queue: it is only logged, and nothing is sent back.
             executionPlan = JSONObject.parseObject(str, ExecutionPlanFromRabbitMQ.class);
        }catch (Exception e) {
            log.error("", e);
            return;
        }

        log.info(LoggerUtil.spaceFormat(1, "Feedback to: {}"), executionPlan.getRabbitmqInfo());

        // The original text is sent back, not a re-serialized plan, so fields the plan class does
        // not map are still included.
        smartSendMessage(executionPlan, str);

    }

}
