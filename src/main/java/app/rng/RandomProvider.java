/*
 * Subclasses decide which Random instance is returned and whether callers share it.
 */
package app.rng;

import java.util.Random;

/**
 * Hands out the Random that callers draw from.
 */
public abstract class RandomProvider {
    public abstract Random getRandom();
}
