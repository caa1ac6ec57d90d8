/*
 * Text email that also carries an array of attachment files for EMailUtils.sendFiles; its toString
 * shows only the files.
 */
package featureselection.utils.email;

import java.io.File;
import java.util.Arrays;

import org.springframework.stereotype.Component;

/**
 * 包含文件附件的邮件构建类
 */
@Component
public class FileEmail extends TextEmail {
	private File[] files;

	@Override
	public String toString() {
		return "FileEmail(files=" + Arrays.deepToString(getFiles()) + ")";
	}

	public void setFiles(final File[] files) { this.files = files; }

	public File[] getFiles() { return files; }
}
