/*
 * Configures STOMP messaging over WebSocket with a SockJS fallback. Clients connect at the submit
 * endpoint. They send to destinations prefixed with /msg, which go to application message
 * handlers, and subscribe under /execution/progress, which the in-memory simple broker serves.
 * After injection, the broker statistics bean has its logging period set once.
 */
package featureselection.config;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.WebSocketMessageBrokerStats;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {

    public static final String SUBMIT_ENDPOINT_DEFAULT_PREFIX = "/featureSelection/websocket";
    public static final String CHANNEL_EXECUTION_PROGRESS = "/execution/progress";
    public static final String MESSAGE_PREFIX = "/msg";
    public static final String MESSAGE_EXECUTION_PROGRESS = "/execution/msg";

    @Autowired
    private WebSocketMessageBrokerStats webSocketMessageBrokerStats;

    @Override
    public void configureMessageBroker(MessageBrokerRegistry config) {
        // Only destinations beginning with /execution/progress are handled by the simple broker.
        config.enableSimpleBroker(CHANNEL_EXECUTION_PROGRESS);
        config.setApplicationDestinationPrefixes(MESSAGE_PREFIX);
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // The "*" origin pattern accepts connections from any origin, and withSockJS lets clients
        // without native WebSocket support fall back to SockJS transports.
        registry.addEndpoint(SUBMIT_ENDPOINT_DEFAULT_PREFIX)
                .setAllowedOriginPatterns("*")
                .withSockJS();
    }

    @PostConstruct
    public void init() {
        // 24 hours is 86,400,000 ms, so broker statistics are logged once a day.
        webSocketMessageBrokerStats.setLoggingPeriod(TimeUnit.HOURS.toMillis(24));
    }
}
