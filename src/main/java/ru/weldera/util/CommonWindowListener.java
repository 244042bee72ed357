package ru.weldera.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Общий класс перехвата событий окна для вспомогательных окон Swing

public class CommonWindowListener extends WindowAdapter {

  // окно закрывается
  public void windowClosing(WindowEvent e) {
    // Closing any window with this listener ends the whole JVM with status 0.
    System.exit(0);
  }

}
