package com.as.client.asui.common;

import com.as.common.StockItem;

/** The HSN code under which a stock item's HSN status is looked up. */
public class HsnHelper {

    private static final HsnHelper INSTANCE = new HsnHelper();

    public static HsnHelper getInstance() {
        return INSTANCE;
    }

    public String hsnKey(StockItem stock) {
        var item = AppContext.getInstance().getItems().get(stock.getItemId());
        return item == null || item.getHsnCode() == null ? "" : item.getHsnCode().trim();
    }
}
