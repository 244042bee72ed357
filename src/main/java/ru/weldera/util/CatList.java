/*
 * Keeps values in named lists plus one combined list that gets every added value in insertion
 * order. Names are matched case-insensitively by upper-casing them, and both structures are
 * created on the first add, so the getters return null or 0 until then.
 */
package ru.weldera.util;

import java.util.ArrayList;
import java.util.Hashtable;

public class CatList {
    /**
     * The combined list is also stored in the table under this key, so adding with this name (in
     * any case) puts the value there once.
     */
    private final String MAIN_LIST_NAME = "__MAIN_LIST__";
    
    ArrayList myMainList = null;
    Hashtable mySubLists = null;

    public void add(String listName, Object value) {
        ArrayList list = addList(listName);
        list.add(value);
        // Skipped for the combined list's own name so the value is not added to it twice.
        if (!listName.equalsIgnoreCase(MAIN_LIST_NAME)) {
            myMainList.add(value);
        }
    }

    public void add(Object value) {
        add(MAIN_LIST_NAME, value);
    }

    private ArrayList addList(String name) {

        if (mySubLists == null) {
            mySubLists = new Hashtable();
            myMainList = new ArrayList();
            mySubLists.put(MAIN_LIST_NAME, myMainList);
            if (name.equalsIgnoreCase(MAIN_LIST_NAME)) {
                return myMainList;
            }
        }

        ArrayList list = getList(name);
        if (list != null) {
            return list;
        }
        list = new ArrayList();
        // The key is upper-cased to match getList's lookup, so "a" and "A" share one list.
        mySubLists.put(name.toUpperCase(), list);
        return list;
    }

    public ArrayList getList(String name) {
        if (mySubLists == null) {
            return null;
        }
        return (ArrayList) mySubLists.get(name.toUpperCase());
    }

    public Object get(int index) {
        if (myMainList == null) {
            return null;
        }

        // An out-of-range index yields null rather than an exception.
        return ((index < 0) | (index >= myMainList.size())) ? null : myMainList.get(index);
    }

    public Object get(String listName, int index) {
        ArrayList list = getList(listName);
        return (list == null) ? null :
            (((index < 0) | (index >= list.size())) ? null : list.get(index));
    }

    public int size() {
        return (myMainList == null) ? 0 : myMainList.size();
    }

    public int sizeOfList(String name) {
        ArrayList list = getList(name);
        return (list == null) ? 0 : list.size();
    }
    public static void main(String[] args) {
        CatList cl = new CatList();
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 5; j++) {
                // For i=3, j=2 this stores 17032 in list "3".
                cl.add("" + i, new Integer((i * 5 + j) * 1000 + i*10+j));
            }
        }
        int size = 0;
        String name = null;
        for(int i = 0; i < 10; i++) {
            name = "" + i;
            size = cl.sizeOfList(name);
            System.out.println("++ " + name + " ++");
            for(int j = 0; j < size; j++) {
                System.out.println(" " + j + ": " + cl.get(name, j));
            }
        }
    }
}
