/*
 * A shared singleton that answers voucher-entry checks from AppContext, AccountNames, ClientData
 * and the company settings. Restrictions apply only when restrictedUser holds, meaning a user type
 * is set and is not "A"; a null type is unrestricted. The excess check sums entry amounts per
 * ledger and compares each sum with the ledger's open balance on the payment or receipt side,
 * optionally allowing for the amounts of a voucher being modified. Its state is a random session
 * key fixed when the class loads and a current ledger that callers set for the agent check.
 */
package com.as.client.asui.common;

import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.ItemAttributeValue;
import com.as.common.messages.ItemGroup;
import com.as.common.messages.ItemMaster;
import com.as.common.utils.UserSettings;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/** Voucher-entry rules (excess amounts, cheque numbers, blocked accounts, deletion dates) and item quantity helpers (stock, reorder level, attributes). Users of type "A" are never restricted. */
public class ExtraQtyCalculator {

    /**
     * Group id lists passed to AccountNames.isInGroups for the cash and bill-wise checks.
     */
    static final long[] CASH = {12L};
    static final long[] BILLWISE = {7L, 11L, 70L, 82L};
    private static final ExtraQtyCalculator INSTANCE = new ExtraQtyCalculator();
    /**
     * Generated once per run and shared by every caller of the singleton.
     */
    private final String sessionKey = UUID.randomUUID().toString();
    private Long currentLedger;

    public static ExtraQtyCalculator getInstance() {
        return INSTANCE;
    }

    static boolean restrictedUser() {
        String type = AppContext.getInstance().getUserType();
        // The type is trimmed, so a padded "A" still counts as unrestricted.
        return type != null && !type.trim().equals("A");
    }

    public BigDecimal calculate(double factor, BigDecimal value) {
        // Returns the extra part of the value scaled by factor: factor 1.25 on 200 gives 50,
        // factor 1 gives zero, and a factor below 1 gives a negative result.
        return AmountFormatter.nullToZero(value).multiply(BigDecimal.valueOf(factor).subtract(BigDecimal.ONE));
    }

    public static boolean isBlocked(long accountId) {
        Account a = AccountNames.getAccount(accountId);
        // An unknown account or a null group flag counts as not blocked.
        return a != null && a.getGroupFlag() != null && a.getGroupFlag().trim().equals("Y");
    }

    public boolean isCashAccount(long accountId) {
        Account a = AccountNames.getAccount(accountId);
        return a != null && AccountNames.isInGroups(a.getGroupId(), CASH);
    }

    public boolean isBillwiseLedger(String name) {
        Account a = AppContext.getInstance().getAccountsByName().get(name);
        return a != null && AccountNames.isInGroups(a.getGroupId(), BILLWISE);
    }

    public void setCurrentLedger(Long accountId) {
        currentLedger = accountId;
    }

    public boolean isAgentLedger(long agentId) {
        // The Long is unboxed for the comparison, and no current ledger means false.
        return currentLedger != null && currentLedger == agentId;
    }

    public String getGroupCode(Account account) {
        if (account == null) {
            return "";
        }
        ItemGroup g = AppContext.getInstance().getGroupsById().get(account.getGroupId());
        // Falls back to the group id as text when the group or its type code is missing.
        return g == null || g.getTypeCode() == null ? String.valueOf(account.getGroupId()) : g.getTypeCode();
    }

    public BigDecimal getRate(Account account) {
        var settings = AppContext.getInstance().getCompanySettings();
        // Uses the company's exchange rate only when foreign currency is on; otherwise 1.
        return settings != null && settings.isForeignCurrency() ? AmountFormatter.toDecimal(settings.getExchangeRate()) : BigDecimal.ONE;
    }

    public boolean isChequeNoMissing(VoucherEntry entry, Account mode, String voucherType) {
        var settings = AppContext.getInstance().getCompanySettings();
        // A cheque number counts as missing only when the company requires cheque books, the mode
        // is in the CASH_BANK groups but is not a cash account, and the number is null or blank.
        return mode != null && settings != null && settings.isChequeBookMandatory() && !isCashAccount(mode.getId())
                && AccountNames.isInGroups(mode.getGroupId(), AccountNames.CASH_BANK)
                && (entry.getChequeNo() == null || entry.getChequeNo().isBlank());
    }

    static BigDecimal open(Account a, boolean payment) {
        BigDecimal balance = AmountFormatter.nullToZero(a.getBalance());
        // Receipts use the balance and payments use its negation, floored at zero; a balance of
        // -300 gives 300 for a payment and 0 for a receipt.
        return (payment ? balance.negate() : balance).max(BigDecimal.ZERO);
    }

    public boolean isExcessForLedger(Account account, BigDecimal amount, boolean payment) {
        // Unrestricted users and ledgers outside BILLWISE are never in excess; otherwise the
        // absolute amount must strictly exceed the open amount.
        return restrictedUser() && account != null && AccountNames.isInGroups(account.getGroupId(), BILLWISE)
                && AmountFormatter.nullToZero(amount).abs().compareTo(open(account, payment)) > 0;
    }

    boolean isExcess(Collection<?> entries, Map<Long, BigDecimal> allowance) {
        Map<Long, BigDecimal> sums = new HashMap<>();
        boolean payment = false;
        for (Object o : entries) {
            if (o instanceof VoucherEntry e) {
                // Absolute amounts are summed per ledger, and any "D" entry marks the whole
                // voucher as a payment for every ledger.
                sums.merge(e.getLedgerId(), AmountFormatter.nullToZero(e.getAmount()).abs(), BigDecimal::add);
                payment |= "D".equals(e.getDrCr());
            }
        }
        for (Map.Entry<Long, BigDecimal> s : sums.entrySet()) {
            // When modifying, the ledger's original amount is subtracted first; new 800, original
            // 500 and open 400 give 300, which is not in excess.
            BigDecimal extra = allowance == null ? BigDecimal.ZERO : AmountFormatter.nullToZero(allowance.get(s.getKey())).abs();
            if (isExcessForLedger(AccountNames.getAccount(s.getKey()), s.getValue().subtract(extra), payment)) {
                // Stops at the first ledger found in excess.
                return true;
            }
        }
        return false;
    }

    public boolean isExcessAmount(Vector entries) {
        return isExcess(entries, null);
    }

    public boolean isExcessOnModify(Vector entries, HashMap<Long, BigDecimal> original) {
        return isExcess(entries, original);
    }

    public boolean canDeleteOn(Date date) {
        // Restricted users may delete only entries dated today, with time of day ignored; a null
        // date is refused for them.
        return !restrictedUser() || date != null && AmountFormatter.stripTime(date).equals(AmountFormatter.stripTime(new Date()));
    }

    public boolean canModifyOn(Date date) {
        // A null date is allowed only for unrestricted users.
        return date == null ? !restrictedUser() : canDeleteOn(date);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public boolean isRecentEntriesEnabled() {
        return UserSettings.getInstance().getBoolean("recentEntries", true);
    }

    public String reverse(String side) {
        // Swaps "D" and "C"; any other value, null included, comes back unchanged.
        return "D".equals(side) ? "C" : "C".equals(side) ? "D" : side;
    }

    public Vector filterNarrations(Vector<Long> referenceIds, Vector narrations) {
        Vector result = new Vector();
        for (Object n : narrations) {
            for (Long id : referenceIds) {
                // A narration is kept when its text contains the decimal text of any reference id,
                // and it is added at most once.
                if (String.valueOf(n).contains(String.valueOf(id))) {
                    result.add(n);
                    break;
                }
            }
        }
        // When nothing matches, a copy of all the narrations is returned.
        return result.isEmpty() ? new Vector(narrations) : result;
    }

    public static BigDecimal getStock(long itemId, long typeId, long styleId) {
        ItemMaster item = AppContext.getInstance().getItems().get(itemId);
        // An unknown item or a null closing quantity gives zero.
        return item == null ? BigDecimal.ZERO : AmountFormatter.nullToZero(item.getClosingQty());
    }

    public BigDecimal getReorderLevel(BigDecimal level, int typeId, int styleId) {
        return AmountFormatter.nullToZero(level);
    }

    public String getAttributeName(long attributeId) {
        return ClientData.getInstance().getAttributeName(attributeId);
    }

    public static boolean isLbhItem(long itemId) {
        List<ItemAttributeValue> values = ClientData.getInstance().getItemAttributes().get(itemId);
        int found = 0;
        for (ItemAttributeValue v : values == null ? List.<ItemAttributeValue>of() : values) {
            String name = INSTANCE.getAttributeName(v.getAttributeId());
            found += name.equals("Length") || name.equals("Breadth") ? 1 : 0;
        }
        // Counts attribute values named "Length" or "Breadth" and needs at least two hits; an item
        // with one of each qualifies.
        return found >= 2;
    }

    public String getParentGroupName(long groupId) {
        ItemGroup g = AppContext.getInstance().getGroupsById().get(groupId);
        // Returns the name of the group's parent, or "" when the group is unknown.
        return g == null ? "" : ItemNameResolver.groupName(g.getParentId(), "");
    }
}
