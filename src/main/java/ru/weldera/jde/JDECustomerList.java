/*
 * Loads customer records through the inherited connect() and keeps them both in query order and in
 * a map keyed by the numeric customer code. Filter values for four fields and an optional free
 * condition are set first; refresh() then builds one SELECT from them, runs it and turns each row
 * into a JDECustomer stored through add(). Non-empty library names qualify the table names.
 * get(index), getByCode(code) and customers() read what the last refresh left.
 */
package ru.weldera.jde;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import ru.weldera.util.StringBufferE;

public class JDECustomerList extends JDESQLObject {
    private ArrayList<JDECustomer> myListByIndex = new ArrayList<JDECustomer>();
    /**
     * Keyed by the code parsed as an integer, so two customers with the same numeric code leave
     * only the later one here, while both stay in the list.
     */
    private HashMap<Integer, JDECustomer> myListByCode = new HashMap<Integer, JDECustomer>();

    private String myLibDta = ""; //Библиотека данных
    private String myLibCom = ""; //Системная библиотека

    //Произвольное дополнительное условие, например "ABAT1 LIKE 'V%'" (добавляется к остальным через AND)
    private String myJDECond = "";
    //Значение поля ABATP
    private String myJDEATP = "";
    //Значение поля ABATR
    private String myJDEATR = "";
    //Значение поля ABATE
    private String myJDEATE = "";
    //Значение поля ABAT1
    private String myJDEAT1 = "";


    public String getJDECond() {
        return myJDECond;
    }

    /**
     * Trims on store, so a null argument throws NullPointerException; the four field setters below
     * behave the same way.
     */
    public void setJDECond(String JDECond) {
        myJDECond = JDECond.trim();
    }

    public String getJDEATP() {
        return myJDEATP;
    }

    public void setJDEATP(String JDEATP) {
        myJDEATP = JDEATP.trim();
    }

    public String getJDEATR() {
        return myJDEATR;
    }

    public void setJDEATR(String JDEATR) {
        myJDEATR = JDEATR.trim();
    }

    public String getJDEATE() {
        return myJDEATE;
    }

    public void setJDEATE(String JDEATE) {
        myJDEATE = JDEATE.trim();
    }

    public String getJDEAT1() {
        return myJDEAT1;
    }

    public void setJDEAT1(String JDEAT1) {
        myJDEAT1 = JDEAT1.trim();
    }

    public JDECustomerList(JDEConnection connection, String libDta, String libCom) {
        super(connection);
        myLibDta = libDta;
        myLibCom = libCom;
    }

    public JDECustomerList(String server, String user, String password, String libDta, String libCom) {
        super(server, user, password);
        myLibDta = libDta;
        myLibCom = libCom;
    }

    /**
     * Returns the live list, not a copy; refresh() swaps in a new list, so a collection fetched
     * before a refresh keeps the old records.
     */
    public Collection<JDECustomer> customers() {
        return myListByIndex;
    }

    public String getLibDta() {
        return myLibDta;
    }

    public void setLibDta(String libDta) {
        myLibDta = libDta;
    }

    public String getLibCom() {
        return myLibCom;
    }

    public void setLibCom(String libCom) {
        myLibCom = libCom;
    }

    public int size() {
        return myListByIndex.size();
    }

    public JDECustomer get(int index) {
        return myListByIndex.get(index);
    }

    public JDECustomer getByCode(int code) {
        return myListByCode.get(code);
    }

    /** всегда возвращает true */
    protected boolean add(JDECustomer customer) {
        // new Integer(String) parses the code, so a code that is not a decimal integer throws
        // NumberFormatException before anything is added.
        myListByCode.put(new Integer(customer.getCode()), customer);
        return myListByIndex.add(customer);
    }

    public void refresh() throws ClassNotFoundException, SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // Both collections are replaced before the query runs, so a failure while reading
            // leaves only the rows read so far.
            myListByIndex = new ArrayList<JDECustomer>();
            myListByCode = new HashMap<Integer, JDECustomer>();
            StringBufferE cond = new StringBufferE("", " AND ");
            //генерация условий
            if (getJDEAT1().length() != 0) {
                // Single quotes are doubled so the value stays one SQL literal; for example,
                // O'Neil becomes 'O''Neil'.
                cond.append("ABAT1 = '" + getJDEAT1().replace("'", "''") + "'");
            }
            if (getJDEATE().length() != 0) {
                cond.append("ABATE = '" + getJDEATE().replace("'", "''") + "'");
            }
            if (getJDEATP().length() != 0) {
                cond.append("ABATP = '" + getJDEATP().replace("'", "''") + "'");
            }
            if (getJDEATR().length() != 0) {
                cond.append("ABATR = '" + getJDEATR().replace("'", "''") + "'");
            }
            if (getJDECond().length() != 0) {
                // The free condition goes in unchanged but inside parentheses, so an OR within it
                // stays grouped against the other clauses.
                cond.append("(" + getJDECond() + ")");
            }
            String libDta = getLibDta();
            String libCom = getLibCom();

            // The left join keeps customers with no matching country row, and VALUE turns the
            // missing name into an empty string, so the trim below never meets null there. A
            // library prefix is added only when its name is non-empty; for example, "LIB" gives
            // LIB.F0101JB. Rows are ordered by the first two selected columns.
            String query = "" +
                           "SELECT " +
                           "ABAN8, " +
                           "ABALPH, " +
                           "WWMLNM, " +
                           "ALADD1, " +
                           "ALADD2, " +
                           "ALADD3, " +
                           "ALADD4, " +
                           "ALADDZ, " +
                           "ALCTY1, " +
                           "ALCTR, " +
                           "VALUE(DRDL01, '') AS CTRNAME " +
                           "FROM " +
                           (libDta.length() == 0 ? "" : libDta + ".") + "F0101JB " +
                           "LEFT JOIN " +
                           (libCom.length() == 0 ? "" : libCom + ".") + "F0005 ON " +
                           "DRSY = '00' AND " +
                           "DRRT = 'CN' AND " +
                           "TRIM(DRKY) = ALCTR " +
                           (cond.length() == 0 ? "" : "WHERE " + cond.toString() + " ") +
                           "ORDER BY 1, 2";

            stmt = connect().createStatement();
            rs = stmt.executeQuery(query);
            // Starts at -1 so the pre-increment gives the first customer index 0, matching its
            // position in the list.
            int index = -1;
            while (rs.next()) {
                JDECustomer customer = new JDECustomer();
                customer.setIndex(++index);
                customer.setCode(rs.getString("ABAN8").trim());
                customer.setName(rs.getString("ABALPH").trim());
                customer.setMailingName(rs.getString("WWMLNM").trim());
                customer.setAddr1(rs.getString("ALADD1").trim());
                customer.setAddr2(rs.getString("ALADD2").trim());
                customer.setAddr3(rs.getString("ALADD3").trim());
                customer.setAddr4(rs.getString("ALADD4").trim());
                customer.setCity(rs.getString("ALCTY1").trim());
                customer.setCountry(rs.getString("CTRNAME").trim());
                customer.setCountryCode(rs.getString("ALCTR").trim());
                customer.setPostalCode(rs.getString("ALADDZ").trim());
                add(customer);
            }
        } finally {
            if (rs != null){
                rs.close();
            }
            if (stmt != null){
                stmt.close();
            }
            // Runs even when the query or a row conversion fails, after the result set and the
            // statement are closed.
            disconnect();
        }
    }

}
