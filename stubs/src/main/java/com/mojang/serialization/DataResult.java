/* Stand-in for Mojang's serialization library: only what coinsmod uses; not the real class. */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;

    private DataResult(R value) {
        this.value = value;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value);
    }

    /** A failure; the message is not kept, as nothing here reads it. */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null);
    }

    public Optional<R> result() {
        return Optional.ofNullable(value);
    }
}
