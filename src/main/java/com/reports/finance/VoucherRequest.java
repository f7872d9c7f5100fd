/*
 * Holds the selected entries and a total that callers set, then open acts on them by type. For
 * CM_Voucher it turns each LedgerEntry into a debit advance VoucherEntry with the commission
 * rounded, and appends these lines to the payment window. For MODIFY_INV_DATE it asks for a date
 * and sends it to the server with all the entries. The singleton keeps the values of the previous
 * use, so setEntries and setTotalAmount should be called before open.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.VoucherRules;
import com.as.common.LedgerEntry;
import com.as.common.TransactionRecord;
import com.as.common.VoucherEntry;
import com.as.common.messages.AltUnitReportMessage;
import java.util.Date;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Turns chosen report rows into a voucher: "CM_Voucher" opens the payment form filled with one line per agent's
 * commission, "MODIFY_INV_DATE" asks the new invoice date of the issue slips and sends it.
 */
public final class VoucherRequest {

    private static final VoucherRequest INSTANCE = new VoucherRequest();
    /**
     * setEntries replaces this reference; open reads whatever was last set, starting from an empty
     * vector.
     */
    private Vector entries = new Vector();
    private String totalAmount = "";

    public static VoucherRequest getInstance() {
        return INSTANCE;
    }

    public void setEntries(Vector entries) {
        this.entries = entries;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void open(String type) {
        if ("CM_Voucher".equals(type)) {
            Vector<VoucherEntry> rows = new Vector<>();
            for (Object o : entries) {
                // Under CM_Voucher, every entry must be a LedgerEntry.
                LedgerEntry entry = (LedgerEntry) o;
                VoucherEntry row = new VoucherEntry();
                row.setLedgerId(entry.getAccountId());
                row.setAccountName(entry.getAccountName());
                // Rounded by the default AdcNumberFormatter, which its test shows rounding half up
                // to the company's decimals. With 3 places, 12.3455 becomes 12.346.
                row.setAmount(AdcNumberFormatter.getDefault().round(entry.getCommission()));
                row.setDrCr("D");
                row.setAdvance(true);
                row.setNarration("Commission on sales of " + totalAmount);
                row.setPartyType(VoucherRules.getInstance().getPartyType(DataService.getInstance().getAccount(entry.getAccountId())));
                // The entry's reference id is stored under CM_REF in the line's extra map, so it
                // stays with that voucher line.
                row.getExtra().put("CM_REF", entry.getReferenceId());
                rows.add(row);
            }
            Fin_PaymentTopComponent window = Fin_PaymentTopComponent.findInstance();
            window.open();
            window.requestActive();
            window.setKey(type);
            window.appendEntries(rows);
        } else if ("MODIFY_INV_DATE".equals(type) && !entries.isEmpty()) {
            DateField date = new DateField();
            // The date starts at the first entry's date when that entry is a TransactionRecord,
            // and at today otherwise.
            date.setDate(entries.get(0) instanceof TransactionRecord t ? t.getDate() : new Date());
            // Only OK with a filled date sends the message; Cancel, closing the dialog or a
            // cleared date sends nothing.
            if (JOptionPane.showConfirmDialog(AppContext.getInstance().getMainFrame(), date, "Modify Invoice Date",
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION && date.getDate() != null) {
                AltUnitReportMessage message = new AltUnitReportMessage();
                message.setAction(type);
                message.setModuleName("PRD");
                message.setReportDate(date.getDate());
                // All the entries are sent, not only the first one, whose date was shown.
                message.setData(entries);
                DataService.getInstance().send(message);
            }
        }
    }
}
