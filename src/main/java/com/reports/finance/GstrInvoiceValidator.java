package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ClientConfig;
import com.as.client.asui.common.HsnHelper;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.MessageDialogs;
import com.as.common.StockItem;
import com.as.common.messages.GstrInvoice;
import com.as.common.messages.HsnStatus;

import java.util.Vector;

/**
 * This class is used to validate invoices in the GSTR1 list.
 */
public final class GstrInvoiceValidator {

    private static GstrInvoiceValidator instance;

    /**
     * Returns the instance of GstrInvoiceValidator, if null creates a new
     * instance.
     *
     * @return Returns the instance of GstrInvoiceValidator
     */
    public static GstrInvoiceValidator getInstance() {
        if (instance == null) {
            instance = new GstrInvoiceValidator();
        }
        return instance;
    }

    /**
     * Returns true if the invoices are valid else shows a message dialog for
     * validation failed.
     *
     * @param invoices the invoice entries to check
     * @return True if all required fields are present in the GSTR List
     */
    public final boolean validateItems(Vector invoices) {

        // Stops at the first failing entry and shows one message. S.No. is the 1-based position,
        // so the entry at index 0 is reported as "S.No. 1".
        for (int i = 0; i < invoices.size(); i++) {

            // Every element must be a GstrInvoice, otherwise the cast throws.
            GstrInvoice invoice = (GstrInvoice) invoices.elementAt(i);

            // A switch on a null String throws NullPointerException, so entries without an old
            // name are skipped here. Entries with any other name also pass unchecked.
            if (invoice.getOldName() != null) {
                switch (invoice.getOldName()) {
                    case "b2b":

                        if (!(invoice.getCtin() != null && !invoice.getCtin().isEmpty())) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Ctin does not exist at S.No. " + (i + 1));

                            return false;

                        }

                        // getSupplyDetails() must be non-null for b2b and b2cl entries, or this
                        // line throws.
                        if (!(invoice.getSupplyDetails().getPlaceOfSupply() != null && !invoice.getSupplyDetails().getPlaceOfSupply().isEmpty())) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Place of Supply does not exist at S.No." + (i + 1));

                            return false;

                        }
                        break;

                    case "b2cl":

                        if (!(invoice.getSupplyDetails().getPlaceOfSupply() != null && !invoice.getSupplyDetails().getPlaceOfSupply().isEmpty())) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Place of Supply does not exist at S.No. " + (i + 1));

                            return false;

                        }
                        break;

                    case "cdnr":

                        if (!(invoice.getCtin() != null && !invoice.getCtin().isEmpty())) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Ctin does not exist at S.No. " + (i + 1));

                            return false;

                        }

                        // cdnr entries need a non-empty document number and a document date, in
                        // addition to the Ctin.
                        if (!(invoice.getDocNumber() != null && !invoice.getDocNumber().isEmpty() && invoice.getDocDate() != null)) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Return Doc Number / Date not found at S.No. " + (i + 1));

                            return false;

                        }
                        break;

                    case "cdnur":

                        // cdnur entries are checked on the note number and the supply details'
                        // note date, not on the document fields.
                        if (!(invoice.getNoteNumber() != null && !invoice.getNoteNumber().isEmpty() && invoice.getSupplyDetails().getNoteDate() != null)) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Mannual return cannot be updated at S.No. " + (i + 1));

                            return false;

                        }
                        break;

                    case "exp":

                        if (!(invoice.getDocNumber() != null && !invoice.getDocNumber().isEmpty() && invoice.getDocDate() != null)) {

                            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Invoice number cannot be empty at S.No. " + (i + 1));

                            return false;

                        }
                        break;

                }
            }
        }

        return true;
    }

    /**
     * Validates the HSN codes of the stock items. Shows a message for an HSN
     * that is not found and for a state that is not valid for GSTR1.
     *
     * @param stockItems the stock items to check
     * @return True if HSN codes are valid
     */
    public static boolean validateHsnCodes(Vector<StockItem> stockItems) {

        // Static, unlike validateItems. Stops and shows one message at the first stock item that
        // fails.
        for (StockItem stock : stockItems) {

            String hsnKey = HsnHelper.getInstance().hsnKey(stock);

            HsnStatus status = ClientConfig.getInstance().getHsnStatus(hsnKey);

            // Only a status that exists and reports isDuplicateRequest() counts as a known HSN. A
            // missing status, or one that reports false, falls through to the "Invalid HSN"
            // message.
            if (status != null && status.isDuplicateRequest()) {

                // The test is on state id 46 while the message prints the literal 28. These are
                // separate constants.
                if (stock.getStateId() > 0 && stock.getStateId() == 46) {

                    MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "State Code -" + 28 + " is not Valid For GSTR1 Return ");

                    return false;

                }
                continue;

            }

            // The item name is resolved from the item id and the HSN key, so the message names the
            // item that failed.
            MessageDialogs.showError(AppContext.getInstance().getMainFrame(), "Invalid HSN " + " for " + ItemNameResolver.getInstance().resolveName(stock.getItemId(), hsnKey));

            return false;

        }

        return true;
    }

}
