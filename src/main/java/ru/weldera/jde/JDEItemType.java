package ru.weldera.jde;

public enum JDEItemType {
    ACCESSORY("ACC"),
    COMPONENT("COMPO"),
    MAIN_UNIT("");
    //fieldValue - значение поля field в базе jde; у основных изделий оно пустое

    public final static String field = "PRP6";
    public final String fieldValue;


    JDEItemType(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public static JDEItemType get(String value) {
        String valueT = value.trim();
        for (JDEItemType jt : JDEItemType.values()) {
            if (jt.fieldValue.equalsIgnoreCase(valueT)) {
                return jt;
            }
        }
        return null; //значение не соответствует ни одному типу
    }
}
