/*
 * Shows a modal dialog, owned by the main frame, that moves one saved entry to a new date.
 * setEntry fills the voucher label and keeps the entry. setPanelName supplies the key sent with
 * it. On OK, changeDate writes the new date and that key into the same entry object and sends it
 * through AppContext. Both setters must run before OK is pressed, because changeDate reads both
 * fields. Cancel closes the dialog and leaves the entry untouched.
 */
package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DateField;
import com.as.common.AccountEntry;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "Date Dialog" of the recent entries: moves a saved voucher to another date. The recent row takes the new date and
 * is sent to the server with the panel name as msg_key ("Modify_Date_Panel").
 */
public class DateChangeDialog extends JDialog {

    private final DateField dateField = new DateField();
    private final JLabel voucherLabel = new JLabel();
    private String panelName;
    private AccountEntry entry;

    public DateChangeDialog() {
        // The true argument makes the dialog modal by default; DialogRegistry.createDateDialog can
        // turn that off afterwards with setModal.
        super(AppContext.getInstance().getMainFrame(), true);
        JPanel form = new JPanel(new GridLayout(2, 2, 6, 6));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("Voucher"));
        form.add(voucherLabel);
        form.add(new JLabel("New Date"));
        form.add(dateField);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> changeDate());
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        add(form, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public void setEntry(AccountEntry entry) {
        this.entry = entry;
        // For example, a voucher type "P" and number 12 give the label "P- 12".
        voucherLabel.setText(entry.getVoucherType() + "- " + entry.getVoucherNo());
    }

    public void setDate(Date date) {
        dateField.setDate(date);
    }

    private void changeDate() {
        Date date = dateField.getDate();
        // A null date, or one that AmountFormatter.isDateAllowed rejects, leaves the dialog open
        // without any message, and nothing is sent.
        if (date != null && AmountFormatter.isDateAllowed(date)) {
            entry.setDate(date);
            // The panel name travels as the entry's msg_key, so the sent entry carries the name of
            // the screen that asked for the change.
            entry.setMsg_key(panelName);
            AppContext.getInstance().send(entry);
            dispose();
        }
    }
}
