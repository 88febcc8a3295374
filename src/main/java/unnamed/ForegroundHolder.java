/*
 * Owns one future, made when the holder is constructed, which one side completes and others wait
 * on.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/** Holds the future that is completed when the foreground work is done. */
public final class ForegroundHolder {
    public final CompletableFuture<Object> future = new CompletableFuture<>();
}
