package featureselection.utils.email;

import lombok.Data;

/**
 * A text e-mail: sender, receivers, title and content.
 */
@Data
public class TextEmail {
    private String sender;
    private String[] receiver;
    private String title;
    private String content;
}
