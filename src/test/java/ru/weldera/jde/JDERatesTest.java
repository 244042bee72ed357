/*
 * Checks JDERates lookups and conversions against rate rows in F0015 and decimal places in F0013
 * of the RATELIB library. One JDERates object is filled and refreshed once in @BeforeAll and
 * shared by all tests, which only read it.
 */
package ru.weldera.jde;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JDERatesTest {
    private static final String LIB = "RATELIB";
    private static JDERates sRates;

    @BeforeAll
    static void fill() throws Exception {
        JDETables.create(LIB);
        // The later USD rate is inserted first, so the date lookup cannot rely on insertion order.
        JDETables.insert(LIB + ".F0015", "USD", "RUB", 103100, 31.0);
        JDETables.insert(LIB + ".F0015", "USD", "RUB", 103001, 30.0);
        JDETables.insert(LIB + ".F0015", "EUR", "RUB", 103001, 35.0);
        JDETables.insert(LIB + ".F0015", "GBP", "RUB", 103001, 40.0);
        JDETables.insert(LIB + ".F0015", "RUB", "USD", 103001, 0.03);
        JDETables.insert(LIB + ".F0013", "USD", "2");
        JDETables.insert(LIB + ".F0013", "RUB", "3");
        JDETables.insert(LIB + ".F0013", "EUR", "2");
        // This constructor takes the library second, before user and password, unlike
        // JDECustomerList's.
        sRates = new JDERates(JDETables.SERVER, LIB, JDETables.USER, JDETables.PASSWORD);
        sRates.refresh();
    }

    @Test
    void directRateIsTheLatestOnOrBeforeTheDate() {
        assertEquals(30f, sRates.get("USD", "RUB", 103050));
        assertEquals(31f, sRates.get("USD", "RUB", 103100));
        // Currency codes are matched regardless of case.
        assertEquals(31f, sRates.get("usd", "rub", 104001));
        // A date before the earliest row gives 0, and so does a pair with no direct row.
        assertEquals(0f, sRates.get("USD", "RUB", 102365));
        assertEquals(0f, sRates.get("USD", "EUR", 103050));
        // A currency converted to itself gives 1 even when it has no rows.
        assertEquals(1f, sRates.get("EUR", "EUR", 90001));
    }

    @Test
    void crossRateGoesThroughTheDomesticCurrency() {
        // The cross rate divides the source's rate to RUB by the target's, giving 30 / 35 for USD
        // to EUR.
        assertEquals(30f / 35f, sRates.get("USD", "EUR", "RUB", 103050), 1e-6);
        assertEquals(31f / 35f, sRates.get("USD", "EUR", "RUB", 103100), 1e-6);
        assertEquals(0f, sRates.get("USD", "CHF", "RUB", 103050));
        assertEquals(0f, sRates.get("CHF", "USD", "RUB", 103050));
        assertEquals(0f, sRates.get("USD", "EUR", "RUB", 102001));
        // 100 USD times 30 / 35 gives 3000 / 35, about 85.714.
        assertEquals(3000f / 35f, sRates.convert(100f, "USD", "EUR", "RUB", 103050), 1e-3);
        assertEquals(3000.0 / 35.0, sRates.convert(100.0, "USD", "EUR", "RUB", 103050), 1e-3);
    }

    @Test
    void decimalsComeFromTheSourceCurrency() {
        // The amount is first divided by 10 to the power of the source currency's decimals: 100 /
        // 10^2 = 1, then multiplied by 30 / 35.
        assertEquals(30f / 35f, sRates.convertWithDecimals(100f, "USD", "EUR", "RUB", 103050), 1e-6);
        assertEquals(30.0 / 35.0, sRates.convertWithDecimals(100.0, "USD", "EUR", "RUB", 103050), 1e-6);
        // RUB to itself: rate 1 with RUB's 3 decimals
        assertEquals(1f, sRates.convertWithDecimals(1000f, "RUB", "RUB", "RUB", 103050), 1e-6);
        // GBP has no F0013 row: 0 decimals
        assertEquals(4000f, sRates.convertWithDecimals(100f, "GBP", "RUB", "RUB", 103050), 1e-3);
    }
}
