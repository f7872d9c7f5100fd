package com.as.client.asui.common;

import com.as.common.messages.PdcRegisterEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * PDC register entries by cheque book id, as far as this client holds them.
 */
public class PdcCache {

    private static final PdcCache INSTANCE = new PdcCache();
    private final Map<Long, PdcRegisterEntry> entries = new HashMap<>();

    public static PdcCache getInstance() {
        return INSTANCE;
    }

    public PdcRegisterEntry getEntry(Long bookId) {
        return entries.get(bookId);
    }
}
