package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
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
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.StringMatchUtils;
import com.as.interfaces.ReportActionListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.UiFiles.ReportTableModel;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.Component;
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

    private DataService dataService = null;
    private OrderPanel reportView = null;
    private final AmountFormatter formatter;
    private String reportTitle;
    private Vector rows;
    private long departmentId;
    private long groupId;
    private Date toDate;
    private Date fromDate;
    private String issueType;
    private OrderDetailRequest reportRequest;
    private javax.swing.JMenuItem changeRateItem;
    private javax.swing.JMenuItem modifyInvoiceDateItem;
    private javax.swing.JMenuItem modifyItem;

    /**
     * Items are told apart by their label, compared case-insensitively, so a label changed in
     * MenuRegistry silently stops matching here. Later branches use getActionCommand, which for a
     * JMenuItem is its text unless a command was set.
     */
    private final ActionListener menuActionListener = (ActionEvent evt) -> {
        if (evt.getSource() instanceof JMenuItem) {
            final JMenuItem menuItem = (JMenuItem) evt.getSource();
            if (menuItem.getText().equalsIgnoreCase("Delete Slip")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    int index;
                    if ((index = DialogUtil.confirm((Component) reportView, (Object) "Do you want to delete this batch", "Delete")) == 0) {
                        // Slip deletion takes the row at r() from s() and deletes by m(). Row
                        // deletion below deletes by e() instead.
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getRows().elementAt(reportView.getTable().getSelectedRow());
                        DeleteRequest deleteRequest = new DeleteRequest();
                        deleteRequest.bL_(row.m());
                        deleteRequest.setModuleName("PRD");
                        deleteRequest.a("Request");
                        deleteRequest.setDeletionRequest(true);
                        dataService.a(deleteRequest, AppContext.getInstance().getSessionId());
                    }
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First");
                }
            } else if (menuItem.getText().equalsIgnoreCase("Print")) {
                // Only rows whose o() equals the first row's o() are printed. Rows with a null n()
                // are skipped, and ids are de-duplicated. Any exception is swallowed, and no
                // request is sent when no id qualifies.
                try {
                    String paraKey = "";
                    Vector ids = new Vector();
                    Vector rows = reportView.getTable().getSelectedRows();
                    for (TransactionRecord row : (Vector<TransactionRecord>) rows) {
                        if (paraKey.isEmpty()) {
                            paraKey = row.o();
                        }
                        if (paraKey.equals(row.o())) {
                            if (row.n() != null && !ids.contains(row.m())) {
                                ids.add(row.m());
                            }
                        }
                    }
                    if (ids.size() > 0) {
                        OrderPrintRequest printRequest = new OrderPrintRequest();
                        // The ids go as Vector.toString text, for example "[12, 15]" for two ids.
                        printRequest.d(ids.toString());
                        printRequest.c(paraKey);
                        printRequest.setModuleName("PRD");
                        printRequest.b("IS_MULTI");
                        printRequest.setPrintRequest(true);
                        dataService.a(printRequest);
                    }
                } catch (Exception ignored) {
                }
            } else if (menuItem.getText().equalsIgnoreCase("Delete Row")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    int index;
                    if ((index = DialogUtil.confirm((Component) reportView, (Object) "Do You Want to delete this row", "Delete")) == 0) {
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getRows().elementAt(reportView.getTable().getSelectedRow());
                        DeleteRequest deletteRequest = new DeleteRequest();
                        deletteRequest.bL_(row.e());
                        deletteRequest.setModuleName("PRD");
                        deletteRequest.setMsg_key("DEL_ISSUE_SLIP_TRAN");
                        deletteRequest.setDeletionRequest(true);
                        dataService.a(deletteRequest);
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
                    Vector vec = new Vector();
                    // Only the first entry of p() is passed on, whatever r() holds.
                    vec.add((TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0));
                    VoucherRequest controller = VoucherRequest.a();
                    controller.a(vec);
                    controller.a("MODIFY_INV_DATE");
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First.");
                }
            } else if (menuItem.getText().equalsIgnoreCase("Modify Challan No")) {
                if (reportView.getTable().getSelectedRow() >= 0) {
                    Vector rec_data_vec = new Vector();
                    TransactionRecord row = (TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0);
                    rec_data_vec.add(row);
                    RecordModifyController modifyController = RecordModifyController.a();
                    // The j()/k() choice follows reportRequest.l(), matching what column 15
                    // displays.
                    modifyController.b(((reportRequest.l()) ? row.j() : row.k()));
                    modifyController.a("MODIFY_LOT_NAME");
                    modifyController.a(rec_data_vec);
                } else {
                    DialogUtil.showMessage(reportView, "Please Select a Row First");
                }
            } else if (!menuItem.getText().equalsIgnoreCase("Modify")) {
                if (menuItem.getText().equalsIgnoreCase("Modify Notes")) {
                    if (reportView.getTable().getSelectedRow() >= 0) {
                        Vector rec_data_vec = reportView.getTable().getSelectedRows();
                        RecordModifyController modifyController = RecordModifyController.a();
                        modifyController.a("MODIFY_NOTES");
                        modifyController.a(rec_data_vec);
                    } else {
                        DialogUtil.showMessage(reportView, "Select a row first");
                    }
                } else if (menuItem.getText().equalsIgnoreCase("Modify Worker")) {
                    if (reportView.getTable().getSelectedRow() >= 0) {
                        Vector rec_data_vec = reportView.getTable().getSelectedRows();
                        RecordModifyController modifyController = RecordModifyController.a();
                        modifyController.a("MODIFY_WORKER");
                        modifyController.a(rec_data_vec);
                    } else {
                        DialogUtil.showMessage(reportView, "Select a row first");
                    }
                } else if (evt.getActionCommand().equalsIgnoreCase("Cancel E Way bill")) {
                    if (reportView.getTable().getSelectedRow() < 0) {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select at least One row");
                    } else {
                        TransactionRecord row = (TransactionRecord) reportView.getTable().getSelectedRows().elementAt(0);
                        // Cancelling goes ahead only when h() returns false for the E-Way number.
                        // Otherwise the user is told no E-Way exists.
                        if (!StringMatchUtils.h(row.H().f())) {
                            EwayCancelController ewayControl = EwayCancelController.a();
                            ewayControl.a("EXCISE_ISSUE_REPORT");
                            ewayControl.a(row);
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
                            OrderPrintRequest print_request = new OrderPrintRequest();
                            print_request.c(row.m());
                            print_request.c(row.o());
                            print_request.setModuleName("PRD");
                            print_request.b("PRD_EWAY_BILL");
                            dataService.a(print_request);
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
                        // p().
                        if (row.H().f() != null && !row.H().f().isEmpty()) {
                            EwayBillRequest ewayRequest = new EwayBillRequest();
                            ewayRequest.f("getewaybill");
                            ewayRequest.n(row.H().f());
                            dataService.a(ewayRequest);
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
     * @param ds Dataservice Class Object
     * @param v MVC View (OrderPanel Class)
     */
    public ExciseIssueController(DataService ds, OrderPanel v) {
        dataService = ds;
        reportView = v;
        formatter = AppContext.getInstance().getAmountFormatter();

        // The controller registers as both the table model and the action listener of the same
        // view.
        reportView.getTable().setTableListener((ReportTableModel) this);
        reportView.getTable().addReportActionListener((ReportActionListener) this);
        reportView.getOptionCheckBox().setVisible(false);

        reportTitle = "Issue Report";

        // attach the report's popup menu items
        MenuRegistry.getInstance().register(89, reportView.getTable().getPopupMenu(), menuActionListener);
        // These three items are fetched by label so onDataLoaded can toggle their visibility per
        // response.
        changeRateItem = (JMenuItem) MenuRegistry.getInstance().findItem("Change Rate", reportView.getTable().getPopupMenu());
        modifyInvoiceDateItem = (JMenuItem) MenuRegistry.getInstance().findItem("Modify Invoice Date", reportView.getTable().getPopupMenu());
        modifyItem = (JMenuItem) MenuRegistry.getInstance().findItem("Modify", reportView.getTable().getPopupMenu());
    }

    /**
     * show the Total for a column
     *
     * @param col col no
     * @return true/false
     */
    @Override
    public final boolean showTotalForColumn(int col) {
        // Totals cover S.No, Issued Qty., Amount, Packs and P.Amt. These indices have to move if a
        // column is inserted before them.
        return col == 0 || col == 7 || col == 14 || col == 19 || col == 32;
    }

    /**
     * Set table headers
     *
     * @return headers
     */
    @Override
    public final String[] getColumnNames() {

        // These 35 headers set the column order that getcolumnClass and the getValueAt switch also
        // follow. Keep all three in step, along with the total indices in showTotalForColumn.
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
        return rows;
    }

    /**
     * Set the Table Cell Editable or Not
     *
     * @return boolean value
     */
    @Override
    public final boolean isCellEditable(int r_index, int ci) {
        return false;
    }

    /**
     * Get the Table Column
     *
     * @return no of columns
     */
    @Override
    public final int getVisibleColumnCount() {
        // Only 32 columns are shown unless l() equals "A". The last three (P.Amt, User Machine and
        // C Bal) then stay hidden but are still computed.
        return (AppContext.getInstance().getUserType().equals("A")) ? 35 : 32;
    }

    /**
     * Set the column Specific Class
     *
     * @param ci column Index
     * @return class object
     */
    @Override
    public final Class getcolumnClass(int ci) {
        // The array is indexed by ci, so any ci outside 0..34 throws
        // ArrayIndexOutOfBoundsException. A new array is built on every call.
        return new Class[]{IndexRenderer.class, Date.class, String.class, String.class, String.class, String.class, String.class, BigDecimal.class, String.class, String.class,
            String.class, String.class, String.class, BigDecimal.class, BigDecimal.class, String.class, String.class, String.class, BigDecimal.class, Long.class, String.class, String.class,
            String.class, String.class, String.class, String.class, String.class, BigDecimal.class, String.class, String.class, String.class,
            BigDecimal.class, BigDecimal.class, String.class,BigDecimal.class}[ci];
    }

    /**
     * get row value
     *
     * @param ri row index
     * @param ci column index
     * @return object value
     */
    @Override
    public final Object getValueAt(int ri, int ci) {
        // A row index outside rows yields an empty string rather than an exception.
        if (ri >= 0 && ri < rows.size()) {
            TransactionRecord row = (TransactionRecord) rows.elementAt(ri);
            switch (ci) {
                case 0:
                    // The serial number is one-based: row index 0 shows 1.
                    return ri + 1;
                case 1:
                    return row.n();
                case 2:
                    return formatter.getLotStyle("", row.w(), row.v(), null);
                case 3:
                    // A t() of zero or less means no party to look up, so the cell stays blank.
                    if (row.t() > 0) {
                        IssueParty lookup = dataService.p(row.t());
                        return lookup.o();
                    }
                    return "";
                case 4:
                    if (row.r() == 1) {
                        return "Manufacturing";
                    } else {
                        return "";
                    }

                case 5:
                    return formatter.itemName(row.a(), 0, 0);
                case 6:
                    return dataService.k(dataService.m(row.a()).a()).cM_();
                case 7:
                    // Rows with a null n() show a zero quantity instead of the formatted u().
                    return (row.n() == null) ? AmountFormatter.nullToZero(BigDecimal.ZERO) : formatter.formatQuantity(row.a(), row.u());
                case 8:
                    return row.g();
                case 9:
                    switch (row.l()) {
                        case "C":
                            return "Cleared";
                        case "D":
                            return "Deleted";
                        case "Y":
                            return "Active";
                    }
                    // any other status falls through to the voucher type
                case 10:
                    String in_out = row.o();
                    if (in_out != null) {
                        switch (in_out) {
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
                    return AmountFormatter.getTypeName(row.ac_(), false);
                case 12:
                    return AmountFormatter.getStyleName(row.c(), false);
                case 13:
                    return AdcNumberFormatter.getDefault().setAmount(row.i());
                case 14:
                    // Amount is u() times i(), each passed through AmountFormatter.nullToZero. For example,
                    // 10 issued at a rate of 2.50 gives 25.00.
                    BigDecimal bigDecimal_1 = AmountFormatter.nullToZero(row.u()).multiply(AmountFormatter.nullToZero(row.i()));
                    return AdcNumberFormatter.getDefault().setAmount(bigDecimal_1);
                case 15:
                    // This uses the same j()/k() choice as Modify Challan No. It reads
                    // reportRequest, which is only set once onDataLoaded has run.
                    if (reportRequest.l()) {
                        return row.j();
                    }
                    // Challan No
                    return row.k();
                case 16:
                    // Gst No.
                    return row.getOldName();
                case 17:
                    // State
                    return row.getMsg_key();
                case 18:
                    return AdcNumberFormatter.getDefault().setAmount(row.H().t());
                case 19:
                    return row.G();
                case 20:
                    // Item Desc is looked up only for a positive a().
                    if (row.a() > 0) {
                        return dataService.m(row.a()).k();
                    }
                    return "";
                case 21:
                    return row.f();
                case 22:
                    return row.H().h();
                case 23:
                    return row.H().l();
                case 24:
                    return row.H().f();
                case 25:
                    return formatter.formatDateTime(row.H().n());
                case 26:
                    if (row.getUserId() > 0) {
                        return AmountFormatter.getUserName(row.getUserId());
                    }
                    return "";
                case 27:
                    return AdcNumberFormatter.getDefault().setAmount(row.I());
                case 28:
                    if (row.ac_() > 0) {
                        return dataService.n(row.ac_()).c();
                    }
                    return "";
                case 29:
                    if (row.c() > 0) {
                        return dataService.o(row.c()).c();
                    }
                    return "";
                case 30:
                    return StringMatchUtils.a(row.getFlagMessage());
                case 31:
                    return AdcNumberFormatter.getDefault().setAmount(row.H().u());
                case 32:
                    // P.Amt: issued quantity times purchase rate
                    BigDecimal v = BigDecimal.ZERO;
                    if (row.n() != null) {
                        v = (formatter.formatQuantity(row.a(), row.u()));

                    }
                    BigDecimal w = row.I();
                    // When n() is null, v stays zero, so P.Amt is zero whatever I() holds.
                    return AdcNumberFormatter.getDefault().setAmount(w).multiply(v);
                case 33:
                    return row.getUser_machine();
                 case 34:
                    ExtraQtyCalculator.getInstance();
                    return ExtraQtyCalculator.getStock(row.a(),row.ac_(),row.c());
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
        // Refreshing re-sends the filters saved from the last response. It depends on
        // reportRequest, so it needs one load first.
        detailRequest.d(this.departmentId);
        detailRequest.dL_(this.groupId);
        detailRequest.b(this.issueType);
        detailRequest.a(ColorHelper.toSqlDate(this.fromDate));
        detailRequest.b(ColorHelper.toSqlDate(this.toDate));
        detailRequest.a(reportRequest.l());
        dataService.a(detailRequest);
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

        // Option indices must match getSummaryOptions. When p().u() is true, 0 is Allocation
        // Summary and 1 is GST ITC-04. Otherwise 0 is GST ITC-04.
        if (AppContext.getInstance().isAllocationSummary()) {
            if (index == 0) {
                Vector rec_data_vec = new Vector();
                rec_data_vec = reportView.getTable().getSelectedRows();
                Vector ids_data_vec = new Vector();
                // Every entry of p() is sent, not only the row at r(). An empty list sends
                // nothing.
                if (rec_data_vec.size() > 0) {
                    for (int i = 0; i < rec_data_vec.size(); i++) {
                        TransactionRecord row = (TransactionRecord) rec_data_vec.elementAt(i);
                        ids_data_vec.add(row);
                    }
                    if (ids_data_vec.size() > 0) {
                        AltUnitReportMessage altUnitReportMessage = new AltUnitReportMessage();
                        altUnitReportMessage.a("REPAIR_ALLOC_SUMMARY");
                        altUnitReportMessage.a(ids_data_vec);
                        dataService.a(altUnitReportMessage);
                    }
                }
            } else if (index == 1) {
                generateGstReport();
            }
        } else if (index == 0) {
            generateGstReport();
        }

    }

    private void generateGstReport() {

        Vector records = new Vector();
        records = reportView.getTable().getSelectedRows();
        // All entries of p() go to the ITC-04 generator. With none, the user is prompted instead.
        if (records.size() > 0) {
            GstItc04Controller gstItc04 = GstItc04Controller.a();
            gstItc04.a("GEN_GST_TIC04");
            gstItc04.a(reportRequest.l());
            gstItc04.a(records);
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
        // The option lists here fix the meaning of each index in handleOption.
        if (AppContext.getInstance().isAllocationSummary()) {
            return new DefaultComboBoxModel(new String[]{"Allocation Summary", "Generate GST ITC-04"});
        }
        return new DefaultComboBoxModel(new String[]{"Generate GST ITC-04"});
    }

    /** True once an invoice-mode report has loaded; column 15 then shows j() as the challan number. */
    final boolean isInvoiceMode() {
        return reportRequest != null && reportRequest.l();
    }

    /**
     * Response Handling
     *
     * @param message Response
     */
    @Override
    public final void onDataLoaded(BaseMessage message) {
        OrderDetailRequest detailRequest = (OrderDetailRequest) message;
        // reportRequest is stored before storeRows and the table refresh, because column 15 and
        // the menu handlers read it while rendering.
        reportRequest = detailRequest;
        this.toDate = detailRequest.e();
        this.fromDate = detailRequest.d();
        this.issueType = detailRequest.i();
        this.departmentId = detailRequest.g();
        this.groupId = detailRequest.c();
        // With l() true, Change Rate and Modify Invoice Date are shown and Modify is hidden.
        // Otherwise the reverse applies. The null checks cover items the constructor did not
        // obtain.
        if (reportRequest.l()) {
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
        // "ERR" switches the wording to Receipt. Every type other than HSIR and RJIR is prefixed
        // "Excise".
        String title = (issueType != null && issueType.equals("ERR")) ? " Receipt" : " Issue";
        // A departmentId of 0 names the store and -1 means all departments. Any other id is looked
        // up. For example, RJIR with -1 gives "Repair Issue details of All Departments from :
        // ...".
        if (departmentId == 0) {
            reportTitle = reportType + title + "  details of Store : " + formatter.formatDate(fromDate) + " to " + formatter.formatDate(toDate);
        } else if (departmentId == -1) {
            reportTitle = reportType + title + " details of All Departments from : " + formatter.formatDate(fromDate) + " to " + formatter.formatDate(toDate);
        } else {
            reportTitle = reportType + title + " details of " + dataService.m(departmentId).g() + " from : " + formatter.formatDate(fromDate) + " to " + formatter.formatDate(toDate);
        }
        reportView.setTitle(reportTitle);
        // When h() is null, storeRows does nothing, so rows keeps the previous load's records
        // under the new title. If an exception occurs part-way, rows holds only the records added
        // before it, and the user is told the list is incomplete.
        storeRows(detailRequest.h());
        reportView.getTable().setRows(rows);

    }

    /**
     * Called when a Flag column is Changed
     *
     * @param flag flag value
     */
    @Override
    public final void onFlagChanged(Boolean flag) {
    }

    /**
     * Method for after editing a cell value
     *
     * @param value editing value
     * @param ri row index
     * @param ci col index
     */
    @Override
    public final void setValueAt(Object value, int ri, int ci) {

    }

    /**
     * Store vector Rows value to rows vector
     *
     * @param rec_data_vec data vector
     */
    private void storeRows(Vector rec_data_vec) {
        if (rec_data_vec != null) {
            try {
                rows = new Vector();
                // Each record is enriched in place. The party from t() leads to an account, whose
                // aq().x() is stored as oldName and whose state f() is stored as msg_key. A record
                // whose party or account lookup returns null keeps its old values.
                for (TransactionRecord rec_data : (Vector<TransactionRecord>) rec_data_vec) {
                    IssueParty payment = this.dataService.p(rec_data.t());
                    if (payment != null) {
                        Account giverAccount = this.dataService.j(payment.n());
                        if (giverAccount != null) {
                            rec_data.setOldName(giverAccount.aq().x());
                            StateRecord custField = AppContext.getInstance().getState(giverAccount.ai());
                            if (custField != null) {
                                rec_data.setMsg_key(custField.f());
                            }
                        }
                    }

                    if (rec_data != null) {
                        rows.add(rec_data);
                    }
                }
                reportView.getTable().setRows(rows);

            } catch (Exception ex) {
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

    @Override
    public final void onShow() {

    }

    @Override
    public final void getAddBtnAction() {
        // The entry screen always opens with the key "Issue".
        ExChallanIssueTopComponent issueEntry = ExChallanIssueTopComponent.findInstance();  //Excise Challan Issue Entry
        issueEntry.setKey("Issue");
        issueEntry.open();
        issueEntry.requestActive();
    }

    ///Modify Delivery Mode//////
    private void modifyDeliveryMode() {
        final Vector tableVec = reportView.getTable().getSelectedRows();
        // Delivery mode can change only while no selected row already has an E-Way number, and all
        // selected rows share one lot label. The label is built the same way as column 2.
        if (CollectionUtils.b(tableVec)) {
            DialogUtil.showWarning(null, "Select at lease one row.");
            return;
        }

        Set<String> lotSet = new HashSet<>();
        Vector<Long> inv_ids = new Vector<Long>();
        for (Object obj : tableVec) {
            TransactionRecord row = (TransactionRecord) obj;
            if (StringMatchUtils.g(row.H().f())) {
                DialogUtil.showWarning(null, "Eway no. Already Generated.");
                return;
            }
            String lotNo = formatter.getLotStyle("", row.w(), row.v(), null);
            lotSet.add(lotNo);
            inv_ids.add(row.m());
        }
        if (lotSet.size() > 1) {
            DialogUtil.showWarning(null, "Multiple lots not allowed.");
            return;
        }
        if (CollectionUtils.b(inv_ids)) {
            DialogUtil.showWarning(null, "No Data to process.");
            return;
        }
        DeliveryModeController controller = DeliveryModeController.a();
        // The controller gets the first row as its template and the m() ids of every selected row.
        controller.a((BaseMessage) tableVec.get(0));
        controller.a("DMode_ExciseIssue");
        controller.a(inv_ids);

    }

    private void changeRateConsolidated() {
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showMessage(reportView, "Please Select a Row First");
        } else {
            Vector rec_data_vec = reportView.getTable().getSelectedRows();
            Vector ids_data_vec = new Vector();
            // Consolidated rate change works on m() ids, while changeRate below uses e() ids.
            for (int i = 0; i < rec_data_vec.size(); i++) {
                TransactionRecord data = (TransactionRecord) rec_data_vec.elementAt(i);
                ids_data_vec.add(data.m());
            }
            if (!ids_data_vec.isEmpty()) {
                AltUnitReportMessage altUnitReportMessage = new AltUnitReportMessage();
                altUnitReportMessage.a(ids_data_vec);
                altUnitReportMessage.a("IREM");
                // ab().ai() values 1 to 5 pick the grouping key. Any other value sends an empty
                // key.
                switch (AppContext.getInstance().getRateGrouping()) {
                    case 1:
                        altUnitReportMessage.b("ITEM");
                        break;
                    case 2:
                        altUnitReportMessage.b("TYPE");
                        break;
                    case 3:
                        altUnitReportMessage.b("STYLE");
                        break;
                    case 4:
                        altUnitReportMessage.b("REMARKS");
                        break;
                    case 5:
                        altUnitReportMessage.b("RATE");
                        break;
                    default:
                        altUnitReportMessage.b("");
                        break;
                }
                dataService.a(altUnitReportMessage);
            }
        }
    }

    private void changeRate() {
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showMessage(reportView, "Please Select a Row First");
        } else {
            Vector rec_data_vec = reportView.getTable().getSelectedRows();
            Vector detail_ids = new Vector();
            for (int i = 0; i < rec_data_vec.size(); i++) {
                TransactionRecord data = (TransactionRecord) rec_data_vec.elementAt(i);
                // Ids are taken from e() of every entry in p().
                detail_ids.add(data.e());
            }
            if (detail_ids.size() > 0) {
                ChangeRateController controller = ChangeRateController.a();
                controller.a("CHANGE_RATE_TRAN");
                controller.a(detail_ids);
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
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
        } else {
            // A null selection does nothing. Otherwise the flag from c() is applied to e() of
            // every entry in p().
            if (flagSelection != null) {
                Vector tranIds = new Vector();
                Vector tableVector = reportView.getTable().getSelectedRows();
                FlagRequest flagRequest = new FlagRequest();
                flagRequest.setFlag_id(flagSelection.c());
                flagRequest.a(2);
                for (int i = 0; i < tableVector.size(); i++) {
                    tranIds.add(((TransactionRecord) tableVector.elementAt(i)).e());
                }
                flagRequest.a(tranIds);
                flagRequest.a(flagSelection.dc_());
                flagRequest.setModuleName("FIN");
                dataService.a(flagRequest);
            }
        }
    }

    /**
     * Remove FlagRecord *
     */
    @Override
    public final void removeFlag() {
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
        } else {
            Vector tranIds = new Vector();
            Vector tableVector = reportView.getTable().getSelectedRows();
            FlagRequest flagRequest = new FlagRequest();
            flagRequest.a(2);
            for (int i = 0; i < tableVector.size(); i++) {
                tranIds.add(((TransactionRecord) tableVector.elementAt(i)).e());
            }
            flagRequest.a(tranIds);
            flagRequest.setModuleName("FIN");
            // This uses the same id set as performAction, with the deletion flag in place of a
            // flag id.
            flagRequest.setDeletionRequest(true);
            dataService.a(flagRequest);
        }
    }
}
