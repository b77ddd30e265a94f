package app.random;

import app.rng.RandomProvider;
import com.bumptech.glide.manager.g_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomProvider {
    @Override
    public final Random getRandom() {
        // Fetched per call because each thread gets its own instance, so never cache it.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        g_2.j(current, "current()");
        return current;
    }
}
