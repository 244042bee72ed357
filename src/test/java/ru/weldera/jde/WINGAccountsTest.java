/*
 * Checks that WINGAccounts reads F0901L50 rows and maps the option column to PC and TB flags per
 * object and subsidiary. By the assertions, EPC sets both flags, ETB sets only TB, and any other
 * value sets neither. One WINGAccounts object is refreshed once in @BeforeAll and shared by all
 * tests.
 */
package ru.weldera.jde;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WINGAccountsTest {
    private static final String LIB = "WINGLIB";
    private static WINGAccounts sAccounts;

    @BeforeAll
    static void fill() throws Exception {
        JDETables.create(LIB);
        JDETables.insert(LIB + ".F0901L50", "3000", "05", "EPC");
        JDETables.insert(LIB + ".F0901L50", "1000", "", "EPC");
        JDETables.insert(LIB + ".F0901L50", "2000", "01", "ETB");
        JDETables.insert(LIB + ".F0901L50", "2000", "02", "XYZ");
        sAccounts = new WINGAccounts(JDETables.connection(), LIB);
        sAccounts.refresh();
    }

    @Test
    void optionMarksPCAndTB() {
        assertTrue(sAccounts.useInPC("3000", "05"));
        assertTrue(sAccounts.useInTB("3000", "05"));
        assertFalse(sAccounts.useInPC("2000", "01"));
        assertTrue(sAccounts.useInTB("2000", "01"));
        assertFalse(sAccounts.useInPC("2000", "02"));
        assertFalse(sAccounts.useInTB("2000", "02"));
    }

    @Test
    void emptySubsidiaryCoversTheWholeObject() {
        // Object 1000 has a row with an empty subsidiary, which matches any subsidiary, including
        // an empty one.
        assertTrue(sAccounts.useInPC("1000", "77"));
        assertTrue(sAccounts.useInTB("1000", ""));
        // A row with a subsidiary covers only that subsidiary: 3000.06 does not match 3000.05.
        assertFalse(sAccounts.useInPC("3000", "06"));
        assertFalse(sAccounts.useInTB("0500", "05"));
        assertFalse(sAccounts.useInTB("4000", "05"));
    }

    @Test
    void lookupsTrim() {
        // Padded arguments still match the trimmed keys.
        assertTrue(sAccounts.useInPC(" 3000 ", "05  "));
        assertTrue(sAccounts.useInTB("2000 ", " 01"));
    }
}
