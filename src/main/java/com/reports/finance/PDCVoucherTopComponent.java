/*
 * Provides one voucher-entry window per post-dated cheque kind, payment or receipt, wrapping a
 * PDCVoucherPanel in a scroll pane. The boolean kind fixes the window's name, tooltip and ID, and
 * findInstance uses the same ID to reuse an existing window. modifyVoucher opens the window
 * matching a voucher's type and loads that voucher. The remaining methods pass calls and responses
 * straight to the panel.
 */
package com.reports.finance;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

import org.openide.ErrorManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import com.as.client.asui.common.AppContext;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.VoucherRequest;

public class PDCVoucherTopComponent extends TopComponent {

    private final PDCVoucherPanel panel;
    private final FinanceContext controller;
    /**
     * The window's own ID, set once for its kind, so preferredID keeps it whatever is looked up later.
     */
    private final String componentId;

    private PDCVoucherTopComponent(boolean payment) {
        setLayout(new BorderLayout());
        String kind = payment ? "Payment" : "Receipt";
        setName("PDC " + kind);
        setToolTipText("This is a PDC " + kind);
        // For example, payment true gives "PDCVoucherTopComponent_true" and receipt gives
        // "PDCVoucherTopComponent_false"; findInstance builds the same string.
        componentId = "PDCVoucherTopComponent_" + payment;
        controller = FinanceContext.getInstance();
        AppContext.getInstance().getAmountFormatter();
        panel = new PDCVoucherPanel(controller, this, payment);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(panel);
        add(scrollPane, BorderLayout.CENTER);
    }

    protected void componentDeactivated() {
        panel.cancelEditing();
    }

    public static synchronized PDCVoucherTopComponent findInstance(boolean payment) {
        String componentId = "PDCVoucherTopComponent_" + payment;
        // If the window is missing, or a different class holds the ID, a warning is logged and a
        // new instance is returned.
        TopComponent win = WindowManager.getDefault().findTopComponent(componentId);
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find Receipt " +componentId+ ". It will not be located properly in the window system.");
            return new PDCVoucherTopComponent(payment);
        }
        if (win instanceof PDCVoucherTopComponent) {
            return (PDCVoucherTopComponent) win;
        }
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the '" +componentId+ "' ID. That is a potential source of errors and unexpected behavior.");
        return new PDCVoucherTopComponent(payment);
    }

    @Override
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    protected void componentActivated() {
        panel.focusDateField();
    }

    @Override
    public void componentOpened() {
        // The date field gets focus before lookups reload and table attributes are set.
        panel.focusDateField();
        panel.reloadLookups();
        panel.setTableAttributes();
    }

    @Override
    public void componentClosed() {
        panel.resetForm();
        panel.cancelEditing();
    }

    public void clear() {
        panel.resetForm();
    }

    public void setSubmitButton(boolean enable) {
        panel.setSubmitEnabled(enable);
    }

    /** replaces this in object stream */
    public Object writeReplace() {
        return null;
    }

    @Override
    protected String preferredID() {
        return componentId;
    }


    public void setResponse(RegisterReport rr) {
        panel.handleRegisterReport(rr);
    }

    /**
     * The "modifyPDCVoucher" screen: opens the PDC window of the cheque's kind with that register cheque loaded.
     */
    static void modifyVoucher(Object input) {
        VoucherRequest voucher = (VoucherRequest) input;
        // Type "P" selects the payment window. Any other type, including null, selects the receipt
        // window.
        PDCVoucherTopComponent top = findInstance("P".equals(voucher.getVoucherType()));
        if (!top.isOpened()) {
            top.open();
        }
        top.requestActive();
        // The window is opened and activated first, so the voucher loads into a window that is
        // showing.
        top.panel.loadVoucher(voucher);
    }

    public void handleLastDataEntries(VoucherRequest voucher) {
        panel.addRecentVouchers(voucher);
    }
}
