package com.as.client.asui.common;

import java.util.List;

/** The sticker sheets (label rolls) the barcode printer takes, as "height X width nPcs" in mm with n labels across. */
public final class SheetTypeProvider {

    private static final SheetTypeProvider INSTANCE = new SheetTypeProvider();

    public static SheetTypeProvider getInstance() { return INSTANCE; }

    public List<String> getSheetTypes() {
        return List.of("25 X 50 2Pcs", "50 X 50 2Pcs", "38 X 38 1Pcs", "50 X 100 1Pcs", "25 X 33 3Pcs");
    }
}
