/*
 * Sends plain-text emails, and HTML emails with file attachments, through a Spring JavaMailSender.
 * Spring creates the bean, injects the sender and then calls init, which stores the bean in a
 * static field. The static send methods reach the sender through that field, so they work only
 * after the Spring context has initialized this component. Both methods log the email object at
 * warn level before sending it.
 */
package featureselection.utils.email;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.annotation.PostConstruct;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * Email sending utils
 * Singleton mode
 */
@Component
public class EMailUtils {
	private static final Logger log = LoggerFactory.getLogger(EMailUtils.class);

	@Autowired
	private JavaMailSender mailSender;
	/**
	 * Set only by init; it stays null, and every send fails, until Spring has created this bean.
	 */
	private static EMailUtils emailUtil;

	@PostConstruct
	public void init() {
		emailUtil = this;                //初始化引入EMailUtil，然后使用的静态变量emailUtil
	}

	public static void sendText(final TextEmail textEMail) {
		log.warn("Sending {}", textEMail);
		final SimpleMailMessage simpleMailMessage = new SimpleMailMessage();

		simpleMailMessage.setFrom(textEMail.getSender());
		simpleMailMessage.setTo(textEMail.getReceiver());
		simpleMailMessage.setSubject(textEMail.getTitle());
		simpleMailMessage.setText(textEMail.getContent());

		emailUtil.mailSender.send(simpleMailMessage);  //发送邮件
	}

	//实际上是html邮件
	public static void sendFiles(final FileEmail fileEMail) throws MessagingException, UnsupportedEncodingException {
		// The helper is built without multipart mode and sets only the sender, receiver and
		// subject. The body and attachments go into a separate MimeMultipart that replaces the
		// message content, with the HTML text first and one part per file after it.
		log.warn("Sending {}", fileEMail);

		final MimeMessage mimeMessage = emailUtil.mailSender.createMimeMessage(); //创建邮件
		final MimeMessageHelper mimeMessageHelper;//创建邮件信息
		mimeMessageHelper = new MimeMessageHelper(
			mimeMessage,
			false,
			"utf-8");

		mimeMessageHelper.setFrom(fileEMail.getSender());//发送者
		mimeMessageHelper.setTo(fileEMail.getReceiver());//接收者
		mimeMessageHelper.setSubject(fileEMail.getTitle());//邮件主题

		final MimeMultipart mimeMultipart = new MimeMultipart();

		// set the content:
		BodyPart contentPart = new MimeBodyPart();
		contentPart.setContent(fileEMail.getContent(), "text/html;charset=UTF-8");
		mimeMultipart.addBodyPart(contentPart);

		// set the file(s)
		for (final File f : fileEMail.getFiles()) {
			MimeBodyPart part = new MimeBodyPart();
			final FileDataSource fds = new FileDataSource(f.getAbsolutePath());
			// The file name is MIME-encoded so that names with non-ASCII characters survive in the
			// header.
			part.setFileName(MimeUtility.encodeWord(fds.getName()));
			part.setDataHandler(new DataHandler(fds));
			mimeMultipart.addBodyPart(part);
		}

		mimeMessage.setContent(mimeMultipart);
		emailUtil.mailSender.send(mimeMessage);  //发送邮件
	}
}
