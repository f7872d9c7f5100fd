/*
 * Singleton that takes every server reply from ServerConnection and dispatches it, first by Java
 * type and then by a string key read from the reply. Replies go to voucher windows, panels,
 * dialogs, report windows or listeners. Listeners live in AppContext's listener map under
 * "kind:key" names, such as "VoucherCreated:Payment", and one listener is kept per name. Report
 * replies are resolved through WINDOWS, which delivers only to a window already open, and OPENS,
 * which shows the window. A saved Account updates the account cache and notifies every ledger-list
 * listener.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.BatchRequestTracker;
import com.as.client.asui.common.ClientConfig;
import com.as.client.asui.common.DataCache;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.ServerConnection;
import com.as.client.asui.common.TrackingCache;
import com.as.client.asui.commonUI.UiFactory;
import com.as.common.messages.Account;
import com.as.common.messages.AdjustmentRequest;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BarcodePrintTemplate;
import com.as.common.messages.BillRequest;
import com.as.common.messages.DeleteUpdateMessage;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.HistoryResponse;
import com.as.common.messages.ItemTrackResponse;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.VoucherRequest;
import com.as.common.messages.VoucherResponse;
import com.as.common.utils.UserSettings;
import com.as.interfaces.AgentListener;
import com.as.interfaces.LedgerListListener;
import com.as.interfaces.NarrationListener;
import com.as.interfaces.NarrationTextListener;
import com.as.interfaces.VoucherCreatedListener;
import com.as.interfaces.VoucherDeleteListener;
import com.as.interfaces.VoucherUpdatedListener;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import org.openide.windows.TopComponent;

/**
 * The finance module's single controller: receives every server reply and hands it to the window,
 * panel or listener that waits for it, keeps the listeners the voucher windows register by key, and
 * fills the client caches the menu reads.
 */
public final class FinanceContext extends DataService {

    /**
     * Set once by getInstance. Its constructor is what connects the server receiver, so
     * getInstance must run before replies can arrive.
     */
    private static FinanceContext instance;

    /** Fields that name a reply, in the order they are read; else the reply's class name names it. */
    private static final String[] KEY_FIELDS = {"action", "reportType", "reportCode", "requestKey", "requestType", "msg_key"};

    /** Reply keys delivered to the open report window of another type. */
    private static final Map<String, String> WINDOWS = Map.ofEntries(
            Map.entry("GWACS_INC", "GWACS"), Map.entry("ACD_ALL", "GWACS"), Map.entry("ACD_MAX", "GWACS"),
            Map.entry("PDC", "pdcReport"), Map.entry("CM_ENTRY", "CM"), Map.entry("DSR", "DAILY_REGISTER"),
            Map.entry("SCons", "FUTURE_STOCK_CONSUMPTION"), Map.entry("OCons", "FUTURE_STOCK_CONSUMPTION"),
            Map.entry("PO_DEL", "PO"), Map.entry("PO_Detail", "PO"), Map.entry("PODel", "PO"),
            Map.entry("RESET_PUR_ORDER_BAL", "PO"), Map.entry("StockUpdateResponse", "PO"),
            Map.entry("OrderDetailRequest", "ISSUE_REPORT"));

    /** Reply keys that open the report window of that type, or bring it to the front when it is open. */
    private static final Map<String, String> OPENS = Map.ofEntries(
            Map.entry("ITEM_COST_SHEET", "ITEM_COST_SHEET"), Map.entry("GET_ENTRY_DISCREPANCY", "GET_ENTRY_DISCREPANCY"),
            Map.entry("getImsInvoiceCount", "getImsInvoiceCount"), Map.entry("IMS_2B", "IMS_2B"),
            Map.entry("OPN_CLOS_BAL", "OPN_CLOS_BAL"), Map.entry("AccountSummaryResponse", "OPN_CLOS_BAL"),
            Map.entry("WH_CROSS_SALE", "WH_CROSS_SALE"),
            Map.entry("Item_Impact", "ItemAlternateUnitRelationReport"), Map.entry("PaymentReportMessage", "PAYMENT_GATEWAY"),
            Map.entry("GET_PUR_ITEM_ATTRIB_DETAIL", "Attribute Wise Stock Report"),
            Map.entry("ITS_ATTRIBUTE_DETAIL_AUTO", "Attribute Wise Stock Report"),
            Map.entry("GET_IMPORT_SUBS_REP", "Import Substitute"), Map.entry("GET_GSTN_FILE_TRACK", "Returns Status Report"),
            Map.entry("AT", "Action Track Report"), Map.entry("D_UNFLAG", "Unflagged Entries"),
            Map.entry("GET_BUDDY_SALES", "Pending Sale"), Map.entry("GET_ALL_TAX_POLICY", "Discount Policy"),
            Map.entry("GET_ALL_INTE_POLICY", "Interest Policy"), Map.entry("getewaybillbydate", "EWay Bills Generated"),
            Map.entry("AccountPurWrong", "Consumption Discrepancy"),
            Map.entry("ACSO", "ACS"), Map.entry("OCons", "FUTURE_STOCK_CONSUMPTION"), Map.entry("LJC_DETAIL", "LJC_DETAIL"));

    /**
     * The constructor makes receive the connection's receiver and registers the "modifyPDCVoucher"
     * command with UiFactory, both as side effects of the first getInstance call.
     */
    private FinanceContext() {
        ServerConnection.getInstance().setReceiver(this::receive);
        UiFactory.getInstance().register("modifyPDCVoucher", PDCVoucherTopComponent::modifyVoucher);
    }

    public static synchronized FinanceContext getInstance() {
        if (instance == null) {
            instance = new FinanceContext();
        }
        return instance;
    }

    /** The window type a menu or reply key is shown in. */
    static String windowOf(String key) {
        // WINDOWS is checked before OPENS, then the key itself. For example, "PO_DEL" gives "PO",
        // "AT" gives "Action Track Report", and an unlisted "XYZ" stays "XYZ". "OCons" appears in
        // both maps with the same value.
        return WINDOWS.getOrDefault(key, OPENS.getOrDefault(key, key));
    }

    /** The name of a reply: its first key field that is set, else its class name. */
    static String keyOf(Object reply) {
        // The fields are read in KEY_FIELDS order, and values that are not Strings or are blank
        // are skipped. For example, a blank action followed by reportType " DSR " yields "DSR".
        // With no usable field, the simple class name is used, which is how
        // "AccountSummaryResponse" can match OPENS.
        for (String name : KEY_FIELDS) {
            if (field(reply, name) instanceof String key && !key.isBlank()) {
                return key.trim();
            }
        }
        return reply.getClass().getSimpleName();
    }

    /** Routes one reply of the server (called on the Swing thread). */
    public void receive(Object reply) {
        // Type checks come before key routing; only replies that match no type branch reach
        // keyedReply.
        if (reply instanceof VoucherResponse r) {
            voucherReply(r);
        } else if (reply instanceof VoucherRequest r) {
            voucherRequestReply(r);
        } else if (reply instanceof DeleteUpdateMessage m) {
            // A msg_key ending in "PAYMENT" picks the payment listener. Anything else, including a
            // null msg_key (turned into ""), goes to the receipt listener.
            String side = Objects.toString(m.getMsg_key(), "").endsWith("PAYMENT") ? "Payment" : "Receipt";
            VoucherDeleteListener l = listener("VoucherDelete", side);
            if (l != null) {
                l.clientdeleteupdatereceived(m);
            }
        } else if (reply instanceof AdjustmentRequest r && panels.get("Receipt") instanceof ReceiptVoucherPanel p) {
            p.loadAdjustments(r);
        } else if (reply instanceof BillRequest || reply instanceof HistoryResponse) {
            payment(reply);
        } else if (reply instanceof ItemTrackResponse r) {
            // A fresh tracking window is built for each reply. When the item name is "All", the
            // item data is not set.
            ItemTrackTopComponent track = ItemTrackTopComponent.getNewInstance();
            track.setResponse(r);
            if (!"All".equals(r.getItemName().trim())) {
                track.setItemData(r.getData());
            }
            track.open();
            track.requestActive();
        } else if (reply instanceof Account a) {
            accountChanged(a);
        } else {
            keyedReply(keyOf(reply), reply);
        }
    }

    private void keyedReply(String key, Object reply) {
        switch (key) {
            case "CHQ_ISSUE_REC" -> {
                String reference = Objects.toString(((RegisterReport) reply).getReference(), "");
                // References starting with "PDC_VOUCHER" go to a PDC window: the payment one when
                // the reference ends in "_PAYMENT", otherwise the receipt one. Any other reference
                // goes to the receipt panel.
                if (reference.startsWith("PDC_VOUCHER")) {
                    if (pdcWindow(reference.endsWith("_PAYMENT")) instanceof PDCVoucherTopComponent t) {
                        t.setResponse((RegisterReport) reply);
                    }
                } else if (panels.get("Receipt") instanceof ReceiptVoucherPanel p) {
                    p.handleMessage((RegisterReport) reply);
                }
            }
            case "CHQ_ISSUE_PAY", "ProcessPayment" -> payment(reply);
            case "VOUCHER_FOR_PRINT" -> RecentVoucherPrinter.print(((OrderRequest) reply).getEntries());
            case "LETTER_FORMATS" -> setLetterTemplates(((RegisterReport) reply).getData());
            case "GET_RELEASE_NOTES" -> DialogUtil.showTitledMessage(getMainFrame(), String.join("\n", ((AltUnitReportMessage) reply).getData()), "Release Notes");
            case "VCI" -> {
                SettingsDialog dialog = getDialogs().getSettingsDialog(true);
                dialog.setLocationRelativeTo(getMainFrame());
                dialog.setVisible(true);
            }
            case "getImsInvoices" -> {
                // The reply is dropped when no "GET_IMS" batch tracker is running.
                if (BatchRequestTracker.get("GET_IMS") != null) {
                    BatchRequestTracker.get("GET_IMS").addResponse(reply, null);
                }
            }
            case "Report_Bug" -> {
                // The executives list is saved in the user settings and is also pushed into the
                // bug dialog if one is open.
                Vector<?> executives = ((RegisterReport) reply).getData();
                UserSettings.getInstance().putList("BUG_Support_Executives", executives);
                if (ReportBugDialog.instance != null) {
                    ReportBugDialog.instance.setExecutives(executives);
                }
            }
            case "VERIFY_SUPPORT" -> {
                if (ReportBugDialog.instance != null) {
                    ReportBugDialog.instance.submitBug((FlagSelection) reply);
                }
            }
            case "BNDL_QTY_PRINTSTICKER" -> new com.as.client.asui.common.BarcodePrinter().print((AltUnitReportMessage) reply);
            case "SAVE_BARCODE_PRINT", "UPDATE_BARCODE_PRINT", "DELETE_BARCODE_PRINT" -> {
                BarcodePrintTemplate template = (BarcodePrintTemplate) reply;
                Collection<BarcodePrintTemplate> templates = DataCache.getInstance().getBarcodePrintCache().getTemplates();
                // Templates are matched by id. A save or update replaces the old template with the
                // reply, and a delete only removes it. The open Barcode panel is then refreshed.
                templates.removeIf(t -> t.getId() == template.getId());
                if (!key.startsWith("DELETE")) {
                    templates.add(template);
                }
                if (panels.get("Barcode") instanceof ReportContext panel) {
                    panel.refreshPanel();
                }
            }
            case "OCons" -> {
                // The "PODetails" entry is taken out of panels, so its report button is re-enabled
                // only once, for the first OCons reply after it was registered.
                if (panels.remove("PODetails") instanceof OrderPanel asked) {
                    asked.getReportButton().setEnabled(true);
                }
                report(key, reply);
            }
            default -> {
                // ReportCommands gets the first chance; report runs only when it returns false.
                if (!ReportCommands.reply(key, reply)) {
                    report(key, reply);
                }
            }
        }
    }

    /** Hands a report reply to the report window of its type, opening one where the key asks for it. */
    private void report(String key, Object reply) {
        // These two keys also cache their data before the report window receives the reply.
        if (reply instanceof AltUnitReportMessage m && "GET_GSTN_FILE_TRACK".equals(key)) {
            TrackingCache.getInstance().put(key, m.getData());
            TrackingCache.getInstance().put(key + "_SBOOK", m.getSecondaryData());
        } else if (reply instanceof AltUnitReportMessage m && "GET_IMPORT_SUBS_REP".equals(key)) {
            ClientConfig.getInstance().getImportSubstitutes().setRows(m.getData());
        }
        String type = windowOf(key);
        // OPENS keys go through ReportLauncher.show, which opens the window or brings it to the
        // front. Other keys reach only a window of that type that is already open; with none open,
        // the reply is dropped.
        AsuiReportPanelTopComponent report = OPENS.containsKey(key) ? ReportLauncher.show(type) : findReport(type);
        if (report != null) {
            report.setResponse(reply);
        }
    }

    private void voucherReply(VoucherResponse r) {
        String key = Objects.toString(r.getMsg_key(), "");
        // Any msg_key starting with "P" counts as payment. For example, a key that starts with "P"
        // and ends with ":CREATED" goes to the listener stored under "VoucherCreated:Payment".
        String side = key.startsWith("P") ? "Payment" : "Receipt";
        if (key.equals("CREATE_PDC")) {
            // A CREATE_PDC response is handled as a failure: Submit is enabled again on both PDC
            // windows and the fail message is shown.
            for (boolean payment : new boolean[] {true, false}) {
                if (pdcWindow(payment) instanceof PDCVoucherTopComponent t) {
                    t.setSubmitButton(true);
                }
            }
            DialogUtil.showError(getMainFrame(), r.getFailMessage());
        } else if (key.endsWith(":CREATED")) {
            // When no listener is stored, the instanceof test fails and the reply is dropped.
            if (listener("VoucherCreated", side) instanceof VoucherCreatedListener l) {
                l.clientvouchercreatedrecieved(r);
            }
        } else if (key.endsWith(":UPDATED")) {
            if (listener("VoucherUpdated", side) instanceof VoucherUpdatedListener l) {
                l.clientvoucherupdaterecieved(r);
            }
        } else if (side.equals("Payment")) {
            // Other payment-side responses end in Fin_PaymentTopComponent.setResponse, which shows
            // the fail message and re-enables Submit.
            payment(r);
        } else if (window("ReceiptTopComponent") instanceof Fin_ReceiptTopComponent t) {
            t.sendRequest(true, r);
        }
    }

    private void voucherRequestReply(VoucherRequest r) {
        if ("CREATE_PDC".equals(r.getMsg_key())) {
            // The request's reqKey field picks the PDC window. Any value other than "Payment"
            // means the receipt one.
            boolean payment = "Payment".equals(field(r, "reqKey"));
            if (pdcWindow(payment) instanceof PDCVoucherTopComponent t) {
                t.clear();
                t.handleLastDataEntries(r);
            }
        } else if ("P".equals(r.getVoucherType())) {
            payment(r);
        } else if (window("ReceiptTopComponent") instanceof Fin_ReceiptTopComponent t) {
            t.setVoucherDetail(r);
            // This can only turn modify mode on; a request that is not a modification leaves the
            // receipt window's current mode as it is.
            if (r.isModifyRequest()) {
                t.setVoucherModify(true);
            }
        }
    }

    /** A saved account: the master list takes it, and the voucher windows refresh their ledger lists. */
    private void accountChanged(Account account) {
        // The account list is copied, any account with the same id is replaced by the saved one,
        // and the list is reloaded as an "Accounts" report message.
        Vector<Account> accounts = new Vector<>(AppContext.getInstance().getAccounts());
        accounts.removeIf(a -> a.getId() == account.getId());
        accounts.add(account);
        AltUnitReportMessage list = new AltUnitReportMessage();
        list.setReportType("Accounts");
        list.setData(accounts);
        AppContext.getInstance().load(List.of(list));
        // Only map keys with the "LedgerList:" prefix are notified, such as the
        // "LedgerList:Payment" entry the payment window adds when it opens.
        AppContext.getInstance().getListeners().forEach((key, l) -> {
            if (key.startsWith("LedgerList:")) {
                ((LedgerListListener) l).updateLedgerList(account);
            }
        });
    }

    private void payment(Object reply) {
        // When the payment window is not open, the reply is dropped.
        if (window("PaymentTopComponent") instanceof Fin_PaymentTopComponent t) {
            t.setResponse((com.as.common.BaseMessage) reply);
        }
    }

    /** The open window of that ID or name, or null. */
    private static TopComponent window(String id) {
        return AppContext.getInstance().findTopComponent(id);
    }

    /** The open PDC window, found by name: both PDC windows share one ID at a time. */
    private static TopComponent pdcWindow(boolean payment) {
        return window(payment ? "PDC Payment" : "PDC Receipt");
    }

    @SuppressWarnings("unchecked")
    private static <T> T listener(String kind, String key) {
        // The name is kind, then ":", then key. The result is null when nothing is stored under
        // it.
        return (T) AppContext.getInstance().getListeners().get(kind + ":" + key);
    }

    private static void addListener(String kind, String key, Object listener) {
        // put replaces any listener already stored under the same name, so the last registration
        // wins.
        AppContext.getInstance().getListeners().put(kind + ":" + key, listener);
    }

    public void addLedgerListListener(String key, LedgerListListener l) {
        addListener("LedgerList", key, l);
    }

    public void addAgentListener(String key, AgentListener l) {
        addListener("Agent", key, l);
    }

    public void addVoucherCreatedListener(String key, VoucherCreatedListener l) {
        addListener("VoucherCreated", key, l);
    }

    public void addVoucherUpdatedListener(String key, VoucherUpdatedListener l) {
        addListener("VoucherUpdated", key, l);
    }

    public void addVoucherDeleteListener(String key, VoucherDeleteListener l) {
        addListener("VoucherDelete", key, l);
    }

    public void addNarrationTextListener(String key, NarrationTextListener l) {
        addListener("NarrationText", key, l);
    }

    public void addNarrationListener(String key, NarrationListener l) {
        addListener("Narration", key, l);
    }
}
