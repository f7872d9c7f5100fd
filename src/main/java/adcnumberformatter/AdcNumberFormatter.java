/*
 * Rounds amounts half up to the company's decimal places, read from AppContext on every call, and
 * formats them with comma grouping. A null amount counts as zero. format rounds through round
 * first, so both methods use the same scale.
 */
package adcnumberformatter;

import com.as.client.asui.common.AppContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Rounds amounts to the company's decimal places (half up; null counts as zero) and writes them for display. */
public final class AdcNumberFormatter {

    private static final AdcNumberFormatter DEFAULT = new AdcNumberFormatter();

    private AdcNumberFormatter() { }

    public static AdcNumberFormatter getDefault() { return DEFAULT; }

    private static int decimals() { return AppContext.getInstance().getDecimalPlaces(); }

    public BigDecimal round(BigDecimal amount) {
        return (amount == null ? BigDecimal.ZERO : amount).setScale(decimals(), RoundingMode.HALF_UP);
    }

    public String format(BigDecimal amount) {
        // English symbols give comma grouping and a dot separator whatever the default locale.
        // With 2 decimals, 1234.5 becomes 1,234.50.
        DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        f.setMinimumFractionDigits(decimals());
        f.setMaximumFractionDigits(decimals());
        return f.format(round(amount));
    }
}
