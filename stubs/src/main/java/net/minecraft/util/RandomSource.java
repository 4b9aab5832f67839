/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();
    int nextInt(int bound);

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            @Override public double nextDouble() { return random.nextDouble(); }
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
        };
    }
}
