/*
 * Robolectric tests that press calculator keys by view id and then read the result field,
 * keyPad_UserInput, and the expression line, keyPad_UserInput1. They fix the displayed results for
 * arithmetic, trigonometry in degree and radian modes, function keys applied at once to the
 * current entry, expression errors, memory keys and factorial limits.
 */
package sylarix.dikshalearning;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorDemoTest {
    private CalculatorDemo calculator;

    @Before
    public void open() {
        calculator = Robolectric.buildActivity(CalculatorDemo.class).setup().get();
    }

    /**
     * Clicks each key in order and returns the result field's text afterwards; line() reads the
     * expression built so far.
     */
    private String press(int... keys) {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
        return ((TextView) calculator.findViewById(R.id.keyPad_UserInput)).getText().toString();
    }

    private String line() {
        return ((TextView) calculator.findViewById(R.id.keyPad_UserInput1)).getText().toString();
    }

    @Test
    public void keysComputeWhatTheDisplayShows() {
        press(R.id.keyPad_btnAllClr);
        // Enter evaluates the expression line and shows a double, so the result is 42.0 rather
        // than 42.
        assertEquals("42.0", press(R.id.keyPad_btn1, R.id.keyPad_btn2, R.id.keyPad_btnPlus,
                R.id.keyPad_btn3, R.id.keyPad_btn0, R.id.keyPad_btnEnter));
        assertEquals("12+30", line());
        // A function key applies at once: 30 then sin shows 0.5, while the line records sind(30),
        // degree mode being the default.
        assertEquals("0.5", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn3, R.id.keyPad_btn0, R.id.keyPad_btnSin));
        assertEquals("sind(30)", line());
        // Evaluating that line through ExtendedDoubleEvaluator gives the full double result, which
        // differs from the rounded value shown when the key was pressed.
        assertEquals("0.49999999999999994", press(R.id.keyPad_btnEnter));
        // Factorial shows an integer with no .0, so 5 gives 120.
        assertEquals("120", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn5, R.id.keyPad_btnFact));
        assertEquals("9.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn3, R.id.keyPad_btnSquare));
        assertEquals("3.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn2, R.id.keyPad_btn7, R.id.keyPad_btnCubeRoot));
        // The immediate sin result is shown as a float, so the expected value is built with the
        // same cast.
        assertEquals(String.valueOf((float) Math.sin(Math.toRadians(1.5))), press(R.id.keyPad_btnAllClr,
                R.id.keyPad_btn1, R.id.keyPad_btnDot, R.id.keyPad_btn5, R.id.keyPad_btnSin));
        // An unmatched closing bracket makes evaluation fail, and the field reports it.
        assertEquals("Invalid Expression", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn5,
                R.id.keyPad_btnPlus, R.id.keyPad_btn3, R.id.keyPad_btnClose, R.id.keyPad_btnEnter));
        // The expression line keeps what it held: chained operators, brackets, a finished line.
        assertEquals("11.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn5, R.id.keyPad_btnPlus,
                R.id.keyPad_btn3, R.id.keyPad_btnMult, R.id.keyPad_btn2, R.id.keyPad_btnEnter));
        // Precedence holds with brackets on either side: 2*(3+4) and (3+4)*2 both give 14.
        assertEquals("14.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn2, R.id.keyPad_btnMult,
                R.id.keyPad_btnOpen, R.id.keyPad_btn3, R.id.keyPad_btnPlus, R.id.keyPad_btn4,
                R.id.keyPad_btnClose, R.id.keyPad_btnEnter));
        assertEquals("14.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btnOpen, R.id.keyPad_btn3,
                R.id.keyPad_btnPlus, R.id.keyPad_btn4, R.id.keyPad_btnClose, R.id.keyPad_btnMult,
                R.id.keyPad_btn2, R.id.keyPad_btnEnter));
        // Operators typed after Enter carry on the computation: 7+1 gives 8, then +2 gives 10.
        assertEquals("10.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn7, R.id.keyPad_btnPlus,
                R.id.keyPad_btn1, R.id.keyPad_btnEnter, R.id.keyPad_btnPlus, R.id.keyPad_btn2,
                R.id.keyPad_btnEnter));
        // A second Enter straight after the first leaves the value at 8.
        assertEquals("8.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn7, R.id.keyPad_btnPlus,
                R.id.keyPad_btn1, R.id.keyPad_btnEnter, R.id.keyPad_btnEnter));
        // All-clear discards the half-typed 1.5, so only 0.5 remains.
        assertEquals("0.5", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn1, R.id.keyPad_btnDot,
                R.id.keyPad_btn5, R.id.keyPad_btnAllClr, R.id.keyPad_btn0, R.id.keyPad_btnDot, R.id.keyPad_btn5));
    }

    @Test
    public void radiansInverseHyperbolicsMemoryAndLogBase() {
        // Radian mode makes the trigonometric keys write their r forms.
        calculator.findViewById(R.id.rb_rad).performClick();
        // Inverse followed by sin is expected to give Invalid Expression.
        assertEquals("Invalid Expression", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn4,
                R.id.keyPad_btnInverse, R.id.keyPad_btnSin));
        press(R.id.keyPad_btnAllClr, R.id.keyPad_btn1, R.id.keyPad_btnAsin);
        assertEquals("asinr(1)", line());
        // asinr(1) evaluates to π/2.
        assertEquals(String.valueOf(Math.PI / 2), press(R.id.keyPad_btnEnter));
        press(R.id.keyPad_btnAllClr, R.id.keyPad_btn1, R.id.keyPad_btnAsinH);
        // The inverse hyperbolic sine of 1 is ln(√2 + 1).
        assertEquals(String.valueOf(Math.log(Math.sqrt(2) + 1)), press(R.id.keyPad_btnEnter));
        press(R.id.keyPad_btnAllClr, R.id.keyPad_btn0, R.id.keyPad_btnDot, R.id.keyPad_btn5, R.id.keyPad_btnAtanH);
        // The inverse hyperbolic keys write the minus-bearing operator form, with the r suffix in
        // radian mode.
        assertEquals("tanh-1r(0.5)", line());
        calculator.findViewById(R.id.rb_deg).performClick();
        // Back in degrees, asin of 0.5 comes out as 30 plus rounding error.
        assertEquals("30.000000000000004", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn0,
                R.id.keyPad_btnDot, R.id.keyPad_btn5, R.id.keyPad_btnAsin));
        // YlogX takes the value first and the base second: log base 3 of 9 is 2, log base 16 of
        // 256 is 2 and log base 2 of 8 is 3.
        assertEquals("2.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn9, R.id.keyPad_btnYlogX,
                R.id.keyPad_btn3, R.id.keyPad_btnEnter));
        assertEquals("2.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn2, R.id.keyPad_btn5, R.id.keyPad_btn6,
                R.id.keyPad_btnYlogX, R.id.keyPad_btn1, R.id.keyPad_btn6, R.id.keyPad_btnEnter));
        assertEquals("3.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn8, R.id.keyPad_btnYlogX,
                R.id.keyPad_btn2, R.id.keyPad_btnEnter));
        // MS stores the 3.0 just shown and M+ adds it again, so memory holds 6.0 after all-clear.
        press(R.id.keyPad_MS, R.id.keyPad_Mplus, R.id.keyPad_btnAllClr);
        assertEquals("6.0", press(R.id.keyPad_MR));
        // The Mem label shows M while a value is stored.
        assertEquals("M", ((TextView) calculator.findViewById(R.id.Mem)).getText().toString());
        // MS on a field holding 1/(4), which is not a number, leaves memory at 6.0.
        assertEquals("1/(4)", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn4, R.id.keyPad_btnInverse, R.id.keyPad_MS));
        assertEquals("6.0", press(R.id.keyPad_btnAllClr, R.id.keyPad_MR));
        // Pi replaces the recalled 6.0 with Math.PI.
        assertEquals(String.valueOf(Math.PI), press(R.id.keyPad_btnPi));
        // 999! has 2,565 digits, more than the 500 that CalculateFactorial holds.
        assertEquals("Result too big!", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn9,
                R.id.keyPad_btn9, R.id.keyPad_btn9, R.id.keyPad_btnFact));
        // The sign key turns the entry into -3, whose factorial is refused.
        assertEquals("Invalid!!", press(R.id.keyPad_btnAllClr, R.id.keyPad_btn3,
                R.id.keyPad_btnInverseSign, R.id.keyPad_btnFact));
    }
}
