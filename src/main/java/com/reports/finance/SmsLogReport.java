/*
 * Feeds a report table with SMS log entries and keeps the request that produced them. The
 * constructor registers the object as the table's listener and hides the panel header. The table
 * then pulls column names, classes and cell values through the callbacks here. loadReport must run
 * before the table asks for values, because it creates the row list, stores the request and sets a
 * title built from the request's date range. refreshTable later resends that stored request
 * through the data service.
 */
package com.reports.finance;

import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.ComboBoxModel;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.SmsLogEntry;
import com.as.common.messages.RegisterReport;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.IndexRenderer;

public final class SmsLogReport implements OrderTableListener {
    /**
     * This is the shared DataService instance, used here only to resend the stored report.
     */
    private DataService dataService;
    /**
     * Rows
     */
    private Vector rows;

    private String reportTitle = "SMS Log Report";
    private OrderPanel screen = null;
    /**
     * Stays null until the first loadReport, which is why refreshTable checks it before sending.
     */
    private RegisterReport lastReport = null;

    public SmsLogReport(final OrderPanel screen) {
        this.dataService = DataService.getInstance();
        this.screen = screen;
        this.screen.getTable().setTableListener(this);
        this.screen.getHeaderPanel().setVisible(false);
    }

    public final boolean showTotalForColumn(final int columnIndex) {
        // Totals appear only for the serial-number column and the SMS count column, which are
        // indexes 0 and 4 of getColumnNames.
        return (columnIndex == 0) || (columnIndex == 4);
    }

    public final String[] getColumnNames() {
        return new String[] {"S.No", "Date/Time", "Mobile No.", "Message", "No. SMS"};
    }

    public final Vector getRows() {
        return this.rows;
    }

    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    public final int getVisibleColumnCount() {
        return 5;
    }

    public final Class getcolumnClass(final int columnIndex) {
        // The array order matches getColumnNames, and an index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        final Class[] types = {IndexRenderer.class, Timestamp.class, String.class, String.class,
                Integer.class};

        return types[columnIndex];
    }

    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        Object value = "";

        // A row outside the list yields an empty string instead of failing. Inside the range,
        // column 0 shows a one-based serial, so row 0 reads 1 and row 9 reads 10.
        if ((rowIndex >= 0) && (rowIndex < this.rows.size())) {
            SmsLogEntry entry = (SmsLogEntry) this.rows.elementAt(rowIndex);
            switch (columnIndex) {
                case 0:
                    value = rowIndex + 1;
                    break;
                case 1:
                    value = entry.getDateTime();
                    break;
                case 2:
                    value = entry.getMobileNo();
                    break;
                case 3:
                    value = entry.getMessage();
                    break;
                case 4:
                    value = entry.getSmsCount();
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    public final void setValueAt(final Object value, final int row, final int col) {
    }

    /**
     * Shows the message of the first selected row on a left double click.
     */
    public final void tableMouseClickedAction(final MouseEvent e) {
        if (e.getClickCount() == 2) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                SmsLogEntry entry = (SmsLogEntry) screen.getTable().getSelectedRows().elementAt(0);
                DialogUtil.showMessage(screen, entry.getMessage());

            }
        }
    }

    public final void setTableAttributes() {
        // The indexes follow getColumnNames, so these two calls size the Date/Time and Mobile No.
        // columns.
        screen.getTable().setColumnWidth(1, 150, 0);
        screen.getTable().setColumnWidth(2, 100, 0);
    }

    public final void refreshTable() {
        // Resends the request kept by the last loadReport, so a refresh repeats the same date
        // range; before any report there is nothing to resend.
        if (lastReport != null) {
            dataService.send(lastReport);
        }
    }

    public final String getReportTitle() {
        return reportTitle;
    }

    public final ComboBoxModel getComboBoxModel() {
        return null;
    }

    public final void getAddBtnAction() {
    }

    public final void onRowSelected(final int rowIndex) {
    }

    public final void loadReport(final BaseMessage report) {
        final RegisterReport registerReport = (RegisterReport) report;
        lastReport = registerReport;
        // Each load creates a new Vector that replaces the previous rows. When the report carries
        // no data, the list stays empty rather than null.
        rows = new Vector();
        if (registerReport.getData() != null) {
            rows.addAll(registerReport.getData());
        }
        // Both dates go through the application's shared date formatter, so the title uses that
        // formatter's pattern.
        reportTitle = "SMS Log Report from "
                + AppContext.getInstance().getDateFormatter().format(registerReport.getFromDate()) + " to "
                + AppContext.getInstance().getDateFormatter().format(registerReport.getToDate());
        screen.setTitle(reportTitle);
        // The table receives the same Vector that getRows returns.
        screen.getTable().setRows(rows);

    }

    public final void setEnabledState(final Boolean enabledState) {
    }

    public final String getParentName() {
        return this.getClass().getName();
    }

    public final void onRefreshFinished() {
    }
}
