/*
 * Helpers for servlet controllers: finding the client address of a request, and wrapping a result
 * and its content in a JSON reply.
 */
package featureselection.utils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class ControllerUtils {

    public static String getIpAddress(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        // Uses the first comma-separated X-Forwarded-For entry, trimmed. If the header is missing,
        // blank or "unknown", it falls back to the connection's remote address.
        if (forwarded != null && !forwarded.trim().isEmpty() && !"unknown".equalsIgnoreCase(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    public static final class WebResponse {
        public enum Result {
            SUCCESS, ERROR
        }

        public static String jsonFeedback(Result result, Object content) {
            // The LinkedHashMap keeps "result" before "content" in the JSON text.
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
