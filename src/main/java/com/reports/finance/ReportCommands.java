/*
 * Turns a server reply, named by the key of the command that produced it, into what the user sees:
 * a print preview table, lines in the sale-order or purchase-order window, a message, or a reload
 * of the open issue report. reply is the entry point. It first tests the shape of the reply
 * (OrderRequest for the statement keys, AltUnitReportMessage for most keys, any other object for
 * the refresh and consumption keys). It then dispatches by key to private builders, which fill a
 * list of Object[] rows and pass it, with matching headers, to PrintPreview or a window.
 */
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
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.OrderRequest;
import com.as.financeprint.OrderPrinter;
import com.as.financeprint.PrintPreview;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Shows the server's answers to the commands of the order lists, the issue report and the group-wise clearing
 * statement: the order to print or modify, prints and summaries, and the refresh of the issue report they changed.
 */
final class ReportCommands {

    /** The title and the columns (names of {@link #column}) of the replies to the sale-order list's commands. */
    private static final Map<String, String> SALE_ORDER_REPLIES = Map.of(
            "SO_ACKNOWLEDGEMENT", "Order Acknowledgement;Order No.;Date;Account;Item;Quantity;Rate;Amount",
            "SO_PICK_LIST", "Pick List;Order No.;Account;Item;Lot No.;Balance;Stock",
            "SO_JOB_CARD", "Job Card;Order No.;Date;Item;Balance;Remarks",
            "SO_JOB_CARD_DETAIL", "Job Card Detail;Order No.;Date;Account;Item;Quantity;Delivered;Balance;Lot No.;Transport;Remarks",
            "SO_PRODUCTION_DETAIL", "Production Details;Order No.;Item;Quantity;Delivered;Balance;Stock",
            "SHOW_SO_TRAN_DETAIL", "Tran Details;Order No.;Account;Item;Lot No.;Transport;Destination",
            "SO_STOCKIST_ORDER", "Stockist Order;Item;Balance",
            "SO_REQUIREMENT_SHEET", "Requirement Sheet;Item;Balance;Stock;Short",
            "SO_TO_PO", "Purchase Order;Order No.;Item;Quantity;Rate;Amount");

    /**
     * Only static methods; never instantiated.
     */
    private ReportCommands() {
    }

    /** Handles the reply of such a command; false when the reply is not one. */
    static boolean reply(String key, Object reply) {
        // The three statement keys are handled only when the reply is an OrderRequest. An
        // OrderRequest with any other key falls to the next test and is treated as a
        // non-AltUnitReportMessage reply.
        if (reply instanceof OrderRequest r && List.of("ACSO", "ACSOP", "LB").contains(key)) {
            statement(key, r.getEntries());
            return true;
        }
        // Without an AltUnitReportMessage, only the issue-slip keys and "Consumption" are handled.
        // "Consumption" needs an OrderDetailRequest, or the cast throws.
        if (!(reply instanceof AltUnitReportMessage m)) {
            return switch (key) {
                case "Request", "DEL_ISSUE_SLIP_TRAN" -> refresh("ISSUE_REPORT");
                case "Consumption" -> consumption(((OrderDetailRequest) reply).getLines());
                default -> false;
            };
        }
        // rows is created once and filled only by the branch that runs below.
        Vector data = m.getData();
        List<Object[]> rows = new ArrayList<>();
        // Sale-order keys are checked before the switch, so they always return true. Splitting on
        // ";" gives the title, then the column names. For example, "SO_STOCKIST_ORDER" gives
        // ["Stockist Order", "Item", "Balance"].
        if (SALE_ORDER_REPLIES.containsKey(key)) {
            saleOrders(SALE_ORDER_REPLIES.get(key).split(";"), data, rows);
            return true;
        }
        switch (key) {
            // These keys only reload the open issue report; the reply's data is not read.
            case "MODIFY_LOT_NAME", "MODIFY_NOTES", "MODIFY_WORKER", "CHANGE_RATE_TRAN", "DMode_ExciseIssue", "CANCEL_EWAY", "MODIFY_INV_DATE" -> refresh("ISSUE_REPORT");
            case "PRD_EWAY_BILL" -> {
                // The reply's report name is shown as the bill number, and the issue report is
                // reloaded afterwards.
                DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "E-Way Bill No. " + m.getReportName());
                refresh("ISSUE_REPORT");
            }
            // The title takes the order number of the first line. An empty reply gives the title
            // "Order No. " with nothing after it, and the empty data is still passed to the
            // printer.
            case "PRINT_ORDER" -> new OrderPrinter().print(data, "Order No. " + (data.isEmpty() ? "" : ((OrderLine) data.get(0)).getOrderNo()));
            case "MODIFY_ORDER" -> {
                for (Object o : data) {
                    OrderLine l = (OrderLine) o;
                    rows.add(new Object[]{l.getOrderNo(), l.getAccountName(), AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId()),
                        l.getQuantity(), l.getBalanceQuantity(), l.getRate(), l.getRemarks()});
                }
                // Report type "SOM" opens the sale-order window and any other type opens the
                // purchase-order window. The key is set to "Modify" before the window is opened
                // and shown the lines.
                ModuleTopComponent window = "SOM".equals(m.getReportType()) ? SaleOrderTopComponent.findInstance() : PurchaseOrderTopComponent.findInstance();
                window.setKey("Modify");
                window.open();
                window.requestActive();
                window.showLines("Modify Order", new String[]{"Order No.", "Account", "Item", "Quantity", "Balance", "Rate", "Remarks"}, rows);
            }
            case "IS_MULTI", "getewaybill" -> {
                // The challan number the issue report's table shows: the invoice number in invoice mode.
                boolean invoice = AppContext.getInstance().findTopComponent("ISSUE_REPORT") instanceof AsuiReportPanelTopComponent report
                        && report.getPanel().getTable().getListener() instanceof ExciseIssueController issues && issues.isInvoiceMode();
                // Each element must be a TransactionRecord. Qty and Rate show the raw values,
                // while Amount multiplies both after AmountFormatter.nullToZero is applied to
                // each.
                for (Object o : data) {
                    TransactionRecord t = (TransactionRecord) o;
                    rows.add(new Object[]{t.getSlipId(), AmountFormatter.formatDate(t.getDate()), invoice ? t.getInvoiceNo() : t.getChallanNo(), party(t.getPartyId()),
                        AmountFormatter.itemName(t.getItemId(), t.getTypeId(), t.getStyleId()), t.getQuantity(), t.getRate(), AmountFormatter.nullToZero(t.getQuantity()).multiply(AmountFormatter.nullToZero(t.getRate()))});
                }
                // "IS_MULTI" is titled "Issue Slips"; "getewaybill" puts the reply's report name
                // into its title.
                new PrintPreview(key.equals("IS_MULTI") ? "Issue Slips" : "E-Way Bill No. " + m.getReportName())
                        .table(new String[]{"Slip", "Date", "Challan No.", "Issued To", "Item", "Qty", "Rate", "Amount"}, rows).show();
            }
            case "IREM", "REPAIR_ALLOC_SUMMARY", "GEN_GST_TIC04", "SHOW_SO_MULTIPLE_TRAN_DETAIL" -> summary(key, data, rows);
            // Unknown keys return false, so the caller knows the reply was not shown here.
            default -> {
                return false;
            }
        }
        // Reached by every handled branch of the switch.
        return true;
    }

    /** The lines of a sale-order command under its title: in the purchase-order window for Convert to Purchase Order, else in a print preview. */
    private static void saleOrders(String[] names, Vector data, List<Object[]> rows) {
        // Element 0 is the title, so the header is every name after it.
        String[] header = Arrays.copyOfRange(names, 1, names.length);
        for (Object o : data) {
            // Each OrderLine maps to one cell per header name through column, so each row has
            // exactly as many cells as the header. Every element must be an OrderLine.
            rows.add(Arrays.stream(header).map(c -> column((OrderLine) o, c)).toArray());
        }
        // Of the titles in SALE_ORDER_REPLIES, only "SO_TO_PO" has the title "Purchase Order", so
        // only that key opens the purchase-order window.
        if (names[0].equals("Purchase Order")) {
            PurchaseOrderTopComponent window = PurchaseOrderTopComponent.findInstance();
            window.open();
            window.requestActive();
            window.showLines(names[0], header, rows);
        } else {
            new PrintPreview(names[0]).table(header, rows).show();
        }
    }

    private static Object column(OrderLine l, String name) {
        // Stock is parsed for every column, even where it is unused. String.valueOf turns a
        // missing "cQty" entry into the text "null" before parse sees it.
        BigDecimal stock = AmountFormatter.parse(String.valueOf(l.getExtra().get("cQty")));
        return switch (name) {
            case "Order No." -> l.getOrderNo();
            case "Date" -> AmountFormatter.formatDate(l.getOrderDate());
            case "Account" -> l.getAccountName();
            case "Item" -> AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId());
            case "Quantity" -> l.getQuantity();
            case "Delivered" -> l.getPurchaseQty();
            case "Balance" -> l.getBalanceQuantity();
            case "Stock" -> stock;
            // Balance minus stock, floored at zero. Balance 10 and stock 4 give 6; balance 3 and
            // stock 5 give 0.
            case "Short" -> l.getBalanceQuantity().subtract(stock).max(BigDecimal.ZERO);
            case "Rate" -> l.getRate();
            // Only the rate is passed through nullToZero; the quantity is used as it is.
            case "Amount" -> AmountFormatter.nullToZero(l.getRate()).multiply(l.getQuantity());
            case "Lot No." -> l.getLotNumber();
            case "Transport" -> l.getDeliveryMode();
            case "Destination" -> l.getDestination();
            // Any name not listed above, "Remarks" included, shows the remarks.
            default -> l.getRemarks();
        };
    }

    /** The chosen consumption rows as the server printed them, in a print preview. */
    private static boolean consumption(Vector lines) {
        // Returns true so the switch arm in reply can return the result directly.
        List<Object[]> rows = new ArrayList<>();
        for (Object o : lines) {
            OrderLine l = (OrderLine) o;
            rows.add(new Object[]{l.getDescription(), AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId()), l.getLotNumber(),
                l.getPurchaseQty(), l.getConsumedQty(), l.getBalance()});
        }
        new PrintPreview("Consumption").table(new String[]{"Order [Party]", "Item", "Lot No.", "Order Qty", "Consumed", "Stock Left"}, rows).show();
        return true;
    }

    /** The summary of issue transactions or the transactions of sale order lines, in a print preview. */
    private static void summary(String key, Vector data, List<Object[]> rows) {
        for (Object o : data) {
            // Data may mix BarcodeLine and StockEntry; other types are skipped. BarcodeLine rows
            // have six cells, matching the six-column header of the non-"SHOW" keys. StockEntry
            // rows have eight, matching the "SHOW" header. The item name passes 0 for type and
            // style.
            if (o instanceof BarcodeLine b) {
                rows.add(new Object[]{b.getRemarks(), party(b.getAccountId()),
                    AmountFormatter.itemName(b.getItemId(), 0, 0), b.getQuantity(), b.getRate(), b.getAmount()});
            } else if (o instanceof StockEntry e) {
                // The quantity is shown negated.
                rows.add(new Object[]{e.getPurchaseNo(), AmountFormatter.formatDate(e.getDate()), e.getBillNo(), ItemNameResolver.getAccountName(e.getAccountId(), ""),
                    AmountFormatter.itemName(e.getItemId(), 0, 0), e.getQty().negate(), e.getRate(), e.getBalance()});
            }
        }
        // Among the keys that reach summary, only "SHOW_SO_MULTIPLE_TRAN_DETAIL" starts with
        // "SHOW". After its preview, the report button of an open "SO" report window is enabled
        // again.
        if (key.startsWith("SHOW")) {
            new PrintPreview("Transaction Details").table(new String[]{"Order No.", "Date", "Invoice", "Account", "Item", "Qty", "Rate", "Balance"}, rows).show();
            if (AppContext.getInstance().findTopComponent("SO") instanceof AsuiReportPanelTopComponent so) {
                so.getPanel().getReportButton().setEnabled(true);
            }
        } else {
            // "IREM" gives "Consolidated Rates", "GEN_GST_TIC04" gives "GST ITC-04", and
            // "REPAIR_ALLOC_SUMMARY" falls to "Allocation Summary". Only the GST key names its
            // first column "Challan No.".
            String title = key.equals("IREM") ? "Consolidated Rates" : key.equals("GEN_GST_TIC04") ? "GST ITC-04" : "Allocation Summary";
            new PrintPreview(title).table(new String[]{key.equals("GEN_GST_TIC04") ? "Challan No." : "Group", "Issued To", "Item", "Qty", "Rate", "Amount"}, rows).show();
        }
    }

    /** Get Account, Get Invoice wise Account and Print Statement: the accounts' postings with their balance, or their open bills. */
    private static void statement(String key, Vector entries) {
        List<Object[]> rows = new ArrayList<>();
        for (Object o : entries) {
            // Every entry must be a LedgerEntry.
            LedgerEntry e = (LedgerEntry) o;
            rows.add(new Object[]{e.getAccountName(), AmountFormatter.formatDate(e.getDate()), e.getBillNo(), e.getDebit(), e.getCredit(), e.getAmount()});
        }
        // "ACSOP" changes the title, the third header and the last header. "ACSO" and "LB" differ
        // only in the title.
        String title = key.equals("ACSOP") ? "Invoice wise Account" : key.equals("LB") ? "Clearing Statement" : "Account Statement";
        new PrintPreview(title).table(new String[]{"Account", "Date", key.equals("ACSOP") ? "Bill No." : "Ref.", "Debit", "Credit",
            key.equals("ACSOP") ? "Open" : "Balance"}, rows).show();
    }

    private static String party(long id) {
        // Gives an empty name when DataService has no issue party for the id.
        IssueParty party = DataService.getInstance().getIssueParty(id);
        return party == null ? "" : party.getName();
    }

    /** Reloads the open report window of that type. */
    private static boolean refresh(String type) {
        // Reloads only when a window of that type is open and is an AsuiReportPanelTopComponent.
        // The method returns true either way, so switch arms in reply count the reply as handled.
        if (AppContext.getInstance().findTopComponent(type) instanceof AsuiReportPanelTopComponent report) {
            report.getPanel().refresh();
        }
        return true;
    }
}
