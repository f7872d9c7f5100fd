/*
 * Drives a Swing report table of issue transactions: it supplies column names, column classes,
 * cell values and totals for TransactionRecord rows. It also turns popup-menu picks, summary
 * options and flag actions into requests sent through dataService, or into calls on other
 * controllers. A load arrives as an OrderDetailRequest in onDataLoaded, which stores its filter
 * fields and reportRequest, builds the title and sets menu visibility. It then enriches each
 * record with a GSTIN and state name and hands the rows to the table. refreshTable resends the
 * stored filter, so it depends on onDataLoaded having run at least once; menu actions read the
 * table's current selection.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.TransactionRecord;
import com.as.common.messages.Account;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.DeleteRequest;
import com.as.common.messages.EwayBillRequest;
import com.as.common.messages.FlagRequest;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.IssueParty;
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.OrderPrintRequest;
import com.as.common.messages.StateRecord;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.StringMatchUtils;
import com.as.interfaces.ReportActionListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;

/**
 * Excise Issue Controller class
 */
public final class ExciseIssueController  implements OrderTableListener, ReportActionListener {

    /**
     * Handles every outbound request, and every lookup used while rendering cells and enriching
     * records (parties, accounts, items, groups, types, styles). It is set once in the
     * constructor.
     */
    private DataService dataService = null;
    /**
     * The panel whose table this controller feeds; its selection drives the menu actions, and its
     * popup menu holds the items registered in the constructor.
     */
    private OrderPanel reportView = null;
    /**
     * Shared formatter from AppContext, used for lot labels, item names, quantities and date text
     * in both cells and the report title.
     */
    private final AmountFormatter formatter;
    /**
     * Starts as "Issue Report" and is rebuilt by onDataLoaded on each load; getReportTitle returns
     * it as it stands.
     */
    private String reportTitle;
    /**
     * Replaced by storeRows on each load whose lines are non-null; getRows and getValueAt read it.
     * It is null until storeRows first assigns it.
     */
    private Vector rows;
    /**
     * This field and the next four hold the filter of the last loaded response; refreshTable sends
     * them back unchanged to fetch the same report again.
     */
    private long departmentId;
    private long groupId;
    private Date toDate;
    private Date fromDate;
    private String issueType;
    /**
     * The last response received, null until onDataLoaded. Its isInvoiceMode() decides column 15,
     * menu visibility, the Modify Challan No value and the mode passed to the GST ITC-04
     * controller.
     */
    private OrderDetailRequest reportRequest;
    /**
     * This item and the next two are found by text in the constructor, and onDataLoaded toggles
     * their visibility by invoice mode. Each may be null if findItem did not find it.
     */
    private javax.swing.JMenuItem changeRateItem;
    private javax.swing.JMenuItem modifyInvoiceDateItem;
    private javax.swing.JMenuItem modifyItem;

    /**
     * Routes each popup click by comparing the item text, ignoring case, and ignores sources that
     * are not JMenuItems. The earlier branches match getText(), while the E-Way and delivery-mode
     * branches match getActionCommand().
     */
    private final ActionListener menuActionListener = (ActionEvent evt) -> {
        if (evt.getSource() instanceof JMenuItem) {
            final JMenuItem menuItem = (JMenuItem) evt.getSource();
            if (menuItem.getText().equalsIgnoreCase("Delete Slip")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    if (DialogUtil.confirm(reportView, "Do you want to delete this batch", "Delete") == 0) {
                        // Slip deletion takes the selected row from getRows() and deletes by getSlipId(). Row
                        // deletion below deletes by getTranId() instead.
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getRows().elementAt(reportView.getTable().getSelectedRow());
                        // Slip deletion is sent as a "Request" action through sendInSession with
                        // the AppContext session id, rather than through plain send.
                        DeleteRequest deleteRequest = new DeleteRequest();
                        deleteRequest.setId(row.getSlipId());
                        deleteRequest.setModuleName("PRD");
                        deleteRequest.setAction("Request");
                        deleteRequest.setDeletionRequest(true);
                        dataService.sendInSession(deleteRequest, AppContext.getInstance().getSessionId());
                    }
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First");
                }
            } else if (menuItem.getText().equalsIgnoreCase("Print")) {
                // Only rows whose getVoucherType() equals the first row's are printed. Rows with a null getDate()
                // are skipped, and ids are de-duplicated. Any exception is swallowed, and no
                // request is sent when no id qualifies.
                try {
                    String voucherType = "";
                    Vector ids = new Vector();
                    Vector selectedRows = reportView.getTable().getSelectedRows();
                    for (TransactionRecord row : (Vector<TransactionRecord>) selectedRows) {
                        if (voucherType.isEmpty()) {
                            voucherType = row.getVoucherType();
                        }
                        if (voucherType.equals(row.getVoucherType())) {
                            if (row.getDate() != null && !ids.contains(row.getSlipId())) {
                                ids.add(row.getSlipId());
                            }
                        }
                    }
                    if (ids.size() > 0) {
                        OrderPrintRequest printRequest = new OrderPrintRequest();
                        // The ids travel as the Vector's string form, a bracketed comma-separated
                        // list such as "[12, 15]".
                        printRequest.setIds(ids.toString());
                        printRequest.setFormType(voucherType);
                        printRequest.setModuleName("PRD");
                        // All qualifying slips go in one request under the shared voucher type,
                        // not one request per slip.
                        printRequest.setAction("IS_MULTI");
                        printRequest.setPrintRequest(true);
                        dataService.send(printRequest);
                    }
                } catch (Exception ignored) {
                }
            } else if (menuItem.getText().equalsIgnoreCase("Delete Row")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    // Only a confirm result of 0 goes ahead; any other result leaves the row
                    // untouched.
                    if (DialogUtil.confirm(reportView, "Do You Want to delete this row", "Delete") == 0) {
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getRows().elementAt(reportView.getTable().getSelectedRow());
                        DeleteRequest deleteRequest = new DeleteRequest();
                        deleteRequest.setId(row.getTranId());
                        deleteRequest.setModuleName("PRD");
                        // Unlike Delete Slip, this request carries a message key instead of an
                        // action and goes through plain send without the session id.
                        deleteRequest.setMsg_key("DEL_ISSUE_SLIP_TRAN");
                        deleteRequest.setDeletionRequest(true);
                        dataService.send(deleteRequest);
                    }
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First");
                }
            } else if (menuItem.getText().equalsIgnoreCase("Change Rate")) {
                changeRate();
            } else if (menuItem.getText().equalsIgnoreCase("Change Rate (Consolidate On)")) {
                changeRateConsolidated();
            } else if (menuItem.getText().equalsIgnoreCase("Modify Invoice Date")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    Vector records = new Vector();
                    // Only the first entry of getSelectedRows() is passed on, whatever getSelectedRow() holds.
                    records.add(reportView.getTable().getSelectedRows().elementAt(0));
                    // VoucherRequest is a shared instance; the chosen entry is set on it before
                    // open is called in "MODIFY_INV_DATE" mode.
                    VoucherRequest voucherRequest = VoucherRequest.getInstance();
                    voucherRequest.setEntries(records);
                    voucherRequest.open("MODIFY_INV_DATE");
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First.");
                }
            } else if (menuItem.getText().equalsIgnoreCase("Modify Challan No")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    Vector records = new Vector();
                    // As with Modify Invoice Date, only the first entry of getSelectedRows() is
                    // modified, even when more rows are selected.
                    TransactionRecord row = (TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0);
                    records.add(row);
                    RecordModifyController modifyController = RecordModifyController.getInstance();
                    // The invoice/challan number choice follows reportRequest.isInvoiceMode(), matching what column 15
                    // displays.
                    modifyController.setCurrentValue(((reportRequest.isInvoiceMode()) ? row.getInvoiceNo() : row.getChallanNo()));
                    // The shared modify controller gets the current number as its starting value
                    // before it opens in "MODIFY_LOT_NAME" mode.
                    modifyController.setAction("MODIFY_LOT_NAME");
                    modifyController.open(records);
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First");
                }
            } else if (!menuItem.getText().equalsIgnoreCase("Modify")) {
                if (menuItem.getText().equalsIgnoreCase("Modify Notes")) {
                    if (reportView.getTable().getSelectedRow() >= 0) {
                        // Notes are modified for every selected row, not just the first, since the
                        // whole getSelectedRows() vector is passed to open.
                        Vector selectedRows = reportView.getTable().getSelectedRows();
                        RecordModifyController modifyController = RecordModifyController.getInstance();
                        modifyController.setAction("MODIFY_NOTES");
                        modifyController.open(selectedRows);
                    } else {
                        DialogUtil.showMessage(reportView, "Select a row first");
                    }
                } else if (menuItem.getText().equalsIgnoreCase("Modify Worker")) {
                    if (reportView.getTable().getSelectedRow() >= 0) {
                        // Same pattern as Modify Notes, with the "MODIFY_WORKER" action applied to
                        // all selected rows.
                        Vector selectedRows = reportView.getTable().getSelectedRows();
                        RecordModifyController modifyController = RecordModifyController.getInstance();
                        modifyController.setAction("MODIFY_WORKER");
                        modifyController.open(selectedRows);
                    } else {
                        DialogUtil.showMessage(reportView, "Select a row first");
                    }
                } else if (evt.getActionCommand().equalsIgnoreCase("Cancel E Way bill")) {
                    if (reportView.getTable().getSelectedRow() < 0) {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select at least One row");
                    } else {
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0);
                        // Cancelling goes ahead only when isBlank() returns false for the E-Way number.
                        // Otherwise the user is told no E-Way exists.
                        if (!StringMatchUtils.isBlank(row.getDispatch().getEwayNo())) {
                            EwayCancelController ewayControl = EwayCancelController.getInstance();
                            ewayControl.setSource("EXCISE_ISSUE_REPORT");
                            ewayControl.open(row);
                        } else {
                            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "EWay Not Generated for this invoice ");
                        }
                    }
                } else if (evt.getActionCommand().trim().equalsIgnoreCase("Generate E Way bill")) {
                    // When isGstnAuthorized() is false, this item does nothing and shows no message.
                    if (AppContext.getInstance().isGstnAuthorized()) {
                        if (reportView.getTable().getSelectedRow() < 0) {
                            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select at least One row");
                        } else {
                            TransactionRecord row = (TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0);
                            // The bill is requested per slip: the first selected row's getSlipId()
                            // and voucher type go out with the "PRD_EWAY_BILL" action.
                            OrderPrintRequest printRequest = new OrderPrintRequest();
                            printRequest.setOrderId(row.getSlipId());
                            printRequest.setFormType(row.getVoucherType());
                            printRequest.setModuleName("PRD");
                            printRequest.setAction("PRD_EWAY_BILL");
                            dataService.send(printRequest);
                        }
                    }
                } else if (evt.getActionCommand().trim().equalsIgnoreCase("Modify Delivery Mode")) {
                    modifyDeliveryMode();
                } else if (evt.getActionCommand().equalsIgnoreCase("Print E Way")) {
                    if (reportView.getTable().getSelectedRow() < 0) {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select at least One row");
                    } else {
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0);
                        // Printing needs a non-null, non-empty E-Way number on the first entry of
                        // getSelectedRows().
                        if (row.getDispatch().getEwayNo() != null && !row.getDispatch().getEwayNo().isEmpty()) {
                            // Fetches the existing bill by its number with the "getewaybill"
                            // action, using the first selected row only.
                            EwayBillRequest ewayRequest = new EwayBillRequest();
                            ewayRequest.setAction("getewaybill");
                            ewayRequest.setEwayNo(row.getDispatch().getEwayNo());
                            dataService.send(ewayRequest);
                        } else {
                            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "E-Way Not Generated for this invoice");
                        }
                    }
                }
            }
        }
    };

    /**
     * Get the Constructor Variables
     *
     * @param dataService Dataservice Class Object
     * @param view MVC View (OrderPanel Class)
     */
    public ExciseIssueController(DataService dataService, OrderPanel view) {
        // Construction wires the controller to the panel: it becomes the table's listener and
        // report action listener, hides the option checkbox, and registers the popup items with
        // menuActionListener.
        this.dataService = dataService;
        reportView = view;
        formatter = AppContext.getInstance().getAmountFormatter();

        reportView.getTable().setTableListener((ReportTableModel) this);
        reportView.getTable().addReportActionListener((ReportActionListener) this);
        reportView.getOptionCheckBox().setVisible(false);

        reportTitle = "Issue Report";

        // attach the report's popup menu items
        MenuRegistry.getInstance().register(89, reportView.getTable().getPopupMenu(), menuActionListener);
        // These lookups search the popup after register has run; an item that is not found leaves
        // its field null, which onDataLoaded checks for.
        changeRateItem = MenuRegistry.getInstance().findItem("Change Rate", reportView.getTable().getPopupMenu());
        modifyInvoiceDateItem = MenuRegistry.getInstance().findItem("Modify Invoice Date", reportView.getTable().getPopupMenu());
        modifyItem = MenuRegistry.getInstance().findItem("Modify", reportView.getTable().getPopupMenu());
    }

    /**
     * show the Total for a column
     *
     * @param col col no
     * @return true/false
     */
    @Override
    public final boolean showTotalForColumn(int col) {
        // Totals appear for S.No, Issued Qty., Amount, Packs and P.Amt, by their indices in
        // getColumnNames.
        return col == 0 || col == 7 || col == 14 || col == 19 || col == 32;
    }

    /**
     * Set table headers
     *
     * @return headers
     */
    @Override
    public final String[] getColumnNames() {

        // Thirty-five names at indices 0 to 34; their order must stay in step with getcolumnClass
        // and with the cases of getValueAt.
        return new String[]{"S.No", "Date", "Lot No.", "Issued To", "Purpose", "Item Name", "Group", "Issued Qty.", "Remarks", "Status",
            "V. Type", "Type", "Style", "Rate", "Amount", "Challan No.", "GST No", "State", "Gross Wt.", "Packs", "Item Desc", "Notes",
            "Dispatch", "Cases", "Eway No.", "Gr Date", "User Name", "P.Rate", "Type Remarks", "Style Remarks", "Flag Remarks", "Net Wt.", "P.Amt","User Machine","C Bal"
        };
    }

    /**
     * Get Vector rows for respective row
     *
     * @return row vector
     */

    @Override
    public final Vector getRows() {
        // Returns the field itself, the vector storeRows built, so it is null before the first
        // load with lines.
        return rows;
    }

    /**
     * Set the Table Cell Editable or Not
     *
     * @return boolean value
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only, which is why setValueAt below does nothing.
        return false;
    }

    /**
     * Get the Table Column
     *
     * @return no of columns
     */
    @Override
    public final int getVisibleColumnCount() {
        // Only 32 columns are shown unless getUserType() equals "A". The last three (P.Amt, User Machine and
        // C Bal) then stay hidden but are still computed.
        return (AppContext.getInstance().getUserType().equals("A")) ? 35 : 32;
    }

    /**
     * Set the column Specific Class
     *
     * @param columnIndex column Index
     * @return class object
     */
    @Override
    public final Class getcolumnClass(int columnIndex) {
        // A new array of 35 classes is built on every call and indexed directly, so an index
        // outside 0 to 34 throws ArrayIndexOutOfBoundsException. Column 0 uses IndexRenderer, and
        // column 19 (Packs) is Long.
        return new Class[]{IndexRenderer.class, Date.class, String.class, String.class, String.class, String.class, String.class, BigDecimal.class, String.class, String.class,
            String.class, String.class, String.class, BigDecimal.class, BigDecimal.class, String.class, String.class, String.class, BigDecimal.class, Long.class, String.class, String.class,
            String.class, String.class, String.class, String.class, String.class, BigDecimal.class, String.class, String.class, String.class,
            BigDecimal.class, BigDecimal.class, String.class,BigDecimal.class}[columnIndex];
    }

    /**
     * get row value
     *
     * @param rowIndex row index
     * @param columnIndex column index
     * @return object value
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // A row index outside rows, or a column index with no case, yields an empty string.
        if (rowIndex >= 0 && rowIndex < rows.size()) {
            TransactionRecord row = (TransactionRecord) rows.elementAt(rowIndex);
            switch (columnIndex) {
                case 0:
                    // S.No is 1-based: row index 0 shows 1.
                    return rowIndex + 1;
                case 1:
                    return row.getDate();
                case 2:
                    // Lot No. is built by the formatter from the row's lot type and lot style ids.
                    return formatter.getLotStyle("", row.getLotTypeId(), row.getLotStyleId(), null);
                case 3:
                    // A getPartyId() of zero or less means no party to look up, so the cell stays blank.
                    if (row.getPartyId() > 0) {
                        IssueParty party = dataService.getIssueParty(row.getPartyId());
                        return party.getName();
                    }
                    return "";
                case 4:
                    // Purpose code 1 shows Manufacturing; any other code shows blank.
                    if (row.getPurpose() == 1) {
                        return "Manufacturing";
                    } else {
                        return "";
                    }

                case 5:
                    return formatter.itemName(row.getItemId(), 0, 0);
                case 6:
                    // Group takes two lookups: the item's record gives a group id, and that id's
                    // group reference gives the name.
                    return dataService.getGroupRef(dataService.getItemOrDepartment(row.getItemId()).getGroupId()).getName();
                case 7:
                    // Rows with a null getDate() show a zero quantity instead of the formatted getQuantity().
                    return (row.getDate() == null) ? AmountFormatter.nullToZero(BigDecimal.ZERO) : formatter.formatQuantity(row.getItemId(), row.getQuantity());
                case 8:
                    return row.getRemarks();
                case 9:
                    switch (row.getStatus()) {
                        case "C":
                            return "Cleared";
                        case "D":
                            return "Deleted";
                        case "Y":
                            return "Active";
                    }
                    // any other status falls through to the voucher type
                case 10:
                    String voucherType = row.getVoucherType();
                    if (voucherType != null) {
                        switch (voucherType) {
                            case "I":
                                return "Issue";
                            case "N":
                                return "Return";
                            case "C":
                                return "Conversion";
                            case "Q":
                                return "Quality";
                            case "S":
                                return "Shift";
                            case "T":
                                return "Transfer";
                            case "O":
                                return "WorkOrder";
                        }
                    }
                    return "";
                case 11:
                    return AmountFormatter.getTypeName(row.getTypeId(), false);
                case 12:
                    return AmountFormatter.getStyleName(row.getStyleId(), false);
                case 13:
                    // Rate is rounded by the default AdcNumberFormatter before display.
                    return AdcNumberFormatter.getDefault().round(row.getRate());
                case 14:
                    // Amount is getQuantity() times getRate(), each passed through AmountFormatter.nullToZero. For example,
                    // 10 issued at a rate of 2.50 gives 25.00.
                    return AdcNumberFormatter.getDefault().round(AmountFormatter.nullToZero(row.getQuantity()).multiply(AmountFormatter.nullToZero(row.getRate())));
                case 15:
                    // This uses the same invoice/challan number choice as Modify Challan No. It reads
                    // reportRequest, which is only set once onDataLoaded has run.
                    if (reportRequest.isInvoiceMode()) {
                        return row.getInvoiceNo();
                    }
                    // Challan No
                    return row.getChallanNo();
                case 16:
                    // Gst No.
                    return row.getOldName();
                case 17:
                    // State
                    return row.getMsg_key();
                case 18:
                    // Gross weight, and net weight in column 31, come from the row's dispatch
                    // details and are rounded like Rate.
                    return AdcNumberFormatter.getDefault().round(row.getDispatch().getGrossWeight());
                case 19:
                    return row.getPacks();
                case 20:
                    // Item Desc is looked up only for a positive getItemId().
                    if (row.getItemId() > 0) {
                        return dataService.getItemOrDepartment(row.getItemId()).getDescription();
                    }
                    return "";
                case 21:
                    return row.getNotes();
                case 22:
                    return row.getDispatch().getDispatchMode();
                case 23:
                    return row.getDispatch().getCases();
                case 24:
                    return row.getDispatch().getEwayNo();
                case 25:
                    // The GR date comes from the dispatch details and is shown through
                    // formatDateTime.
                    return formatter.formatDateTime(row.getDispatch().getGrDate());
                case 26:
                    // A user id of zero or less has no user to name, so the cell is blank; columns
                    // 28 and 29 follow the same rule for type and style ids.
                    if (row.getUserId() > 0) {
                        return AmountFormatter.getUserName(row.getUserId());
                    }
                    return "";
                case 27:
                    return AdcNumberFormatter.getDefault().round(row.getPurchaseRate());
                case 28:
                    if (row.getTypeId() > 0) {
                        return dataService.getTypeRef(row.getTypeId()).getName();
                    }
                    return "";
                case 29:
                    if (row.getStyleId() > 0) {
                        return dataService.getStyleRef(row.getStyleId()).getName();
                    }
                    return "";
                case 30:
                    return StringMatchUtils.nullToEmpty(row.getFlagMessage());
                case 31:
                    return AdcNumberFormatter.getDefault().round(row.getDispatch().getNetWeight());
                case 32:
                    // P.Amt: issued quantity times purchase rate
                    BigDecimal issuedQty = BigDecimal.ZERO;
                    if (row.getDate() != null) {
                        issuedQty = (formatter.formatQuantity(row.getItemId(), row.getQuantity()));

                    }
                    // When getDate() is null, issuedQty stays zero, so P.Amt is zero whatever getPurchaseRate() holds.
                    return AdcNumberFormatter.getDefault().round(row.getPurchaseRate()).multiply(issuedQty);
                case 33:
                    return row.getUser_machine();
                 case 34:
                    // C Bal asks ExtraQtyCalculator for stock keyed by the row's item, type and
                    // style ids, each time the cell is rendered.
                    return ExtraQtyCalculator.getStock(row.getItemId(),row.getTypeId(),row.getStyleId());
            }

        }
        return "";
    }

    /**
     * Set the table selection listener
     *
     * @param e MouseEvent object
     */
    @Override
    public final void tableMouseClickedAction(MouseEvent e) {

    }

    /**
     * Set Table Attributes
     */
    @Override
    public final void setTableAttributes() {

        // Sets the S.No column to 40 for both width arguments and renders the Date column with
        // DateRenderer.
        reportView.getTable().setColumnWidth(0, 40, 40);
        reportView.getTable().setColumnRenderer(1, new DateRenderer());
    }

    /**
     * Refresh the Table Rows
     */
    @Override
    public final void refreshTable() {

        // Send Request
        OrderDetailRequest detailRequest = new OrderDetailRequest();
        // Rebuilds the request from the filter stored by the last onDataLoaded. Because it reads
        // reportRequest directly, onDataLoaded must have run at least once before this.
        detailRequest.setDepartmentId(this.departmentId);
        detailRequest.setGroupId(this.groupId);
        detailRequest.setIssueType(this.issueType);
        detailRequest.setFromDate(AppPreferences.toSqlDate(this.fromDate));
        detailRequest.setToDate(AppPreferences.toSqlDate(this.toDate));
        detailRequest.setInvoiceMode(reportRequest.isInvoiceMode());
        dataService.send(detailRequest);
    }

    /**
     * Get the Report Title
     *
     * @return Title of a Report
     */
    @Override
    public final String getReportTitle() {
        return reportTitle;
    }

    /**
     * Handle the Call Options
     *
     * @param index combobox index
     */
    @Override
    public final void handleOption(int index) {

        // Option indices must match getSummaryOptions. When isAllocationSummary() is true, 0 is Allocation
        // Summary and 1 is GST ITC-04. Otherwise 0 is GST ITC-04.
        if (AppContext.getInstance().isAllocationSummary()) {
            if (index == 0) {
                Vector records = reportView.getTable().getSelectedRows();
                Vector selectedRecords = new Vector();
                // Every entry of getSelectedRows() is sent, not only the row at getSelectedRow(). An empty list sends
                // nothing.
                if (records.size() > 0) {
                    // Each entry is copied into a fresh vector, so the message carries its own
                    // list rather than the table's selection vector.
                    for (int i = 0; i < records.size(); i++) {
                        TransactionRecord row = (TransactionRecord) records.elementAt(i);
                        selectedRecords.add(row);
                    }
                    if (selectedRecords.size() > 0) {
                        AltUnitReportMessage altUnitReportMessage = new AltUnitReportMessage();
                        altUnitReportMessage.setAction("REPAIR_ALLOC_SUMMARY");
                        altUnitReportMessage.setData(selectedRecords);
                        dataService.send(altUnitReportMessage);
                    }
                }
            } else if (index == 1) {
                generateGstReport();
            }
        } else if (index == 0) {
            generateGstReport();
        }

    }

    /**
     * Opens the shared GstItc04Controller on the selected rows, passing along the loaded report's
     * invoice mode.
     */
    private void generateGstReport() {

        Vector records = reportView.getTable().getSelectedRows();
        // All entries of getSelectedRows() go to the ITC-04 generator. With none, the user is prompted instead.
        if (records.size() > 0) {
            GstItc04Controller gstItc04 = GstItc04Controller.getInstance();
            gstItc04.setAction("GEN_GST_TIC04");
            gstItc04.setInvoiceMode(reportRequest.isInvoiceMode());
            gstItc04.open(records);
        } else {
            DialogUtil.showWarning(reportView, "Please select a row first");
        }
    }

    /**
     * Option Model
     *
     * @return options
     */
    @Override
    public final ComboBoxModel getSummaryOptions() {
        // The order of these labels fixes the indices handleOption receives, so the two must
        // change together.
        if (AppContext.getInstance().isAllocationSummary()) {
            return new DefaultComboBoxModel(new String[]{"Allocation Summary", "Generate GST ITC-04"});
        }
        return new DefaultComboBoxModel(new String[]{"Generate GST ITC-04"});
    }

    /** True once an invoice-mode report has loaded; column 15 then shows getInvoiceNo() as the challan number. */
    final boolean isInvoiceMode() {
        // Returns false before any load, unlike the direct reportRequest reads in column 15 and
        // refreshTable.
        return reportRequest != null && reportRequest.isInvoiceMode();
    }

    /**
     * Response Handling
     *
     * @param message Response
     */
    @Override
    public final void onDataLoaded(BaseMessage message) {
        // The message is cast to OrderDetailRequest, so any other message type throws
        // ClassCastException here, before any state changes.
        OrderDetailRequest detailRequest = (OrderDetailRequest) message;
        reportRequest = detailRequest;
        this.toDate = detailRequest.getToDate();
        this.fromDate = detailRequest.getFromDate();
        this.issueType = detailRequest.getIssueType();
        this.departmentId = detailRequest.getDepartmentId();
        this.groupId = detailRequest.getGroupId();
        // With isInvoiceMode() true, Change Rate and Modify Invoice Date are shown and Modify is hidden.
        // Otherwise the reverse applies. The null checks cover items the constructor did not
        // obtain.
        if (reportRequest.isInvoiceMode()) {
            if (changeRateItem != null) {
                changeRateItem.setVisible(true);
            }
            if (modifyInvoiceDateItem != null) {
                modifyInvoiceDateItem.setVisible(true);
            }
            if (modifyItem != null) {
                modifyItem.setVisible(false);
            }
        } else {
            if (changeRateItem != null) {
                changeRateItem.setVisible(false);
            }
            if (modifyInvoiceDateItem != null) {
                modifyInvoiceDateItem.setVisible(false);
            }
            if (modifyItem != null) {
                modifyItem.setVisible(true);
            }
        }

        String reportType;
        // A null issueType is treated as empty and falls to the default "Excise", and "HSIR" gives
        // no prefix. For example, "RJIR" with departmentId -1 gives "Repair Issue details of All
        // Departments from : " followed by the two formatted dates.
        switch (issueType == null ? "" : issueType) {
            case "HSIR":
                reportType = "";
                break;
            case "RJIR":
                reportType = "Repair";
                break;
            default:
                reportType = "Excise";
                break;
        }
        // Only issueType "ERR" switches the noun to Receipt. For example, "ERR" with a positive
        // department id reads "Excise Receipt details of " plus the department's name and the
        // dates.
        String title = (issueType != null && issueType.equals("ERR")) ? " Receipt" : " Issue";
        // A departmentId of 0 names the store and -1 names all departments; any other value is
        // looked up as an item or department to get its name.
        if (departmentId == 0) {
            reportTitle = reportType + title + "  details of Store : " + formatter.formatDate(fromDate) + " to " + formatter.formatDate(toDate);
        } else if (departmentId == -1) {
            reportTitle = reportType + title + " details of All Departments from : " + formatter.formatDate(fromDate) + " to " + formatter.formatDate(toDate);
        } else {
            reportTitle = reportType + title + " details of " + dataService.getItemOrDepartment(departmentId).getName() + " from : " + formatter.formatDate(fromDate) + " to " + formatter.formatDate(toDate);
        }
        reportView.setTitle(reportTitle);
        // When getLines() is null, storeRows does nothing, so rows keeps the previous load's records
        // under the new title. If an exception occurs part-way, rows holds only the records added
        // before it, and the user is told the list is incomplete.
        storeRows(detailRequest.getLines());
        // On success storeRows has already set rows on the table; this call also covers the paths
        // where lines were null or enrichment failed.
        reportView.getTable().setRows(rows);

    }

    /**
     * Called when a Flag column is Changed
     *
     * @param selected flag value
     */
    @Override
    public final void onFlagChanged(Boolean selected) {
    }

    /**
     * Method for after editing a cell value
     *
     * @param value editing value
     * @param rowIndex row index
     * @param columnIndex col index
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * Store vector Rows value to rows vector
     *
     * @param records data vector
     */
    private void storeRows(Vector records) {
        if (records != null) {
            try {
                // rows is replaced before the loop, so the earlier list is dropped even if
                // enrichment fails part-way.
                rows = new Vector();
                // Each record is enriched in place. The party from getPartyId() leads to an account, whose
                // getTaxDetails().getGstin() is stored as oldName and whose state's getName() is stored as msg_key. A record
                // whose party or account lookup returns null keeps its old values.
                for (TransactionRecord record : (Vector<TransactionRecord>) records) {
                    IssueParty party = this.dataService.getIssueParty(record.getPartyId());
                    if (party != null) {
                        Account partyAccount = this.dataService.getAccount(party.getAccountId());
                        if (partyAccount != null) {
                            // A null getTaxDetails() here throws, which ends the loop and leads to
                            // the incomplete-list warning below.
                            record.setOldName(partyAccount.getTaxDetails().getGstin());
                            StateRecord state = AppContext.getInstance().getState(partyAccount.getStateId());
                            if (state != null) {
                                record.setMsg_key(state.getName());
                            }
                        }
                    }

                    if (record != null) {
                        rows.add(record);
                    }
                }
                // On success the table receives the new rows here, and onDataLoaded sets them
                // again right after.
                reportView.getTable().setRows(rows);

            } catch (Exception ex) {
                // The stack trace goes to standard error and the user sees a warning; no exception
                // from this loop reaches onDataLoaded.
                ex.printStackTrace();
                DialogUtil.showWarning(reportView, "Some records could not be loaded; the list is incomplete.");
            }
        }
    }

    /**
     * Get the Parent Class Name
     *
     * @return class name
     */
    @Override
    public final String getParentName() {
        return this.getClass().getName();
    }

    /**
     * Nothing runs when the report is shown.
     */
    @Override
    public final void onShow() {

    }

    @Override
    public final void getAddBtnAction() {
        // The add button opens the shared entry component: it is keyed "Issue" before open and
        // requestActive bring it forward.
        ExChallanIssueTopComponent issueEntry = ExChallanIssueTopComponent.findInstance();  //Excise Challan Issue Entry
        issueEntry.setKey("Issue");
        issueEntry.open();
        issueEntry.requestActive();
    }

    ///Modify Delivery Mode//////
    private void modifyDeliveryMode() {
        // All checks run before anything opens. An empty selection, any row that already has an
        // E-Way number, or rows from more than one lot each stop the action with a warning.
        final Vector selectedRows = reportView.getTable().getSelectedRows();
        if (CollectionUtils.isEmpty(selectedRows)) {
            DialogUtil.showWarning(null, "Select at lease one row.");
            return;
        }

        Set<String> lotSet = new HashSet<>();
        Vector<Long> invoiceIds = new Vector<Long>();
        for (Object obj : selectedRows) {
            TransactionRecord row = (TransactionRecord) obj;
            // One row with an E-Way number aborts the whole action, even when the other rows have
            // none.
            if (StringMatchUtils.hasText(row.getDispatch().getEwayNo())) {
                DialogUtil.showWarning(null, "Eway no. Already Generated.");
                return;
            }
            String lotNo = formatter.getLotStyle("", row.getLotTypeId(), row.getLotStyleId(), null);
            // Lots are compared by their formatted labels; rows labelled "A-1" and "A-2" make a
            // set of two and are rejected.
            lotSet.add(lotNo);
            // Slip ids are collected per row without removing duplicates, so two rows from one
            // slip add its id twice.
            invoiceIds.add(row.getSlipId());
        }
        if (lotSet.size() > 1) {
            DialogUtil.showWarning(null, "Multiple lots not allowed.");
            return;
        }
        if (CollectionUtils.isEmpty(invoiceIds)) {
            DialogUtil.showWarning(null, "No Data to process.");
            return;
        }
        DeliveryModeController controller = DeliveryModeController.getInstance();
        // The controller gets the first row as its template and the getSlipId() ids of every selected row.
        controller.prefill((BaseMessage) selectedRows.get(0));
        controller.setAction("DMode_ExciseIssue");
        controller.open(invoiceIds);

    }

    private void changeRateConsolidated() {
        // The selected-row check only guards the action; the ids come from every entry of
        // getSelectedRows().
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showMessage(reportView, "Please Select a Row First");
        } else {
            Vector selectedRows = reportView.getTable().getSelectedRows();
            Vector ids = new Vector();
            // Consolidated rate change works on getSlipId() ids, while changeRate below uses getTranId() ids.
            for (int i = 0; i < selectedRows.size(); i++) {
                TransactionRecord record = (TransactionRecord) selectedRows.elementAt(i);
                // Duplicates are not removed, so several rows of one slip send the same id more
                // than once.
                ids.add(record.getSlipId());
            }
            if (!ids.isEmpty()) {
                AltUnitReportMessage altUnitReportMessage = new AltUnitReportMessage();
                altUnitReportMessage.setData(ids);
                altUnitReportMessage.setAction("IREM");
                // getRateGrouping() values 1 to 5 pick the grouping key. Any other value sends an empty
                // key.
                switch (AppContext.getInstance().getRateGrouping()) {
                    case 1:
                        altUnitReportMessage.setFilter("ITEM");
                        break;
                    case 2:
                        altUnitReportMessage.setFilter("TYPE");
                        break;
                    case 3:
                        altUnitReportMessage.setFilter("STYLE");
                        break;
                    case 4:
                        altUnitReportMessage.setFilter("REMARKS");
                        break;
                    case 5:
                        altUnitReportMessage.setFilter("RATE");
                        break;
                    default:
                        altUnitReportMessage.setFilter("");
                        break;
                }
                // For example, a getRateGrouping() of 3 sends the "IREM" message with the selected
                // slip ids and the filter STYLE.
                dataService.send(altUnitReportMessage);
            }
        }
    }

    private void changeRate() {
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showMessage(reportView, "Please Select a Row First");
        } else {
            Vector selectedRows = reportView.getTable().getSelectedRows();
            Vector detailIds = new Vector();
            for (int i = 0; i < selectedRows.size(); i++) {
                TransactionRecord record = (TransactionRecord) selectedRows.elementAt(i);
                // Ids are taken from getTranId() of every entry in getSelectedRows().
                detailIds.add(record.getTranId());
            }
            if (detailIds.size() > 0) {
                // The collected transaction ids go to the shared ChangeRateController in
                // "CHANGE_RATE_TRAN" mode; nothing is sent to dataService directly here.
                ChangeRateController controller = ChangeRateController.getInstance();
                controller.setAction("CHANGE_RATE_TRAN");
                controller.open(detailIds);
            }
        }
    }

    //Flag Work Goes Here 
    /**
     * Assign Flag
     *
     * @param flagSelection selected flag
     */
    @Override
    public final void performAction(FlagSelection flagSelection) {
        // With no row selected, a warning appears on the main frame and no request is sent.
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
        } else {
            // A null selection does nothing. Otherwise the flag from getId() is applied to getTranId() of
            // every entry in getSelectedRows().
            if (flagSelection != null) {
                Vector transactionIds = new Vector();
                Vector selectedRows = reportView.getTable().getSelectedRows();
                FlagRequest flagRequest = new FlagRequest();
                flagRequest.setFlag_id(flagSelection.getId());
                // Flag requests use type 2 and module "FIN", both here and for removal in
                // removeFlag; the flag name travels with its id.
                flagRequest.setType(2);
                for (int i = 0; i < selectedRows.size(); i++) {
                    transactionIds.add(((TransactionRecord) selectedRows.elementAt(i)).getTranId());
                }
                flagRequest.setDetailIds(transactionIds);
                flagRequest.setFlagName(flagSelection.getName());
                flagRequest.setModuleName("FIN");
                dataService.send(flagRequest);
            }
        }
    }

    /**
     * Remove FlagRecord *
     */
    @Override
    public final void removeFlag() {
        // No flag id is set: setDeletionRequest(true) marks the request as a removal, which
        // applies to getTranId() of every selected row.
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
        } else {
            Vector transactionIds = new Vector();
            Vector selectedRows = reportView.getTable().getSelectedRows();
            FlagRequest flagRequest = new FlagRequest();
            flagRequest.setType(2);
            for (int i = 0; i < selectedRows.size(); i++) {
                transactionIds.add(((TransactionRecord) selectedRows.elementAt(i)).getTranId());
            }
            flagRequest.setDetailIds(transactionIds);
            flagRequest.setModuleName("FIN");
            flagRequest.setDeletionRequest(true);
            dataService.send(flagRequest);
        }
    }
}
