package basic.utils.cmd;

import java.io.File;

import lombok.Getter;

/**
 * A command line to run, with the folder to run it in (null: the working directory).
 */
@Getter
public class DefaultCommand {
    private final String command;
    private final File directory;

    public DefaultCommand(String command, File directory) {
        this.command = command;
        this.directory = directory;
    }
}
