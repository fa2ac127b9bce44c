/*
 * On each timer run, calls the ScanCanvas owner's advance when it is not busy, otherwise its tick.
 */
package app;

import java.util.TimerTask;

final class PollTask extends TimerTask {
  PollTask (ScanCanvas owner) {
    this.owner=owner;
  }
  public final void run() {
    if(!owner.busy) {
      owner.advance();
    }
    else {
      owner.tick();

    }
  }
  private ScanCanvas owner;
}
