package sylarix.dikshalearning.utils;

/**
 * Computes n! digit by digit, least significant digit first, in a fixed-size array. A result with
 * more digits than the array holds ends in an ArrayIndexOutOfBoundsException, which the calculator
 * shows as "Result too big!". A negative n has no factorial and throws an
 * IllegalArgumentException, which the calculator shows as "Invalid!!".
 */
public class CalculateFactorial {
    private static final int MAX_DIGITS = 500;
    private int res_size;

    public int[] factorial(int n) {
        if (n < 0) {
            throw new IllegalArgumentException("no factorial for " + n);
        }
        int[] res = new int[MAX_DIGITS];
        res[0] = 1;
        res_size = 1;
        for (int x = 2; x <= n; x++) {
            int carry = 0;
            for (int i = 0; i < res_size; i++) {
                int prod = res[i] * x + carry;
                res[i] = prod % 10;
                carry = prod / 10;
            }
            while (carry != 0) {
                res[res_size] = carry % 10;
                carry = carry / 10;
                res_size++;
            }
        }
        return res;
    }

    /**
     * The number of digits of the last result.
     */
    public int getRes() {
        return res_size;
    }
}
