/*
 * Selects the accounts whose ledger group name marks them as sales or income, or as purchase,
 * rounds their balances and returns (name, amount) rows, optionally led by an opening balance row.
 * The static document method totals such rows and lays them out as a two-column PrintPreview,
 * which SalesPrinter and PurchasePrinter use.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.messages.Account;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/** Builds the rows (account name, amount) of the sales and purchase account prints from the given accounts. */
public class PrintDataBuilder {

    private static final PrintDataBuilder INSTANCE = new PrintDataBuilder();

    public static PrintDataBuilder getInstance() {
        return INSTANCE;
    }

    public Vector<Object[]> buildSaleData(Collection<Account> accounts, BigDecimal opening, boolean includeZero, int decimals) {
        return build(accounts, opening, includeZero, decimals, true);
    }

    public Vector<Object[]> buildPurchaseData(Collection<Account> accounts, BigDecimal opening, boolean includeZero, int decimals) {
        return build(accounts, opening, includeZero, decimals, false);
    }

    Vector<Object[]> build(Collection<Account> accounts, BigDecimal opening, boolean includeZero, int decimals, boolean sale) {
        // A decimals value of zero or less falls back to the application's decimal places.
        int places = decimals > 0 ? decimals : AppContext.getInstance().getDecimalPlaces();
        Vector<Object[]> rows = new Vector<>();
        // The opening row is added only when AmountFormatter.compare reports the opening different
        // from null.
        if (AmountFormatter.compare(opening, null) != 0) {
            rows.add(new Object[]{"Opening Balance", AmountFormatter.round(places, opening)});
        }
        for (Account a : accounts) {
            String group = ItemNameResolver.getLedgerGroupName(a.getId(), "").toLowerCase();
            BigDecimal amount = AmountFormatter.round(places, a.getBalance());
            // Group matching is a lower-case substring test, so a group named Sales Accounts or
            // Other Income qualifies for sale. Amounts that are zero after rounding are dropped
            // unless includeZero is set.
            if ((sale ? group.contains("sale") || group.contains("income") : group.contains("purchase")) && (includeZero || amount.signum() != 0)) {
                // Sale balances are negated, so a balance of -1500.00 prints as 1500.00.
                rows.add(new Object[]{a.getName(), sale ? amount.negate() : amount});
            }
        }
        return rows;
    }

    static PrintPreview document(String title, List<Object[]> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object[] r : rows) {
            // Each row's second cell must be a non-null BigDecimal; any other value fails the cast
            // or the add.
            total = total.add((BigDecimal) r[1]);
        }
        return new PrintPreview(title).table(new String[]{"Account", "Amount"}, rows).field("Total", AmountFormatter.format(total));
    }
}
