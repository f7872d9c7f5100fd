package com.reports.finance;

import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.OrderPanel;
import com.as.common.OrderLine;
import com.as.common.messages.OrderRequest;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * Commands of the sale-order list (ButtonActionListener) on the order lines selected in the screen: each sends an
 * OrderRequest of its type (module FIN, the first line's order id, the lines' detail ids; prints with printRequest),
 * Delete after asking; the commands that need a value (lot no., remarks, transport details) go through RequestBuilder.
 */
public class SaleOrderActions {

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

    private void send(String type, boolean print, int mode) {
        Vector<OrderLine> lines = selected();
        if (!lines.isEmpty()) {
            OrderRequest request = new OrderRequest();
            request.setOrderId(lines.get(0).getOrderId());
            request.setDetailIds(lines.stream().map(OrderLine::getDetailId).collect(Collectors.toCollection(Vector::new)));
            request.setRequestType(type);
            request.setRequestCode(mode);
            request.setPrintRequest(print);
            request.setModuleName("FIN");
            requestSender.sendRequest(request);
        }
    }

    private void edit(String action) {
        Vector<OrderLine> lines = selected();
        if (!lines.isEmpty()) {
            RequestBuilder builder = RequestBuilder.getInstance();
            builder.setRemarks(lines.get(0).getRemarks());
            builder.setAction(action);
            builder.open(lines.stream().map(OrderLine::getDetailId).collect(Collectors.toCollection(Vector::new)));
        }
    }

    public void delete() {
        if (!selected().isEmpty() && DialogUtil.showConfirmDialog(screen, "Do you want to delete the selected orders?", "Delete") == 0) {
            send("SO_DEL", false, 0);
        }
    }

    public void modify() { send("SO_MODIFY", false, 0); }

    public void clearBalance() { send("SO_CLEAR_BAL", false, 0); }

    public void unClearBalance() { send("SO_UNCLEAR_BAL", false, 0); }

    /** Mode 0 plain, 1 group tax, 2 at the order rate, 3 by bundle no. */
    public void convertToInvoice(int mode) { send("SO_TO_INVOICE", false, mode); }

    public void printOrder() { send("SO_PRINT", true, 0); }

    public void printAcknowledgement() { send("SO_ACKNOWLEDGEMENT", true, 0); }

    public void printPickList(ActionEvent event) { send("SO_PICK_LIST", true, 0); }

    public void printJobCard() { send("SO_JOB_CARD", true, 0); }

    public void printJobCardDetail() { send("SO_JOB_CARD_DETAIL", true, 0); }

    public void productionDetails() { send("SO_PRODUCTION_DETAIL", false, 0); }

    public void attachLotNo() { edit("ATTACH_LOT_NO"); }

    public void removeAttachedLotNo() { send("SO_REMOVE_LOT_NO", false, 0); }

    public void modifyRemarks() { edit("MODIFY_REMARKS"); }

    public void convertToPurchaseOrder() { send("SO_TO_PO", false, 0); }

    public void printStockistOrder() { send("SO_STOCKIST_ORDER", true, 0); }

    public void generateRequirementSheet() { send("SO_REQUIREMENT_SHEET", true, 0); }

    public void showTranDetails() { send("SHOW_SO_TRAN_DETAIL", false, 0); }

    public void modifyTranDetails() { edit("MODIFY_TRAN_DETAILS"); }
}
