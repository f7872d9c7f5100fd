package com.as.interfaces.UiFiles;

import java.awt.KeyboardFocusManager;
import java.io.File;

import javax.swing.JFileChooser;

/** Asks the user for a file to open, starting in the folder of the last choice. */
public final class FileChooserHelper {

    private static final FileChooserHelper INSTANCE = new FileChooserHelper();

    private File folder;

    private FileChooserHelper() { }

    public static FileChooserHelper getInstance() { return INSTANCE; }

    public File chooseFile() {
        JFileChooser chooser = new JFileChooser(folder);
        if (chooser.showOpenDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        folder = chooser.getCurrentDirectory();
        return chooser.getSelectedFile();
    }
}
