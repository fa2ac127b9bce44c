/*
 * Timer task whose run calls MainCanvas.tick, which repaints the menu each period.
 */
package app;

import java.util.TimerTask;

final class MainTickTask extends TimerTask {
  MainTickTask (MainCanvas mainCanvas) {
    owner=mainCanvas;
  }
  public final void run() {
    owner.tick();
  }
  private MainCanvas owner;
}
