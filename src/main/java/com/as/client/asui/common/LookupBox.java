/*
 * A text field with a popup list of matching entries, built over any collection: plain names, or
 * objects shown through a LookupModel. Typing opens the popup and filters it. The arrow keys move
 * the highlight, and Enter or a click copies the highlighted entry into the field and notifies the
 * selection listeners. The adjusting flag keeps text set by code from reopening the popup.
 * getSelectedIndex and getSelectedValue work from the field's current text rather than from the
 * list, so typed text counts only when it equals an entry exactly.
 */
package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.interfaces.LookupModel;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Text field with a suggestion list over a list of entries; choosing an entry (list click, Enter) fires the selection listeners with this box as source. */
public class LookupBox extends JPanel {

    public final JTextField textField = new JTextField();
    public final JButton button = new JButton("...");
    private final JList<String> list = new JList<>();
    private final JPopupMenu popup = new JPopupMenu();
    private final List<ActionListener> listeners = new ArrayList<>();
    private Collection<?> items = new ArrayList<>();
    private LookupModel model;
    /**
     * True while setText writes the field, so the document events it causes do not open the popup.
     */
    private boolean adjusting;

    public LookupBox() {
        super(new BorderLayout());
        add(textField);
        add(button, BorderLayout.EAST);
        // The popup, list and button take no focus, so keystrokes keep going to the text field
        // while the list is shown.
        popup.setFocusable(false);
        list.setFocusable(false);
        popup.add(new JScrollPane(list));
        button.setFocusable(false);
        button.addActionListener(e -> show(""));
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                choose();
            }
        });
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int move = e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : e.getKeyCode() == KeyEvent.VK_UP ? -1 : 0;
                if (move != 0 && popup.isVisible()) {
                    // The move is clamped to the list bounds. With 3 matches and index 2, Down
                    // stays at 2. With no selection (-1), Down goes to 0.
                    list.setSelectedIndex(Math.max(0, Math.min(list.getModel().getSize() - 1, list.getSelectedIndex() + move)));
                    list.ensureIndexIsVisible(list.getSelectedIndex());
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    popup.setVisible(false);
                }
            }
        });
        // Enter in the field chooses, just as a click in the list does.
        textField.addActionListener(e -> choose());
        textField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { typed(); }
            public void removeUpdate(DocumentEvent e) { typed(); }
            public void changedUpdate(DocumentEvent e) { }
        });
    }

    private void typed() {
        // Only edits made by the user in a focused, editable field filter the list. Programmatic
        // text and read-only boxes do not.
        if (!adjusting && textField.isFocusOwner() && textField.isEditable()) {
            show(textField.getText());
        }
    }

    private void show(String part) {
        Vector<String> matches = new Vector<>();
        for (Object item : items) {
            // Matching is a case-insensitive substring test. An empty part matches every entry,
            // which is how the button lists them all.
            if (textOf(item).toLowerCase().contains(part.toLowerCase())) {
                matches.add(textOf(item));
            }
        }
        list.setListData(matches);
        // The first match is highlighted, so Enter right after typing picks it.
        list.setSelectedIndex(matches.isEmpty() ? -1 : 0);
        // The popup is shown only with matches and only while the box is on screen, since showing
        // it needs a visible invoker.
        if (matches.isEmpty() || !isShowing()) {
            popup.setVisible(false);
        } else {
            list.setVisibleRowCount(Math.min(8, matches.size()));
            // Up to 8 rows are shown, and the popup is at least 150 pixels wide or as wide as the
            // box.
            popup.setPopupSize(Math.max(getWidth(), 150), popup.getPreferredSize().height);
            popup.show(this, 0, getHeight());
            textField.requestFocusInWindow();
        }
    }

    private void choose() {
        // The list value is copied only while the popup is open. Otherwise the listeners get the
        // text as typed.
        if (popup.isVisible() && list.getSelectedValue() != null) {
            setText(list.getSelectedValue());
        }
        popup.setVisible(false);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
        // Iterates over a copy, so a listener may add listeners while the event is being fired.
        for (ActionListener l : new ArrayList<>(listeners)) {
            l.actionPerformed(event);
        }
    }

    private String textOf(Object item) {
        return model != null ? model.textOf(item) : String.valueOf(item);
    }

    /** New items make a disabled box usable again. */
    public void setItems(Collection<?> items) {
        // A null collection becomes an empty list. Clearing the model means entries are shown by
        // String.valueOf until a model is set again.
        this.items = items == null ? new ArrayList<>() : items;
        model = null;
        if (!isEnabled()) {
            setEnabled(true);
        }
    }

    public void setLedgerSource(Collection<Account> accounts) {
        setItems(accounts == null ? null : accounts.stream().map(Account::getName).toList());
    }

    public void setLookupModel(LookupModel model) {
        // setItems clears the model, so the model must be stored after that call.
        setItems(model == null ? null : model.getItems());
        this.model = model;
    }

    public void addSelectionListener(ActionListener l) {
        listeners.add(l);
    }

    public String getText() {
        return textField.getText();
    }

    /** A disabled box takes no value (e.g. no invoice for an account that has no bills). */
    public void setText(String text) {
        if (!isEnabled()) {
            return;
        }
        // Guards the write so that typed() ignores the resulting document events.
        adjusting = true;
        textField.setText(text);
        adjusting = false;
    }

    public void clear() {
        setText("");
    }

    public int getSelectedIndex() {
        int i = 0;
        for (Object item : items) {
            // An exact, case-sensitive match against the field text. With duplicate texts, the
            // first one wins.
            if (textOf(item).equals(getText())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void setSelectedIndex(int index) {
        // The index counts in the collection's iteration order. An index outside the entries makes
        // ArrayList.get throw.
        setText(textOf(new ArrayList<>(items).get(index)));
    }

    public Object getSelectedValue() {
        int i = getSelectedIndex();
        Object item = i < 0 ? null : new ArrayList<>(items).get(i);
        // String entries, as set by setLedgerSource, are resolved to their Account through the
        // client ledger map by name. Other entries are returned as they are.
        return item instanceof String name ? ClientContext.getInstance().getLedgerMap().get(name) : item;
    }

    public void reload() {
        if (popup.isVisible()) {
            show(getText());
        }
    }

    /** False leaves only a choice from the list (the button), as a non-editable combo box does. */
    public void setActive(boolean active) {
        // A read-only field also stops the typing filter in typed(), while the button can still
        // open the full list.
        textField.setEditable(active);
    }

    public void setInputEnabled(boolean enabled) {
        setActive(enabled);
        button.setEnabled(enabled);
    }

    public void setDescription(String description) {
        textField.setToolTipText(description);
    }

    public void setLookupType(int type) {
    }

    public void setAllowBlank(boolean allowBlank) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    @Override
    public void requestFocus() {
        textField.requestFocus();
    }
}
