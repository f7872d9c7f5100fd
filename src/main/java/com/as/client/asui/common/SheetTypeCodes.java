package com.as.client.asui.common;

/** The code of a sticker sheet type as the printers read it: "25 X 50 2Pcs" (label height x width, labels across) gives "25x50x2". */
public final class SheetTypeCodes {

    private static final SheetTypeCodes INSTANCE = new SheetTypeCodes();

    public static SheetTypeCodes getInstance() { return INSTANCE; }

    public String codeOf(String name) {
        return name == null ? null : name.trim().toLowerCase().replace("pcs", "").replaceAll("\\s*x\\s*|\\s+", "x");
    }
}
