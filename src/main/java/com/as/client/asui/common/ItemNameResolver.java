/*
 * Names of accounts, groups, items and other masters, looked up in the maps held by AppContext,
 * with accounts fetched through AccountNames. Each lookup returns the caller's default when the id
 * or its master is unknown, so callers never need a null check on the name. The account-based
 * methods first fetch the Account and then read its own field or follow its group or agent id.
 * Only getLedgerUid returns null for an unknown account.
 */
package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.ItemMaster;

/** Names of accounts, groups, items and other masters held in AppContext; an unknown id gives the default. */
public class ItemNameResolver {

    private static final ItemNameResolver INSTANCE = new ItemNameResolver();

    public static ItemNameResolver getInstance() {
        return INSTANCE;
    }

    /**
     * The kind selects one name map in AppContext (for example "HSN", "BOY" or "SHELF"), and the
     * id is looked up inside it.
     */
    public static String master(String kind, long id, String dflt) {
        String name = AppContext.getInstance().getNames(kind).get(id);
        return name == null ? dflt : name;
    }

    public static String getAccountName(long id, String dflt) {
        Account a = AccountNames.getAccount(id);
        return a == null ? dflt : a.getName();
    }

    public static String groupName(long groupId, String dflt) {
        ItemGroup g = AppContext.getInstance().getGroupsById().get(groupId);
        return g == null ? dflt : g.getName();
    }

    /**
     * When no account has this id, the id itself is used as a group id, so this method works for
     * both account ids and group ids.
     */
    public static String getGroupName(long id, String dflt) {
        Account a = AccountNames.getAccount(id);
        return groupName(a == null ? id : a.getGroupId(), dflt);
    }

    public static String getLedgerGroupName(long accountId, String dflt) {
        Account a = AccountNames.getAccount(accountId);
        return a == null ? dflt : groupName(a.getGroupId(), dflt);
    }

    /**
     * An agent id of zero or less means the account has no agent. An agent is itself an account,
     * so its name is resolved with getAccountName.
     */
    public static String getAgentName(long accountId, String dflt) {
        Account a = AccountNames.getAccount(accountId);
        return a == null || a.getAgentId() <= 0 ? dflt : getAccountName(a.getAgentId(), dflt);
    }

    public static String getCityName(long accountId, String dflt) {
        Account a = AccountNames.getAccount(accountId);
        return a == null || a.getCity() == null ? dflt : a.getCity();
    }

    public static Long getLedgerUid(long accountId) {
        Account a = AccountNames.getAccount(accountId);
        return a == null ? null : a.getPartyId();
    }

    public static String getItemName(long id, String dflt) {
        ItemMaster item = AppContext.getInstance().getItems().get(id);
        return item == null ? dflt : item.getName();
    }

    /**
     * For an unknown item 42 with key "6109", this gives "Item 42 (6109)".
     */
    public static String resolveName(long itemId, String hsnKey) {
        return getItemName(itemId, "Item " + itemId) + " (" + hsnKey + ")";
    }

    /**
     * A numeric HSN is an id in the "HSN" master. Any other value is shown as its own text, and a
     * blank or null value falls back to the default.
     */
    public static String getHsnCodeName(Object hsn, String dflt) {
        if (hsn instanceof Number n) {
            return master("HSN", n.longValue(), dflt);
        }
        return hsn == null || hsn.toString().isBlank() ? dflt : hsn.toString();
    }

    public static String getBoyName(long id, String dflt) {
        return master("BOY", id, dflt);
    }

    public static String getShelfName(long id, String dflt) {
        return master("SHELF", id, dflt);
    }

    /**
     * Keeps only the digits, so "SI12A" gives "12". A null type gives "".
     */
    public static String seriesOf(String voucherType) {
        return voucherType == null ? "" : voucherType.replaceAll("\\D", "");
    }
}
