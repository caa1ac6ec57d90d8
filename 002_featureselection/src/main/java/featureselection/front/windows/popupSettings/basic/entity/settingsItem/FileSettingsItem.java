/*
 * Setting item whose value is a file, with an optional Swing FileFilter describing which files
 * qualify; chosenFile stays null until it is set.
 */
package featureselection.front.windows.popupSettings.basic.entity.settingsItem;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import lombok.Getter;
import lombok.Setter;

@Getter
public class FileSettingsItem extends AbstractSettingsItem {
    /**
     * The file chosen finally
     * */
    @Setter
    private File chosenFile;

    @Setter
    private FileFilter fileFilter;

    /**
     * Leaves fileFilter null; supply one through the three-argument constructor or the setter.
     */
    public FileSettingsItem(String key, boolean required) {
        super(key, required);
    }

    public FileSettingsItem(String key, boolean required, FileFilter fileFilter) {
        super(key, required);
        this.fileFilter = fileFilter;
    }
}
