/*
 * Holds the client's shared state: session, company settings, master lists and name tables from
 * the server, indexes over them, the main frame with its window area, and the voucher windows'
 * listener map. load is the only writer of the lists. It rebuilds every index after each batch of
 * replies, so the indexes follow what was last received; refreshCompany uses the same path. Lists
 * are read by name and come back empty when that name was never received.
 */
package com.as.client.asui.common;

import com.as.common.CompanySettings;
import com.as.common.messages.Account;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.ItemGrade;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.SessionInfo;
import com.as.common.messages.StateRecord;
import com.as.common.messages.UnitRelation;

import java.awt.Window;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.function.Function;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The client's state after login: session, company settings and master lists from the server, the main window and
 * its window area, and the listener registry of the voucher windows.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();
    /**
     * Maps a report type to either a Vector read by getList or a Long-to-String map read by
     * getNames. Entries persist across loads until a reply of the same type replaces them.
     */
    private final Map<String, Object> lists = new HashMap<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private final JTabbedPane windowArea = new JTabbedPane();
    private final AmountFormatter formatter = new AmountFormatter();
    private SessionInfo session;
    private CompanySettings company = new CompanySettings();
    private JFrame mainFrame;
    private IdList<Account> accounts;
    private IdList<BarcodeSettings> barcodeSettings;
    private Map<Long, Account> accountMap;
    private Map<String, Account> accountsByName;
    private Map<Long, ItemMaster> items;
    private Map<String, ItemMaster> itemsByName;
    private Map<Long, ItemGroup> groupsById, groupsByCode;
    private Map<String, ItemGroup> groupsByName;
    private MasterListDialog typeDialog, styleDialog;
    private boolean serviceItemImport;

    /** A master list that can also be read by id. */
    public static final class IdList<T> extends Vector<T> {
        /**
         * Transient leaves the key function out of serialised copies of the list.
         */
        private final transient Function<T, Long> key;

        IdList(Collection<T> items, Function<T, Long> key) {
            super(items);
            this.key = key;
        }

        /**
         * Linear search that returns the first element whose key equals id, or null.
         */
        public T get(long id) {
            for (T t : this) {
                if (key.apply(t) == id) {
                    return t;
                }
            }
            return null;
        }
    }

    private AppContext() {
        // Loading an empty reply list builds every index empty, so before login the getters return
        // empty maps rather than null.
        load(List.of());
    }

    public static AppContext getInstance() { return INSTANCE; }

    /** Takes the session, the company settings and the master lists out of a server reply (see the login protocol). */
    public void load(List<Object> replies) {
        for (Object reply : replies) {
            // A SessionInfo without a session id does not replace the current session.
            if (reply instanceof SessionInfo s && s.getSessionId() != null) {
                session = s;
            } else if (reply instanceof CompanySettings c) {
                company = c;
            } else if (reply instanceof AltUnitReportMessage m) {
                // A message whose secondary data is a map becomes a name table for getNames. Any
                // other message keeps its data for getList.
                lists.put(m.getReportType(), m.getSecondaryData() instanceof Map<?, ?> names ? longKeys(names) : m.getData());
            }
        }
        // Every index is rebuilt from the current lists, even when this batch held only a session
        // or settings.
        accounts = new IdList<>(getList("Accounts"), Account::getId);
        barcodeSettings = new IdList<>(getList("BarcodeSettings"), s -> (long) s.getConfigType());
        accountMap = index(accounts, Account::getId);
        accountsByName = index(accounts, Account::getName);
        items = index(getItemMasters(), ItemMaster::getId);
        itemsByName = index(getItemMasters(), ItemMaster::getName);
        groupsById = index(getItemGroupList(), ItemGroup::getId);
        groupsByName = index(getItemGroupList(), ItemGroup::getName);
        // Only groups with a positive fixed id get an entry by code.
        groupsByCode = index(getItemGroupList().stream().filter(g -> g.getFixedId() > 0).toList(), ItemGroup::getFixedId);
    }

    private static <K, T> Map<K, T> index(Collection<T> list, Function<T, K> key) {
        Map<K, T> map = new HashMap<>();
        // Later elements overwrite earlier ones with the same key, so duplicate names keep the
        // last one.
        list.forEach(t -> map.put(key.apply(t), t));
        return map;
    }

    private static Map<Long, String> longKeys(Map<?, ?> names) {
        Map<Long, String> map = new HashMap<>();
        // Keys are read back as Long from their text, so a key that is not a whole number throws
        // NumberFormatException. Null names become the text "null".
        names.forEach((id, name) -> map.put(Long.valueOf(id.toString()), String.valueOf(name)));
        return map;
    }

    /** The master list the login reply sent under this name, or an empty one. */
    @SuppressWarnings("unchecked")
    public <T> Vector<T> getList(String name) {
        // A missing or non-Vector entry gives a new empty Vector on each call, so adding to it
        // changes nothing stored.
        return lists.get(name) instanceof Vector<?> v ? (Vector<T>) v : new Vector<>();
    }

    /** Names by id of one kind ("TYPE", "STYLE", "USER", "SHELF", "HSN", "STATE", "BOY", "ATTRIBUTE", "SERIES", "BRANCH"). */
    @SuppressWarnings("unchecked")
    public Map<Long, String> getNames(String kind) {
        // Likewise, a kind with no name table gives a new empty map.
        return lists.get(kind) instanceof Map<?, ?> map ? (Map<Long, String>) map : new HashMap<>();
    }

    public void send(Object message) { ServerConnection.getInstance().post(message); }

    public JFrame getMainFrame() { return mainFrame; }
    public void setMainFrame(JFrame mainFrame) { this.mainFrame = mainFrame; }

    /** The tabbed pane of the main window in which the window system opens TopComponents. */
    public JTabbedPane getWindowArea() { return windowArea; }

    public AmountFormatter getAmountFormatter() { return formatter; }
    /**
     * Returns a new formatter on each call, so no instance is shared between callers.
     */
    public DateFormat getDateFormatter() { return new SimpleDateFormat("dd/MM/yyyy"); }

    public SessionInfo getSession() { return session; }
    /**
     * Empty when there is no session or the session has no login source.
     */
    public String getUserType() { return session == null ? "" : Objects.toString(session.getLoginFrom(), ""); }

    /** Stops an action that needs a logged-in session. */
    public void checkSession() {
        if (session == null) {
            throw new IllegalStateException("Kindly Login First");
        }
    }

    public CompanySettings getCompanySettings() { return company; }
    public CompanySettings getCompany() { return company; }
    public java.sql.Date getStartDate() { return company.getStartDate(); }
    public int getDecimalPlaces() { return company.getDecimalPlaces(); }

    /** Asks the server for the current company settings (e.g. the due amount); keeps the old ones when it cannot be reached. */
    public void refreshCompany() {
        try {
            // The reply goes through load, so the indexes are rebuilt too. On an IOException the
            // old settings and lists stay in place.
            load(ServerConnection.getInstance().exchange(company));
        } catch (IOException e) {
            System.err.println("Company settings not refreshed: " + e);
        }
    }

    public IdList<Account> getAccounts() { return accounts; }
    public Map<Long, Account> getAccountMap() { return accountMap; }
    public Map<String, Account> getAccountsByName() { return accountsByName; }

    /** The accounts of a group and of its sub-groups. */
    public Vector<Account> getGroupAccounts(long groupId) {
        Vector<Account> found = new Vector<>();
        for (Account a : accounts) {
            long group = a.getGroupId();
            // Climbs from the account's group through parent ids until it reaches groupId, leaves
            // the known groups, or has taken 64 steps. An account in group 30 whose parent is 14
            // is found for groupId 14.
            for (int depth = 0; depth < 64 && group != groupId && groupsById.containsKey(group); depth++) {
                group = groupsById.get(group).getParentId();
            }
            if (group == groupId) {
                found.add(a);
            }
        }
        return found;
    }

    /** The group name shown beside a ledger name. */
    public String getLedgerDescription(String accountName) {
        Account a = accountsByName.get(accountName);
        // Unknown names, and accounts whose group is not loaded, give an empty description.
        ItemGroup g = a == null ? null : groupsById.get(a.getGroupId());
        return g == null ? "" : g.getName();
    }

    public Vector<ItemMaster> getItemMasters() { return getList("Items"); }
    public Map<Long, ItemMaster> getItems() { return items; }
    public Map<String, ItemMaster> getItemsByName() { return itemsByName; }
    /**
     * Only the item id is used; kind and code do not affect the result.
     */
    public Object lookup(Long itemId, int kind, Integer code) { return items.get(itemId); }
    public Vector<ItemGroup> getItemGroupList() { return getList("ItemGroups"); }
    public Map<Long, ItemGroup> getGroupsById() { return groupsById; }
    public Map<Long, ItemGroup> getGroupsByCode() { return groupsByCode; }
    public Map<String, ItemGroup> getGroupsByName() { return groupsByName; }
    public Vector<ItemGrade> getItemGrades() { return getList("ItemGrades"); }
    public Vector<String> getNarrations() { return getList("Narrations"); }
    public Vector<BarcodeSettings> getVoucherSettings() { return getList("VoucherSettings"); }
    public IdList<BarcodeSettings> getBarcodeSettings() { return barcodeSettings; }

    public List<UnitRelation> getUnitRelations(long unitId) {
        // Filters the UnitRelations list by unit id on each call.
        return this.<UnitRelation>getList("UnitRelations").stream().filter(r -> r.getUnitId() == unitId).toList();
    }

    public StateRecord getState(long stateId) {
        String name = getNames("STATE").get(stateId);
        // Builds a StateRecord carrying only the name from the STATE table, or null when the id
        // has no name.
        StateRecord state = name == null ? null : new StateRecord();
        if (state != null) {
            state.setName(name);
        }
        return state;
    }

    /**
     * Gives null when the series id has no entry, while getBranchPrefix falls back to an empty
     * string.
     */
    public String getSeriesPrefix(long seriesId) { return getNames("SERIES").get(seriesId); }
    public String getBranchPrefix(long branchId) { return getNames("BRANCH").getOrDefault(branchId, ""); }

    /** The open window of this report type (its preferred ID) or of this name, or null. */
    public TopComponent findTopComponent(String key) {
        // The window manager is asked by preferred ID first. Only when it finds nothing are the
        // window area's tabs searched by component name.
        TopComponent found = WindowManager.getDefault().findTopComponent(key);
        for (int i = 0; found == null && i < windowArea.getTabCount(); i++) {
            if (windowArea.getComponentAt(i) instanceof TopComponent tc && key.equals(tc.getName())) {
                found = tc;
            }
        }
        return found;
    }

    public Object getOpenForm(String name) {
        TopComponent tc = findTopComponent(name);
        for (Window w : Window.getWindows()) {
            // A showing window of that name is returned only when no TopComponent was found;
            // otherwise the TopComponent is the result.
            if (tc == null && w.isShowing() && name.equals(w.getName())) {
                return w;
            }
        }
        return tc;
    }

    public MasterListDialog getTypeDialog(boolean create) {
        // The dialog is created on the first request with create set. With create false this
        // returns null until some caller has created it.
        if (typeDialog == null && create) {
            typeDialog = new MasterListDialog();
        }
        return typeDialog;
    }

    public MasterListDialog getStyleDialog(boolean create) {
        if (styleDialog == null && create) {
            styleDialog = new MasterListDialog();
        }
        return styleDialog;
    }

    /** The voucher windows' listeners under kind + ":" + key (kinds "LedgerList", "Agent", "VoucherCreated", ...). */
    public Map<String, Object> getListeners() { return listeners; }

    /**
     * Each remover deletes the entry stored under its kind prefix and the given key.
     */
    public void removeLedgerListListener(String key) { listeners.remove("LedgerList:" + key); }
    public void removeAgentListener(String key) { listeners.remove("Agent:" + key); }
    public void removeVoucherCreatedListener(String key) { listeners.remove("VoucherCreated:" + key); }
    public void removeVoucherUpdatedListener(String key) { listeners.remove("VoucherUpdated:" + key); }
    public void removeVoucherDeleteListener(String key) { listeners.remove("VoucherDelete:" + key); }
    public void removeNarrationTextListener(String key) { listeners.remove("NarrationText:" + key); }
    public void removeNarrationListener(String key) { listeners.remove("Narration:" + key); }

    /** The "Collapsable" option: folds the module tree of the main window away. */
    public void setCollapsed(boolean collapsed) {
        // Has an effect only when the main frame is a ClientMain.
        if (mainFrame instanceof ClientMain main) {
            main.setNavigatorCollapsed(collapsed);
        }
    }

    public void setServiceItemImport(boolean serviceItemImport) { this.serviceItemImport = serviceItemImport; }

    /** Whether e-way bills can be generated: the session is authorised on the GST network. */
    public boolean isGstnAuthorized() { return session != null && session.isGstnAuthorized(); }
    /**
     * Null when there is no session.
     */
    public String getSessionId() { return session == null ? null : session.getSessionId(); }
    public boolean isAllocationSummary() { return company.isAllocationSummary(); }
    public int getRateGrouping() { return company.getRateGrouping(); }
}
