/*
 * Carries one customer record: a position index, a code, two names, four address lines, a postal
 * code, a city and a country code with its name. Every string field starts as an empty string, so
 * a getter returns "" rather than null until a setter stores something else. Instances are plain
 * mutable holders, filled row by row by JDECustomerList.refresh().
 */
package ru.weldera.jde;

public class JDECustomer implements Cloneable {
    /**
     * Position of the record in its list, counting from 0; the list loader sets it, and nothing
     * here derives it.
     */
    private int myIndex = 0;
    private String myCode = "";
    private String myName = "";
    private String myMailingName = "";
    private String myAddr1 = "";
    private String myAddr2 = "";
    private String myAddr3 = "";
    private String myAddr4 = "";
    private String myPostalCode = "";
    private String myCity = "";
    private String myCountryCode = "";
    private String myCountry = "";

    public JDECustomer() {
    }

    /**
     * Relies on Object.clone, which copies the fields one by one; since each field is an int or an
     * immutable String, the copy can change without touching the original. Implementing Cloneable
     * is what keeps the exception from being thrown.
     */
    public JDECustomer createCopy() throws CloneNotSupportedException {
        return (JDECustomer) this.clone();
    }

    public int getIndex() {
        return myIndex;
    }

    public void setIndex(int index) {
        myIndex = index;
    }

    public String getCode() {
        return myCode;
    }

    public void setCode(String code) {
        myCode = code;
    }

    public String getName() {
        return myName;
    }

    public void setName(String name) {
        myName = name;
    }

    public String getMailingName() {
        return myMailingName;
    }

    public void setMailingName(String mailingName) {
        myMailingName = mailingName;
    }

    public String getAddr1() {
        return myAddr1;
    }

    public void setAddr1(String addr1) {
        myAddr1 = addr1;
    }

    public String getAddr2() {
        return myAddr2;
    }

    public void setAddr2(String addr2) {
        myAddr2 = addr2;
    }

    public String getAddr3() {
        return myAddr3;
    }

    public void setAddr3(String addr3) {
        myAddr3 = addr3;
    }

    public String getAddr4() {
        return myAddr4;
    }

    public void setAddr4(String addr4) {
        myAddr4 = addr4;
    }

    public String getPostalCode() {
        return myPostalCode;
    }

    public void setPostalCode(String postalCode) {
        myPostalCode = postalCode;
    }

    public String getCity() {
        return myCity;
    }

    public void setCity(String city) {
        myCity = city;
    }

    public String getCountryCode() {
        return myCountryCode;
    }

    public void setCountryCode(String countryCode) {
        myCountryCode = countryCode;
    }

    public String getCountry() {
        return myCountry;
    }

    public void setCountry(String country) {
        myCountry = country;
    }

}
