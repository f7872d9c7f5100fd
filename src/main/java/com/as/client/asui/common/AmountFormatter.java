/*
 * Shared conversions for amounts, quantities, dates and names. They cover tolerant parsing into
 * BigDecimal, half-up rounding with null taken as zero, amounts in words on the crore and lakh
 * scale, and dd/MM/yyyy dates. Display names are built from the masters in AppContext through
 * ItemNameResolver. Most helpers give zero or an empty string for null or missing input; parse and
 * parseId can throw, as noted on them.
 */
package com.as.client.asui.common;

import com.as.common.ItemUnit;
import com.as.common.messages.ItemMaster;
import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/** Amount, quantity, date and name formatting shared by the reports and voucher forms. */
public class AmountFormatter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
    /**
     * Scales from largest down: a crore is 1,00,00,000 and a lakh 1,00,000. Each matches
     * UNIT_NAMES by index.
     */
    private static final long[] UNITS = {10000000L, 100000L, 1000L};
    private static final String[] UNIT_NAMES = {" Crore", " Lakh", " Thousand"};

    public static BigDecimal toDecimal(Object value) {
        if (value instanceof BigDecimal b) {
            return b;
        }
        if (value instanceof Number n) {
            // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1
            // rather than its binary expansion. Integer types use their exact toString.
            return n instanceof Double || n instanceof Float ? BigDecimal.valueOf(n.doubleValue()) : new BigDecimal(n.toString());
        }
        try {
            // The text is trimmed and its grouping commas removed, so "1,234.50" gives 1234.50.
            // Blank or null input, and text that is not a number, give zero.
            return value == null || value.toString().isBlank() ? BigDecimal.ZERO : new BigDecimal(value.toString().trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal parse(String text) {
        // Unlike toDecimal, non-numeric text throws NumberFormatException here; only null or blank
        // text gives zero.
        return text == null || text.isBlank() ? BigDecimal.ZERO : new BigDecimal(text.trim().replace(",", ""));
    }

    /**
     * intValue truncates toward zero, so 7.9 gives 7.
     */
    public static int toInt(Object value) { return toDecimal(value).intValue(); }
    public static long toLong(String text) { return toDecimal(text).longValue(); }

    public static Number parseId(String text) {
        // Every non-digit is dropped, so "INV-0042" gives 42 and text without digits gives 0. More
        // digits than a long can hold make parseLong throw.
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0L : Long.parseLong(digits);
    }

    public static BigDecimal nullToZero(BigDecimal value) { return value == null ? BigDecimal.ZERO : value; }

    public static int compare(BigDecimal a, BigDecimal b) { return nullToZero(a).compareTo(nullToZero(b)); }

    public static BigDecimal round(int places, BigDecimal value) { return nullToZero(value).setScale(places, RoundingMode.HALF_UP); }
    public static BigDecimal round(BigDecimal value) { return round(2, value); }
    public static BigDecimal scale(BigDecimal value, int places) { return round(places, value); }

    public static String format(BigDecimal value) { return round(2, value).toPlainString(); }

    public static Color balanceColor(String side, BigDecimal balance) {
        int sign = nullToZero(balance).signum();
        if (sign == 0) {
            return Color.BLACK;
        }
        // The colour depends only on the side: "C", in any case and with padding, is dark red and
        // any other side is dark blue. A zero balance is black whatever the side.
        return "C".equalsIgnoreCase(side == null ? "" : side.trim()) ? new Color(190, 0, 0) : new Color(0, 0, 170);
    }

    public static BigDecimal formatQuantity(ItemUnit unit, BigDecimal qty) {
        // Uses the unit's decimal places, or the company's when no unit is given.
        return round(unit == null ? AppContext.getInstance().getDecimalPlaces() : unit.getDecimalPlaces(), qty);
    }

    public static BigDecimal formatQuantity(long itemId, BigDecimal qty) {
        ItemMaster item = AppContext.getInstance().getItems().get(itemId);
        return round(item == null ? AppContext.getInstance().getDecimalPlaces() : item.getDecimalPlaces(), qty);
    }

    static String words(long n) {
        if (n < 20) {
            return ONES[(int) n];
        }
        if (n < 100) {
            return TENS[(int) n / 10] + (n % 10 > 0 ? " " + ONES[(int) n % 10] : "");
        }
        if (n < 1000) {
            return ONES[(int) n / 100] + " Hundred" + (n % 100 > 0 ? " " + words(n % 100) : "");
        }
        // Picks the largest scale the number reaches and recurses on the quotient and the
        // remainder. For example, 1234567 gives Twelve Lakh Thirty Four Thousand Five Hundred
        // Sixty Seven. A quotient of a crore or more recurses again, so 1000000000 is One Hundred
        // Crore.
        int i = n >= UNITS[0] ? 0 : n >= UNITS[1] ? 1 : 2;
        return words(n / UNITS[i]) + UNIT_NAMES[i] + (n % UNITS[i] > 0 ? " " + words(n % UNITS[i]) : "");
    }

    public static String toWords(BigDecimal amount, boolean currency, Object currencyName) {
        // The sign is dropped. Rounding to two places first keeps the paise part between 0 and 99.
        BigDecimal a = round(2, amount).abs();
        long whole = a.longValue();
        // Example: 1250.75 gives whole 1250 and cents 75, read as Rupees One Thousand Two Hundred
        // Fifty and Seventy Five Paise Only. Without the currency words it stops after Seventy
        // Five.
        int cents = a.subtract(BigDecimal.valueOf(whole)).movePointRight(2).intValue();
        // words returns an empty string for 0, so a zero whole part is spelt out here.
        String text = whole == 0 ? "Zero" : words(whole);
        if (!currency) {
            return text + (cents > 0 ? " and " + words(cents) : "");
        }
        return (currencyName == null ? "Rupees" : currencyName) + " " + text + (cents > 0 ? " and " + words(cents) + " Paise" : "") + " Only";
    }

    public static String formatDate(Date date) { return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date); }
    public static String formatShortDate(Date date) { return date == null ? "" : new SimpleDateFormat("dd/MM/yy").format(date); }
    public static String formatDateTime(Date date) { return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date); }

    public static Date parseDate(String text) {
        // Tries the slash form before the ISO form. Non-lenient parsing rejects impossible dates,
        // such as a 31st of February, instead of rolling them over. Null text is parsed as empty,
        // fails both forms and yields null.
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text == null ? "" : text.trim());
            } catch (ParseException e) {
            }
        }
        return null;
    }


    public static Date stripTime(Date date) {
        if (date == null) {
            return null;
        }
        // Uses the default time zone's calendar, so the midnight kept is local midnight.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Long daysBetween(Date from, Date to) {
        // Rounding the millisecond difference absorbs days of 23 or 25 hours, so a daylight-saving
        // change still counts as one day. The result is negative when to comes before from, and
        // null when either date is null.
        return from == null || to == null ? null : Math.round((stripTime(to).getTime() - stripTime(from).getTime()) / 86400000.0);
    }

    public static boolean isDateAllowed(Date date) {
        var period = AppContext.getInstance().getCompanySettings();
        // The start is cut to midnight but the end is compared as stored. Without company settings
        // neither bound applies.
        Date from = period == null ? null : stripTime(period.getFromDate()), to = period == null ? null : period.getToDate();
        String problem = date == null ? "Enter a valid date."
                : from != null && stripTime(date).before(from) || to != null && stripTime(date).after(to)
                ? "Date " + formatDate(date) + " is outside the period " + formatDate(from) + " to " + formatDate(to) + "." : null;
        if (problem != null) {
            // The warning is shown here, so callers only need the returned flag.
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), problem);
        }
        return problem == null;
    }

    public static String appendReference(String text, Object ref, boolean refFirst) {
        String t = text == null ? "" : text;
        // A blank reference, or one equal to the text, adds nothing. Otherwise text "INV1" with
        // reference "R9" gives R9 / INV1 when refFirst is set, and INV1 / R9 when it is not.
        if (ref == null || ref.toString().isBlank() || ref.toString().equals(t)) {
            return t;
        }
        return refFirst ? ref + " / " + t : t + " / " + ref;
    }

    public static String formatInvoiceNumber(long hoId, long invoiceNo) {
        String prefix = hoId > 0 ? AppContext.getInstance().getBranchPrefix(hoId) : null;
        // With branch prefix "HO" for a positive hoId, invoice 123 becomes HO-123. Without a
        // prefix it stays 123.
        return (prefix == null || prefix.isBlank() ? "" : prefix + "-") + invoiceNo;
    }

    public static String formatReference(BigDecimal total, Date date) {
        // stripTrailingZeros with toPlainString writes 1500.00 as 1500 and 12.50 as 12.5. When a
        // date is given, " on " and the dd/MM/yyyy date follow.
        return nullToZero(total).stripTrailingZeros().toPlainString() + (date == null ? "" : " on " + formatDate(date));
    }

    public static String getNarration(com.as.common.LedgerEntry entry) {
        return entry == null || entry.getChequeNo() == null || entry.getChequeNo().isBlank() ? "" : " Chq. No. " + entry.getChequeNo();
    }

    public static String buildUrl(String serverUrl) {
        String base = serverUrl == null ? "" : serverUrl.trim();
        // One trailing slash is removed before the path is added, so a base with or without it
        // gives a single slash.
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/release-notes";
    }

    public static String getAccountName(long accountId) { return ItemNameResolver.getAccountName(accountId, ""); }
    public static String getUserName(long userId) { return ItemNameResolver.master("USER", userId, ""); }

    public static String getTypeName(long id, boolean blankIfMissing) {
        // Ids of zero or below give blank. A missing type name gives blank or "Type " plus the id,
        // as blankIfMissing chooses.
        return id <= 0 ? "" : ItemNameResolver.master("TYPE", id, blankIfMissing ? "" : "Type " + id);
    }

    public static String getStyleName(long id, boolean blankIfMissing) {
        return id <= 0 ? "" : ItemNameResolver.master("STYLE", id, blankIfMissing ? "" : "Style " + id);
    }

    public static String itemName(long itemId, long typeId, long styleId) {
        // The regex drops the separator left by a blank type or style. The bracket then holds both
        // names, one of them, or is left out, as in Item [ Red - Large ] or Item [ Large ].
        String ts = (getTypeName(typeId, true) + " - " + getStyleName(styleId, true)).replaceAll("^ - | - $", "").trim();
        return ItemNameResolver.getItemName(itemId, "") + (ts.isEmpty() || ts.equals("-") ? "" : " [ " + ts + " ]");
    }

    public static String getLotStyle(String lot, Object lotType, Object lotStyle, String styleCode) {
        // A non-blank style code wins over the style looked up by id. Runs of spaces left by blank
        // parts collapse to one.
        String style = styleCode != null && !styleCode.isBlank() ? styleCode.trim() : getStyleName(toDecimal(lotStyle).longValue(), true);
        return ((lot == null ? "" : lot.trim()) + " " + getTypeName(toDecimal(lotType).longValue(), true) + " " + style).trim().replaceAll(" +", " ");
    }

    @SafeVarargs
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void sortBy(List<T> list, Function<? super T, ? extends Comparable>... keys) {
        list.sort((x, y) -> {
            for (Function<? super T, ? extends Comparable> key : keys) {
                Comparable kx = key.apply(x), ky = key.apply(y);
                // Nulls sort before any value. The first key that differs decides, and later keys
                // only break ties.
                int c = kx == null ? (ky == null ? 0 : -1) : ky == null ? 1 : kx.compareTo(ky);
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        });
    }
}
