package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.ModuleTopComponent;
import com.as.client.asui.common.PurchaseOrderTopComponent;
import com.as.client.asui.common.SaleOrderTopComponent;
import com.as.common.BarcodeLine;
import com.as.common.LedgerEntry;
import com.as.common.OrderLine;
import com.as.common.StockEntry;
import com.as.common.TransactionRecord;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.IssueParty;
import com.as.common.messages.OrderRequest;
import com.as.financeprint.OrderPrinter;
import com.as.financeprint.PrintPreview;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Shows the server's answers to the commands of the order lists, the issue report and the group-wise clearing
 * statement: the order to print or modify, prints and summaries, and the refresh of the issue report they changed.
 */
final class ReportCommands {

    private ReportCommands() {
    }

    /** Handles the reply of such a command; false when the reply is not one. */
    static boolean reply(String key, Object reply) {
        if (reply instanceof OrderRequest r && List.of("ACSO", "ACSOP", "LB").contains(key)) {
            statement(key, r.getEntries());
            return true;
        }
        if (!(reply instanceof AltUnitReportMessage m)) {
            return switch (key) {
                case "Request", "DEL_ISSUE_SLIP_TRAN" -> refresh("ISSUE_REPORT");
                default -> false;
            };
        }
        Vector data = m.getData();
        List<Object[]> rows = new ArrayList<>();
        switch (key) {
            case "MODIFY_LOT_NAME", "MODIFY_NOTES", "MODIFY_WORKER", "CHANGE_RATE_TRAN", "DMode_ExciseIssue", "CANCEL_EWAY", "MODIFY_INV_DATE" -> refresh("ISSUE_REPORT");
            case "PRD_EWAY_BILL" -> {
                DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "E-Way Bill No. " + m.getReportName());
                refresh("ISSUE_REPORT");
            }
            case "PRINT_ORDER" -> new OrderPrinter().print(data, "Order No. " + (data.isEmpty() ? "" : ((OrderLine) data.get(0)).getOrderNo()));
            case "MODIFY_ORDER" -> {
                for (Object o : data) {
                    OrderLine l = (OrderLine) o;
                    rows.add(new Object[]{l.getOrderNo(), l.getAccountName(), AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId()),
                        l.getQuantity(), l.getBalanceQuantity(), l.getRate(), l.getRemarks()});
                }
                ModuleTopComponent window = "SOM".equals(m.getReportType()) ? SaleOrderTopComponent.findInstance() : PurchaseOrderTopComponent.findInstance();
                window.setKey("Modify");
                window.open();
                window.requestActive();
                window.showLines("Modify Order", new String[]{"Order No.", "Account", "Item", "Quantity", "Balance", "Rate", "Remarks"}, rows);
            }
            case "IS_MULTI", "getewaybill" -> {
                for (Object o : data) {
                    TransactionRecord t = (TransactionRecord) o;
                    rows.add(new Object[]{t.m(), AmountFormatter.formatDate(t.n()), t.k(), party(t.t()),
                        AmountFormatter.itemName(t.a(), t.ac_(), t.c()), t.u(), t.i(), AmountFormatter.nullToZero(t.u()).multiply(AmountFormatter.nullToZero(t.i()))});
                }
                new PrintPreview(key.equals("IS_MULTI") ? "Issue Slips" : "E-Way Bill No. " + m.getReportName())
                        .table(new String[]{"Slip", "Date", "Challan No.", "Issued To", "Item", "Qty", "Rate", "Amount"}, rows).show();
            }
            case "IREM", "REPAIR_ALLOC_SUMMARY", "GEN_GST_TIC04", "SHOW_SO_MULTIPLE_TRAN_DETAIL" -> summary(key, data, rows);
            default -> {
                return false;
            }
        }
        return true;
    }

    /** The summary of issue transactions or the transactions of sale order lines, in a print preview. */
    private static void summary(String key, Vector data, List<Object[]> rows) {
        for (Object o : data) {
            if (o instanceof BarcodeLine b) {
                rows.add(new Object[]{b.getRemarks(), party(b.getAccountId()),
                    AmountFormatter.itemName(b.getItemId(), 0, 0), b.getQuantity(), b.getRate(), b.getAmount()});
            } else if (o instanceof StockEntry e) {
                rows.add(new Object[]{e.getPurchaseNo(), AmountFormatter.formatDate(e.getDate()), e.getBillNo(), ItemNameResolver.getAccountName(e.getAccountId(), ""),
                    AmountFormatter.itemName(e.getItemId(), 0, 0), e.getQty().negate(), e.getRate(), e.getBalance()});
            }
        }
        if (key.startsWith("SHOW")) {
            new PrintPreview("Transaction Details").table(new String[]{"Order No.", "Date", "Invoice", "Account", "Item", "Qty", "Rate", "Balance"}, rows).show();
            if (AppContext.getInstance().findReport("SO") instanceof AsuiReportPanelTopComponent so) {
                so.getPanel().getActionButton().setEnabled(true);
            }
        } else {
            String title = key.equals("IREM") ? "Consolidated Rates" : key.equals("GEN_GST_TIC04") ? "GST ITC-04" : "Allocation Summary";
            new PrintPreview(title).table(new String[]{key.equals("GEN_GST_TIC04") ? "Challan No." : "Group", "Issued To", "Item", "Qty", "Rate", "Amount"}, rows).show();
        }
    }

    /** Get Account, Get Invoice wise Account and Print Statement: the accounts' postings with their balance, or their open bills. */
    private static void statement(String key, Vector entries) {
        List<Object[]> rows = new ArrayList<>();
        for (Object o : entries) {
            LedgerEntry e = (LedgerEntry) o;
            rows.add(new Object[]{e.getAccountName(), AmountFormatter.formatDate(e.getDate()), e.getBillNo(), e.getDebit(), e.getCredit(), e.getAmount()});
        }
        String title = key.equals("ACSOP") ? "Invoice wise Account" : key.equals("LB") ? "Clearing Statement" : "Account Statement";
        new PrintPreview(title).table(new String[]{"Account", "Date", key.equals("ACSOP") ? "Bill No." : "Ref.", "Debit", "Credit",
            key.equals("ACSOP") ? "Open" : "Balance"}, rows).show();
    }

    private static String party(long id) {
        IssueParty party = DataService.getInstance().p(id);
        return party == null ? "" : party.o();
    }

    /** Reloads the open report window of that type. */
    private static boolean refresh(String type) {
        if (AppContext.getInstance().findReport(type) instanceof AsuiReportPanelTopComponent report) {
            report.getPanel().refresh();
        }
        return true;
    }
}
