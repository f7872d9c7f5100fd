package com.as.client.asui.common;

import com.as.common.messages.BarcodePrintTemplate;
import com.as.common.messages.FlagSelection;
import java.util.Collection;
import java.util.Vector;

/** Client copies of server data that the barcode screens read. */
public final class DataCache {

    private static final DataCache INSTANCE = new DataCache();
    private BarcodePrintCache barcodePrintCache;

    public static DataCache getInstance() { return INSTANCE; }

    public synchronized BarcodePrintCache getBarcodePrintCache() {
        if (barcodePrintCache == null) {
            barcodePrintCache = new BarcodePrintCache();
        }
        return barcodePrintCache;
    }

    /** The label templates (login list "BarcodePrintTemplates", kept current by the save/update/delete replies) and the printable fields. */
    public static final class BarcodePrintCache {

        /** The values a label can print (besides "Barcode"), as BarcodePrinter fills them. */
        static final String[] FIELDS = {"item", "type", "style", "remarks", "mrp", "tranRate", "purRate", "quantity", "qty",
            "barcode", "invoiceno", "batchQty", "config_name", "supplier", "date", "Item_desc", "compname", "itemType",
            "itemStyle", "item_cmmt", "item_type_style", "typeremarks", "styleremarks", "barcodeMrp"};
        private final Vector<BarcodePrintTemplate> templates = new Vector<>(AppContext.getInstance().<BarcodePrintTemplate>getList("BarcodePrintTemplates"));

        public Collection<BarcodePrintTemplate> getTemplates() { return templates; }

        /** The printable fields, none ticked, for the designer's field list. */
        public Vector<FlagSelection> getFields() {
            Vector<FlagSelection> fields = new Vector<>();
            for (String name : FIELDS) {
                FlagSelection field = new FlagSelection();
                field.setName(name);
                fields.add(field);
            }
            return fields;
        }
    }
}
