/*
 * Sums the ordered and balance quantities of barcode order lines under a text key and shows them
 * as a numbered table closed by a total row. The public print chooses the key from itemWise: item,
 * type and style alone, or prefixed by the account name. The package-level print(Function) does
 * the grouping and is also called by OrderDetailPrinter with its own keys. setTitle and
 * setItemWise take effect only if called before print.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.BarcodeLine;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/** Prints order lines as a two-column list (ordered and balance quantity), line by line or summed per item. */
public class OrderListPrinter {

    protected final Vector<BarcodeLine> lines;
    protected final String type;
    protected String title;
    /**
     * False by default, which groups by account as well as item.
     */
    private boolean itemWise;
    protected PrintPreview document;

    public OrderListPrinter(Vector<BarcodeLine> lines, String type) {
        this.lines = lines;
        this.type = type;
        this.title = type + " Orders";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemWise(boolean itemWise) {
        this.itemWise = itemWise;
    }

    public PrintPreview getDocument() {
        return document;
    }

    public void print() {
        print(itemWise ? l -> AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId())
                : l -> ItemNameResolver.getAccountName(l.getAccountId(), "") + " : " + AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId()));
    }

    void print(Function<BarcodeLine, String> key) {
        // A LinkedHashMap keeps groups in first-seen order, so rows follow the order in which
        // lines appear.
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (BarcodeLine l : lines) {
            BigDecimal[] s = sums.computeIfAbsent(key.apply(l), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            // Null quantities count as zero, so a line without a balance still adds its ordered
            // quantity.
            BigDecimal[] add = {AmountFormatter.nullToZero(l.getQuantity()), AmountFormatter.nullToZero(l.getBalanceQuantity())};
            for (int i = 0; i < 2; i++) {
                s[i] = s[i].add(add[i]);
                total[i] = total[i].add(add[i]);
            }
        }
        List<Object[]> rows = new ArrayList<>();
        sums.forEach((k, s) -> rows.add(new Object[]{rows.size() + 1, k, s[0], s[1]}));
        // The total row has a blank serial so it is not numbered; its figures equal the sum of all
        // group rows.
        rows.add(new Object[]{"", "Total", total[0], total[1]});
        document = new PrintPreview(title).table(new String[]{"S.No.", "Item", "Ordered", "Balance"}, rows);
        document.show();
    }
}
