/*
 * Timer task whose run calls the HelpCanvas tick on each scheduled run.
 */
package app;

import java.util.TimerTask;

final class HelpTickTask extends TimerTask {
  HelpTickTask (HelpCanvas helpcanvas) {
    owner=helpcanvas;
  }
  public final void run() {
    owner.tick();
  }
  private HelpCanvas owner;
}
