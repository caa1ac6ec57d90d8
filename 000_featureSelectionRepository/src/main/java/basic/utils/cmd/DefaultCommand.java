/*
 * Holds a command line and the folder to run it in; RuntimeUtil treats a null folder as inherited.
 */
package basic.utils.cmd;

import java.io.File;

import lombok.Getter;

@Getter
public class DefaultCommand {
    private final String command;
    private final File directory;

    public DefaultCommand(String command, File directory) {
        this.command = command;
        this.directory = directory;
    }
}
