package com.as.interfaces.UiFiles;

/** Table model of a report; every OrderTableListener is one. */
public interface ReportTableModel extends SelectionListener {
}
