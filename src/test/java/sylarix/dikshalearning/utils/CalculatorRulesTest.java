/*
 * Checks the values and errors of the expression evaluator and the digit-array factorial; each
 * eval builds a fresh evaluator, while one CalculateFactorial is reused across calls.
 */
package sylarix.dikshalearning.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Arrays;

public class CalculatorRulesTest {
    private double eval(String expression) {
        return new ExtendedDoubleEvaluator().evaluate(expression);
    }

    @Test
    public void evaluatorReadsWhatTheKeysWrite() {
        // A d suffix takes degrees (sin 30° = 0.5, acos 0.5 = 60°), while an r suffix takes
        // radians.
        assertEquals(0.5, eval("sind(30)"), 1e-12);
        assertEquals(Math.sin(1), eval("sinr(1)"), 1e-12);
        assertEquals(0.0, eval("cosd(90)"), 1e-12);
        assertEquals(1.0, eval("tand(45)"), 1e-12);
        assertEquals(60.0, eval("acosd(0.5)"), 1e-9);
        assertEquals(Math.atan(1), eval("atanr(1)"), 1e-12);
        // Hyperbolic forms take the argument unchanged whichever suffix they carry, so
        // tanh-1r(0.5) is artanh(0.5) = ln(3)/2.
        assertEquals(Math.cosh(2), eval("coshd(2)"), 1e-12);
        assertEquals(0.5493061443340549, eval("tanh-1r(0.5)"), 1e-12);
        assertEquals(0.0, eval("cosh-1d(1)"), 1e-12);
        assertEquals(Math.log(Math.sqrt(5) + 2) + 1, eval("sinh-1d(2)+1"), 1e-12);
        assertEquals(3.0, eval("logXbase2(8)"), 1e-12);
        assertEquals(Math.E, eval("powe(1)"), 1e-12);
        assertEquals(720.0, eval("fact(6)"), 0);
        assertEquals(8.0, eval("(2)^3"), 0);
        assertEquals(100.0, eval("10^(2)"), 0);
        assertEquals(0.25, eval("1/(4)"), 0);
        assertEquals(2.0, eval("sqrt(4)"), 0);
        assertEquals(3.0, eval("cbrt(27)"), 1e-12);
        assertEquals(2.0, eval("17%5"), 0);
        assertEquals(-5.0, eval("-5"), 0);
        // Malformed text and a negative factorial must both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> eval("5+/)"));
        assertThrows(IllegalArgumentException.class, () -> eval("fact(-3)"));
    }

    @Test
    public void factorialDigitsLeastSignificantFirstUntilTheArrayOverflows() {
        CalculateFactorial cf = new CalculateFactorial();
        // 10! = 3628800 comes back least significant digit first, and getRes gives its 7 digits.
        int[] digits = cf.factorial(10);
        assertEquals(7, cf.getRes());
        assertArrayEquals(new int[]{0, 0, 8, 8, 2, 6, 3}, Arrays.copyOf(digits, 7));
        // Because the instance is reused, getRes follows the latest call: 0! gives one digit.
        cf.factorial(0);
        assertEquals(1, cf.getRes());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> cf.factorial(999));
    }
}
