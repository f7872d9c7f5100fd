package com.reports.finance;

import java.io.Serializable;

/** Stands for the Item Track window in a serialized window layout and resolves to its single instance. */
final class ItemTrackResolvable implements Serializable {

    private static final long serialVersionUID = 1L;

    public Object readResolve() {
        return ItemTrackTopComponent.getDefault();
    }
}
