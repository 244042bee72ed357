package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CalculatorTest {
    private final Calculator myCalc = new Calculator();

    @Test
    void higherRankRunsFirstDownToTheParenthesis() {
        assertEquals("-5", myCalc.calc("2-3*4+5"));
        assertTrue(myCalc.isOk());
        assertEquals("1", myCalc.calc("2*3-4-1"));
        assertEquals("2", myCalc.calc("10-2*3-2"));
        assertEquals("-7", myCalc.calc("1-(2*3+4/2)"));
        assertEquals("12", myCalc.calc("-2*-3*2"));
    }

    @Test
    void divisionKeepsTheFraction() {
        assertEquals("0.3333333333", myCalc.calc("1/3"));
        assertEquals("3.5", myCalc.calc("7/2"));
        assertEquals("2.5", myCalc.calc("10/4"));
        assertEquals("1", myCalc.calc("1/3*3"));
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
}
