package com.as.lib.utility;

import java.util.Collection;
import java.util.stream.Stream;

/** Stream helpers over collections of mixed elements. */
public final class CollectionUtils {

    private CollectionUtils() { }

    public static <T> Stream<T> ofType(Collection<?> source, Class<T> type) {
        // Non-instances and null elements are dropped, since isInstance(null) is false; a null
        // collection yields an empty stream.
        return source == null ? Stream.empty() : source.stream().filter(type::isInstance).map(type::cast);
    }
}
