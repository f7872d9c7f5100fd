package com.reports.finance;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.function.Consumer;

/**
 * Base of the voucher panels' focus listeners: hands focus gained and lost to two panel methods.
 */
class FocusRelay implements FocusListener {

    private final Consumer<FocusEvent> gained;
    private final Consumer<FocusEvent> lost;

    FocusRelay(Consumer<FocusEvent> gained, Consumer<FocusEvent> lost) {
        this.gained = gained;
        this.lost = lost;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        gained.accept(e);
    }

    @Override
    public final void focusLost(FocusEvent e) {
        lost.accept(e);
    }
}
