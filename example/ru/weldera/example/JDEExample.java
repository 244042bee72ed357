/*
 * Fills a JDE library with two customers, country names, two currency rates, a decimal setting and
 * two account rows, then reads them back through three readers and logs what they find. The
 * writing and reading sides meet only through the database: JDETables opens its own connections,
 * while one JDEConnection is shared by JDECustomerList, JDERates and WINGAccounts. Each reader has
 * refresh called before its lookups are used.
 */
package ru.weldera.example;

import ru.weldera.jde.JDEConnection;
import ru.weldera.jde.JDECustomer;
import ru.weldera.jde.JDECustomerList;
import ru.weldera.jde.JDEDate;
import ru.weldera.jde.JDERates;
import ru.weldera.jde.JDETables;
import ru.weldera.jde.WINGAccounts;
import ru.weldera.util.LogMultiWriter;

/**
 * Короткий пример работы с библиотекой на заглушке сервера IBM i (stubs/): покупатели, курс валют
 * на дату JDE и признаки счетов WING, найденное пишется в журнал на консоль.
 */
public class JDEExample {
    public static void main(String[] args) throws Exception {
        // часть сервера: таблицы JDE и несколько строк в них
        JDETables.create("JDEDTA");
        JDETables.insert("JDEDTA.F0101JB", 1001, "Weldera", "Weldera LLC", "Lenina 1", "", "", "", "101000",
                "Moscow", "RU", "C", "Y", "N", "N");
        JDETables.insert("JDEDTA.F0101JB", 2002, "Nordic Steel", "Nordic Steel AB", "Hamngatan 5", "", "", "",
                "11147", "Stockholm", "SE", "V", "Y", "N", "N");
        // The key is right-aligned in the ten-character DRKY column, so the country code is
        // written with eight leading spaces. System 00 with record type CN is the pair that
        // JDECustomerListTest expects the country lookup to use.
        JDETables.insert("JDEDTA.F0005", "00", "CN", "        RU", "Russia");
        JDETables.insert("JDEDTA.F0005", "00", "CN", "        SE", "Sweden");
        // Effective date 126001 is day 1 of 2026 in CYYDDD form, so both rates apply to any later
        // date in that year.
        JDETables.insert("JDEDTA.F0015", "USD", "RUB", 126001, 90.0);
        JDETables.insert("JDEDTA.F0015", "EUR", "RUB", 126001, 100.0);
        JDETables.insert("JDEDTA.F0013", "USD", "2");
        JDETables.insert("JDEDTA.F0901L50", "1000", "", "EPC");
        JDETables.insert("JDEDTA.F0901L50", "2000", "01", "ETB");

        LogMultiWriter log = new LogMultiWriter();
        JDEConnection connection = new JDEConnection(JDETables.SERVER, JDETables.USER, JDETables.PASSWORD);

        JDECustomerList customers = new JDECustomerList(connection, "JDEDTA", "JDEDTA");
        customers.refresh();
        for (JDECustomer c : customers.customers()) {
            log.logInfo("Customer " + c.getCode() + " " + c.getName() + ", " + c.getCity() + ", " + c.getCountry());
        }

        JDERates rates = new JDERates(connection, "JDEDTA");
        rates.refresh();
        JDEDate date = new JDEDate(2026, 12, 17);
        // The cross rate goes through the domestic RUB: 90 RUB per USD over 100 RUB per EUR gives
        // 0.9, so 1000 USD converts to 900 EUR. The date 2026-12-17 is day 351 and is passed as
        // 126351.
        log.logInfo("1000 USD = " + rates.convert(1000f, "USD", "EUR", "RUB", date.getJDEDate()) + " EUR on "
                + date.YYYYMMDD("-") + " (JDE " + date.getJDEDate() + ")");

        WINGAccounts accounts = new WINGAccounts(connection, "JDEDTA");
        accounts.refresh();
        // By the rules WINGAccountsTest checks, 1000.05 matches the row with an empty subsidiary
        // and option EPC, so both flags are true. 2000.01 has option ETB and is marked for TB
        // only.
        for (String[] account : new String[][] {{"1000", "05"}, {"2000", "01"}}) {
            log.logInfo("Account " + account[0] + "." + account[1] + ": PC " + accounts.useInPC(account[0], account[1])
                    + ", TB " + accounts.useInTB(account[0], account[1]));
        }
    }
}
