/*
 * Report window that maps a report type to a model class, builds that model by reflection around
 * its own OrderPanel, and passes each server reply to it. setReportType names the window, sets the
 * preferred ID used to find it again, and creates the model. Until it has done so, setResponse
 * only refreshes the table. With a model, setResponse calls the model's hooks in a fixed order and
 * may retitle the window.
 */
package com.as.client.asui.common;

import com.as.common.BaseMessage;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.reports.finance.DataService;
import java.awt.BorderLayout;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import org.openide.windows.TopComponent;

/** Report window of one report type: builds the model that type names on an OrderPanel and hands it the server's data. */
public class AsuiReportPanelTopComponent extends TopComponent {

    private static final Map<String, String> MODELS = new HashMap<>();

    static {
        // Each row is a class name followed by the report types it serves; one class may serve
        // several types.
        String[][] models = {
            {"AbcAnalysisModel", "ABCA"},
            {"AccountSummaryModel", "AS"},
            {"AccountSummaryPanel", "ACCTS"},
            {"AccountSummaryTableModel", "OPN_CLOS_BAL"},
            {"AgentCommissionTableModel", "CM"},
            {"AlternateUnitRelationModel", "ItemAlternateUnitRelationReport"},
            {"AttributeStockReportModel", "Attribute Wise Stock Report"},
            {"ConsumptionTableModel", "FUTURE_STOCK_CONSUMPTION"},
            {"ConsumptionTrackReport", "CONSUMPTION_TRACK", "WH_CROSS_SALE"},
            {"CostSheetPanel", "ITEM_COST_SHEET"},
            {"DiscrepancyTableModel", "GET_ENTRY_DISCREPANCY"},
            {"ExciseIssueController", "ISSUE_REPORT"},
            {"FlexibleReportPanel", "FLEXIBLE_REPORT"},
            {"GroupWiseClearingReport", "GWACS"},
            {"ImsInvoiceReport", "IMS_2B"},
            {"ImsSummaryReport", "getImsInvoiceCount"},
            {"OrderListPresenter", "SO", "PO", "VOR_PO"},
            {"PaymentGatewayReport", "PAYMENT_GATEWAY"},
            {"PdcVoucherTableModel", "PDC", "pdcReport"},
            {"SmsLogReport", "SMS_LOG"},
            {"TabularReportModel", "ItemTrackDetailTabularReportClass", "LJC_DETAIL"},
            {"VoucherDetailModel", "Vouchar Detail Report"},
            {"com.as.finance.action.ReportTableModel", "DAILY_REGISTER"}};
        for (String[] model : models) {
            // A name without a dot is a short name in com.reports.finance. A fully qualified name
            // is used as written.
            String name = model[0].contains(".") ? model[0] : "com.reports.finance." + model[0];
            for (int i = 1; i < model.length; i++) {
                MODELS.put(model[i], name);
            }
        }
    }

    private final OrderPanel panel = new OrderPanel();
    private String reportType;
    private OrderTableListener model;

    public AsuiReportPanelTopComponent() {
        setLayout(new BorderLayout());
        add(panel);
    }

    public void setReportType(String type) {
        reportType = type;
        setName(type);
        // An unmapped type keeps whatever model was set before.
        String name = MODELS.get(type);
        if (name != null) {
            try {
                // Each constructor parameter that accepts the panel gets it, and every other
                // parameter gets the shared DataService. The model class's signature therefore
                // decides what it receives.
                Constructor<?> c = Class.forName(name).getConstructors()[0];
                Object[] args = new Object[c.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = c.getParameterTypes()[i].isInstance(panel) ? panel : DataService.getInstance();
                }
                model = (OrderTableListener) c.newInstance(args);
            } catch (InvocationTargetException e) {
                // An exception thrown by the model's constructor surfaces as itself when
                // unchecked; otherwise it is wrapped in IllegalStateException.
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build the model of " + type, e);
            }
        }
    }

    public String getReportType() {
        return reportType;
    }

    public OrderPanel getPanel() {
        return panel;
    }

    public void setResponse(Object message) {
        // A reply that is not a BaseMessage, or one that arrives with no model, only refreshes the
        // table.
        if (model != null && message instanceof BaseMessage m) {
            model.update(m);
            model.onReportChanged(m);
            model.onMessage(m);
            model.onSummaryLoaded(m);
            model.loadReport(m);
            model.setReportData(m);
            model.onResponse(m);
            model.handleResponse(m);
            model.onMessageReceived(m);
            model.onDataLoaded(m);
            model.handleMessage(m);
            model.loadStatement(m);
            // A non-empty title from the model replaces the report type as the window name.
            String title = model.getReportTitle();
            if (title != null && !title.isEmpty()) {
                setName(title);
            }
        }
        panel.getTable().refresh();
    }

    @Override
    public String preferredID() {
        return reportType;
    }

    @Override
    public int getPersistenceType() {
        // The window system does not save this window, so it is not restored on the next start.
        return PERSISTENCE_NEVER;
    }
}
