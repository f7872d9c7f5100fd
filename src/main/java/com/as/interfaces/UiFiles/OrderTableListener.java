/*
 * Every member is a no-op default, so a report model overrides only the callbacks its panel calls.
 * Message callbacks take a BaseMessage, index callbacks an int and toggle callbacks a Boolean. The
 * combo, colour and tooltip getters return null unless overridden. Through ReportTableModel it
 * still inherits SelectionListener's abstract column and cell methods, which every implementer
 * must supply.
 */
package com.as.interfaces.UiFiles;

import com.as.common.BaseMessage;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/** Model of a report on an OrderPanel; the defaults are the panel callbacks that only some models have (each model names them its own way). */
public interface OrderTableListener extends ReportTableModel {

    /**
     * Unless a model overrides one of these, the message it is handed is dropped.
     */
    default void update(BaseMessage msg) { }
    default void onReportChanged(BaseMessage msg) { }
    default void onMessage(BaseMessage msg) { }
    default void onSummaryLoaded(BaseMessage msg) { }
    default void loadReport(BaseMessage msg) { }
    default void setReportData(BaseMessage msg) { }
    default void onResponse(BaseMessage msg) { }
    default void handleResponse(BaseMessage msg) { }
    default void onMessageReceived(BaseMessage msg) { }
    default void onDataLoaded(BaseMessage msg) { }
    default void handleMessage(BaseMessage msg) { }
    default void loadStatement(BaseMessage msg) { }

    /**
     * These return null unless the model overrides them.
     */
    default ComboBoxModel getComboBoxModel() { return null; }
    default ComboBoxModel getComboModel() { return null; }
    default ComboBoxModel getFilterModel() { return null; }
    default ComboBoxModel getReportNames() { return null; }
    default ComboBoxModel getReportTypes() { return null; }
    default ComboBoxModel getSummaryOptions() { return null; }

    default void onColumnChanged(int index) { }
    default void onSelect(int index) { }
    default void runAction(int index) { }
    default void onIndexChanged(int index) { }
    default void onRowSelected(int index) { }
    default void onRowIndexChanged(int index) { }
    default void setPageSize(int index) { }
    default void setPageIndex(int index) { }
    default void openReport(int index) { }
    default void runReport(int index) { }
    default void handleOption(int index) { }
    default void print(int index) { }

    /**
     * Boxed Boolean, so a caller may pass null; the defaults ignore the value either way.
     */
    default void onToggle(Boolean selected) { }
    default void onFlag(Boolean selected) { }
    default void onOpeningBalanceToggled(Boolean selected) { }
    default void onToggleAll(Boolean selected) { }
    default void setHighlighted(Boolean selected) { }
    default void onFlagChanged(Boolean selected) { }
    default void setBalanceOnly(Boolean selected) { }
    default void setEnabledState(Boolean selected) { }
    default void loadRows(Boolean selected) { }
    default void onRefresh(Boolean selected) { }

    /**
     * A separate overload from onRefresh(Boolean) above; overriding one does not change the other.
     */
    default void onRefresh() { }
    default void refreshData() { }
    default void reset() { }
    default void clearSelection() { }
    default void onActivate() { }
    default void onShow() { }
    default void onDataChanged() { }
    default void onDetached() { }
    default void updateSummary() { }

    /**
     * CellColorRenderer treats a null colour as the table's own background and a null tooltip
     * vector as no tooltips.
     */
    default Color getCellColor(int row, int column) { return null; }
    default Vector getToolTipForColor() { return null; }
}
