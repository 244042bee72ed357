/*
 * Checks Calculator's expression evaluation: operator precedence, parentheses, unary minus,
 * decimal and integer results, and the error codes its parser sets. A failed calc returns "0" with
 * a nonzero getErrorCode. JUnit creates a new test object for each test, so each test starts with
 * a fresh Calculator.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CalculatorTest {
    private final Calculator myCalc = new Calculator();

    @Test
    void higherRankRunsFirstDownToTheParenthesis() {
        // Multiplication comes first: 3 * 4 = 12, then left to right 2 - 12 + 5 = -5.
        assertEquals("-5", myCalc.calc("2-3*4+5"));
        assertTrue(myCalc.isOk());
        assertEquals("1", myCalc.calc("2*3-4-1"));
        assertEquals("2", myCalc.calc("10-2*3-2"));
        assertEquals("-7", myCalc.calc("1-(2*3+4/2)"));
        // A minus right after an operator is a sign: -2 * -3 * 2 = 12.
        assertEquals("12", myCalc.calc("-2*-3*2"));
    }

    @Test
    void divisionKeepsTheFraction() {
        // Results keep up to ten decimal places, with trailing zeros dropped.
        assertEquals("0.3333333333", myCalc.calc("1/3"));
        assertEquals("3.5", myCalc.calc("7/2"));
        assertEquals("2.5", myCalc.calc("10/4"));
        // 1 / 3 * 3 gives 1, not 0.9999999999, so the quotient carried into the next step is more
        // precise than its printed form.
        assertEquals("1", myCalc.calc("1/3*3"));
        // calcInt cuts toward zero: 7 / 2 gives 3 and -7 / 2 gives -3.
        assertEquals("3", myCalc.calcInt("7/2"));
        assertEquals("0", myCalc.calc("1/0"));
        assertEquals(10, myCalc.getErrorCode());
        assertFalse(myCalc.isOk());
    }

    @Test
    void emptyExpressionIsAnError() {
        assertEquals("0", myCalc.calc(" "));
        assertEquals(11, myCalc.getErrorCode());
        assertFalse(myCalc.isOk());
    }

    @Test
    void programPrintsBothResultsOrTheErrors() throws Exception {
        String text = SystemOut.capture(() -> {
            Calculator.main(new String[] {"2-3", "*4+5"});
            Calculator.main(new String[] {"1+*2"});
        });
        // Each run prints its result line twice, and a failing run adds the two error texts after
        // each of those lines.
        String error = "1+*2 = 0\n*** Error 7: Error 7 at pos 3 before string '2'\n"
                + "*** Invalid symbol '*' found at position 2.\n";
        // The two arguments are joined into one expression, 2-3*4+5.
        assertEquals("2-3*4+5 = -5\n2-3*4+5 = -5\n" + error + error, text);
    }

    @Test
    void stateMachineSetsTheErrorCodes() {
        // Each pair is an input and the error code it must produce.
        String[][] cases = {{"+1", "1"}, {"--1", "2"}, {"3a", "3"}, {"1.a", "4"}, {"1.5.2", "5"},
                {"(.)", "4"}, {"(a", "6"}, {"1+*2", "7"}, {"(1))", "8"}, {"1/0", "10"}, {".", "11"}};
        for (String[] c : cases) {
            assertEquals("0", myCalc.calc(c[0]), c[0]);
            assertEquals(Integer.parseInt(c[1]), myCalc.getErrorCode(), c[0]);
            assertFalse(myCalc.isOk(), c[0]);
        }
        myCalc.calc("1+*2");
        assertEquals("2", myCalc.getRest());
        // Position 2 counts from 0: '1' is 0, '+' is 1 and '*' is 2. getRest holds the text after
        // the failing symbol.
        assertEquals("Invalid symbol '*' found at position 2.", myCalc.getErrorTextExt());
    }

    @Test
    void unaryMinusDecimalsAndIntegerResults() {
        assertEquals("-10", myCalc.calc("-(2+3)*2"));
        assertEquals("1.5", myCalc.calc(".5 + 1."));
        // 0.3 - 0.2 gives exactly 0.1, without a binary floating-point tail.
        assertEquals("0.1", myCalc.calc("0.3-0.2"));
        assertEquals("-3", myCalc.calcInt("-7/2"));
        assertEquals("2", myCalc.calcInt("8/3"));
        assertEquals("", myCalc.getRest());
        assertEquals(0, myCalc.getErrorCode());
    }
}
