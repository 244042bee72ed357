/*
 * Defines a fixed set of commodity lines, each pairing a numeric code with a short text code, and
 * looks one up by either value; both lookups scan the constants in order and return null when
 * nothing matches.
 */
package ru.weldera.jde;

public enum JDECommodityLine {
    SHIPMENT(10, "EX"),
    PURCHASE(20, "P"),
    SALES(30, "S"),
    INVENTORY(40, "I"),
    GIT(50, "G"),
    COG(100, "C");

    public final int code;
    public final String text;
    public final static String codeField = "RWSQ";
    public final static String textField = "RWTP";

    JDECommodityLine(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public static JDECommodityLine get(int code) {
        for (JDECommodityLine cl : JDECommodityLine.values()) {
            if (code == cl.code) {
                return cl;
            }
        }
        return null;
    }

    /**
     * Trims the input and ignores case, so " p " finds PURCHASE; a null argument throws
     * NullPointerException.
     */
    public static JDECommodityLine get(String text) {
        String textT = text.trim();
        for (JDECommodityLine cl : JDECommodityLine.values()) {
            if (cl.text.equalsIgnoreCase(textT)) {
                return cl;
            }
        }
        return null;
    }
}
