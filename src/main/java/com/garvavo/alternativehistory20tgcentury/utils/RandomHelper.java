/*
 * Uniform random ints in a closed range, all drawn from one shared Random.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import java.util.Random;

public class RandomHelper {

    private static final Random random = new Random();

    /**
     * Random int from min to max, both included; a max below min gives min.
     */
    public static int randomBetween(int min, int max) {
        if (max <= min) return min;
        // Example: min 3 and max 5 give nextInt(3), which is 0 to 2, so the result is 3 to 5.
        return min + random.nextInt(max - min + 1);
    }
}
