/*
 * The emptiness checks treat null, empty collections, empty maps and blank text alike. collect
 * copies a source into a new collection from the caller's factory, keeping only the items the
 * filter accepts and mapping each one it keeps.
 */
package com.as.common.utils;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Null-safe collection tests and a filter-and-map copy into a collection of the caller's kind. */
public final class CollectionUtils {

    private CollectionUtils() { }

    public static boolean isEmpty(Collection<?>... collections) { return isAnyEmpty((Object[]) collections); }


    public static boolean isNotEmpty(Collection<?>... collections) { return !isEmpty(collections); }

    public static boolean isAnyEmpty(Object... values) {
        for (Object v : values) {
            if (v == null || v instanceof Collection<?> c && c.isEmpty() || v instanceof Map<?, ?> m && m.isEmpty()
                    || v instanceof CharSequence s && s.toString().isBlank()) {
                return true;
            }
        }
        // An empty argument list counts as empty, so isEmpty() with no arguments is true and
        // isNotEmpty() is false.
        return values.length == 0;
    }

    @SuppressWarnings("unchecked")
    public static <T, R, C extends Collection<R>> C collect(Collection<?> source, Predicate<T> filter, Function<T, R> mapper,
            Supplier<C> factory) {
        C result = factory.get();
        if (source != null) {
            for (Object o : source) {
                // The cast is unchecked: an element of the wrong type fails with a
                // ClassCastException only when the filter or mapper uses it. A null filter keeps
                // every element, and a null mapper adds each element as it is.
                T t = (T) o;
                if (filter == null || filter.test(t)) {
                    result.add(mapper == null ? (R) t : mapper.apply(t));
                }
            }
        }
        return result;
    }
}
