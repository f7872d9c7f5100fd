/*
 * Forwards a table's popup menu setup to MenuRegistry, passing along the menu id, target component
 * and action listener unchanged.
 */
package com.as.client.asui.common;

import java.awt.event.ActionListener;
import javax.swing.JComponent;

/** Installs a registered popup menu on a table. */
public final class PopupMenuSupport {

    private static final PopupMenuSupport INSTANCE = new PopupMenuSupport();

    public static PopupMenuSupport getInstance() {
        return INSTANCE;
    }

    public void install(int id, JComponent target, ActionListener listener) {
        MenuRegistry.getInstance().register(id, target, listener);
    }
}
