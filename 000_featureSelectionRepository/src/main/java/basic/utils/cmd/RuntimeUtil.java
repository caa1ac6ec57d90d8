/*
 * Runs a DefaultCommand as a child process and returns all it printed, one string per line, with
 * the error stream merged into the output.
 */
package basic.utils.cmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;

public final class RuntimeUtil {

    public static Collection<String> exec(DefaultCommand command) throws IOException {
        // The command is split on whitespace with no quoting, so an argument containing spaces
        // becomes several arguments.
        ProcessBuilder builder = new ProcessBuilder(command.getCommand().trim().split("\\s+"))
                .redirectErrorStream(true);
        if (command.getDirectory() != null) {
            builder.directory(command.getDirectory());
        }
        Process process = builder.start();
        Collection<String> lines = new ArrayList<>();
        // Output is read to the end before waiting, since waiting first can block once the process
        // fills its output pipe.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the lines already read are still returned.
            Thread.currentThread().interrupt();
        }
        return lines;
    }

    private RuntimeUtil() {
    }
}
