package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ServerConnection;
import com.as.common.CompanySettings;
import com.as.common.ItemUnit;
import com.as.common.messages.Account;
import com.as.common.messages.AccountGroup;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.Cheque;
import com.as.common.messages.IssueParty;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.MasterEntry;
import com.as.common.messages.MasterRecord;
import com.as.common.messages.PartyInfo;
import com.as.common.messages.WorkOrderMessage;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Predicate;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;

/**
 * The finance module's access to the server and to the master data of the session: sends the
 * module's requests, looks up accounts, items, groups and other masters in AppContext, keeps the
 * panels registered by key and the module's dialogs. The one instance is FinanceContext's.
 */
public abstract class DataService {

    protected final Map<String, JComponent> panels = new HashMap<>();
    private final DialogRegistry dialogs = new DialogRegistry();
    private Vector<Object> letterTemplates = new Vector<>();

    public static DataService getInstance() {
        return FinanceContext.getInstance();
    }

    public static JFrame getMainFrame() {
        return AppContext.getInstance().getMainFrame();
    }

    public static Border createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }

    // Requests: every one is posted to the server; the replies come back through FinanceContext.

    public void send(Object message) {
        ServerConnection.getInstance().post(message);
    }

    /** Sends a request that needs a permission (modify, delete) only when it is given. */
    public void send(Object message, boolean permitted) {
        if (permitted) {
            send(message);
        } else {
            DialogUtil.showWarning(getMainFrame(), "You are not permitted to do this.");
        }
    }

    /** Sends the message; the connection carries the session itself, so the id is not needed. */
    public void sendInSession(Object message, Object sessionId) {
        send(message);
    }

    /** The open report window of that type, or null. */
    public AsuiReportPanelTopComponent findReport(String type) {
        return AppContext.getInstance().findTopComponent(type) instanceof AsuiReportPanelTopComponent r ? r : null;
    }

    /** Replies carrying this key also go to the panel (see FinanceContext). */
    public void registerPanel(String key, JComponent panel) {
        panels.put(key, panel);
    }

    public DialogRegistry getDialogs() {
        return dialogs;
    }

    public void openAccountCreation(String kind) {
        AccountDialog dialog = dialogs.getAccountDialog(true);
        dialog.setMode(kind);
        dialog.setLocationRelativeTo(getMainFrame());
        dialog.setVisible(true);
    }

    // Session and company.

    public CompanySettings getCompany() {
        return AppContext.getInstance().getCompanySettings();
    }

    public CompanySettings getPeriod() {
        return AppContext.getInstance().getCompanySettings();
    }

    public Date getStartDate() {
        return AppContext.getInstance().getStartDate();
    }

    public String getLoginFrom() {
        return AppContext.getInstance().getUserType();
    }

    public DateFormat getDateFormatter() {
        return AppContext.getInstance().getDateFormatter();
    }

    /** The financial years from the company's start to the current period, e.g. "2024-2025". */
    public Vector<String> getFinancialYears() {
        Calendar day = Calendar.getInstance();
        day.setTime(getStartDate());
        int first = day.get(Calendar.YEAR);
        day.setTime(getPeriod().getFromDate());
        Vector<String> years = new Vector<>();
        for (int year = first; year <= day.get(Calendar.YEAR); year++) {
            years.add(year + "-" + (year + 1));
        }
        return years;
    }

    // Accounts.

    public Account getAccount(long id) {
        return AppContext.getInstance().getAccountMap().get(id);
    }

    public Account getAccount(String name) {
        return name == null ? null : AppContext.getInstance().getAccountsByName().get(name.trim());
    }

    public boolean hasAccount(String name) {
        return getAccount(name) != null;
    }

    public Vector<Account> getAccountList() {
        return AppContext.getInstance().getAccounts();
    }

    /** The accounts of the same party as that account (the account alone when it has none). */
    public Vector<Account> getLinkedAccounts(long accountId) {
        Account account = getAccount(accountId);
        Vector<Account> linked = new Vector<>();
        for (Account a : getAccountList()) {
            if (a == account || account != null && account.getPartyId() > 0 && a.getPartyId() == account.getPartyId()) {
                linked.add(a);
            }
        }
        return linked;
    }

    /** A ledger (kind 7) found by name, as a master record, or null. */
    public Object find(String name, int kind) {
        Account a = kind == 7 ? getAccount(name) : null;
        return a == null ? null : new MasterRecord(a.getId(), a.getName());
    }

    // Groups.

    public ItemGroup getItemGroup(long id) {
        return AppContext.getInstance().getGroupsById().get(id);
    }

    public ItemGroup getItemGroup(String name) {
        return AppContext.getInstance().getGroupsByName().get(name);
    }

    public AccountGroup getAccountGroup(long id) {
        return first("AccountGroups", (AccountGroup g) -> g.getId() == id);
    }

    // Items and units.

    public ItemMaster getItem(long id) {
        return AppContext.getInstance().getItems().get(id);
    }

    public ItemMaster getItem(String name) {
        return AppContext.getInstance().getItemsByName().get(name);
    }

    public Vector<ItemMaster> getItems() {
        return AppContext.getInstance().getItemMasters();
    }

    public ItemUnit getUnit(long unitId) {
        return first("Units", (ItemUnit u) -> u.getId() == unitId);
    }

    public ItemUnit getItemUnit(long itemId) {
        ItemMaster item = getItem(itemId);
        return item == null ? null : getUnit(item.getUnitId());
    }

    public int getQuantityScale(long itemId) {
        ItemMaster item = getItem(itemId);
        return item == null ? 0 : item.getDecimalPlaces();
    }

    // Other masters, in the session's master lists and names (see AppContext.getList, getNames).

    /** A master by id: kind 5 a work order, 6 a sub-account, else an account. */
    public Object getMaster(long id, int kind) {
        return switch (kind) {
            case 5 -> first("WorkOrders", (WorkOrderMessage w) -> w.getId() == id);
            case 6 -> first("SubAccounts", (MasterEntry e) -> e.getId() == id);
            default -> getAccount(id);
        };
    }

    public MasterRecord getNarration(long narrationId) {
        return record("NARRATION", narrationId);
    }

    public MasterRecord findBoy(long boyId) {
        return record("BOY", boyId);
    }

    /** The named master of that kind (AppContext.getNames) as a record, or null. */
    private static MasterRecord record(String kind, long id) {
        String name = AppContext.getInstance().getNames(kind).get(id);
        return name == null ? null : new MasterRecord(id, name);
    }

    public Cheque findCheque(String chequeNo) {
        return first("Cheques", (Cheque c) -> Objects.equals(c.getChequeNo(), chequeNo));
    }

    public PartyInfo getParty(long partyId) {
        return first("Parties", (PartyInfo p) -> p.getId() == partyId);
    }

    public PartyInfo getPartyByName(String name) {
        return first("Parties", (PartyInfo p) -> Objects.equals(p.getName(), name));
    }

    public IssueParty getIssueParty(long partyId) {
        return first("IssueParties", (IssueParty p) -> p.getId() == partyId);
    }

    /** The print settings kept for an account (configType = its id), or null for the global ones. */
    public BarcodeSettings getSettings(long accountId) {
        return AppContext.getInstance().getBarcodeSettings().get(accountId);
    }

    /** An item or else a department. */
    public Ref getItemOrDepartment(long id) {
        ItemMaster item = getItem(id);
        return item != null ? new Ref(item.getGroupId(), item.getName(), item.getDescription()) : ref("DEPARTMENT", id);
    }

    public Ref getGroupRef(long groupId) {
        ItemGroup group = getItemGroup(groupId);
        return new Ref(groupId, group == null ? "" : group.getName(), "");
    }

    public Ref getTypeRef(long typeId) {
        return ref("TYPE", typeId);
    }

    public Ref getStyleRef(long styleId) {
        return ref("STYLE", styleId);
    }

    private static Ref ref(String kind, long id) {
        return new Ref(0, AppContext.getInstance().getNames(kind).getOrDefault(id, ""), "");
    }

    /** A master's group, name and description. */
    public static final class Ref {
        private final long groupId;
        private final String name;
        private final String description;

        Ref(long groupId, String name, String description) {
            this.groupId = groupId;
            this.name = name;
            this.description = description;
        }

        public long getGroupId() { return groupId; }
        public String getName() { return name; }
        public String getDescription() { return description; }
    }

    // Lists the menu checks before opening a report.

    public Vector<Object> getPackages() {
        return AppContext.getInstance().getList("Packages");
    }

    public Vector<Object> getTaxDiscounts() {
        return AppContext.getInstance().getList("TaxDiscounts");
    }

    public Vector<Object> getSchemes() {
        return AppContext.getInstance().getList("Schemes");
    }

    public Vector<Object> getStockSummary() {
        return AppContext.getInstance().getList("StockSummary");
    }

    /** The letter formats, filled by the reply to the LETTER_FORMATS request. */
    public Vector<Object> getLetterTemplates() {
        return letterTemplates;
    }

    protected void setLetterTemplates(Collection<?> templates) {
        letterTemplates = templates == null ? new Vector<>() : new Vector<>(templates);
    }

    /** The first element of that master list that matches, or null. */
    private static <T> T first(String list, Predicate<T> test) {
        for (T t : AppContext.getInstance().<T>getList(list)) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    /** The value of a message's field (messages travel as their fields), or null. */
    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
