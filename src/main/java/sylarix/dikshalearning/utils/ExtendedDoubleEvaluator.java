/*
 * Extends javaluator's DoubleEvaluator with extra one-argument names, registered once in a shared
 * Parameters set. Named functions are answered by a switch on the name in one evaluate override.
 * The minus-bearing inverse hyperbolic operators are answered by prefix checks on the symbol in
 * the other. Anything unmatched falls through to the base class, so ordinary arithmetic and the
 * default functions keep their usual meaning.
 */
package sylarix.dikshalearning.utils;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Operator;
import com.fathzer.soft.javaluator.Parameters;

import java.util.Iterator;

/**
 * DoubleEvaluator with the functions that the calculator keys write into the expression line: the
 * degree (d) and radian (r) forms of sin, cos, tan, their inverses and the hyperbolic functions,
 * sqrt, cbrt, logXbase2, powe (e^x) and fact. The inverse hyperbolic functions are written as
 * "sinh-1d(x)"; their names hold a minus sign, so they are prefix operators, which the tokenizer
 * matches before the plain minus.
 */
public class ExtendedDoubleEvaluator extends DoubleEvaluator {
    private static final String[] FUNCTIONS = {"sind", "sinr", "cosd", "cosr", "tand", "tanr",
            "asind", "asinr", "acosd", "acosr", "atand", "atanr", "sinhd", "sinhr", "coshd", "coshr",
            "tanhd", "tanhr", "sqrt", "cbrt", "logXbase2", "powe", "fact"};
    private static final String[] INVERSE_HYPERBOLIC = {"sinh-1d", "sinh-1r", "cosh-1d", "cosh-1r",
            "tanh-1d", "tanh-1r"};
    /**
     * One Parameters instance, shared by every ExtendedDoubleEvaluator, filled once when the class
     * loads.
     */
    private static final Parameters PARAMETERS = DoubleEvaluator.getDefaultParameters();

    static {
        for (String name : FUNCTIONS) {
            PARAMETERS.add(new Function(name, 1));
        }
        for (String name : INVERSE_HYPERBOLIC) {
            // Arity 1, right-associative, precedence 6, which ranks these above the default
            // arithmetic operators; sinh-1d(1)+1 applies the inverse to (1) before adding.
            PARAMETERS.add(new Operator(name, 1, Operator.Associativity.RIGHT, 6));
        }
    }

    public ExtendedDoubleEvaluator() {
        super(PARAMETERS);
    }

    @Override
    protected Double evaluate(Function function, Iterator<Double> arguments, Object evaluationContext) {
        // Each case reads exactly one argument, matching the arity of 1 registered for every added
        // name.
        switch (function.getName()) {
            // Degree forms convert the input to radians first; sind(30) gives
            // Math.sin(0.5235987755982988) = 0.49999999999999994.
            case "sind": return Math.sin(Math.toRadians(arguments.next()));
            case "sinr": return Math.sin(arguments.next());
            case "cosd": return Math.cos(Math.toRadians(arguments.next()));
            case "cosr": return Math.cos(arguments.next());
            case "tand": return Math.tan(Math.toRadians(arguments.next()));
            case "tanr": return Math.tan(arguments.next());
            // Inverse degree forms convert the output instead; asind(0.5) gives
            // toDegrees(0.5235987755982989) = 30.000000000000004.
            case "asind": return Math.toDegrees(Math.asin(arguments.next()));
            case "asinr": return Math.asin(arguments.next());
            case "acosd": return Math.toDegrees(Math.acos(arguments.next()));
            case "acosr": return Math.acos(arguments.next());
            case "atand": return Math.toDegrees(Math.atan(arguments.next()));
            case "atanr": return Math.atan(arguments.next());
            // The d and r hyperbolic forms compute the same value; the argument is not treated as
            // an angle.
            case "sinhd": case "sinhr": return Math.sinh(arguments.next());
            case "coshd": case "coshr": return Math.cosh(arguments.next());
            case "tanhd": case "tanhr": return Math.tanh(arguments.next());
            case "sqrt": return Math.sqrt(arguments.next());
            case "cbrt": return Math.cbrt(arguments.next());
            // Change of base: logXbase2(8) = ln 8 / ln 2, which is 3.
            case "logXbase2": return Math.log(arguments.next()) / Math.log(2);
            case "powe": return Math.exp(arguments.next());
            case "fact":
                // intValue() truncates toward zero, so fact(5.9) computes 5! = 120, and fact(-0.5)
                // becomes 0! = 1 without reaching the check.
                int n = arguments.next().intValue();
                if (n < 0) {
                    throw new IllegalArgumentException("no factorial for " + n);
                }
                // The product is a double, so past 170! it becomes Infinity instead of throwing.
                double result = 1;
                for (int i = 2; i <= n; i++) {
                    result *= i;
                }
                return result;
            default: return super.evaluate(function, arguments, evaluationContext);
        }
    }

    @Override
    protected Double evaluate(Operator operator, Iterator<Double> operands, Object evaluationContext) {
        String symbol = operator.getSymbol();
        // The symbol still carries its d or r suffix, which is ignored here, so both forms give
        // the same value.
        if (symbol.startsWith("sinh-1")) {
            double k = operands.next();
            // asinh(k) = ln(k + sqrt(k² + 1)); for k = 1 this is ln(√2 + 1) ≈ 0.8814.
            return Math.log(Math.sqrt(k * k + 1) + k);
        } else if (symbol.startsWith("cosh-1")) {
            double k = operands.next();
            // acosh(k) = ln(k + sqrt(k² − 1)) is real only for k ≥ 1; below that the square root
            // of a negative number makes the result NaN.
            return Math.log(Math.sqrt(k * k - 1) + k);
        } else if (symbol.startsWith("tanh-1")) {
            double k = operands.next();
            // atanh(k) = ½·ln((1 + k)/(1 − k)); k = 0.5 gives ½·ln 3 ≈ 0.5493, and k = 1 divides
            // by zero, giving Infinity.
            return 0.5 * Math.log((1 + k) / (1 - k));
        }
        return super.evaluate(operator, operands, evaluationContext);
    }
}
