package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.common.BaseMessage;
import com.as.common.utils.AppPreferences;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * Base of the report filter dialogs: the mode names the report, the form collects what its
 * request carries, and OK shows the report window of the mode and sends the request.
 */
public abstract class ReportFilterDialog extends SimpleDialog {

    private final JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));

    protected ReportFilterDialog(String title) {
        super(title);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> submit());
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(form, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void setMode(String mode) {
        super.setMode(mode);
        form.removeAll();
        buildForm(mode);
        form.revalidate();
        form.repaint();
    }

    /** Adds the fields the request of that mode carries. */
    protected abstract void buildForm(String mode);

    /** The request built from the fields, or null when they are not complete. */
    protected abstract BaseMessage buildRequest();

    /** Sends the request; replies come back through the router. */
    protected void send(BaseMessage request) {
        DataService.getInstance().send(request);
    }

    private void submit() {
        BaseMessage request = buildRequest();
        if (request != null) {
            ReportLauncher.show(getMode());
            send(request);
            setVisible(false);
        }
    }

    protected void addField(String label, JComponent field) {
        form.add(new JLabel(label));
        form.add(field);
    }

    protected static JSpinner dateField(Date date) {
        JSpinner field = new JSpinner(new SpinnerDateModel(date == null ? new Date() : date, null, null, java.util.Calendar.DAY_OF_MONTH));
        field.setEditor(new JSpinner.DateEditor(field, "dd/MM/yyyy"));
        return field;
    }

    protected static JSpinner fromField() {
        return dateField(AppContext.getInstance().getCompanySettings().getFromDate());
    }

    protected static JSpinner toField() {
        return dateField(AppContext.getInstance().getCompanySettings().getToDate());
    }

    protected static JSpinner numberField(double value, double max) {
        return new JSpinner(new SpinnerNumberModel(value, 0, max, 1));
    }

    protected static java.sql.Date sqlDate(JSpinner field) {
        return AppPreferences.toSqlDate((Date) field.getValue());
    }

    protected static int intValue(JSpinner field) {
        return ((Number) field.getValue()).intValue();
    }
}
