/*
 * Holds one static helper that maps each element of a list through a function and collects the
 * results into a new list.
 */
package com.valdador.autoupdate.server.util;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class Lists {

    public static <T, R> List<R> map(List<T> list, Function<? super T, ? extends R> function) {
        // The result keeps the source order and the input list is not changed; an empty list gives
        // an empty list.
        return list.stream().map(function).collect(Collectors.toList());
    }

    // Utility class, not meant to be instantiated.
    private Lists() {
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }
}
