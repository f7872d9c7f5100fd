/*
 * Builds the lookup models for the bug-report dialog. Each model returns the given vector as its
 * entries and shows each entry by the name taken from its getter. Both public factories delegate
 * to one generic builder.
 */
package com.as.client.asui.common;

import com.as.common.BugComponent;
import com.as.common.messages.SupportExecutive;
import com.as.interfaces.LookupModel;
import java.util.Vector;
import java.util.function.Function;

/** Lookup models of the bug-report dialog: support executives and tracker components, each shown by its name. */
public final class LookupModelFactory {

    private static final LookupModelFactory INSTANCE = new LookupModelFactory();

    public static LookupModelFactory getInstance() {
        return INSTANCE;
    }

    public LookupModel createExecutiveModel(Vector<SupportExecutive> executives) {
        return model(executives, SupportExecutive::getName);
    }

    public LookupModel createComponentModel(Vector<BugComponent> components) {
        return model(components, BugComponent::getName);
    }

    private static <T> LookupModel model(Vector<T> items, Function<T, String> text) {
        return new LookupModel() {
            @Override
            public Vector getItems() {
                // The caller's vector itself is returned, not a copy. A null vector gives a new
                // empty one on each call.
                return items == null ? new Vector() : items;
            }

            @Override
            @SuppressWarnings("unchecked")
            public String textOf(Object item) {
                // The unchecked cast throws ClassCastException if an entry of another type reaches
                // this model.
                return text.apply((T) item);
            }
        };
    }
}
