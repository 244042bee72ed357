package ru.weldera.util;

import java.util.List;

// перечисление с поиском элементов по имени
// позволяет создавать новые элементы перечисления и по ним искать
//
// создание перечисления
//   public class MyEnum extends Enum {
//     // общий список для всех элементов перечисления
//     private final static List ITEMS = new ArrayList();
//     // объявление предопределенных элементов перечисления
//     public final static MyEnum MY_ITEM1 = new MyEnum("my1");
//     public final static MyEnum MY_ITEM2 = new MyEnum("my2");
//
//     // конструктор, запрещен для свободного использования
//     private MyEnum(String name) {
//       super(name);
//       super.add(ITEMS,this);
//     }
//     // поиск элемента по имени
//     public static MyEnum findValue(String name) {
//       return (MyEnum)Enum.get(ITEMS,name);
//     }
//   }
//
// использование:
//   MyEnum.MY_ITEM1
//   MyEnum.MY_ITEM2
//   MyEnum MY_ITEM_USER=MyEnum.findValue("user")

public abstract class Enum {

  // имя действительное
  protected String   myName;
  
  // внутренний список перечисления
  private List       myList = null;

  // конструктор; для свободного использования запрещен
  // параметры:
  //   name - имя 
  protected Enum(String name) {
    // The name is kept as given. The no-argument constructor leaves it null, and a null name makes
    // equals and get throw NullPointerException when reached.
    myName = name;
  }

  // для дочерних перечислений
  public Enum() {
  }

  // параметры:
  //   obj - искомый объект
  // результат:
  //   равен ли объект с текущим = если имена равны, то true
  public boolean equals(Enum obj){
    // null compares false. Names compare case-sensitively here, unlike get, which ignores case.
    return
      obj == null ? false : obj.getName().equals(this.getName());
  }

  // текущее действительное имя
  public String getName(){
    return myName;
  }
  
  // найти переменную по имени в этом же перечислении
  public Enum getVar(String name) {
    return get(myList,name);
  }

  // правая часть пары имя=объект
  // параметры:
  //   list - список для поиска
  //   name - имя искомого объекта
  // результат:
  //   найденный объект с именем
  protected static Enum get(List list,String name) {
    // A null list or no match gives null. The first case-insensitive match wins.
    if (list == null) {
      return null;
    }
    Enum obj = null;
    for (int i = 0; i < list.size(); i++) {
      obj = (Enum)list.get(i);
      if (obj.getName().equalsIgnoreCase(name)){
        return obj;
      }
    }
    return null;
  }

  public String toString() {
    return myName;
  }
  
  // добавить объект в список
  // параметры:
  //   list - список для добавления
  //   obj - добавляемый объект
  protected static void add(List list,Enum obj) {
    // A null list is skipped silently, and duplicates are not checked. The item remembers its list
    // for getVar.
    if (list != null) { 
      list.add(obj);
      obj.myList = list;
    }

}

}
