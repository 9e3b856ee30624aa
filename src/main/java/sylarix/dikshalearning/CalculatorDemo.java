/*
 * Runs a scientific calculator screen with two text lines: the entry line (inBox), where numbers
 * are typed and results appear, and the expression line (inBox1), which collects operands,
 * operators and brackets or echoes the function just applied. onClick dispatches most keys by view
 * id. Digits append to the entry, and unary function keys compute at once from the entry and echo
 * the call. Operator keys move the entry into the expression line through operationClicked, and
 * Enter hands the built expression to ExtendedDoubleEvaluator. Shared fields order the steps: flag
 * makes the next digit start afresh after a result, logflag turns the next number into a logarithm
 * base, and count gates the decimal point. Memory and constant keys have their own handlers on the
 * same entry line, and the radio group switches between degree and radian mode.
 */
package sylarix.dikshalearning;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import sylarix.dikshalearning.utils.CalculateFactorial;
import sylarix.dikshalearning.utils.ExtendedDoubleEvaluator;

import java.util.ArrayList;

/**
 * Implements the radio-group listener so that initialize can register this activity for the degree
 * and radian buttons; every key handler takes the pressed View and branches on its id.
 */
public class CalculatorDemo extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * inBox is the entry line, where numbers are typed and results shown; inBox1 is the expression
     * line that collects operands, operators and brackets, or shows the last function applied;
     * txt_M shows "M" after MS stores a value.
     */
    TextView txt_M, inBox,inBox1;

    /**
     * When true, the next btnNumeric call first resets the entry to "0"; btnMemoryOp and
     * btnConstant set it after writing their value.
     */
    boolean boolClear = true;
    /**
     * The entry is refused by btnNumeric, btnMemoryOp and btnConstant whenever indexOf finds
     * strMathError or strInf in it. strEmpty, "0", is the starting text of both lines, which
     * lineWaitsForOperand and the open-bracket key treat as an empty line. displayString is the
     * text displayCheck trims in its bracket case.
     */
    String strMathError = "Math Error", strInf = "Infinity", displayString = "", strEmpty = "0", stackVal = "0";
    /**
     * Bound used by btnNumeric: a character is taken only while the entry holds at most 8
     * characters, so an 8-character entry still grows to 9.
     */
    int maxLength = 8;
    /**
     * Value kept by the memory keys; MR writes it back through String.valueOf, so a stored 5
     * appears as "5.0".
     */
    double memory = 0;
    /**
     * Text btnMemoryOp shows for a view id that matches none of its memory keys.
     */
    String oscError = "ERROR";
    Button add,  substract, multiply ,div, one, two,three, four, five,
            six, seven, eight, nine, zero, allclear, equal;
    /**
     * expression keeps the text Enter last gave the evaluator and is emptied only when evaluation
     * fails; text is scratch for the entry each key reads; text1 holds the logarithm argument's
     * text from the log key until the base's first digit empties it.
     */
    private String expression = "", text = "", text1 = "";
    /**
     * Holds the evaluator's answer from the latest Enter; its String.valueOf form is compared and
     * shown.
     */
    private Double result = 0.0;
    /**
     * Starts as "deg" until onCheckedChanged reports a button. The trigonometric keys pick degree
     * or radian arithmetic from it; the hyperbolic keys compute the same value in both modes and
     * only change their label.
     */
    String modeSelected = "deg";
    /**
     * Decimal-point gate: 0 lets the dot key add a point, 1 refuses another. operationClicked, all
     * clear and a backspace over a point set it back to 0.
     */
    private int count = 0;
    /**
     * flag is set once a key shows a finished result, so the next digit or open bracket starts a
     * fresh line instead of appending; logflag marks that the entry is now the base of a pending
     * logarithm, which Enter applies.
     */
    boolean airthop = false, flag = false, logflag = false;
    /**
     * logbaseN is the logarithm's argument, read when the log key is pressed; logbaseNy receives
     * ln(argument) / ln(base) when Enter runs.
     */
    double logbaseN = 0, logbaseNy = 0;

    RadioGroup rGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize and buttonintialize look up their views, or
        // findViewById finds none of them.
        setContentView(R.layout.activity_calculator_demo);
        ActionBar ab = getSupportActionBar();
        ab.hide();
        initialize();
        buttonintialize();

    }

    protected void initialize() {
        txt_M = (TextView) findViewById(R.id.Mem);
        txt_M.setText("");
        inBox1 = (TextView) findViewById(R.id.keyPad_UserInput1);
        inBox = (TextView) findViewById(R.id.keyPad_UserInput);
        rGroup = (RadioGroup) findViewById(R.id.rg);
        // Checks of the degree and radian buttons arrive in onCheckedChanged.
        rGroup.setOnCheckedChangeListener(this);
        // Both lines start as "0"; lineWaitsForOperand counts that line as empty, and the
        // open-bracket key replaces it.
        inBox.setText(strEmpty);
        inBox1.setText(strEmpty);
    }

    /**
     * Looks the keypad buttons up into fields; no listener is attached to them here.
     */
    protected void buttonintialize() {
        one = (Button) findViewById(R.id.keyPad_btn1);
        two = (Button) findViewById(R.id.keyPad_btn2);
        three = (Button) findViewById(R.id.keyPad_btn3);
        four = (Button) findViewById(R.id.keyPad_btn4);
        five = (Button) findViewById(R.id.keyPad_btn5);
        six = (Button) findViewById(R.id.keyPad_btn6);
        seven = (Button) findViewById(R.id.keyPad_btn7);
        eight = (Button) findViewById(R.id.keyPad_btn8);
        nine = (Button) findViewById(R.id.keyPad_btn9);
        zero = (Button) findViewById(R.id.keyPad_btn0);
        add = (Button) findViewById(R.id.keyPad_btnPlus);
        substract = (Button) findViewById(R.id.keyPad_btnMinus);
        multiply = (Button) findViewById(R.id.keyPad_btnMult);
        div = (Button) findViewById(R.id.keyPad_btnDiv);
        allclear = (Button) findViewById(R.id.keyPad_btnAllClr);
    }

    ArrayList<Integer> opCodeArray = new ArrayList<Integer>();
    int newOpCode = 0, opCode = 0;

    /**
     * Handles a key whose button label is the character to add: the label is read into strNum, the
     * entry is copied into strDisplayVal, and every check below works on that local copy.
     */
    public void btnNumeric(View view) {
        String strNum, strDisplayVal;
        strNum = ((Button) view).getText().toString();
        strDisplayVal = this.inBox.getText().toString();

        // An entry showing the infinity or math-error text takes no further input.
        if (strDisplayVal.indexOf(strInf) > -1 || strDisplayVal.indexOf(strMathError) > -1)
            return;

        // After a memory or constant key, the first press resets the entry to "0"; clearing
        // boolClear makes this happen once.
        if (boolClear == true) {
            this.inBox.setText(strEmpty);
            boolClear = false;
        }
        strDisplayVal = this.inBox.getText().toString();
        if (strDisplayVal.length() <= maxLength) {
            // A dot on an entry that already has a point is refused; in this first branch the
            // expression line is also emptied.
            if (view.getId() == R.id.keyPad_btnDot && strDisplayVal.indexOf(".") >= 0 && inBox1.getText() != "") {
                inBox1.setText("");
                return;
            } else if (view.getId() == R.id.keyPad_btnDot && strDisplayVal.indexOf(".") >= 0) {
                //Do Nothing as Period is already present
                return;
            } else if (strDisplayVal == strEmpty && strDisplayVal.length() <= 1) {
                strDisplayVal = strNum;
            } else {
                strDisplayVal += strNum;
            }
            // Marks the last input as a number for displayCheck, whose cases do not include 1.
            stackVal1 = 1;
        }
    }

    /**
     * Unary function keys share one pattern: with a non-empty entry they set flag, echo the call,
     * for example "sqrt(9)", into the expression line and replace the entry with the result, so
     * the next digit begins a new calculation.
     */
    public void onClick(View v) {
        // A key that reads the display as a number may find text that is none, such as an error
        // message or an unevaluated "1/(4)"; the display then reads "Invalid Expression", as
        // Enter does for an expression it cannot evaluate.
        try {
        switch (v.getId()) {
            case R.id.keyPad_btn0:
                // With flag set, a digit clears both lines (when the expression line has text)
                // before appending. With logflag set the base's first digit clears inBox, so the
                // base is typed into an empty field.
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                // Digits append with no length limit and no check for error text; error text is
                // cleared first only through the flag branch above.
                inBox.setText(inBox.getText() + "0");

                break;
            case R.id.keyPad_btnSin:
                if (inBox.length() != 0) {
                    flag = true;
                    // Radian mode passes the entry straight to Math.sin. Text that is no number
                    // throws NumberFormatException, an IllegalArgumentException, so the outer
                    // catch shows "Invalid Expression".
                    if (modeSelected.equals("rad")) {
                        text = inBox.getText().toString();
                        inBox1.setText("sinr(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.sin(k);
                        inBox.setText(String.valueOf(l));
                    } else if (modeSelected.equals("deg")) {
                        text = inBox.getText().toString();
                        inBox1.setText("sind(" + text + ")");
                        try {
                            // Only these exact texts are special-cased. Everything else is parsed
                            // as a double, so a decimal entry such as "30.5" works; text that is
                            // no number throws and is swallowed, and inBox keeps it while inBox1
                            // already shows the call.
                            if (text.equals("180") || text.equals("360")) {
                                // Computed through radians, the sine of 180 is a tiny nonzero
                                // value, about 1.2E-16, which the float cast keeps; these texts
                                // are therefore forced to "0.0".
                                inBox.setText("0.0");
                            } else {
                                double k = Double.parseDouble(text);
                                double l = Math.toRadians(k);
                                // The float cast rounds small double errors away: sin(30°)
                                // computes as 0.49999999999999994, which shows as "0.5".
                                inBox.setText(String.valueOf((float) Math.sin(l)));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;

            case R.id.keyPad_btnMod:
                operationClicked("%");
                break;
            case R.id.keyPad_btnCosin:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("rad")) {
                        text = inBox.getText().toString();
                        inBox1.setText("cosr(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.cos(k);
                        inBox.setText(String.valueOf(l));
                    } else if (modeSelected.equals("deg")) {
                        text = inBox.getText().toString();
                        inBox1.setText("cosd(" + text + ")");
                        try {
                            // 90 and 270 degrees are forced to 0.0. Other numbers take the same
                            // float-rounded path as sine.
                            if (text.equals("90") || text.equals("270")) {
                                inBox.setText("0.0");
                            } else {
                                double k = Double.parseDouble(text);
                                double l = Math.toRadians(k);
                                inBox.setText(String.valueOf((float) Math.cos(l)));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;

            case R.id.keyPad_btnTg:
                if (inBox.length() != 0) {
                    flag = true;

                    if (modeSelected.equals("rad")) {
                        text = inBox.getText().toString();
                        inBox1.setText("tanr(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.tan(k);
                        inBox.setText(String.valueOf(l));
                    } else if (modeSelected.equals("deg")) {
                        text = inBox.getText().toString();
                        inBox1.setText("tand(" + text + ")");
                        try {
                            // The tangent is undefined at 90 and 270 degrees, so those exact texts
                            // show strMathError. That text then blocks btnNumeric, the memory keys
                            // and the constants until a digit key, with flag set and the
                            // "tand(...)" line present, clears both lines.
                            if (text.equals("90")) {
                                inBox.setText(strMathError);
                            } else if (text.equals("180") || text.equals("360")) {
                                inBox.setText("0.0");
                            } else if (text.equals("270")) {
                                inBox.setText(strMathError);
                            } else {
                                double k = Double.parseDouble(text);
                                double l = Math.toRadians(k);
                                inBox.setText(String.valueOf((float) Math.tan(l)));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;


            case R.id.keyPad_btnAsin:
                if (inBox.length() != 0) {
                    flag = true;

                    // Inverse sine and cosine are defined only on -1..1; outside it Math.asin and
                    // Math.acos return NaN, so an entry of 2 shows "NaN" rather than an error.
                    // Degree results are not float-rounded as the degree sine and cosine are.
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("asind(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.toDegrees(Math.asin(k));
                        inBox.setText(String.valueOf(l));

                    } else if (modeSelected.equals("rad")) {

                        text = inBox.getText().toString();
                        double res = Math.toRadians(new ExtendedDoubleEvaluator().evaluate(text).doubleValue());
                        inBox1.setText("asinr(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.asin(k);
                        inBox.setText(String.valueOf(l));
                    }
                }
                break;

            case R.id.keyPad_btnAcos:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("acosd(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.toDegrees(Math.acos(k));
                        inBox.setText(String.valueOf(l));

                    } else if (modeSelected.equals("rad")) {

                        text = inBox.getText().toString();
                        double res = Math.toRadians(new ExtendedDoubleEvaluator().evaluate(text).doubleValue());
                        inBox1.setText("acosr(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.acos(k);
                        inBox.setText(String.valueOf(l));
                    }
                }

                break;

            case R.id.keyPad_btnAtan:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("atand(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.toDegrees(Math.atan(k));
                        inBox.setText(String.valueOf(l));

                    } else if (modeSelected.equals("rad")) {

                        text = inBox.getText().toString();
                        double res = Math.toRadians(new ExtendedDoubleEvaluator().evaluate(text).doubleValue());
                        inBox1.setText("atanr(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.atan(k);
                        inBox.setText(String.valueOf(l));
                    }
                }
                break;

            // Inverse hyperbolic sine as ln(k + sqrt(k² + 1)); both modes compute the same value.
            // For k = 0 the result is 0.0.
            case R.id.keyPad_btnAsinH:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("sinh-1d(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.log(Math.sqrt(k * k + 1) + k);
                        inBox.setText("" + String.valueOf(l));
                    } else if (modeSelected.equals("rad")) {
                        text = inBox.getText().toString();
                        inBox1.setText("sinh-1r(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.log(Math.sqrt(k * k + 1) + k);
                        inBox.setText("" + String.valueOf(l));
                    }
                }
                break;

            case R.id.keyPad_btnAcosH:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("cosh-1d(" + text + ")");
                        double k = Double.parseDouble(text);
                        // ln(k + sqrt(k² − 1)) is real only for k ≥ 1; below that Math.sqrt
                        // returns NaN and the entry shows "NaN". For k = 1 the result is 0.0.
                        double l = Math.log(Math.sqrt(k * k - 1) + k);
                        inBox.setText("" + String.valueOf(l));
                    } else if (modeSelected.equals("rad")) {
                        text = inBox.getText().toString();
                        inBox1.setText("cosh-1r(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.log(Math.sqrt(k * k - 1) + k);
                        inBox.setText("" + String.valueOf(l));
                    }
                }
                break;

            case R.id.keyPad_btnAtanH:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("tanh-1d(" + text + ")");
                        double k = Double.parseDouble(text);
                        // Inverse hyperbolic tangent as 0.5·ln((1+k)/(1−k)); k = 0.5 gives 0.5·ln
                        // 3 ≈ 0.549. For k = 1 double division by zero yields Infinity rather than
                        // an exception, and the entry then shows "Infinity", which blocks the
                        // number, memory and constant handlers.
                        double l = 0.5 * Math.log((1 + k) / (1 - k));
                        inBox.setText("" + String.valueOf(l));
                    } else if (modeSelected.equals("rad")) {
                        text = inBox.getText().toString();
                        inBox1.setText("tanh-1r(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = 0.5 * Math.log((1 + k) / (1 - k));
                        inBox.setText("" + String.valueOf(l));
                    }
                }
                break;

            case R.id.keyPad_btnSinH:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("sinhd(" + text + ")");
                        double k = Double.parseDouble(text);
                        // Hyperbolic functions use the entry as it is in both modes; only the
                        // trailing d or r of the label differs.
                        double l = Math.sinh(k);
                        inBox.setText(String.valueOf(l));

                    } else if (modeSelected.equals("rad")) {

                        text = inBox.getText().toString();
                        inBox1.setText("sinhr(" + text + ")");
                        double res = Math.toRadians(new ExtendedDoubleEvaluator().evaluate(text).doubleValue());
                        double k = Double.parseDouble(text);
                        double l = Math.sinh(k);
                        inBox.setText(String.valueOf(l));
                    }
                }
                break;

            case R.id.keyPad_btnCosinH:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("coshd(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.cosh(k);
                        inBox.setText(String.valueOf(l));

                    } else if (modeSelected.equals("rad")) {

                        text = inBox.getText().toString();
                        inBox1.setText("coshr(" + text + ")");
                        double res = Math.toRadians(new ExtendedDoubleEvaluator().evaluate(text).doubleValue());
                        double k = Double.parseDouble(text);
                        double l = Math.cosh(k);
                        inBox.setText(String.valueOf(l));
                    }
                }
                break;

            case R.id.keyPad_btnTgH:
                if (inBox.length() != 0) {
                    flag = true;
                    if (modeSelected.equals("deg")) {

                        text = inBox.getText().toString();
                        inBox1.setText("tanhd(" + text + ")");
                        double k = Double.parseDouble(text);
                        double l = Math.tanh(k);
                        inBox.setText(String.valueOf(l));

                    } else if (modeSelected.equals("rad")) {

                        text = inBox.getText().toString();
                        inBox1.setText("tanhr(" + text + ")");
                        double res = Math.toRadians(new ExtendedDoubleEvaluator().evaluate(text).doubleValue());
                        double k = Double.parseDouble(text);
                        double l = Math.tanh(k);
                        inBox.setText(String.valueOf(l));
                    }
                }
                break;

            // Only copies the entry into text; nothing on screen changes.
            case R.id.keyPad_EXP:
                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                }
                break;

            // The bracket goes only to the expression line. On the starting "0" or after a finished
            // result it starts a new line, as a digit does.
            case R.id.keyPad_btnOpen:
                if (flag || inBox1.getText().toString().equals(strEmpty)) {
                    inBox1.setText("");
                    inBox.setText("");
                }
                flag = false;
                inBox1.setText(inBox1.getText() + "(");
                break;

            case R.id.keyPad_btn1:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "1");

                break;

            case R.id.keyPad_btn2:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "2");

                break;


            case R.id.keyPad_btn3:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "3");


                break;


            // The entry is copied into the expression line with the bracket but stays in inBox.
            // Enter and operationClicked then see the line end with ')' and do not add it a second
            // time. Example: line "(2+" and entry "3" give "(2+3)".
            case R.id.keyPad_btnClose:

                if (inBox.length() != 0) {
                    inBox1.setText(inBox1.getText() + inBox.getText().toString() + ")");
                } else {
                    inBox1.setText(inBox1.getText() + ")");
                }
                break;
            case R.id.keyPad_btn4:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "4");

                break;

            case R.id.keyPad_btn5:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "5");

                break;

            case R.id.keyPad_btn6:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "6");

                break;

            // Example: "3" becomes "3." and count becomes 1, so a later dot is refused until count
            // is reset. An empty entry takes no dot.
            case R.id.keyPad_btnDot:

                if (count == 0) {
                    if (inBox.length() != 0) {
                        inBox.setText(inBox.getText() + ".");
                        count = count + 1;
                    }
                }
                break;

            case R.id.keyPad_btn7:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "7");

                break;

            case R.id.keyPad_btn8:

                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "8");

                break;

            case R.id.keyPad_btn9:
                if (flag) {
                    if (inBox1.length() != 0) {
                        inBox1.setText("");
                        inBox.setText("");
                    }
                }
                if (logflag) {
                    if (text1.length() != 0) {
                        inBox.setText("");
                        text1 = "";
                    }
                }
                flag = false;
                inBox.setText(inBox.getText() + "9");

                break;

            case R.id.keyPad_btnPlus:
                operationClicked("+");
                break;


            case R.id.keyPad_btnInverseSign:

                // Toggles a leading minus: "5" becomes "-5" and "-5" becomes "5". The length check
                // makes x[0] exist. The sign applies to the whole text, so "1/(4)" becomes
                // "-1/(4)".
                if (inBox.length() != 0) {
                    String s = inBox.getText().toString();
                    char[] x = s.toCharArray();
                    if (x[0] == '-') {
                        inBox.setText(s.substring(1, s.length()));
                    } else {
                        inBox.setText("-" + s);
                    }
                }
                break;

            case R.id.keyPad_btnMinus:
                operationClicked("-");
                break;

            case R.id.keyPad_btnMult:
                operationClicked("*");
                break;

            case R.id.keyPad_btnDiv:
                operationClicked("/");
                break;

            case R.id.keyPad_btnSquare:
                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    // Example: 3 shows "(3)^2" on the expression line and 9.0 in the entry.
                    inBox1.setText("(" + text + ")^2");
                    double l = Double.parseDouble(text);
                    double value = Math.pow(l, 2);
                    inBox.setText(String.valueOf(value));
                }
                break;

            case R.id.keyPad_btnCube:
                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    inBox1.setText("(" + text + ")^3");
                    double l = Double.parseDouble(text);
                    double value = Math.pow(l, 3);
                    inBox.setText(String.valueOf(value));
                }
                break;

            // Moves the entry into the expression line as "(text)%" and empties the entry; no
            // value is computed here.
            case R.id.keyPad_percent:
                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    inBox1.setText("(" + text + ")%");
                    inBox.setText("");
                }
                break;

            case R.id.keyPad_btnInverse: {
                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    // The reciprocal stays as text in the entry; digits typed next append after
                    // it, and Enter hands it to the evaluator.
                    inBox.setText("1/(" + text + ")");
                }
            }
            break;

            case R.id.keyPad_btnSquareRoot:
                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    inBox1.setText("sqrt(" + text + ")");
                    double l = Double.parseDouble(text);
                    double value = Math.sqrt(l);
                    inBox.setText(String.valueOf(value));
                }
                break;


            // Stores the current number as the argument of the logarithm (also in text1, until the
            // base's first digit) and sets logflag, so that digit key clears inBox and Enter
            // applies the base. inBox1 shows for example "8logxBasey", and Enter appends the base
            // to it.
            case R.id.keyPad_btnYlogX:
                if (inBox.length() != 0) {
                    logflag = true;
                    flag = false;
                    text = inBox.getText().toString();
                    inBox1.setText(text + "logxBasey");
                    text1 = inBox.getText().toString();
                    logbaseN = Double.parseDouble(text);
                }
                break;

            case R.id.keyPad_btnEnter:

                // A pending logarithm: the entry is now the base. Example: 8, the log key, 2,
                // Enter gives ln 8 / ln 2, about 3, and the line reads "8logxBasey2". A base of 1
                // divides by ln 1 = 0 and shows Infinity instead of failing.
                if (logflag) {
                    // With an empty expression line nothing happens here and logflag stays set.
                    if (inBox1.length() != 0) {
                        try {
                            text = inBox.getText().toString();
                            text1 = inBox1.getText().toString();
                            double l = Double.parseDouble(text);
                            inBox1.setText(text1 + text);
                            logbaseNy = Math.log(logbaseN) / Math.log(l);
                            Log.e("finalvalue", logbaseNy + "");

                            inBox.setText(String.valueOf(logbaseNy));
                            flag = true;
                            logflag = false;
                        } catch (Exception e) {
                            inBox.setText("Invalid Expression");
                            inBox1.setText("");
                            flag = true;
                            logflag = false;
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With an empty entry this block is skipped, and the expression field keeps
                    // whatever the previous Enter left in it.
                    if (inBox.length() != 0) {
                        text = inBox.getText().toString();

                        if (inBox1.length() != 0) {
                            // A line that waits for no operand (after the close-bracket key,
                            // which already copied inBox into it, or a finished line) is taken
                            // alone, so the number is not added twice. The expression is also
                            // shown in inBox until the result replaces it.
                            if (!lineWaitsForOperand()) {
                                expression = inBox1.getText().toString();
                                inBox.setText(expression);

                            } else {
                                expression = inBox1.getText().toString() + text;
                                inBox1.setText(expression);

                            }
                        } else {
                            expression = inBox1.getText().toString() + text;
                            inBox1.setText(expression);

                        }
                    }
                    // An empty expression becomes "0.0" so the evaluator gets a number rather than
                    // an empty string.
                    if (expression.length() == 0) {
                        expression = "0.0";
                    }
                    try {
                        result = new ExtendedDoubleEvaluator().evaluate(expression);
                        // Two exact result texts are replaced, one shown as 0.0 and one as
                        // "infinity"; any other result appears through String.valueOf, for example
                        // "8.0". The lower-case "infinity" does not match strInf, so btnNumeric
                        // does not refuse it.
                        if (String.valueOf(result).equals("6.123233995736766E-17")) {
                            result = 0.0;
                            inBox.setText("" + result);
                            flag = true;
                        } else if (String.valueOf(result).equals("1.633123935319537E16")) {
                            inBox.setText("infinity");
                            flag = true;
                        } else {
                            inBox.setText("" + result);
                        }
                        // flag is set on every successful path, so the next digit starts a new
                        // line.
                        flag = true;
                    } catch (Exception e) {
                        // A failed evaluation clears the expression line and the stored
                        // expression, so the next Enter does not run it again.
                        inBox.setText("Invalid Expression");
                        inBox1.setText("");
                        expression = "";
                        flag = true;
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.keyPad_btnCubeRoot:

                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    inBox1.setText("cbrt(" + text + ")");
                    double l = Double.parseDouble(text);
                    double value = Math.cbrt(l);
                    inBox.setText(String.valueOf(value));
                }
                break;

            case R.id.keyPad_btnYrootX:

                if (inBox.length() != 0) {
                    flag = true;

                    text = inBox.getText().toString();
                    inBox1.setText("cbrt(" + text + ")");
                    double l = Double.parseDouble(text);
                    double value = Math.cbrt(l);
                    inBox.setText(String.valueOf(value));
                }
                break;


            // Base-2 logarithm as ln x / ln 2; 8 gives about 3. An entry of 0 gives -Infinity and
            // a negative one NaN, both shown as text rather than caught.
            case R.id.keyPad_btnLogBase2:

                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    inBox1.setText("logXbase2(" + text + ")");
                    double value = Double.parseDouble(text);
                    double value1 = Math.log(value) / Math.log(2);
                    inBox.setText("" + String.valueOf(value1));
                }
                break;


            case R.id.keyPad_btnYpowX:

                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    // Wraps the entry as "(text)^" without computing; with flag clear the exponent
                    // digits append, for example "(2)^3", for Enter to evaluate. Backspace on
                    // "(2)^" removes only the "^".
                    inBox.setText("(" + text + ")^");

                }
                break;


            case R.id.keyPad_btnLg:

                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    flag = true;
                    inBox1.setText("log(" + text + ")");
                    double l = Double.parseDouble(text);
                    // Example: 100 gives 2.0; 0 gives -Infinity and a negative entry NaN.
                    double value = Math.log10(l);
                    inBox.setText(String.valueOf(value));
                }
                break;

            case R.id.keyPad_btn10X:

                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    inBox1.setText("10^(" + text + ")");
                    double l = Double.parseDouble(text);
                    // Example: 2 gives 100.0.
                    double value = Math.pow(10, l);
                    inBox.setText(String.valueOf(value));
                }
                break;

            case R.id.keyPad_btnLn:

                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    flag = true;
                    inBox1.setText("ln(" + text + ")");
                    double l = Double.parseDouble(text);
                    double value = Math.log(l);
                    inBox.setText(String.valueOf(value));
                }

                break;

            case R.id.keyPad_btnEx:

                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    flag = true;
                    inBox1.setText("powe(" + text + ")");
                    double l = Double.parseDouble(text);
                    // Example: 1 gives 2.718281828459045; the line shows "powe(1)".
                    double value = Math.exp(l);
                    inBox.setText(String.valueOf(value));
                }
                break;

            case R.id.keyPad_btnAbs:
                if (inBox.length() != 0) {
                    flag = true;
                    text = inBox.getText().toString();
                    inBox1.setText("abs(" + text + ")");
                    double l = Double.parseDouble(text);
                    double value = Math.abs(l);
                    inBox.setText(String.valueOf(value));
                }
                break;

            case R.id.keyPad_btnFact:
                if (inBox.length() != 0) {
                    text = inBox.getText().toString();
                    flag = true;
                    inBox1.setText("fact(" + text + ")");
                    try {

                        String res = "";
                        CalculateFactorial cf = new CalculateFactorial();

                        // The entry goes through the evaluator and is truncated by the int cast,
                        // so 5.7 counts as 5. cf.getRes() then tells how many entries of arr hold
                        // the result.
                        int[] arr = cf.factorial((int) Double.parseDouble(String.valueOf(new ExtendedDoubleEvaluator().evaluate(text))));

                        int res_size = cf.getRes();
                        // Long results show their first 20 digits in scientific form, with a point
                        // after the first digit. Example: 25! has 26 digits,
                        // 15511210043330985984000000, and shows "1.5511210043330985984E25".
                        if (res_size > 20) {
                            for (int i = res_size - 1; i >= res_size - 20; i--) {
                                if (i == res_size - 2) {
                                    res += ".";
                                }
                                res += arr[i];
                            }
                            res += "E" + (res_size - 1);
                        } else {

                            // Up to 20 digits are printed in full, reading arr from its highest
                            // used index down; 5 gives "120".
                            for (int i = res_size - 1; i >= 0; i--) {
                                res += arr[i];
                            }

                        }
                        inBox.setText(res);
                    } catch (Exception e) {
                        // The exception's text decides the message: an index past the end of the
                        // digit array shows "Result too big!", anything else "Invalid!!".
                        if(e.toString().contains("ArrayIndexOutOfBoundsException")){
                            inBox.setText("Result too big!");
                        }else{
                            inBox.setText("Invalid!!");
                        }
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.keyPad_btnE:
                btnConstant(v);
                // Both constant keys set flag, so a following digit treats the constant as a
                // finished result.
                flag = true;
                break;

            case R.id.keyPad_btnPi:
                flag = true;

                btnConstant(v);
                break;

            // Clears both lines and reopens the decimal point; memory and the mode flags keep
            // their values.
            case R.id.keyPad_btnAllClr:
                inBox.setText("");
                inBox1.setText("");
                count = 0;
                break;

            case R.id.keyPad_btnBack:

                // open_count counts the final ')' being removed; the scan stops where it drops to
                // 0.
                int open_count = 1;
                text = inBox.getText().toString();
                if (text.length() > 0) {

                    // Removing the point reopens the dot gate.
                    if (text.endsWith(".")) {
                        count = 0;
                    }

                    // By default only the last character goes.
                    String newText = text.substring(0, text.length() - 1);

                    // a closing bracket removes the whole bracketed group
                    if (text.endsWith(")")) {
                        char temp_text[] = text.toCharArray();
                        int last_index = temp_text.length - 2;
                        // Example: "1/(4)" scans '4', then '(' at index 2, so the cut leaves "1/",
                        // and the '/' rule below leaves "1". If no matching '(' is found,
                        // last_index keeps its start value and the last two characters go.
                        for (int i = temp_text.length - 2; i >= 0; i--) {
                            if (temp_text[i] == ')') {
                                open_count += 1;
                            } else if (temp_text[i] == '(') {
                                open_count -= 1;
                            } else if (temp_text[i] == '.') {
                                // A point inside the removed group also reopens the dot gate.
                                count = 0;
                            }

                            if (open_count == 0) {
                                last_index = i;
                                break;
                            }
                        }
                        newText = text.substring(0, last_index);

                    }

                    // A lone minus or a leftover function name is no number, so the entry is
                    // emptied; "^" and "/" lose one more character, and "pi" or "e^" lose two.
                    if (newText.equals("-") || newText.endsWith("sqrt") || newText.endsWith("log") || newText.endsWith("ln")
                            || newText.endsWith("sin") || newText.endsWith("asin") || newText.endsWith("asind") || newText.endsWith("sinh") || newText.endsWith("cos") || newText.endsWith("acos") || newText.endsWith("acosd") || newText.endsWith("cosh")
                            || newText.endsWith("tan") || newText.endsWith("atan") || newText.endsWith("atand") || newText.endsWith("tanh") || newText.endsWith("cbrt")) {
                        newText = "";
                    } else if (newText.endsWith("^") || newText.endsWith("/")) {
                        newText = newText.substring(0, newText.length() - 1);
                    } else if (newText.endsWith("pi") || newText.endsWith("e^")) {
                        newText = newText.substring(0, newText.length() - 2);
                    }
                    inBox.setText(newText);
                }
                break;

        }
        } catch (IllegalArgumentException e) {
            inBox.setText("Invalid Expression");
            inBox1.setText("");
            flag = true;
        }
    }

    /**
     * Whether the expression line waits for an operand: it is empty (or the starting "0"), or
     * ends with an operator or '('.
     */
    private boolean lineWaitsForOperand() {
        String line = inBox1.getText().toString();
        // isEmpty is checked first, so charAt is reached only on a non-empty line. Example: "5+"
        // and "2*(" wait for an operand, "(2+3)" and "5+3" do not.
        return line.isEmpty() || line.equals(strEmpty) || "+-*/%(".indexOf(line.charAt(line.length() - 1)) >= 0;
    }

    /**
     * Moves the entry and the operator into the expression line, empties inBox for the next
     * operand and reopens the decimal point gate. A line that waits for an operand gets the entry
     * and the operator; after ')' the operator alone; a finished line starts again from the shown
     * result. With inBox empty, the last character of the expression line is replaced instead, so
     * "5+" followed by "-" becomes "5-". An empty expression line is left as it is.
     */
    private void operationClicked(String s) {

        if (inBox.length() != 0) {
            // Clearing flag stops the next digit from wiping the line just built.
            flag = false;
            String text = inBox.getText().toString();
            String line = inBox1.getText().toString();
            if (lineWaitsForOperand()) {
                // Example: line "5+" and entry "3" with "*" give "5+3*".
                inBox1.setText(line + text + s);
            } else if (line.endsWith(")")) {
                // Example: "(2+3)" with "*" gives "(2+3)*". Function echoes such as "sqrt(9)" also
                // end with ')' and take this branch.
                inBox1.setText(line + s);
            } else {
                // A line ending in a number is a finished calculation: after "5+3" was evaluated
                // to 8.0, "+" gives "8.0+".
                inBox1.setText(text + s);
            }
            inBox.setText("");
            // Each operand may take its own decimal point.
            count = 0;
        } else {

            String text = inBox1.getText().toString();
            if (text.length() > 0) {
                // The last character is swapped for the new operator, whatever it was.
                String newText = text.substring(0, text.length() - 1) + s;
                inBox1.setText(newText);
            }
        }
    }

    ArrayList<String> openArray = new ArrayList<String>();
    /**
     * stackVal1 selects what displayCheck trims from the expression line (2 clears it, 3 cuts
     * trigDisplay off its end, 5 cuts back to a bracket); every assignment in this class sets 1,
     * which no case handles. stackVal2 records which trim ran, and openArray's size sets the loop
     * count of the bracket case.
     */
    int stackVal1 = 0, stackVal2 = 0, trig = 0;
    String trigDisplay = "";
    ArrayList<String> stackArray = new ArrayList<String>();

    /**
     * Memory keys. The shown value is read as a number first; other text, such as an error message
     * or an unevaluated "1/(4)", is refused like the math error text, and an empty entry counts as
     * 0. M+ and M- adjust memory, MC clears it and the marker, MS stores the value and shows "M",
     * and MR recalls it.
     */
    public void btnMemoryOp(View view) {
        String strMem;
        double checkCalc;
        strMem = this.inBox.getText().toString();
        if (strMem.indexOf(strInf) > -1 || strMem.indexOf(strMathError) > -1)
            return;
        try {
            // Example: entry "5" with MS stores 5.0 and shows "M"; entry "3" with M+ makes 8.0,
            // and MR then shows "8.0".
            checkCalc = (strMem.equals("") ? 0 : Double.parseDouble(strMem));
        } catch (NumberFormatException e) {
            return;
        }
        switch (view.getId()) {
            case R.id.keyPad_Mplus:
                memory += checkCalc;
                break;
            case R.id.keyPad_Mminus:
                memory -= checkCalc;
                break;
            case R.id.keyPad_MC:
                memory = 0;
                txt_M.setText("");
                break;
            case R.id.keyPad_MS:
                memory = checkCalc;
                txt_M.setText("M");
                break;
            case R.id.keyPad_MR:
                // Only MR changes the text written back below; for the other memory keys the entry
                // is set to its own text again.
                strMem = String.valueOf(memory);
                stackVal1 = 1;
                break;
            default:
                strMem = oscError;
                break;
        }
        this.inBox.setText(strMem);
        // The next btnNumeric press replaces the shown value instead of appending to it.
        boolClear = true;
    }

    /**
     * Puts pi or e into the entry unless it shows error text.
     */
    public void btnConstant(View view) {

        if (this.inBox.getText().toString().indexOf(strInf) > -1 || this.inBox.getText().toString().indexOf(strMathError) > -1)
            return;
        // Any id other than the two constant keys leaves 0.0.
        double constValue = 0.0;
        if (view.getId() == R.id.keyPad_btnPi) {
            constValue = Math.PI;
        } else if (view.getId() == R.id.keyPad_btnE) {
            constValue = Math.E;
        }
        // displayCheck runs before stackVal1 is set to 1, so it acts on the value left by the
        // previous key.
        displayCheck();
        stackVal1 = 1;
        boolClear = true;
        this.inBox.setText(String.valueOf(constValue));
    }

    /**
     * Trims the expression line according to stackVal1; with any value other than 2, 3 or 5 it
     * does nothing.
     */
    private void displayCheck() {
        switch (stackVal1) {
            case 2:
                inBox1.setText("");
                break;
            case 3:
                // Example: line "2+sin(" with trigDisplay "sin(" becomes "2+".
                inBox1.setText(inBox1.getText().toString().substring(0, inBox1.getText().toString().length() - trigDisplay.length()));
                stackVal2 = 4;
                break;
            case 5:
                // trim the display back to the last opened bracket
                String temp = "";
                int size = openArray.size();
                // The loop runs openArray.size() + 1 times; each pass adds the prefix of
                // displayString up to and including its first '(' to temp and deletes temp's text
                // from displayString. The line becomes temp up to its last '('. Example:
                // "sin(cos(5" with one entry in openArray gives temp "sin(cos(" and the line
                // "sin(cos".
                for (int i = size; i >= 0; i--) {
                    temp += displayString.substring(0, displayString.indexOf("(") + 1);
                    displayString = displayString.replace(temp, "");
                }
                displayString = temp.substring(0, temp.lastIndexOf("("));
                inBox1.setText(displayString);
                stackVal2 = 6;
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the checked id from rGroup rather than the parameter; an id other than the two
        // mode buttons leaves modeSelected unchanged.
        switch (rGroup.getCheckedRadioButtonId()) {
            case R.id.rb_deg:
                modeSelected = "deg";
                break;
            case R.id.rb_rad:
                modeSelected = "rad";
                break;
        }
    }
}
