/*
 * Turns the action command of a button press into a call on the SaleOrderActions object given at
 * construction, matching labels without regard to case. Most commands just forward to one method
 * on that object, and the four invoice conversions share convertToInvoice, differing only by the
 * integer passed. Two commands are built here instead: one gathers the map ids of the selected
 * order lines and sends them as a report message, the other confirms and then sends a balance
 * reset for the first selected order. Both read the screen and request sender held by that same
 * actions object.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import com.as.client.asui.common.DialogUtil;
import com.as.common.OrderLine;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.OrderRequest;

/**
 * Listener to capture Button's Action Performed
 * Event.
 * @see SaleOrderActions 
 * @category SaleOrderActions - Button Action listener.
 */

final class ButtonActionListener implements ActionListener {
    
   /**
    * Every branch below goes through this object, and the two commands built here also read its
    * screen and requestSender fields directly.
    */
   private  SaleOrderActions actions;  
      
   
    
   ButtonActionListener(SaleOrderActions actions){
       this.actions = actions;
    }
    
    /**
     * Process all events received by button.
     * @param event Caught Action event.
     */
    
    public final void actionPerformed(final ActionEvent event) {
        // A null command skips every branch, and a command that matches no label is also ignored,
        // so the press then does nothing.
        if (event.getActionCommand() != null) {

            if (event.getActionCommand().equalsIgnoreCase("Delete")) {
                actions.delete();
            } else if (event.getActionCommand().equalsIgnoreCase("Modify")) {
                actions.modify();
            } else if (event.getActionCommand().equalsIgnoreCase("Clear Balance")) {
                actions.clearBalance();
            } else if (event.getActionCommand().equalsIgnoreCase("Un Clear Balance")) {
                actions.unClearBalance();
            } else if (event.getActionCommand().equalsIgnoreCase("Convert to Invoice")) {
                // The four conversion labels map to codes as follows: plain is 0, Group Tax is 1,
                // Order Rate is 2 and Bundle No. is 3. What each code does is decided inside
                // convertToInvoice.
                actions.convertToInvoice(0);
            } else if (event.getActionCommand().equalsIgnoreCase("Convert to Invoice (Order Rate)")) {
                actions.convertToInvoice(2);
            } else if (event.getActionCommand()
                    .equalsIgnoreCase("Convert to Invoice (Bundle No.)")) {
                actions.convertToInvoice(3);
            } else if (event.getActionCommand().equalsIgnoreCase("Print Order")) {
                actions.printOrder();
            } else if (event.getActionCommand().equalsIgnoreCase("Order Acknowledgement")) {
                actions.printAcknowledgement();
            } else if (event.getActionCommand().equalsIgnoreCase("Print Pick List")) {
                actions.printPickList(event);
            } else if (event.getActionCommand().equalsIgnoreCase("Attach Picture")) {

            } else if (event.getActionCommand().equalsIgnoreCase("Print Job Card")) {
                actions.printJobCard();
            } else if (event.getActionCommand().equalsIgnoreCase("Print JOb Card Detail")) {
                actions.printJobCardDetail();
            } else if (event.getActionCommand().equalsIgnoreCase("Production Details")) {
                actions.productionDetails();
            } else if (event.getActionCommand().equalsIgnoreCase("Attach Lot No.")) {
                actions.attachLotNo();
            } else if (event.getActionCommand().equalsIgnoreCase("Modify Remarks")) {

                actions.modifyRemarks();

            } else if (event.getActionCommand().equalsIgnoreCase("Convert to Purchase Order")) {
                actions.convertToPurchaseOrder();
            } else if (event.getActionCommand().equalsIgnoreCase("Print Stockist Order")) {
                actions.printStockistOrder();
            } else if (event.getActionCommand().equalsIgnoreCase("Generate Requirement Sheet")) {
                actions.generateRequirementSheet();
            } else if (event.getActionCommand().equalsIgnoreCase("Show Tran Details")) {
                actions.showTranDetails();
            } else if (event.getActionCommand().equalsIgnoreCase("Modify Tran Details")) {
                actions.modifyTranDetails();
            } else if (event.getActionCommand().equalsIgnoreCase("Show Multiple Tran Details")) {
                // Each selected row is cast to OrderLine and adds its map id, boxed as a Long, in
                // the order the table returns the rows, so three selected lines produce three ids.
                Vector rows = actions.screen.getTable().getSelectedRows();
                Vector mapIds = new Vector();
                OrderLine data;
                for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
                    data = (OrderLine) iterator.next();
                    mapIds.add(Long.valueOf(data.getMapId()));
                }
                // With no selection there are no ids, so only a message is shown and no request is
                // sent.
                if (mapIds.size() <= 0) {
                    DialogUtil.showMessage(actions.screen, "No data found.");
                } else {
                    AltUnitReportMessage message = new AltUnitReportMessage();
                    
                    message.setMapIds(mapIds);
                    message.setAction("SHOW_SO_MULTIPLE_TRAN_DETAIL");
                    message.setModuleName("FIN");
                    actions.requestSender.send(message);

                    // The report button is disabled once the request has gone out, and nothing in
                    // this method enables it again.
                    actions.screen.getReportButton().setEnabled(false);

                }

            } else if (event.getActionCommand().equalsIgnoreCase("Convert to Invoice Group Tax")) {
                actions.convertToInvoice(1);
            } else if (event.getActionCommand().equalsIgnoreCase("Reset Balance")) {
                // A negative selected-row index takes the else branch, which only asks the user to
                // select a row.
                if (actions.screen.getTable().getSelectedRow() >= 0) {

                    // The reset proceeds only when the confirm dialog returns Yes.
                    if (DialogUtil.confirm(null, "Do you want to reset balance?", "Confirm") == JOptionPane.YES_OPTION) {
                        // Only the first selected line is used, so when several rows are selected
                        // the reset applies to the first one's order alone.
                        OrderLine data = (OrderLine) actions.screen.getTable().getSelectedRows().elementAt(0);

                        OrderRequest orderRequest = new OrderRequest();
                        orderRequest.setOrderId(data.getOrderId());
                        orderRequest.setRequestType("RESET_SALE_ORDER_BAL");
                        orderRequest.setModuleName("FIN");
                        // The request carries the deletion flag alongside its reset request type.
                        orderRequest.setDeletionRequest(true);
                        actions.requestSender.send(orderRequest);

                    }

                } else {
                    DialogUtil.showMessage(actions.screen, "Please Select the row first");
                }
            } else if (event.getActionCommand().equalsIgnoreCase("Remove Attached Lot No.")) {
                actions.removeAttachedLotNo();
            }
        }
    }

}
