package com.as.client.asui.common;

import com.as.interfaces.PasteSupport;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Entry table of the voucher windows: an OrderTable whose Ctrl+V asks the owner to paste copied entries. */
public class VoucherTable extends OrderTable {

    private PasteSupport paste;

    public VoucherTable() {
        getTable().getActionMap().put("paste", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (paste != null) {
                    paste.pasteEntries();
                }
            }
        });
    }

    public void setPasteSupport(PasteSupport paste) {
        this.paste = paste;
    }
}
