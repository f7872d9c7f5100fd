package com.as.client.asui.common;

/** Company permissions and partner company of the logged-in session (master data "PERMISSION", "PARTNER"). */
public class Permissions {

    public static long getPartnerCompanyId() {
        return AppContext.getInstance().getNames("PARTNER").keySet().stream().findFirst().orElse(0L);
    }

    public static boolean isEnabled(int permissionId) {
        return AppContext.getInstance().getNames("PERMISSION").containsKey((long) permissionId);
    }

    public static boolean isAttributesEnabled() {
        return !ClientData.getInstance().getAttributeColumns().isEmpty();
    }
}
