package com.reports.finance;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the dialogs a job shows as a user would: answers message boxes, picks files, finds windows and components. */
final class Dialogs {

    private Dialogs() {
    }

    /** Waits for a showing window that passes the test (five seconds), else null. */
    static Window window(Predicate<Window> test) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    return w;
                }
            }
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        return null;
    }

    /** Answers the next message box with the value (0 = yes) and returns "title: message". */
    static String answer(Object value) throws Exception {
        Window w = window(d -> find(d, JOptionPane.class, p -> true) != null);
        JOptionPane pane = find(w, JOptionPane.class, p -> true);
        String text = ((java.awt.Dialog) w).getTitle() + ": " + pane.getMessage();
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
        return text;
    }

    /** Chooses the file in the next file chooser and approves it. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = find(window(d -> find(d, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** The first component of the type under the container that passes the test, or null. */
    static <T> T find(Container container, Class<T> type, Predicate<T> test) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            T inner = c instanceof Container k ? find(k, type, test) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
