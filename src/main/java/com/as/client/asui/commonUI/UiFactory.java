/*
 * Maps each screen name to an opener and keeps one shared input value; open hands the current
 * input to the registered opener, or shows a message when the name is unknown.
 */
package com.as.client.asui.commonUI;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** Opens a screen by name with an input, through the opener registered for that screen. */
public class UiFactory {

    private static final UiFactory INSTANCE = new UiFactory();
    /**
     * Registering the same name again replaces its earlier opener.
     */
    private final Map<String, Consumer<Object>> openers = new ConcurrentHashMap<>();
    /**
     * One value shared by all screens; open does not clear it, so a later open gets the same input
     * unless setInput is called again.
     */
    private Object input;

    public static UiFactory getInstance() {
        return INSTANCE;
    }

    public void register(String screen, Consumer<Object> opener) {
        openers.put(screen, opener);
    }

    public void setInput(Object input) {
        this.input = input;
    }

    public void open(String screen) {
        Consumer<Object> opener = openers.get(screen);
        if (opener == null) {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "The screen " + screen + " is not available.");
        } else {
            opener.accept(input);
        }
    }
}
