/*
 * Builds random strings from fixed character sets using one shared SecureRandom, placing the
 * required characters first and then shuffling them.
 */
package ir.valritec.app.bazartche.libraries;

import java.security.SecureRandom;

public class RandomStringGenerator {

    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String SPECIALS = "!@#$%^&*";

    private static final SecureRandom random = new SecureRandom();

    /**
     * A shuffled string of a random length in [minLength, maxLength] holding upperCount upper-case
     * letters, digitCount digits and specialCount ASCII specials; the rest are lower-case letters.
     */
    public static char[] generate(int minLength, int maxLength, int upperCount, int digitCount, int specialCount) {
        // Both ends are inclusive: 8 and 12 give nextInt(5), so a length from 8 to 12. A maxLength
        // below minLength makes the bound non-positive, and nextInt throws
        // IllegalArgumentException.
        int length = minLength + random.nextInt(maxLength - minLength + 1);
        char[] result = new char[length];
        int index = 0;
        index = fill(result, index, upperCount, UPPER);
        index = fill(result, index, digitCount, DIGITS);
        index = fill(result, index, specialCount, SPECIALS);
        // The classes fill in order and fill stops at the end of the array, so counts beyond the
        // length cut off the later classes first. A length of 10 with 2 upper-case letters, 2
        // digits and 1 special leaves 5 lower-case letters.
        fill(result, index, length - index, LOWER);
        // A Fisher–Yates shuffle, so no character class stays in a fixed block.
        for (int i = length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            char c = result[i];
            result[i] = result[j];
            result[j] = c;
        }
        return result;
    }

    private static int fill(char[] result, int index, int count, String alphabet) {
        for (int i = 0; i < count && index < result.length; i++) {
            result[index++] = alphabet.charAt(random.nextInt(alphabet.length()));
        }
        return index;
    }
}
