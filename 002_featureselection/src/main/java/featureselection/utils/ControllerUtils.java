package featureselection.utils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers of the web controllers.
 */
public final class ControllerUtils {

    /**
     * @return the address of the client, the first one a proxy forwarded for when there is one.
     */
    public static String getIpAddress(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (forwarded != null && !forwarded.trim().isEmpty() && !"unknown".equalsIgnoreCase(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    /**
     * Responses of the web controllers.
     */
    public static final class WebResponse {
        public enum Result {
            SUCCESS, ERROR
        }

        /**
         * @return {@code {"result": result, "content": content}} as JSON.
         */
        public static String jsonFeedback(Result result, Object content) {
            Map<String, Object> feedback = new LinkedHashMap<>();
            feedback.put("result", result.name());
            feedback.put("content", content);
            return JSON.toJSONString(feedback);
        }

        private WebResponse() {
        }
    }

    private ControllerUtils() {
    }
}
