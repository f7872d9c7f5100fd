package com.as.client.asui.common;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Supplier;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Base of the other modules' entry windows that the finance menu opens: a titled, empty window
 * that keeps the key set on it and is found again by its class name while open.
 */
public abstract class ModuleTopComponent extends TopComponent {

    private String key;
    private JPanel lines;

    protected ModuleTopComponent(String title) {
        setName(title);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** Shows the lines the window was given (orders to invoice or to modify) under a heading, in place of the lines shown before. */
    public void showLines(String heading, String[] header, List<Object[]> rows) {
        if (lines != null) {
            remove(lines);
        }
        if (!(getLayout() instanceof BorderLayout)) {
            setLayout(new BorderLayout());
        }
        lines = new JPanel(new BorderLayout());
        lines.add(new JLabel(heading), BorderLayout.NORTH);
        lines.add(new JScrollPane(new JTable(rows.toArray(new Object[0][]), header)));
        add(lines);
        revalidate();
    }

    @Override
    public int getPersistenceType() {
        return PERSISTENCE_NEVER;
    }

    @Override
    protected String preferredID() {
        return getClass().getSimpleName();
    }

    /** The open window of that class, or a new one from the maker. */
    protected static <T extends TopComponent> T find(Class<T> type, Supplier<T> maker) {
        TopComponent open = WindowManager.getDefault().findTopComponent(type.getSimpleName());
        return type.isInstance(open) ? type.cast(open) : maker.get();
    }
}
