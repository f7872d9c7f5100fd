/*
 * The constructor builds a modal dialog holding a read-only text area with Print and Close
 * buttons. setVoucher must be called to fill the area, with one block of six lines for each
 * voucher entry. Print hands the area's text to JTextArea.print and shows any PrinterException as
 * an error dialog. Close disposes the dialog.
 */
package com.reports.finance;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.DialogUtil;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.VoucherRequest;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the cheques of a payment voucher (date, payee, amount in words and figures, drawn on the voucher's bank
 * account) and prints them with the JDK's printing.
 */
public class ChequePrintDialog extends JDialog {

    private final JTextArea cheques = new JTextArea(16, 56);

    public ChequePrintDialog(Frame owner) {
        super(owner, "Cheque Printing", true);
        cheques.setEditable(false);
        // A monospaced font keeps the padded labels, such as "Date   : ", lined up in one column.
        cheques.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JButton print = new JButton("Print");
        JButton close = new JButton("Close");
        print.addActionListener(e -> {
            try {
                cheques.print();
            } catch (PrinterException ex) {
                DialogUtil.showError(this, ex.getMessage());
            }
        });
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(print);
        buttons.add(close);
        add(new JScrollPane(cheques), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void setVoucher(VoucherRequest voucher) {
        // The bank account is looked up once for the whole voucher. A null result gives an empty
        // "Drawn on" line instead of failing.
        Account bank = AccountNames.getAccount(voucher.getAccountId());
        StringBuilder text = new StringBuilder();
        for (Object o : voucher.getEntries()) {
            VoucherEntry entry = (VoucherEntry) o;
            Account payee = AccountNames.getAccount(entry.getLedgerId());
            // The payee prefers the entry's own account name, then the ledger account's name, then
            // an empty string. A null cheque number prints as empty.
            text.append("Date   : ").append(AmountFormatter.formatDate(voucher.getDate()))
                    .append("\nPay    : ").append(entry.getAccountName() != null ? entry.getAccountName() : payee == null ? "" : payee.getName())
                    .append("\nRupees : ").append(AmountFormatter.toWords(entry.getAmount(), true, null))
                    .append("\nAmount : ").append(AmountFormatter.format(entry.getAmount()))
                    .append("\nCheque : ").append(entry.getChequeNo() == null ? "" : entry.getChequeNo())
                    .append("\nDrawn on: ").append(bank == null ? "" : bank.getName()).append("\n\n");
        }
        // setText replaces the whole text, so calling setVoucher again shows only the new
        // voucher's cheques.
        cheques.setText(text.toString());
    }
}
