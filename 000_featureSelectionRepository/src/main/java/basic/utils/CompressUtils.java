/*
 * Writes the given files and folders into one zip file. doZipByIO creates the target folder, opens
 * the zip stream and hands each existing source to add, which recurses through folders building
 * slash-separated entry names and copies each file's bytes into its own entry. An IO failure is
 * logged and yields null instead of the zip file.
 */
package basic.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompressUtils {
    private static final Logger log = LoggerFactory.getLogger(CompressUtils.class);

    public static final class ZIP {
        /**
         * @param keepParent whether each source folder enters the zip as a folder of its own name; when
         *                   false, its content enters at the top.
         */
        public static File doZipByIO(File zipDir, String zipName, String comment, boolean keepParent, File... sources) {
            zipDir.mkdirs();
            File zipFile = new File(zipDir, zipName + ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
                out.setComment(comment);
                for (File source : sources) {
                    // Null or nonexistent sources are skipped silently.
                    if (source == null || !source.exists()) {
                        continue;
                    }
                    // A plain file always keeps its name; a folder with keepParent false gets an
                    // empty base, so its children become top-level entries, e.g. dir/a.txt enters
                    // as a.txt.
                    String base = keepParent || source.isFile() ? source.getName() : "";
                    add(out, source, base);
                }
            } catch (IOException e) {
                log.error("", e);
                return null;
            }
            return zipFile;
        }

        private static void add(ZipOutputStream out, File file, String entryName) throws IOException {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // listFiles gives null when the folder cannot be listed, and then nothing is added
                // for it.
                if (children == null) {
                    return;
                }
                for (File child : children) {
                    add(out, child, entryName.isEmpty() ? child.getName() : entryName + "/" + child.getName());
                }
                return;
            }
            out.putNextEntry(new ZipEntry(entryName));
            try (InputStream in = new FileInputStream(file)) {
                in.transferTo(out);
            }
            out.closeEntry();
        }

        private ZIP() {
        }
    }

    private CompressUtils() {
    }
}
