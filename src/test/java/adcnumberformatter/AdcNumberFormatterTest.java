/*
 * Checks the default AdcNumberFormatter against company settings with three decimal places, which
 * Jackson writes straight into the fields. The finally block restores the previous settings so
 * other tests see the original context.
 */
package adcnumberformatter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.as.client.asui.common.AppContext;
import com.as.common.CompanySettings;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class AdcNumberFormatterTest {

    @Test
    void amountsAreRoundedHalfUpToTheCompanysDecimals() throws Exception {
        CompanySettings before = AppContext.getInstance().getCompanySettings();
        CompanySettings company = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
                .readValue("{\"decimalPlaces\":3}", CompanySettings.class);
        AppContext.getInstance().load(List.<Object>of(company));
        try {
            AdcNumberFormatter f = AdcNumberFormatter.getDefault();
            // At three places 12.3455 rounds up at the 5 to 12.346. -0.4995 rounds away from zero
            // to -0.500, and null gives zero at the company scale.
            assertEquals(new BigDecimal("12.346"), f.round(new BigDecimal("12.3455")));
            assertEquals(new BigDecimal("-0.500"), f.round(new BigDecimal("-0.4995")));
            assertEquals(new BigDecimal("0.000"), f.round(null));
            assertEquals("1,234,567.500", f.format(new BigDecimal("1234567.5")));
        } finally {
            AppContext.getInstance().load(List.<Object>of(before));
        }
    }
}
