package com.reports.finance;

import java.util.Date;

/**
 * The receipt window's "Date Dialog" (see DateChangeDialog).
 */
public class VoucherDateDialog extends DateChangeDialog {

    public void setCurrentDate(Date date) {
        setDate(date);
    }
}
