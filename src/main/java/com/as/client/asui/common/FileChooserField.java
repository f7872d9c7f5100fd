/*
 * A button whose own click opens a file chooser. addActionListener is overridden, so outside
 * listeners sit in a separate list and fire only after a file is approved, with command
 * "fileChosen". The last chosen file is remembered, and the next chooser opens there.
 */
package com.as.client.asui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JFileChooser;

/** A button that opens a file chooser; its action listeners are told after a file was chosen. */
public class FileChooserField extends JButton {

    private final List<ActionListener> listeners = new ArrayList<>();
    private File file;

    public FileChooserField() {
        super("Browse...");
        // super.addActionListener bypasses the override, so only choose is registered on the
        // button itself.
        super.addActionListener(e -> choose());
    }

    @Override
    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    void choose() {
        JFileChooser chooser = new JFileChooser(file);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "fileChosen");
            listeners.forEach(l -> l.actionPerformed(event));
        }
    }

    public String getSelectedFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getFileName() {
        return file == null ? "" : file.getName();
    }

    public void setFileChosen(boolean chosen) {
        if (!chosen) {
            file = null;
        }
        // Passing false forgets the file and restores "Browse..."; passing true shows the chosen
        // file's name as the caption.
        setText(chosen ? getFileName() : "Browse...");
    }
}
