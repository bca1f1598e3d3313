package BrivoLor;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the virtual key images: shows the directories
 * and the files whose extension was added.
 */
public class PrankImageFileFilter extends FileFilter {

    protected Vector extensions = new Vector();
    protected String description = "";

    /**
     * Stored in lower case, so accept() matches regardless of the file's case.
     */
    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean accept(File f) {
        String name = f.getName();
        // dot > 0 rejects names without an extension and names that start with the dot, such as
        // ".png".
        int dot = name.lastIndexOf('.');
        // Directories always pass, so the chooser can still navigate.
        return f.isDirectory()
            || (dot > 0 && extensions.contains(name.substring(dot + 1).toLowerCase()));
    }
}
