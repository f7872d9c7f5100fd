package com.as.client.asui.common;

import java.util.function.Supplier;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Base of the other modules' entry windows that the finance menu opens: a titled, empty window
 * that keeps the key set on it and is found again by its class name while open.
 */
public abstract class ModuleTopComponent extends TopComponent {

    private String key;

    protected ModuleTopComponent(String title) {
        setName(title);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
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
