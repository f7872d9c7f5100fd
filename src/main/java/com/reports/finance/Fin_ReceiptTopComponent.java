/*
 * Hosts the receipt voucher entry panel as a NetBeans window and relays server responses to it. On
 * open it refreshes the panel and registers with FinanceContext under the key "Receipt" for
 * ledger, agent, delete and narration events. Create and update listeners are registered only
 * through setAddCreateVoucher and setAddVoucherUpdate, and all listeners are removed from
 * AppContext on close. A created response triggers optional printing, posting bookkeeping,
 * recent-entry display and removal from sentData. The create listener is dropped once sentData is
 * empty.
 */
package com.reports.finance;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.openide.ErrorManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.PostingManager;
import com.as.client.asui.common.RequestStore;
import com.as.common.AccountEntry;
import com.as.common.BaseMessage;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.DeleteUpdateMessage;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.InvoiceInfo;
import com.as.common.messages.VoucherRequest;
import com.as.common.messages.VoucherResponse;
import com.as.interfaces.AgentListener;
import com.as.interfaces.LedgerListListener;
import com.as.interfaces.NarrationListener;
import com.as.interfaces.NarrationTextListener;
import com.as.interfaces.VoucherCreatedListener;
import com.as.interfaces.VoucherDeleteListener;
import com.as.interfaces.VoucherUpdatedListener;

/**
 * Top component hosting the receipt voucher entry panel.
 */
final public class Fin_ReceiptTopComponent extends TopComponent implements LedgerListListener, AgentListener,
        VoucherDeleteListener, VoucherCreatedListener, VoucherUpdatedListener, NarrationListener, NarrationTextListener {

    private FinanceContext controller = null;
    private ReceiptVoucherPanel entryPanel;
    /**
     * Pending requests keyed by Long, filled by other code and emptied as created responses
     * arrive. It is null until assigned, so the reject and create paths need it set beforehand.
     */
    public Hashtable<Long, VoucherRequest> sentData;
    private boolean addCreateVoucher = false;
    private boolean addVoucherUpdate = false;

    /**
     * Private, so instances come from findInstance.
     */
    private Fin_ReceiptTopComponent() {
        sentData = null;
        setLayout(new BorderLayout());
        setName("Receipt Voucher");
        setToolTipText("This is a Receipt Voucher");
        controller = FinanceContext.getInstance();
        entryPanel = new ReceiptVoucherPanel(FinanceContext.getInstance(),this);
        JScrollPane scrollPaneEntry = new JScrollPane();
        scrollPaneEntry.setViewportView(entryPanel);
        add(scrollPaneEntry,BorderLayout.CENTER);
    }

    protected void componentDeactivated() {
        // Stops any edit in progress when the window loses focus.
        entryPanel.cancelEditing();
    }

    public static synchronized Fin_ReceiptTopComponent findInstance() {
        // Looks up the window system's instance by the ID that preferredID returns. If none
        // exists, or another class holds that ID, a warning is logged and a new instance is
        // returned, so repeated calls can yield different windows.
        TopComponent win = WindowManager.getDefault().findTopComponent("ReceiptTopComponent");
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find Receipt component. It will not be located properly in the window system.");
            return new Fin_ReceiptTopComponent();
        }
        if (win instanceof Fin_ReceiptTopComponent) {
            return (Fin_ReceiptTopComponent) win;
        }
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the 'ReceiptTopComponent' ID. That is a potential source of errors and unexpected behavior.");
        return new Fin_ReceiptTopComponent();
    }

    public int getPersistenceType() {
        // Never persisted across sessions, and writeReplace likewise returns null for
        // serialization.
        return TopComponent.PERSISTENCE_NEVER;
    }

    protected void componentActivated() {
        // Lookups are reloaded on every activation so that changes made elsewhere show up.
        entryPanel.refreshLookups();
    }

    public void componentOpened() {
        // Ledgers load before lookups and recent entries, and focus moves to the date last.
        entryPanel.reloadLedgers();
        entryPanel.refreshLookups();
        entryPanel.reloadRecentEntries();
        entryPanel.focusDate();
        FinanceContext.getInstance().addLedgerListListener("Receipt", this);
        FinanceContext.getInstance().addAgentListener("Receipt", this);
        FinanceContext.getInstance().addVoucherDeleteListener("Receipt", this);
        FinanceContext.getInstance().addNarrationTextListener("Receipt", this);
        FinanceContext.getInstance().addNarrationListener("Receipt", this);
    }

    public void componentClosed() {
        // The form is cleared before editing is cancelled. Unregistration covers all seven
        // listener kinds, including create and update listeners that may never have been added.
        entryPanel.clearForm();
        entryPanel.cancelEditing();
        AppContext.getInstance().removeLedgerListListener("Receipt");
        AppContext.getInstance().removeAgentListener("Receipt");
        AppContext.getInstance().removeVoucherCreatedListener("Receipt");
        AppContext.getInstance().removeVoucherUpdatedListener("Receipt");
        AppContext.getInstance().removeVoucherDeleteListener("Receipt");
        AppContext.getInstance().removeNarrationTextListener("Receipt");
        AppContext.getInstance().removeNarrationListener("Receipt");
    }

    /** replaces this in object stream */
    public Object writeReplace() {
        return null;
    }

    protected String preferredID() {

        return "ReceiptTopComponent";
    }

    @Override
    public void updateLedgerList(Account acc) {
        // A new or changed ledger reloads the panel's ledger list.
        entryPanel.reloadLedgers();
    }

    @Override
    public void agentCreatedSuccessfully(Account acc) {
        entryPanel.restoreByLedgerList();
    }

    @Override
    public void agentCreatedFailed(Account acc) {
    }

    @Override
    public void agentModifySuccessfully(Account acc) {
    }

    @Override
    public void agentModifyFailed(Account acc) {
    }

    public void sendRequest(boolean reject, VoucherResponse msg) {
        // On a sales-order receipt reject, the first request stored under that message key in
        // RequestStore is marked failed with the response's message and sent back through the
        // controller. The panel is not notified.
        if (reject && msg.getMsg_key() != null && msg.getMsg_key().startsWith("SO_RECEIPT_")) {
            VoucherRequest voucher = ((VoucherRequest) RequestStore.getInstance().getRequests(msg.getMsg_key()).firstElement());
            voucher.setFailMessage(msg.getFailMessage());
            voucher.setSuccess(false);
            controller.send(voucher);
            return;
        }
        // For other rejects with pending requests, the request is found by the response's request
        // ID, marked failed and resent, and an unknown ID is ignored. In either case the panel is
        // not told.
        if (reject && !sentData.isEmpty()) {
            VoucherRequest voucher = sentData.get(msg.getRequestId());
            if (voucher != null) {
                voucher.setSuccess(false);
                controller.send(voucher);
            }
            return;
        }
        // Reached on success, or on a reject when nothing is pending. The panel receives the
        // reject flag and the failure text.
        entryPanel.onSaveResult(reject, msg.getFailMessage());
    }

    public void setVoucherDetail(VoucherRequest voucherRequest) {
        if (voucherRequest.getMsg_key() != null) {
            // A "Represent" request is changed in place before the panel loads it. Each entry's
            // debit/credit side is reversed through ExtraQtyCalculator, and " Represent Entry" is
            // appended to its narration.
            if (voucherRequest.getMsg_key().equals("Represent")) {
                for (int i = 0; i < voucherRequest.getEntries().size(); i++) {
                    VoucherEntry entry = (VoucherEntry) voucherRequest.getEntries().elementAt(i);
                    entry.setDrCr(ExtraQtyCalculator.getInstance().reverse(entry.getDrCr()));
                    entry.setNarration(entry.getNarration() + " Represent Entry");
                }

            }
        }
        entryPanel.loadVoucher(voucherRequest);
        // The voucher state is passed as the original voucher ID after loading.
        entryPanel.setOriginalVoucherId(voucherRequest.getVoucherState());
    }

    public void setVoucherModify(boolean updateModify) {
        entryPanel.setModifyMode(updateModify);
    }

    @Override
    public void clientvouchercreatedrecieved(VoucherResponse msg) {
        // Only the client that submitted the voucher acts on the response; others go straight to
        // the empty check at the end.
        if (msg.isOriginalClient() == true) {
            // The sent request is keyed by the first account that is not the debit ledger
            Account debitLedger = this.entryPanel.getCurrentAccount();
            VoucherRequest voucher = null;
            Iterator iterator = msg.getAccounts().iterator();
            while (iterator.hasNext()) {
                Account account = (Account) iterator.next();
                // Stops at the first account that differs from the panel's current account, even
                // when sentData has no entry for it. The request-ID fallback below then tries
                // instead.
                if (account.getId() != debitLedger.getId()) {
                    voucher = this.sentData.get(account.getId());
                    break;
                }
            }
            // Otherwise it is found by the response's request ID, as a reject finds it.
            if (voucher == null) {
                voucher = this.sentData.get(msg.getRequestId());
            }
            // One of the two lookups must have found the request, because it is dereferenced here.
            Account voucherAccount = controller.getAccount(voucher.getAccountId());
            BarcodeSettings barcodeSetting = controller.getSettings(voucherAccount.getId());
            // Without an account-specific setting, the first AppContext voucher setting of type
            // "R" is used. If there is none, barcodeSetting stays null.
            if (barcodeSetting == null) {
                if (AppContext.getInstance().getVoucherSettings() != null && AppContext.getInstance().getVoucherSettings().size() > 0) {
                    for (int i = 0; i < AppContext.getInstance().getVoucherSettings().size(); i++) {
                        BarcodeSettings voucherSetting = AppContext.getInstance().getVoucherSettings().elementAt(i);
                        if (voucherSetting.getVoucherType().equals("R")) {
                            barcodeSetting = voucherSetting;
                            break;
                        }
                    }
                }
            }
            // Print mode: 0 asks first, 1 never prints, 2 and 3 print directly. With no setting
            // nothing is printed.
            if (barcodeSetting != null && barcodeSetting.getPrintMode() == 0) {
                if (DialogUtil.confirm(this, "Voucher no : " + msg.getVoucherNo() + " entered successfully" + "\nDo you want to have print of this Form ", "success") == JOptionPane.YES_OPTION) {
                    // Print failures are swallowed so that the posting and sentData steps below
                    // still run.
                    try {
                        this.entryPanel.setPrintVoucherNo(msg.getVoucherNo());
                        this.entryPanel.printVoucher(false);
                    } catch (Exception e) {
                    }
                }
            } else if (barcodeSetting != null && barcodeSetting.getPrintMode() == 3) {
                try {
                    this.entryPanel.setPrintVoucherNo(msg.getVoucherNo());
                    this.entryPanel.printVoucher(false);
                } catch (Exception e) {
                }
            } else if (barcodeSetting != null && barcodeSetting.getPrintMode() == 2) {
                try {
                    this.entryPanel.setPrintVoucherNo(msg.getVoucherNo());
                    // Mode 2 passes true to printVoucher, while modes 0 and 3 pass false.
                    this.entryPanel.printVoucher(true);
                } catch (Exception e) {
                }
            }
            // Posting for this request is released and then recorded again under the same code 92.
            PostingManager.getInstance().releasePosting(voucher, 92);
            msg.getTransaction();
            PostingManager.getInstance().recordPosting(voucher, 92);
            // Recent entries receive both the response and the matched request.
            this.entryPanel.addRecentEntries(msg, voucher);
            // The entry, keyed by its first voucher entry's ledger, leaves sentData. When it was
            // the only pending request, the form is cleared.
            if (sentData.size() == 1) {
                entryPanel.clearForm();
            }
            this.sentData.remove(Long.valueOf(((VoucherEntry) voucher.getEntries().firstElement()).getLedgerId()));
        }
        // Runs once no sent request is pending, so later created responses are ignored until
        // setAddCreateVoucher(true) registers again.
        if (sentData.isEmpty()) {
            AppContext.getInstance().removeVoucherCreatedListener("Receipt");
        }
    }

    public void handleLastDataEntries(VoucherResponse response) {
        entryPanel.addRecentEntries(response, null);
    }

    @Override
    public void clientvoucherupdaterecieved(VoucherResponse msg) {
        if (msg.isOriginalClient() == true) {
            // The update listener is one-shot: it is removed on the first own response, so another
            // update needs setAddVoucherUpdate(true) again.
            AppContext.getInstance().removeVoucherUpdatedListener("Receipt");
            entryPanel.clearForm();
            try {
                // The refresh runs later on the Swing event thread, after the form has been
                // cleared. Any exception from scheduling is ignored.
                SwingUtilities.invokeLater(new ReceiptUpdateRefresher(this));
            } catch (Exception e) {
            }
        }
    }

    public boolean isAddCreateVoucher() {
        return addCreateVoucher;
    }

    public void setAddCreateVoucher(boolean addCreateVoucher) {
        this.addCreateVoucher = addCreateVoucher;
        // Only true registers the listener. False stores the flag and leaves any existing
        // registration in place.
        if (this.addCreateVoucher) {
            FinanceContext.getInstance().addVoucherCreatedListener("Receipt", this);
        }
    }

    public boolean isAddVoucherUpdate() {
        return addVoucherUpdate;
    }

    public void setAddVoucherUpdate(boolean addVoucherUpdate) {
        this.addVoucherUpdate = addVoucherUpdate;
        // Same pattern as setAddCreateVoucher, applied to update responses.
        if (this.addVoucherUpdate) {
            FinanceContext.getInstance().addVoucherUpdatedListener("Receipt", this);
        }
    }

    @Override
    public void clientdeleteupdatereceived(DeleteUpdateMessage msg) {
        // Any delete notification refreshes the panel.
        entryPanel.refreshAfterDelete();
    }

    public void setKey(String key) {
        entryPanel.setSourceVoucherType(key);
    }

    public void setSubmitButton(boolean enable) {
        entryPanel.setSubmitEnabled(enable);
    }

    @Override
    public void setNarrationData() {
    }

    public Account getDebitLedger() {
       return entryPanel.getCurrentAccount();
    }

    public void setInvoiceInfo(InvoiceInfo inv) {
        entryPanel.setInvoiceInfo(inv);
    }

    /**
     * The overloads pick the panel method by argument shape: bill ledgers with a TDS flag, PDC
     * account entries, or any other message.
     */
    public void setResponse(Vector ledgerlist, boolean isTDS) {
        entryPanel.loadBillEntries(ledgerlist, isTDS);
    }

    public void setResponse(Vector<AccountEntry> pdcEntries) {
        entryPanel.loadPdcEntries(pdcEntries);
    }

    public void setResponse(BaseMessage message) {
        entryPanel.handleMessage(message);
    }

    public void updateLastEntry() {
        entryPanel.updateLastEntry();
    }

    public void setReceiptData(Vector data, long accountId, Date date) {
        entryPanel.loadEntries(data, accountId, date);
    }

    @Override
    public void setNarrationText(FlagSelection sel) {
        // A null selection clears the narration.
        entryPanel.setNarration(sel != null ? sel.getName() : "");
    }
}
