/*
 * Picks and sorts accounts from the master data in AppContext and tests group membership by
 * walking each group's parent chain. Payment-mode accounts are those whose group lies under a
 * CASH_BANK group, and ledger accounts are the rest. The voucher and group filters drop accounts
 * that ExtraQtyCalculator reports as blocked. The lookup helpers return a name, a state or contact
 * text, or a fallback when the account is unknown.
 */
package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.ItemGroup;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.Vector;

/** Account lists and account/group tests read from the master data held in AppContext. */
public class AccountNames {

    public static final int MODE_TYPE = 15;
    public static final int LEDGER_TYPE = 16;
    /**
     * These are the root groups of the payment-mode accounts. An account counts as a mode when its
     * group is one of these or sits below one.
     */
    static final long[] CASH_BANK = {12L, 14L, 46L};
    private static final AccountNames INSTANCE = new AccountNames();

    public static AccountNames getInstance() {
        return INSTANCE;
    }

    public Vector<Account> accountsOfType(int type) {
        Vector<Account> list = new Vector<>();
        for (Account a : AppContext.getInstance().getAccounts()) {
            boolean mode = isInGroups(a.getGroupId(), CASH_BANK);
            // MODE_TYPE keeps only accounts under CASH_BANK and LEDGER_TYPE only those outside it.
            // Any other type, such as the 0 that getAccounts passes, keeps every account.
            if (type == MODE_TYPE ? mode : type != LEDGER_TYPE || !mode) {
                list.add(a);
            }
        }
        // String.valueOf makes an account without a name sort as the text "null" instead of
        // failing.
        list.sort(Comparator.comparing(a -> String.valueOf(a.getName())));
        return list;
    }

    public Vector<Account> getModeAccounts() {
        return accountsOfType(MODE_TYPE);
    }

    public Vector<Account> getLedgerAccounts() {
        return accountsOfType(LEDGER_TYPE);
    }

    public Vector<Account> filterForVoucher(String voucherType, Collection<Account> accounts) {
        Vector<Account> list = new Vector<>();
        for (Account a : accounts) {
            if (!ExtraQtyCalculator.isBlocked(a.getId())) {
                list.add(a);
            }
        }
        return list;
    }

    public Collection<Account> getAccounts(long groupId, boolean withSubGroups, boolean withoutRestricted) {
        Vector<Account> list = new Vector<>();
        // isInGroups also tests the group itself, so with sub-groups an account matches when
        // groupId is its group or any ancestor of it.
        for (Account a : accountsOfType(0)) {
            if ((a.getGroupId() == groupId || withSubGroups && isInGroups(a.getGroupId(), new long[]{groupId}))
                    && !(withoutRestricted && ExtraQtyCalculator.isBlocked(a.getId()))) {
                list.add(a);
            }
        }
        return list;
    }

    public int getLedgerType() {
        return LEDGER_TYPE;
    }

    public int getPaymentModeType() {
        return MODE_TYPE;
    }

    public int getTypeFor(String voucherType, int type) {
        return "C".equals(voucherType) ? MODE_TYPE : type;
    }

    public static Account getAccount(long id) {
        return AppContext.getInstance().getAccountMap().get(id);
    }

    public static boolean isInGroups(long groupId, long[] groups) {
        Map<Long, ItemGroup> byId = AppContext.getInstance().getGroupsById();
        // Walks at most 50 parents and stops at an id of 0 or below; a group missing from the map
        // ends the walk as parent 0. Example: group 30 whose parent is 14 matches CASH_BANK on the
        // second step.
        for (int depth = 0; depth < 50 && groupId > 0; depth++) {
            if (isOneOf(groupId, groups)) {
                return true;
            }
            ItemGroup g = byId.get(groupId);
            groupId = g == null ? 0 : g.getParentId();
        }
        return false;
    }

    public static boolean isOneOf(long id, long[] ids) {
        for (long i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    public static boolean isShown(long groupId) {
        return AppContext.getInstance().getGroupsById().containsKey(groupId);
    }

    public static String getAccountName(String gstin, String dflt) {
        String key = GstFormat.normalizeGstin(gstin);
        for (Account a : AppContext.getInstance().getAccounts()) {
            // An empty normalised GSTIN never matches, so a blank input returns dflt. Otherwise
            // the first account in list order with the same normalised GSTIN wins.
            if (!key.isEmpty() && key.equals(GstFormat.normalizeGstin(a.getTaxDetails().getGstin()))) {
                return a.getName();
            }
        }
        return dflt;
    }

    public static String getStateName(long accountId) {
        Account a = getAccount(accountId);
        var state = a == null ? null : AppContext.getInstance().getState(a.getStateId());
        return state == null ? "" : state.getName();
    }

    public static String getContactDetails(long accountId) {
        Account a = getAccount(accountId);
        // Contact and mobile are joined by a space and then trimmed, so a missing part leaves no
        // stray space.
        return a == null ? "" : ((a.getContact() == null ? "" : a.getContact()) + " " + (a.getMobile() == null ? "" : a.getMobile())).trim();
    }
}
