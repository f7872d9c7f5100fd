/*
 * Stateless static helpers; the singleton instance holds no data. deepCopy uses ServerConnection's
 * mapper, and toVoucherData builds a one-entry voucher request from an account entry row.
 */
package com.as.client.asui.common;

import com.as.common.AccountEntry;
import com.as.common.VoucherEntry;
import com.as.common.messages.VoucherRequest;
import com.as.common.utils.AppPreferences;
import com.as.interfaces.utilities.ColorPalette;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/** Small static helpers of the windows: centring, colour codes, list and object copies, date shifts. */
public class ColorHelper {

    private static final ColorHelper INSTANCE = new ColorHelper();

    public static ColorHelper getInstance() {
        return INSTANCE;
    }

    public static ColorPalette getPalette() {
        return ColorPalette.getInstance();
    }

    public static Point centerOf(Dimension size) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Centres within the usable screen bounds. A window larger than that area is placed at its
        // top-left, because Math.max clamps negative offsets to 0. For example, a 1920-wide area
        // and a 1200-wide window give x = 360.
        return new Point(screen.x + Math.max(0, (screen.width - size.width) / 2), screen.y + Math.max(0, (screen.height - size.height) / 2));
    }

    public static String toColorCode(Color color) {
        // Writes two upper-case hex digits per channel and ignores alpha; red 255, green 128, blue
        // 0 gives "#FF8000".
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    }

    public static <T> Vector<T> copyList(Collection<T> list) {
        // Always returns a new Vector, empty for null input, so the caller may change it without
        // touching the source collection.
        return list == null ? new Vector<>() : new Vector<>(list);
    }

    public static Object deepCopy(Object value) {
        try {
            var mapper = ServerConnection.mapper();
            // A write-then-read round trip through the JSON mapper produces a new object of the
            // same runtime class. It works only for types the mapper can serialize and read back;
            // null yields null.
            return value == null ? null : mapper.readValue(mapper.writeValueAsBytes(value), value.getClass());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass().getName(), e);
        }
    }

    public static Vector<VoucherEntry> toVoucherEntries(Collection<?> entries) {
        Vector<VoucherEntry> list = new Vector<>();
        // A null collection counts as empty, and elements that are not VoucherEntry are dropped.
        for (Object o : entries == null ? java.util.List.of() : entries) {
            if (o instanceof VoucherEntry e) {
                list.add(e);
            }
        }
        return list;
    }

    public static VoucherRequest toVoucherData(AccountEntry row) {
        VoucherRequest v = new VoucherRequest();
        v.setVoucherType(row.getVoucherType());
        v.setVoucherNo(row.getVoucherNo());
        v.setVoucherId(row.getEntryId());
        v.setDate(AppPreferences.toSqlDate(row.getDate()));
        v.setAccountId(row.getAccountId());
        v.setChequeBookId(row.getChequeBookId());
        VoucherEntry e = new VoucherEntry();
        e.setLedgerId(row.getLedgerId());
        e.setChequeNo(row.getChequeNo());
        e.setNarration(row.getNarration());
        e.setBoyId(row.getBoyId());
        // The entry amount is withdrawal plus deposit, with nulls as zero; for example, withdrawal
        // null and deposit 500 give 500.
        e.setAmount(AmountFormatter.nullToZero(row.getWithdrawal()).add(AmountFormatter.nullToZero(row.getDeposit())));
        v.setEntries(new Vector<>(java.util.List.of(e)));
        return v;
    }

    public static Date addPeriod(Date date, int amount, String unit) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // "D" adds days, "Y" adds years, and anything else (null included) adds months; a negative
        // amount goes back. Adding months clamps to the end of a shorter month.
        c.add("D".equals(unit) ? Calendar.DATE : "Y".equals(unit) ? Calendar.YEAR : Calendar.MONTH, amount);
        return c.getTime();
    }

}
