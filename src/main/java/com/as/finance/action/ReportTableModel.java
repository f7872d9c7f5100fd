package com.as.finance.action;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AmountFormatter;
import com.as.common.BaseMessage;
import com.as.common.StockEntry;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.RegisterReport;
import com.reports.finance.FinanceContext;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.lib.utility.CollectionUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * Model for the daily register table. It holds one opening-balance row built from the item
 * valuations, followed by the report entries, each carrying a running balance.
 */
public final class ReportTableModel implements OrderTableListener {

  /**
   * The same Vector is handed to the table, so clearing it in buildRows also empties the view.
   */
  private Vector rows;

  private RegisterReport report = null;

  private final FinanceContext dataService;

  private final  AmountFormatter formatter;

  private RegisterReport lastReport;

  private OrderPanel reportView = null;

  private ActionListener menuActionListener = (ActionEvent e) -> {
    String command = e.getActionCommand();
  };

  private String title;

  public ReportTableModel (FinanceContext dataService, OrderPanel reportView){
    this.dataService=dataService;
    this.formatter= AppContext.getInstance().getAmountFormatter();
    this.reportView=reportView;
    // Registers itself as the table listener before the rows are attached.
    this.reportView.getTable().setTableListener (this);
    this.rows = new Vector();
    this.reportView.getTable().setRows (rows);
    reportView.getTable().setTotalsEnabled(true);
  }

  @Override
  public final void onColumnChanged (int columnIndex){
    // no need to implement for register report
  } /* onColumnChanged */

  @Override
  public final void onToggle (Boolean selected){
    // no need to implement for register report
  } /* onToggle */

  @Override
  public final void onRefresh (){
    // no need to implement for register report
  } /* onRefresh */

  @Override
  public final ComboBoxModel getComboBoxModel (){
    // no need to implement for register report
    return null;
  } /* getComboBoxModel */

  @Override
  public final void update (BaseMessage msg) {
    // Other message types leave the rows and title unchanged. The title is still reapplied, and it
    // is null until the first report arrives.
    if(msg instanceof RegisterReport) {
      report = (RegisterReport)msg;
      title = "Daily Register Report for the period: "
        +formatter.formatDate (report.getFromDate ())+" To "+
        formatter.formatDate (report.getToDate ());
      buildRows(report);
    } /* if */
    this.reportView.setTitle (this.title);
  } /* update */

  @Override
  public final boolean showTotalForColumn (int columnIndex){
    // Totals are shown for columns 0, 5 (In Qty) and 6 (Out Qty). Balance is a running value, so
    // summing it would be meaningless.
    if (columnIndex==0 || columnIndex ==5 ||columnIndex== 6){
      return true;
    }
    return false;
  } /* showTotalForColumn */

  @Override
  public final Vector getRows (){
    return rows;
  } /* getRows */

  @Override
  public final boolean isCellEditable (int rowIndex, int columnIndex){
    return false;
  } /* isCellEditable */

  @Override
  public final int getVisibleColumnCount (){
    // Must equal the lengths of the arrays in getColumnNames and getcolumnClass, which is 8.
    return 8;
  } /* getVisibleColumnCount */

  @Override
  public final Class getcolumnClass (int column) {
    final Class [] columnTypes = new Class [] {
      com.as.interfaces.cellRenderer.IndexRenderer.class,
      String.class ,   // Date
      String.class ,   //   Invoice No.
      String.class ,   //   Invoice Type
      String.class ,   //   Account Name
      BigDecimal.class ,   //   Purchases
      BigDecimal.class ,   //   Sales
      BigDecimal.class
    };
    // Column must be 0..7. Other values throw ArrayIndexOutOfBoundsException.
    return columnTypes [column];
  } /* getColumnClass  */


  @Override
  public final String [] getColumnNames (){
    final String [] columnNames = new String [] {
      "S/No.",
      "Date",
      "Invoice No",
      "Type",
      "Account",
      "In Qty",
      "Out Qty",
      "Balance"
    };
    return columnNames;
  } /* getColumnNames */

  @Override
  public final Object getValueAt (int rowIndex, int columnIndex){
    // Every row must be a StockEntry, including the opening row.
    StockEntry entry = (StockEntry)rows.elementAt(rowIndex);
    BigDecimal  qty = BigDecimal.ZERO;
    switch (columnIndex) {
      // Serial numbers are 1-based.
      case 0: return rowIndex+1;
      case 1: return AmountFormatter.formatShortDate(entry.getDate());
      case 2:
        // The entry type is trimmed before comparison, so padded codes still match. A null type
        // throws.
        if(entry.getEntryType ().trim ().equals ("S")) {
          // For sales, the value is formatted from the total and the parsed date text. Other types
          // show the date text as is.
          return AmountFormatter.formatReference(entry.getTotal(), formatter.parseDate(
          entry.getDateText()));
        } else {
          return entry.getDateText();
        } /* if */
      case 3:
        if(entry.getEntryType ().trim ().equals ("S")){
          // A return flag of 0 means a plain entry. Any other value turns a sale into a purchase
          // return and a purchase into a sale return.
          if (entry.getReturnFlag()==0L){
            return "Sale";
          } else {
            return"Purchase Return";
          } /* if */
        } else {
          if (entry.getReturnFlag()==0L) {
            return "Purchase";
          } else {
            return"Sale Return";
          } /* if */
        } /* if */
      case 4:
        // Account ids of zero or less are labelled "Opening Qty".
        if(entry.getAccountId ()> 0) {
          return entry.getAccountName();
        } else {
          return "Opening Qty";
        } /* if */
      case 5:
        // In Qty shows the quantity only for "P" entries, and Out Qty only for "S" entries. The
        // other column shows zero.
        if (entry.getEntryType().trim().equals("P")){
          qty = entry.getQty();
        }
        return AdcNumberFormatter.getDefault ().round (qty);
      case 6:
        if (entry.getEntryType().trim().equals("S")){
          qty = entry.getQty();
        }
        return AdcNumberFormatter.getDefault ().round (qty);
      case 7:
        qty = entry.getBalance ();
        return AdcNumberFormatter.getDefault ().round (qty);
      default:
        return "";
    } /* switch */
  } /* getValueAt */

  /**
   * Rebuilds the rows and carries the running balance. Example: opening 100, purchase 20,
   * sale 30 gives balances 100, 120, 90. A null report leaves the rows untouched.
   */
  private void buildRows(RegisterReport report){
    if (report != null){
      this.lastReport = report;
      BigDecimal  balance = BigDecimal.ZERO;
      if (rows == null){
        rows = new Vector();
      }else {
        rows.clear ();
      } /* if */
      // opening balance: quantity of all items that are in stock
      balance = formatter.toDecimal (CollectionUtils.ofType (AppContext
        .getInstance ().getItemMasters (),ItemMaster.class)
        .filter (item -> {
          // Only items with positive stock count toward the opening quantity.
          if(item.getStock ()>0L) {
            return true;
          } else {
            return false;
          } /* if */
        })
        .mapToDouble (item -> {
          // Stock quantities are summed as doubles, so the opening quantity can carry binary
          // rounding before toDecimal converts it.
          return AdcNumberFormatter.getDefault ().round (BigDecimal.valueOf (item.getStock ())).doubleValue ();
        })
        .sum ());
      final StockEntry opening = new StockEntry ();
      // A positive opening quantity is typed "P" so it lands under In Qty. Zero or negative is typed
      // "S".
      if (AdcNumberFormatter.getDefault ().round (balance).doubleValue () > 0.00) {
        opening.setInQty (AdcNumberFormatter.getDefault ().round (balance));
        opening.setEntryType ("P");
      } else {
        opening.setEntryType ("S");
        opening.setInQty (AdcNumberFormatter.getDefault ().round (balance));
      } /* if */
      opening.setBalance (AdcNumberFormatter.getDefault ().round (balance));
      // Requires a current user, whose location is stamped on the opening row.
      opening.setLocation (AppContext.getInstance ().getSession ().getLocationId ());
      rows.add (opening);
      for (Object item : report.getData ()) {
        StockEntry entry = (StockEntry) item;

        // Missing account names are filled in from the account lookup, which mutates the report's
        // own entries.
        if (entry.getAccountName () == null || entry.getAccountName ().isEmpty ()) {
          entry.setAccountName (dataService.getAccount (entry.getAccountId ()).getName ());
        } /* if */
        // Strips "<br>" so account names display on one line.
        if (entry.getAccountName () != null && entry.getAccountName ().contains ("<br>")) {
          entry.setAccountName (entry.getAccountName ().replace ("<br>",""));
        } /* if */
        BigDecimal  inQty = BigDecimal.ZERO;
        if (entry.getEntryType ().trim ().equals ("P")) {
          inQty = entry.getQty ();
        } /* if */
        // A positive purchase quantity adds to the balance and a positive sale quantity subtracts
        // from it. Example: balance 100 with P 20 gives 120. Entries whose quantity is zero or less keep
        // their existing balance.
        if (AdcNumberFormatter.getDefault ().round (
          inQty).doubleValue () > 0.00) {
          balance = AdcNumberFormatter.getDefault ().round (balance.add (entry.getQty()));
          entry.setBalance (balance);
        }else{
          BigDecimal  outQty = BigDecimal.ZERO;
          if (entry.getEntryType ().trim ().equals ("S")){
            outQty = entry.getQty();
          } /* if */
          if (AdcNumberFormatter.getDefault ().round (
            outQty).doubleValue () > 0.00) {
            balance = AdcNumberFormatter.getDefault ().round (balance.subtract (entry.getQty()));
            entry.setBalance (balance);
          } /* if */
        } /* if */
        rows.add (entry);
      } /* for */
      // The rows are handed to the table again, which matters when a new Vector was created above.
      this.reportView.getTable ().setRows (rows);
    } /* if */
  }// buildRows

  @Override
  public final void tableMouseClickedAction (MouseEvent evt){

  } /* tableMouseClickedAction */

  @Override
  public final void setTableAttributes () {
    reportView.getTable().setColumnWidth (0, 45, 45);
    // first column is reserved for IndexRenderer
    reportView.getTable().setColumnRenderer (1,new com.as.interfaces.cellRenderer.DateRenderer());
  } /* setTableAttributes */

  @Override
  public final void refreshTable () {
    // Re-requests the last report. Before any report has arrived, this passes null.
    dataService.send (lastReport);
  } /* refreshTable */

  @Override
  public final String getReportTitle (){
    return this.title;
  } /* getReportTitle */

  @Override
  public final void setValueAt (Object aValue, int rowIndex, int columnIndex){

  } /* setValueAt */

  @Override
  public final String getParentName () {
    // The class name is used as the parent identifier.
    return getClass().getName ();
  } /* getParentName */

  @Override
  public final void getAddBtnAction () {

  } /* getAddBtnAction */

}
