package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.SalesTopComponent;
import com.as.common.OrderLine;
import com.as.common.messages.OrderRequest;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * Commands of the sale-order list (ButtonActionListener) on the order lines selected in the screen: those the order
 * list has run the list's own popup command; Convert to Invoice shows the lines in the sale invoice window; the others
 * send an OrderRequest of their type (module FIN, the first line's order id, the lines' detail ids), whose reply
 * ReportCommands shows; the lot no. and transport details commands go through RequestBuilder.
 */
public class SaleOrderActions {

    private static final String[] INVOICE_MODES = {"Invoice", "Invoice (Group Tax)", "Invoice (Order Rate)", "Invoice (Bundle No.)"};
    final OrderPanel screen;
    final DataService requestSender;

    public SaleOrderActions(OrderPanel screen, DataService requestSender) {
        this.screen = screen;
        this.requestSender = requestSender;
    }

    private Vector<OrderLine> selected() {
        Vector<OrderLine> lines = screen.getTable().getSelectedRows();
        if (lines.isEmpty()) {
            DialogUtil.showMessage(screen, "Please Select the row first");
        }
        return lines;
    }

    /** Runs the order list's own popup command of that label on the selected lines. */
    private void list(String label) {
        if (!selected().isEmpty()) {
            MenuRegistry.getInstance().findItem(label, screen.getTable().getPopupMenu()).doClick();
        }
    }

    private void send(String type) {
        Vector<OrderLine> lines = selected();
        if (!lines.isEmpty()) {
            OrderRequest request = new OrderRequest();
            request.setOrderId(lines.get(0).getOrderId());
            request.setDetailIds(lines.stream().map(OrderLine::getDetailId).collect(Collectors.toCollection(Vector::new)));
            request.setRequestType(type);
            request.setModuleName("FIN");
            requestSender.send(request);
        }
    }

    private void edit(String action) {
        Vector<OrderLine> lines = selected();
        if (!lines.isEmpty()) {
            RequestBuilder builder = RequestBuilder.getInstance();
            builder.setCurrentValue(action.equals("ATTACH_LOT_NO") ? lines.get(0).getLotNumber() : lines.get(0).getDeliveryMode());
            builder.setAction(action);
            builder.open(lines.stream().map(OrderLine::getDetailId).collect(Collectors.toCollection(Vector::new)));
        }
    }

    public void delete() { list("Delete"); }

    public void modify() { list("Modify"); }

    public void clearBalance() { list("Clear Balance Qty"); }

    public void unClearBalance() { list("Un Clear Balance Qty"); }

    /**
     * Shows the balance of the selected lines (one account) in the sale invoice window. Mode 0 plain, 1 group tax,
     * 3 by bundle no. leave the rate to the invoice; 2 keeps the order rate.
     */
    public void convertToInvoice(int mode) {
        Vector<OrderLine> lines = selected();
        if (lines.stream().map(OrderLine::getAccountId).distinct().count() > 1) {
            DialogUtil.showMessage(screen, "Orders of multiple accounts cannot be processed.");
        } else if (!lines.isEmpty()) {
            List<Object[]> rows = new ArrayList<>();
            for (OrderLine l : lines) {
                BigDecimal rate = mode == 2 ? l.getRate() : null;
                rows.add(new Object[]{l.getOrderNo(), AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId()),
                    l.getBalanceQuantity(), rate, rate == null ? null : rate.multiply(l.getBalanceQuantity())});
            }
            SalesTopComponent sale = SalesTopComponent.findInstance();
            sale.open();
            sale.showLines(INVOICE_MODES[mode] + " of " + ItemNameResolver.getAccountName(lines.get(0).getAccountId(), ""),
                    new String[]{"Order No.", "Item", "Quantity", "Rate", "Amount"}, rows);
            sale.requestActive();
        }
    }

    public void printOrder() { list("Print Order"); }

    public void printAcknowledgement() { send("SO_ACKNOWLEDGEMENT"); }

    public void printPickList(ActionEvent event) { send("SO_PICK_LIST"); }

    public void printJobCard() { send("SO_JOB_CARD"); }

    public void printJobCardDetail() { send("SO_JOB_CARD_DETAIL"); }

    public void productionDetails() { send("SO_PRODUCTION_DETAIL"); }

    public void attachLotNo() { edit("ATTACH_LOT_NO"); }

    public void removeAttachedLotNo() { edit("REMOVE_LOT_NO"); }

    public void modifyRemarks() { list("Modify Remarks"); }

    public void convertToPurchaseOrder() { send("SO_TO_PO"); }

    public void printStockistOrder() { send("SO_STOCKIST_ORDER"); }

    public void generateRequirementSheet() { send("SO_REQUIREMENT_SHEET"); }

    public void showTranDetails() { send("SHOW_SO_TRAN_DETAIL"); }

    public void modifyTranDetails() { edit("MODIFY_TRAN_DETAILS"); }
}
