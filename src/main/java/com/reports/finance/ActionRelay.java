package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;

/**
 * Base of the voucher panels' button and lookup listeners: hands each action event to one panel method.
 */
class ActionRelay implements ActionListener {

    private final Consumer<ActionEvent> target;

    ActionRelay(Consumer<ActionEvent> target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        target.accept(e);
    }
}
