package com.as.interfaces;

import com.as.interfaces.UiFiles.OrderTableListener;

/** A report model that also drives the report's filter combo, option box and cell colours. */
public interface ReportFilterListener extends OrderTableListener {
}
