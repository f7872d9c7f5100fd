/*
 * Builds the list once, in the constructor. With fromTracker false, it is a fixed list of six
 * Finance components. Otherwise the list cached in user settings is read first. Only when nothing
 * is cached is it fetched through AttachmentApi, with the configured api key as a parameter.
 */
package com.reports.finance;

import com.as.client.asui.common.ClientConfig;
import com.as.common.BugComponent;
import com.as.common.utils.UserSettings;
import com.as.easyhttp.EasyHttp;
import java.util.List;
import java.util.Vector;

/**
 * The components of ReportBugDialog: from the tracker (kept in the user settings under "BugZillaFieldRoot" until
 * Refresh clears it; null when the tracker gives none), or the module's own list.
 */
final class BugComponentSource {

    private final Vector<BugComponent> components;

    BugComponentSource(boolean fromTracker) {
        if (!fromTracker) {
            components = new Vector<>(List.of(new BugComponent("Finance", "Vouchers", "Receipt Voucher"),
                    new BugComponent("Finance", "Vouchers", "Payment Voucher"), new BugComponent("Finance", "Vouchers", "PDC Voucher"),
                    new BugComponent("Finance", "Reports", "Reports"), new BugComponent("Finance", "Inventory", "Item Tracking"),
                    new BugComponent("Finance", "Barcode", "Barcode Printing")));
            return;
        }
        List<BugComponent> list = UserSettings.getInstance().getList("BugZillaFieldRoot", BugComponent.class, null);
        // A null read means nothing is cached yet. A cached list, even an empty one, is used
        // without asking the tracker again.
        if (list == null) {
            list = EasyHttp.getInstance().addParameter("api_key", ClientConfig.getInstance().getApiKey()).createService(AttachmentApi.class).getComponents();
            // Only a non-empty answer is cached, so an empty or missing answer makes the next
            // construction ask the tracker again.
            if (list != null && !list.isEmpty()) {
                UserSettings.getInstance().putList("BugZillaFieldRoot", list);
            }
        }
        // Null and empty both end as null, so callers of getComponents must test for null rather
        // than for an empty vector.
        components = list == null || list.isEmpty() ? null : new Vector<>(list);
    }

    Vector<BugComponent> getComponents() {
        return components;
    }
}
