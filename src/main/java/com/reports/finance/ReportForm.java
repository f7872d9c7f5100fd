package com.reports.finance;

/** A report form whose actions an ActionHandler receives. */
interface ReportForm {
}
