package com.reports.finance;

import com.as.interfaces.utilities.FieldHighlighter;

import javax.swing.JTextField;

/**
 * Highlights the payment narration field while it has focus, as the panel does for its other fields.
 */
final class NarrationFocusListener extends FocusRelay {

    NarrationFocusListener(PaymentPanel panel) {
        super(e -> FieldHighlighter.highlight((JTextField) e.getComponent(), false),
                e -> FieldHighlighter.unhighlight((JTextField) e.getComponent(), false));
    }
}
