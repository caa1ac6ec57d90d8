/*
 * Lombok @Data holder for a plain-text email: sender, receivers, title and content.
 */
package featureselection.utils.email;

import lombok.Data;

@Data
public class TextEmail {
    private String sender;
    private String[] receiver;
    private String title;
    private String content;
}
