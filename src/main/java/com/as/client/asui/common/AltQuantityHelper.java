package com.as.client.asui.common;

import com.as.common.messages.ItemMaster;
import com.as.common.messages.UnitRelation;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/** Converts a quantity into the item's alternate unit by its unit relation (the relations are listed by alternate unit) held in AppContext. */
public class AltQuantityHelper {

    private static final AltQuantityHelper INSTANCE = new AltQuantityHelper();

    public static AltQuantityHelper getInstance() {
        return INSTANCE;
    }

    public BigDecimal toAltQuantity(long itemId, long typeId, long styleId, BigDecimal qty) {
        ItemMaster item = AppContext.getInstance().getItems().get(itemId);
        List<UnitRelation> relations = item == null ? null : AppContext.getInstance().<UnitRelation>getList("UnitRelations");
        // Relations are kept by item (level 1), by item and type (2) or by item, type and style (3), as the company's level says.
        int level = AppContext.getInstance().getCompanySettings().getUnitRelationLevel();
        for (UnitRelation r : relations == null ? List.<UnitRelation>of() : relations) {
            if (r.getItemId() == itemId && (level < 2 || r.getInventoryId() == 0 || r.getInventoryId() == typeId)
                    && (level < 3 || r.getLocationId() == 0 || r.getLocationId() == styleId) && AmountFormatter.compare(r.getBaseQuantity(), null) != 0) {
                return AmountFormatter.nullToZero(qty).multiply(AmountFormatter.nullToZero(r.getAlternateQuantity()))
                        .divide(r.getBaseQuantity(), item.getDecimalPlaces(), RoundingMode.HALF_UP);
            }
        }
        return BigDecimal.ZERO;
    }
}
