package com.reports.finance;

/** Opens the report windows that load their own data (item type/style list, account summary, ...). */
public final class ItemTypeStyleManager extends ReportLauncher {

    private static final ItemTypeStyleManager INSTANCE = new ItemTypeStyleManager();

    public static ItemTypeStyleManager getInstance() {
        return INSTANCE;
    }

    public static ItemTypeStyleManager instance() {
        return INSTANCE;
    }

    @Override
    public void open(String key) {
        show(key);
    }
}
