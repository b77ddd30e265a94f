/*
 * Gives RandomProvider users the calling thread's ThreadLocalRandom rather than one shared Random.
 */
package app.random;

import app.rng.RandomProvider;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomProvider {
    @Override
    public final Random getRandom() {
        // Fetched on every call, so each thread gets its own generator, which should not be passed
        // to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
