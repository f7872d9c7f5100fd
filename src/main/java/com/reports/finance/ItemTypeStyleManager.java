package com.reports.finance;

/** Opens the report windows that load their own data (item type/style list, account summary, ...). */
public final class ItemTypeStyleManager extends ReportLauncher {

    private static final ItemTypeStyleManager INSTANCE = new ItemTypeStyleManager();

    public static ItemTypeStyleManager getInstance() {
        return INSTANCE;
    }

    /** The account transaction summary asks for its data like a keyed report; the others show their window only. */
    @Override
    public void open(String key) {
        if ("ACCTS".equals(key)) {
            super.open(key);
        } else {
            show(key);
        }
    }
}
