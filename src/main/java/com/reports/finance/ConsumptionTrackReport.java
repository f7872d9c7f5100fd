/*
 * Builds a consumption and profit table from the stock ledger entries in an account summary
 * message, and supplies the columns, values, totals and cell colours to a shared table panel. When
 * onMessageReceived gets an AccountSummaryMessage, it sets the title. populateRows then adds
 * display fields, a running quantity balance and a profit percentage to each entry and hands the
 * row vector to the table. The table calls back through the listener methods. getColumnNames,
 * getcolumnClass, getValueAt and showTotalForColumn share one column numbering, and
 * getVisibleColumnCount cuts off the two shelf columns when shelves are disabled. The one linked
 * report reuses the last message received.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.ColumnLabels;
import com.as.client.asui.common.ConsolidateChallanReport;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.StockLedgerEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.utils.MathUtil;
import com.as.interfaces.ReportFilterListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.CellColorRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.utilities.ColorPalette;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class ConsumptionTrackReport implements OrderTableListener, ReportFilterListener 
{

    /**
     * Application-wide formatter taken from AppContext at construction; it gives quantities and
     * item, type and style names.
     */
    private AmountFormatter formatter;
    /**
     * Source of account names and item units for each row.
     */
    private DataService dataSource;
    private OrderPanel reportView;
    private String title;
    /**
     * Row vector given to the table. It is created once and then cleared on each new message
     * rather than replaced, so the same Vector object reaches setRows every time.
     */
    private Vector rows;
    /**
     * Last AccountSummaryMessage received. It is null until one arrives and is passed on unchanged
     * to the linked report.
     */
    private AccountSummaryMessage message;
    
    public ConsumptionTrackReport(DataService dataSource, OrderPanel reportView) 
    {
        this.dataSource = dataSource;
        this.reportView = reportView;
        formatter = AppContext.getInstance().getAmountFormatter();
        title = "Consumption Track Report";
        // Registers this object as the table's source of columns, values and callbacks.
        reportView.getTable().setTableListener(this);
        reportView.getTable().setTableListener(this);
    }
        
    
    @Override
    public void onFlagChanged(Boolean editable) {}

    @Override
    public void openReport(int reportNo) 
    {
        // Any report number other than 0 does nothing.
        switch(reportNo)
        {
            case 0: 
                // Customer Wise Consolidate Report Name
                // An already open form registered under this name is reused; a new one is built
                // only when none is found.
                ConsolidateChallanReport consolidateReport = (ConsolidateChallanReport) AppContext.getInstance().getOpenForm("Customer Wise Consolidate Report");
                if (consolidateReport == null) 
                    consolidateReport = new ConsolidateChallanReport();
                consolidateReport.setReportName("Customer Wise Consolidate Report");
                consolidateReport.setMessage(message);
                consolidateReport.setVisible(true);
                consolidateReport.setLocation(ColorHelper.centerOf(consolidateReport.getSize()));
                break;
        }
    }

    @Override
    public void onActivate() {}

    @Override
    public ComboBoxModel getReportNames() 
    {
        // Single name, whose index 0 is the only reportNo that openReport handles.
        String reportNames[] = new String[1];
        reportNames[0] = "Customer Wise Consolidate Report";
        return new DefaultComboBoxModel(reportNames);
    }
    
    @Override
    public void onMessageReceived(BaseMessage message) 
    {
        // Other message types are ignored, and the rows and title stay as they were.
        if (message instanceof AccountSummaryMessage) 
        {
            this.message = (AccountSummaryMessage) message;
            Vector records = this.message.getRecords();
            // The report type is checked for null first. Only WH_CROSS_SALE switches to the
            // shelf-labelled cross title; every other type shows the message's old name.
            if(this.message.getReportType() != null && this.message.getReportType().equals("WH_CROSS_SALE"))
            {
                title = "Cross "+ColumnLabels.getInstance().getLabel("Shelf")+" Track Report ";
            }
            else
            {
                title =  "Consumption Track Report - "+this.message.getOldName();
            }
            
            reportView.setTitle(title);
            
            populateRows(records);
        }
    }


    /**
     * Rebuilds rows from the message records in their given order. It copies ledger fields into
     * the report setters, keeps a running quantity balance and stores a profit percentage on each
     * entry, then gives the vector to the table. The entries are changed in place, so the records
     * inside the message carry these values too.
     */
    private void populateRows(Vector records) 
    {
        if (rows == null) 
        {
            rows = new Vector();
        }
        else
            rows.clear();
        // The balance restarts at zero for each message and adds the signed quantities, with null
        // counted as zero; for example, quantities 5, -2 and 3 give balances 5, 3 and 6.
        BigDecimal runningBalance = BigDecimal.ZERO;
        for (Iterator iterator = records.iterator(); iterator.hasNext();) 
        {
            StockLedgerEntry stockEntry = (StockLedgerEntry) iterator.next();
            stockEntry.setReferenceNo(stockEntry.getInvoiceNo());
            
            stockEntry.setAccountName(dataSource.getAccount(stockEntry.getAccountId()).getName());
            
            stockEntry.setItemCode(stockEntry.getItemId());
            stockEntry.setTypeCode(stockEntry.getTypeId());
            stockEntry.setStyleCode(stockEntry.getStyleId());
            stockEntry.setReportQuantity(stockEntry.getQuantity());
            stockEntry.setCategoryCode(stockEntry.getCategoryId());
            
            stockEntry.setPurchasePrice(stockEntry.getPurchaseRate());
            stockEntry.setSalePrice(stockEntry.getSaleRate());
            stockEntry.setReferenceDate(stockEntry.getPurchaseDate());
            stockEntry.setBookCode(stockEntry.getSaleBookId());
            
            runningBalance = runningBalance.add(AmountFormatter.nullToZero(stockEntry.getQuantity()));
            stockEntry.setRunningBalance(runningBalance);
            
            // Sale and purchase values both take the absolute formatted quantity times the rate
            // rounded by the default number formatter, then round the product; for example,
            // quantity 10 at sale rate 60 and purchase rate 50 gives 600 and 500.
            BigDecimal saleQty=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
            BigDecimal saleRate = stockEntry.getSaleRate();
            BigDecimal saleValue = saleQty.multiply(AdcNumberFormatter.getDefault().round(saleRate));
            BigDecimal saleValueNew = AdcNumberFormatter.getDefault().round(saleValue);
            
            BigDecimal purQty=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
            BigDecimal purRate = stockEntry.getPurchaseRate();
            BigDecimal purValue = purQty.multiply(AdcNumberFormatter.getDefault().round(purRate));
            BigDecimal purValueNew = AdcNumberFormatter.getDefault().round(purValue);
            
            // Profit is the difference of the two rounded values: 600 - 500 = 100 in the example.
            BigDecimal profitValueNew = saleValueNew.subtract(purValueNew);
            
            // Recomputes the purchase value the same way but leaves the product unrounded, and
            // this unrounded value is the divisor below.
            BigDecimal purQty2=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
            BigDecimal purRate2 = stockEntry.getPurchaseRate();
            BigDecimal purValue2 = purQty2.multiply(AdcNumberFormatter.getDefault().round(purRate2));
            
            // Profit over purchase value at scale 4, then times 100: 100 / 500 = 0.2000, stored as
            // 20.0000 for the Profit(%) column.
            BigDecimal profitPercent = MathUtil.divide(profitValueNew, purValue2, 4);
            profitPercent = profitPercent.multiply(new BigDecimal(100));
            
            stockEntry.setProfitPercent(profitPercent);
            
            rows.add (stockEntry);
        }
        // An empty records vector still reaches setRows, now with no entries.
        reportView.getTable().setRows(rows);
    }


    /**
     * Totals appear only for S.No (0), Pur. Qty (7), Sale Qty (8), Pur. Value (11) and Sale Value
     * (12); every other column returns false.
     */
    @Override
    public boolean showTotalForColumn(int column) 
    {
        boolean showTotal = false;
        switch(column)
        {
        case 0: showTotal = true;break;
        case 7: showTotal = true;break;
        case 8: showTotal = true; break;
        case 11: showTotal = true; break;
        case 12: showTotal = true; break;
            
        }
        return showTotal;
    }

    @Override
    public String[] getColumnNames() 
    {
        // Twenty names whose positions are the column numbers used by getcolumnClass, getValueAt,
        // showTotalForColumn and setTableAttributes, so any reordering must change all of them
        // together.
        String[] columnNames = new String[20];
        columnNames[0] = "S.No";
        columnNames[1] = "Inv. Date";
        columnNames[2] = "Inv. No";
        columnNames[3] = "Account";
        columnNames[4] = "Item Name";
        columnNames[5] = ColumnLabels.getInstance().getLabel("Type");
        columnNames[6] = ColumnLabels.getInstance().getLabel("Style");
        
        columnNames[7] = "Pur. Qty";
        columnNames[8] = "Sale Qty";
        columnNames[9] = "Pur. Rate";
        columnNames[10] = "Sale Rate";
        columnNames[11] = "Pur. Value";
        columnNames[12] = "Sale Value";
        columnNames[13] = "Profit(%)";
        
        columnNames[14] = "challan No";
        columnNames[15] = "Pur Date";
        columnNames[16] = "Sale Book";
        columnNames[17] = "Profit";
        // These last two are the shelf columns that getVisibleColumnCount drops when shelves are
        // off.
        columnNames[18] = "S "+ColumnLabels.getInstance().getLabel("Shelf");
        columnNames[19] = "P "+ColumnLabels.getInstance().getLabel("Shelf");
        
      return columnNames;
    }

    @Override
    public Vector getTableData() {
        // Returns the live vector, which is null before the first message.
        return rows;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Every cell is read-only.
        return false;
    }

    @Override
    public Color getCellColor(int row, int col) 
    {
        // Reads the entry from the table's displayed rows, not from rows, so row counts in the
        // order currently shown.
        StockLedgerEntry stockEntry = (StockLedgerEntry) this.reportView.getTable().getDisplayedRows().elementAt(row);
        // A purchase rate above the sale rate gets the warning colour before any percentage is
        // computed.
        if(AmountFormatter.compare(stockEntry.getPurchaseRate(), stockEntry.getSaleRate()) == 1)
        {
            return ColorPalette.getWarningColor();
        }   
        if(AmountFormatter.nullToZero(stockEntry.getPurchaseRate()).doubleValue()  > 0)
        {
            // This margin is taken over the sale rate, not over the purchase value used by
            // Profit(%). Purchase 80 and sale 100 give (100 - 80) * 100 / 100 = 20.00, rounded
            // half-up to 2 places.
            BigDecimal profitPercent = stockEntry.getSaleRate().subtract(stockEntry.getPurchaseRate()).multiply(new BigDecimal(100)).divide(stockEntry.getSaleRate(),2, RoundingMode.HALF_UP);
            // Below the company's minimum profit percent, for example 20.00 against 25, the cell
            // turns yellow; otherwise it stays white.
            if(AmountFormatter.compare(profitPercent, AppContext.getInstance().getCompanySettings().getMinimumProfitPercent()) == -1)
            {
                return Color.YELLOW;
            }
        }
        return Color.white;
    }

    @Override
    public int getVisibleColumnCount() 
    {
        // 18 shows columns 0 to 17 and hides the shelf columns 18 and 19; shelf-enabled companies
        // see all 20.
        int count = 18;
        if(AppContext.getInstance().getCompanySettings().isShelfEnabled())
        {
            count = 20;
        }
        return count;
    }

    @Override
    public Class getcolumnClass(int columnIndex) 
    {
        // One class per column in getColumnNames order; column 0 reports IndexRenderer.class and
        // not a value type.
        Class classes[]= {IndexRenderer.class,Date.class,String.class,String.class,String.class, String.class,String.class,
                BigDecimal.class,BigDecimal.class,
                BigDecimal.class, BigDecimal.class, BigDecimal.class,BigDecimal.class,BigDecimal.class,
                String.class, Date.class,String.class,BigDecimal.class, String.class, String.class};
        return classes[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) 
    {
        // Entries come from rows by model index, and the numeric columns 7, 8, 11, 12 and 17 are
        // worked out again on every call.
        StockLedgerEntry stockEntry = (StockLedgerEntry) this.rows.elementAt(rowIndex);
        switch (colIndex) 
        {
        
        // Serial number, counted from 1.
        case 0: return rowIndex + 1;
        case 1: return stockEntry.getInvoiceDate();
        case 2: return stockEntry.getInvoiceNo();
        case 3: return stockEntry.getAccountName();
        case 4: return formatter.itemName(stockEntry.getItemId(), 0L, 0L);
        case 5: return formatter.getTypeName( stockEntry.getTypeId(), true);
        case 6: return formatter.getStyleName( stockEntry.getStyleId(), true);
        // Pur. Qty and Sale Qty both show the same absolute formatted quantity.
        case 7: 
            {
                return formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
            }
        case 8: 
            {
                return formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
            }
        case 9:
            {
                return AdcNumberFormatter.getDefault().round(stockEntry.getPurchaseRate());
            }
        case 10: 
            {
                return AdcNumberFormatter.getDefault().round(stockEntry.getSaleRate());
                
            }
        // Pur. Value and Sale Value below use the same formula as populateRows: absolute quantity
        // times rounded rate, then rounded.
        case 11:
            {
                BigDecimal purQty=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
                BigDecimal purRate = stockEntry.getPurchaseRate();
                BigDecimal purValue = purQty.multiply(AdcNumberFormatter.getDefault().round(purRate));
                return AdcNumberFormatter.getDefault().round(purValue);
            }
        case 12: 
            {
                BigDecimal saleQty=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
                BigDecimal saleRate = stockEntry.getSaleRate();
                BigDecimal saleValue = saleQty.multiply(AdcNumberFormatter.getDefault().round(saleRate));
                return AdcNumberFormatter.getDefault().round(saleValue);
            }
        case 13: { return stockEntry.getProfitPercent();}
        case 14: { return stockEntry.getChallanNo();}
        case 15: { return stockEntry.getPurchaseDate();}
        case 16: 
            {
                // A sale book id of 0 or less shows a blank and no account is looked up.
                if(stockEntry.getSaleBookId() > 0)
                    return dataSource.getAccount(stockEntry.getSaleBookId()).getName();
                else
                    return "";
            }
        // Profit amount, the rounded sale value minus the rounded purchase value, which is the
        // same numerator as the stored Profit(%).
        case 17:
            {
                BigDecimal saleQty=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
                BigDecimal saleRate = stockEntry.getSaleRate();
                BigDecimal saleValue = saleQty.multiply(AdcNumberFormatter.getDefault().round(saleRate));
                BigDecimal saleValueNew = AdcNumberFormatter.getDefault().round(saleValue);
                
                BigDecimal purQty=  formatter.formatQuantity(dataSource.getItemUnit(stockEntry.getItemId()), stockEntry.getQuantity()).abs();
                BigDecimal purRate = stockEntry.getPurchaseRate();
                BigDecimal purValue = purQty.multiply(AdcNumberFormatter.getDefault().round(purRate));
                BigDecimal purValueNew = AdcNumberFormatter.getDefault().round(purValue);
                
                return saleValueNew.subtract(purValueNew);
            }
        case 18:
            {
                // Sale and purchase shelf names, with "Not Defined" given to the resolver as the
                // fallback text.
                return ItemNameResolver.getInstance().getShelfName(stockEntry.getSaleShelfId(),"Not Defined");
            }
        case 19:
            {
               return ItemNameResolver.getInstance().getShelfName(stockEntry.getPurchaseShelfId(),"Not Defined");
               
            }
           
        // Column numbers past 19 yield null.
        default: return null;
        
        }
    }


    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() 
    {
        // Sets the serial column width and date renderers for Inv. Date (1) and Pur Date (15).
        reportView.getTable().setColumnWidth(0,45,45);
        reportView.getTable().setColumnRenderer(1, new DateRenderer());
        // Only the Sale Value column (12) gets a colour renderer, built with this report.
        reportView.getTable().setColumnRenderer(12, new CellColorRenderer(this));
        reportView.getTable().setColumnRenderer(15, new DateRenderer());
    }

    @Override
    public void refreshTable() {
    }

    @Override
    public String getReportTitle() 
    {
        return title;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        
    }

    @Override
    public String getParentName() {
        // Identifies this report by its fully qualified class name.
        return this.getClass().getName();
    }

    @Override
    public void getAddBtnAction() {
        
    }

    @Override
    public Vector getToolTipForColor() {
        // No colour legend is supplied.
        return null;
    }

}
