/*
 * Holds the full suggestion vector, a list model of the current matches, and a list shown in a
 * popup under the field. Each typed character schedules suggest() on the event queue, so it reads
 * the text after the keystroke has been applied. While the popup is visible, arrow keys move the
 * selection, and Enter or a click copies the choice in through pick(). Escape or focus loss hides
 * the popup.
 */
package com.as.interfaces.UiFiles;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Text field that lists the suggestions containing the typed text below itself; arrows and Enter or a click pick one. */
public class SuggestionField extends JTextField {

    private Vector suggestions;
    private final DefaultListModel<String> shown = new DefaultListModel<>();
    private final JList<String> list = new JList<>(shown);
    private final JPopupMenu popup = new JPopupMenu();

    public SuggestionField(Vector suggestions) {
        setSuggestions(suggestions);
        // The list and popup must not take focus, or showing them would fire focusLost on the
        // field and hide the popup at once.
        list.setFocusable(false);
        popup.setFocusable(false);
        popup.add(new JScrollPane(list));
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                pick();
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                popup.setVisible(false);
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (popup.isVisible()) {
                    int i = list.getSelectedIndex();
                    switch (e.getKeyCode()) {
                        // Both arrows clamp to the ends. With nothing selected (-1), Down gives
                        // min(0, size-1) and Up gives max(-2, 0), so either selects the first
                        // match.
                        case KeyEvent.VK_DOWN -> list.setSelectedIndex(Math.min(i + 1, shown.size() - 1));
                        case KeyEvent.VK_UP -> list.setSelectedIndex(Math.max(i - 1, 0));
                        case KeyEvent.VK_ENTER -> pick();
                        case KeyEvent.VK_ESCAPE -> popup.setVisible(false);
                        default -> { }
                    }
                    list.ensureIndexIsVisible(list.getSelectedIndex());
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // Enter and Escape are already handled in keyPressed. Re-running the search after
                // a pick would reopen the popup, because the picked text matches itself.
                if (e.getKeyChar() != '\n' && e.getKeyChar() != KeyEvent.VK_ESCAPE) {
                    SwingUtilities.invokeLater(SuggestionField.this::suggest);
                }
            }
        });
    }

    public void setSuggestions(Vector suggestions) {
        // A null vector becomes an empty one, so suggest can iterate without a check.
        this.suggestions = suggestions == null ? new Vector() : suggestions;
    }

    private void suggest() {
        shown.clear();
        // Matching is a case-insensitive substring test: typing "ash" shows both "Cash" and
        // "Ashes". Blank text matches nothing, so the popup stays closed.
        String typed = getText().trim().toLowerCase();
        for (Object s : suggestions) {
            if (!typed.isEmpty() && String.valueOf(s).toLowerCase().contains(typed)) {
                shown.addElement(String.valueOf(s));
            }
        }
        // Hidden first so each search repacks from scratch. It stays hidden when nothing matches,
        // the field is read-only or it is not on screen.
        popup.setVisible(false);
        if (!shown.isEmpty() && isEditable() && isShowing()) {
            // Shows at most 8 rows at a time; 12 matches give 8 visible rows and a scroll bar.
            list.setVisibleRowCount(Math.min(8, shown.size()));
            popup.pack();
            // The popup is at least as wide as the field and is placed directly below it.
            popup.setPopupSize(Math.max(getWidth(), popup.getPreferredSize().width), popup.getPreferredSize().height);
            popup.show(this, 0, getHeight());
        }
    }

    private void pick() {
        // With no selection only the popup closes, and the typed text is kept.
        if (list.getSelectedValue() != null) {
            setText(list.getSelectedValue());
        }
        popup.setVisible(false);
    }
}
