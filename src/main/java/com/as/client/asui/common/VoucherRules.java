package com.as.client.asui.common;

import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.VoucherRequest;
import com.as.interfaces.utilities.FieldHighlighter;
import com.reports.finance.Fin_PaymentTopComponent;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Voucher-entry rules of the payment window; the shared rules are ExtraQtyCalculator's.
 */
public class VoucherRules {

    private static final VoucherRules INSTANCE = new VoucherRules();

    public static VoucherRules getInstance() {
        return INSTANCE;
    }

    public static void configureField(JTextField field, boolean mandatory) {
        FieldHighlighter.highlight(field, mandatory);
    }

    public static boolean isLedgerBlocked(long accountId) {
        return ExtraQtyCalculator.isBlocked(accountId);
    }

    private static ExtraQtyCalculator rules() {
        return ExtraQtyCalculator.getInstance();
    }

    public boolean isDeletionAllowed(Date date) {
        return rules().canDeleteOn(date);
    }

    public boolean isModifyAllowed(Object date) {
        return rules().canModifyOn((Date) date);
    }

    public boolean isExcessAmount(Account account, BigDecimal amount, boolean payment) {
        return rules().isExcessForLedger(account, amount, payment);
    }

    public boolean isExcessVoucher(Vector entries) {
        return rules().isExcessAmount(entries);
    }

    public boolean isExcessModification(Vector entries, HashMap<Long, BigDecimal> original) {
        return rules().isExcessOnModify(entries, original);
    }

    public boolean isChequeNoMissing(VoucherEntry entry, Account mode, String voucherType) {
        return rules().isChequeNoMissing(entry, mode, voucherType);
    }

    /** A payment mode without a cheque book takes no cheque numbers. */
    public boolean isChequeFree(long modeId) {
        return !ChequeNumbers.getInstance().isChequeAccount(modeId, true);
    }

    /** The group code of a bill-wise party account, null for other accounts. */
    public String getPartyType(Account account) {
        return account != null && rules().isBillwiseLedger(account.getName()) ? rules().getGroupCode(account) : null;
    }

    public Vector filterNarrations(Vector<Long> referenceIds, Vector narrations) {
        return rules().filterNarrations(referenceIds, narrations);
    }

    public boolean isHistoryEnabled() {
        return rules().isRecentEntriesEnabled();
    }

    public boolean isOwnAgent(long agentId) {
        return rules().isAgentLedger(agentId);
    }

    /**
     * Asks the user to confirm the cheques of a parked voucher, after the submit that parked it has finished, and
     * hands the answer to the payment window, which then sends the voucher or enables Submit again.
     */
    public void confirmCheques(VoucherRequest voucher, Vector entries) {
        StringBuilder text = new StringBuilder("Issue these cheques?");
        for (Object o : entries) {
            VoucherEntry entry = (VoucherEntry) o;
            text.append("\n").append(entry.getChequeNo() == null ? "(no cheque)" : entry.getChequeNo()).append("   ")
                    .append(entry.getAccountName()).append("   ").append(AmountFormatter.format(entry.getAmount()));
        }
        SwingUtilities.invokeLater(() -> Fin_PaymentTopComponent.findInstance()
                .confirmVoucher(DialogUtil.confirm(null, text.toString(), "Cheque Confirmation") == 0, null));
    }
}
