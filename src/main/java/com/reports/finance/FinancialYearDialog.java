/*
 * Shows financial-year strings in a scrolling list inside the dialog; callers hand over the years,
 * then load them into the list.
 */
package com.reports.finance;

import java.util.Vector;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** Lists the company's financial years. */
public final class FinancialYearDialog extends SimpleDialog {

    private final JList<String> list = new JList<>();
    private Vector<String> years = new Vector<>();
    private boolean manageMode;

    public FinancialYearDialog() {
        super("Company Financial Years");
        add(new JScrollPane(list));
    }

    public void setYears(Vector<String> years) {
        this.years = years;
    }

    public void setEditable(boolean editable) {
        list.setEnabled(editable);
    }

    /**
     * setYears only stores the vector, so the list keeps its previous contents until this is
     * called.
     */
    public void loadYears() {
        list.setListData(years);
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }
}
