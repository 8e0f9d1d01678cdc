package com.valdador.autoupdate.server.util;

import java.util.function.BinaryOperator;

public final class Streams {

    /**
     * A {@link BinaryOperator} that fulfill the purpose of combiner
     * in a stream pipeline without support for parallel processing.
     * It will throw {@link UnsupportedOperationException} if applied.
     * @param <T> the type of input arguments to the operator
     * @return a {@code BinaryOperator} that combine parallel streams
     *          and will fail when run.
     */
    public static <T> BinaryOperator<T> parallelNotSupported() {
        // Streams call the combiner only when running in parallel, so a sequential reduce or
        // collect never reaches this throw.
        return (t1, t2) -> {
            throw new UnsupportedOperationException();
        };
    }

    // Utility class, not meant to be instantiated.
    private Streams() {
        // Throws even when called through reflection.
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }
}
