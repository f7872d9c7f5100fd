/*
 * Hosts a PaymentPanel and passes it the server replies that FinanceContext routes to the payment
 * side. When opened, it resets the panel's date, completions and recent entries, and registers
 * itself under the key "Payment" as the ledger-list and delete listener. When closed, it resets
 * the panel and asks AppContext to drop the four "Payment" listeners. The created and updated
 * listeners are added only through setAddCreateVoucher and setAddVoucherUpdate, so those calls
 * must come before a voucher is sent. The created listener removes itself after every created
 * reply.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.LocalCache;
import com.as.common.AccountEntry;
import com.as.common.BaseMessage;
import com.as.common.messages.Account;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.BillRequest;
import com.as.common.messages.DeleteUpdateMessage;
import com.as.common.messages.HistoryResponse;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.VoucherRequest;
import com.as.common.messages.VoucherResponse;
import com.as.interfaces.LedgerListListener;
import com.as.interfaces.VoucherCreatedListener;
import com.as.interfaces.VoucherDeleteListener;
import com.as.interfaces.VoucherUpdatedListener;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Vector;

import javax.swing.JScrollPane;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component hosting the payment voucher entry panel; the payment counterpart of Fin_ReceiptTopComponent.
 */
public final class Fin_PaymentTopComponent extends TopComponent implements LedgerListListener, VoucherDeleteListener,
        VoucherCreatedListener, VoucherUpdatedListener {

    /**
     * Built with the FinanceContext singleton and this window; all entry state lives in the panel.
     */
    private final PaymentPanel entryPanel;
    private boolean lastMultiVoucher;

    private Fin_PaymentTopComponent() {
        setLayout(new BorderLayout());
        setName("Payment Voucher");
        setToolTipText("This is a Payment Voucher");
        entryPanel = new PaymentPanel(FinanceContext.getInstance(), this);
        add(new JScrollPane(entryPanel), BorderLayout.CENTER);
    }

    /**
     * The window registered under "PaymentTopComponent", or a new one when none is.
     */
    public static synchronized Fin_PaymentTopComponent findInstance() {
        // Looks the window up by the same ID that preferredID returns. While none is registered,
        // each call builds a new window that is not yet opened.
        TopComponent win = WindowManager.getDefault().findTopComponent("PaymentTopComponent");
        return win instanceof Fin_PaymentTopComponent ? (Fin_PaymentTopComponent) win : new Fin_PaymentTopComponent();
    }

    @Override
    public int getPersistenceType() {
        // PERSISTENCE_NEVER keeps the window system from saving this window and restoring it in a
        // later session.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    protected String preferredID() {
        return "PaymentTopComponent";
    }

    @Override
    protected void componentActivated() {
        entryPanel.focusDate();
    }

    @Override
    protected void componentOpened() {
        // Each opening starts from today's date, not the date used last time.
        entryPanel.setDate(new Date());
        entryPanel.refreshCompletions();
        entryPanel.reloadRecentEntries();
        entryPanel.focusDate();
        // FinanceContext stores these registrations under "LedgerList:Payment" and
        // "VoucherDelete:Payment". receive delivers each DeleteUpdateMessage whose msg_key ends in
        // "PAYMENT" to the latter.
        FinanceContext.getInstance().addLedgerListListener("Payment", this);
        FinanceContext.getInstance().addVoucherDeleteListener("Payment", this);
    }

    @Override
    protected void componentClosed() {
        entryPanel.reset();
        AppContext.getInstance().removeLedgerListListener("Payment");
        AppContext.getInstance().removeVoucherCreatedListener("Payment");
        AppContext.getInstance().removeVoucherUpdatedListener("Payment");
        AppContext.getInstance().removeVoucherDeleteListener("Payment");
    }

    /**
     * Registers for the next created reply; false does nothing.
     */
    public void setAddCreateVoucher(boolean add) {
        // The registration holds for one created reply only, because clientvouchercreatedrecieved
        // removes it again.
        if (add) {
            FinanceContext.getInstance().addVoucherCreatedListener("Payment", this);
        }
    }

    /**
     * Registers for the next updated reply; false does nothing.
     */
    public void setAddVoucherUpdate(boolean add) {
        if (add) {
            FinanceContext.getInstance().addVoucherUpdatedListener("Payment", this);
        }
    }

    /**
     * The user's answer to VoucherRules.confirmCheques: sends the parked voucher, or enables Submit again.
     */
    public void confirmVoucher(boolean confirmed, String failMessage) {
        entryPanel.confirmVoucher(confirmed, failMessage);
    }

    public void setIsLastMultiVoucher(boolean last) {
        lastMultiVoucher = last;
    }

    /**
     * "PDC_VOU" marks rows generated from the PDC register, whose payment mode must not change.
     */
    public void setKey(String key) {
        entryPanel.setEntryKey(key);
    }

    public void setResponse(Vector rows) {
        entryPanel.addEntries(rows);
    }

    /** Adds ready voucher lines (e.g. agents' commission) to the form, leaving the payment mode to the user. */
    public void appendEntries(Vector rows) {
        entryPanel.appendEntries(rows);
    }

    /**
     * Hands a server reply meant for the payment window to the panel method that reads it.
     */
    public void setResponse(BaseMessage msg) {
        // The order of checks matters. An AltUnitReportMessage with action "ProcessPayment" and an
        // OrderRequest keyed "VOUCHER_FOR_PRINT" must be tested before the broad branch below,
        // which would otherwise send them to applyMessage. Types not named here are ignored.
        if (msg instanceof BillRequest bills) {
            entryPanel.loadPendingBills(bills);
        } else if (msg instanceof HistoryResponse history) {
            handleLastDataEntries(history);
        } else if (msg instanceof VoucherRequest voucher) {
            // A loaded voucher switches the panel into modify mode only when the request says so.
            setVoucherDetail(voucher);
            setVoucherModify(voucher.isModifyRequest());
        } else if (msg instanceof AltUnitReportMessage report && "ProcessPayment".equals(report.getAction())) {
            entryPanel.handleMessage(report);
        } else if (msg instanceof OrderRequest order && "VOUCHER_FOR_PRINT".equals(order.getRequestKey())) {
            RecentVoucherPrinter.print(order.getEntries());
        } else if (msg instanceof AltUnitReportMessage || msg instanceof RegisterReport || msg instanceof OrderRequest) {
            entryPanel.applyMessage(msg);
        } else if (msg instanceof VoucherResponse failed) {
            // A VoucherResponse reaching this point is a reply that FinanceContext did not treat
            // as created or updated. It is shown as an error, and Submit is enabled again so the
            // user can retry.
            DialogUtil.showError(this, failed.getFailMessage());
            entryPanel.setSubmitEnabled(true);
        }
    }

    /**
     * Loads a saved voucher (Modify or Duplicate of a recent entry).
     */
    public void setVoucherDetail(VoucherRequest voucher) {
        entryPanel.loadVoucher(voucher);
    }

    public void setVoucherModify(boolean modify) {
        entryPanel.setModifyMode(modify);
    }

    /**
     * Lists the saved voucher under the recent entries, in place of its old rows when it was modified; the history
     * reply comes before the created or updated reply, which clears the form.
     */
    public void handleLastDataEntries(HistoryResponse history) {
        // The voucher the panel last sent, used to tell whether this history reply follows a
        // modification.
        VoucherRequest sent = entryPanel.getVoucher();
        if (sent != null && sent.isModifyRequest()) {
            // For example, after modifying voucher id 42, every recent row with id 42 is dropped
            // here before saveRecentEntries adds the rows from the reply.
            entryPanel.recentEntries.removeIf(row -> ((AccountEntry) row).getVoucherId() == history.getVoucherId());
        }
        entryPanel.saveRecentEntries(history, sent != null && sent.isModifyRequest() ? sent : null);
        // Rows that arrive without a voucher type are marked as payment "P" with an empty subtype
        // before the list is cached.
        for (Object row : entryPanel.recentEntries) {
            AccountEntry entry = (AccountEntry) row;
            if (entry.getVoucherType() == null) {
                entry.setVoucherType("P");
                entry.setSubType("");
            }
        }
        // The list is saved under "payment_entries" so that reloadRecentEntries can show it when
        // the window next opens.
        LocalCache.getInstance().save("payment_entries", entryPanel.recentEntries);
    }

    @Override
    public void clientvouchercreatedrecieved(VoucherResponse msg) {
        // Only the client that submitted the voucher prints and resets; other clients just drop
        // the listener below.
        if (msg.isOriginalClient()) {
            // The print settings are looked up in this order: the settings for the voucher's
            // account, then the first voucher settings of type "P", and otherwise print mode 1.
            BarcodeSettings settings = FinanceContext.getInstance().getSettings(entryPanel.getVoucher().getAccountId());
            if (settings == null && AppContext.getInstance().getVoucherSettings() != null) {
                for (Object o : AppContext.getInstance().getVoucherSettings()) {
                    if ("P".equals(((BarcodeSettings) o).getVoucherType())) {
                        settings = (BarcodeSettings) o;
                        break;
                    }
                }
            }
            // && binds tighter than ||, so this reads as (mode 0 and the user picks the first
            // option) or mode 3. In mode 0 a declined prompt matches none of the branches, and
            // nothing more is shown before reset. A mode outside 0 to 3 also just resets.
            int mode = settings == null ? 1 : settings.getPrintMode();
            if (mode == 0 && DialogUtil.confirm(this, "Voucher no : " + msg.getVoucherNo()
                    + " entered successfully\nDo you want to have print of this Form ", "success") == 0 || mode == 3) {
                // The server's voucher number is copied into the panel's voucher before printing,
                // so the printout carries it.
                entryPanel.getVoucher().setVoucherNo(msg.getVoucherNo());
                entryPanel.printVoucher(false, 0);
            } else if (mode == 2) {
                entryPanel.getVoucher().setVoucherNo(msg.getVoucherNo());
                entryPanel.printVoucher(true, 0);
            } else if (mode == 1) {
                DialogUtil.showMessage(this, "Voucher no : " + msg.getVoucherNo() + " entered successfully");
            }
            entryPanel.reset();
        }
        // This runs after every created reply, even one from another client, so the next save must
        // register again through setAddCreateVoucher(true).
        AppContext.getInstance().removeVoucherCreatedListener("Payment");
    }

    @Override
    public void clientvoucherupdaterecieved(VoucherResponse msg) {
        // Unlike the created listener, the updated listener is removed only when this client sent
        // the update.
        if (msg.isOriginalClient()) {
            AppContext.getInstance().removeVoucherUpdatedListener("Payment");
            entryPanel.reset();
        }
    }

    @Override
    public void clientdeleteupdatereceived(DeleteUpdateMessage msg) {
        entryPanel.refreshAfterDelete();
    }

    @Override
    public void updateLedgerList(Account account) {
        // The changed account is not read; the panel reloads all its completions.
        entryPanel.refreshCompletions();
    }
}
