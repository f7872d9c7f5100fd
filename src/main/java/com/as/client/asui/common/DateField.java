/*
 * A panel holding a formatted text field for dd/MM/yyyy dates with strict parsing. getDate parses
 * the visible text itself rather than the field's committed value, so it sees typing that has not
 * been committed yet.
 */
package com.as.client.asui.common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.DateFormatter;

/** Date entry field in dd/MM/yyyy; it opens on today's date. */
public class DateField extends JPanel {

    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    public final JTextField textField = new JFormattedTextField(new DateFormatter(format));

    public DateField() {
        super(new BorderLayout());
        // Non-lenient parsing rejects an out-of-range day, such as 31 in a 30-day month, instead
        // of rolling it into the next month.
        format.setLenient(false);
        textField.setColumns(9);
        add(textField);
        setDate(new Date());
    }

    public DateField(Frame owner) {
        this();
    }

    public Date getDate() {
        try {
            // Empty or unparseable text yields null rather than an exception.
            return format.parse(textField.getText().trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public void setDate(Date date) {
        ((JFormattedTextField) textField).setValue(date == null ? null : new Date(date.getTime()));
    }

    public void setTodayDate(boolean today) {
        if (today) {
            setDate(new Date());
        }
    }

    public void setDateEditable(boolean editable) {
        textField.setEditable(editable);
    }

    @Override
    public void requestFocus() {
        textField.requestFocus();
    }
}
