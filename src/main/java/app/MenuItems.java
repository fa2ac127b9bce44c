/*
 * Holds menu entries in parallel Vectors filled by addItem; buildArrays then copies them into the
 * arrays that drawItems reads, parsing ids and coordinates back from strings. drawItems highlights
 * the entry whose id equals the key selection, or whose icon rectangle contains the stored
 * pointer. It records that entry's label as focusedName, which MainCanvas reads on release, and
 * "N/A" means nothing is focused. buildArrays must run after the addItem calls and before
 * drawItems.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuItems {

  public MenuItems() {
    labels = new Vector();
    ids = new Vector();
    normalImages=new Vector();
    pressedImages=new Vector();
    xs=new Vector();
    ys=new Vector();
  }


  public final void addItem(String label, int id,Image normalImage,Image pressedImage,int x,int y) {
    labels.addElement(label);
    ids.addElement(String.valueOf(id));
    normalImages.addElement(normalImage);
    pressedImages.addElement(pressedImage);
    xs.addElement(String.valueOf(x));
    ys.addElement(String.valueOf(y));
  }


  public final void clearItems() {
    labels.removeAllElements();
    ids.removeAllElements();
    normalImages.removeAllElements();
    pressedImages.removeAllElements();
    xs.removeAllElements();
    ys.removeAllElements();
  }


  public final void buildArrays() {
    // When the lists are empty, the previous arrays stay in place.
    if(!((labels.size() != 0&&normalImages.size()!=0&&pressedImages.size()!=0)||(xs.size()!=0&&ys.size()!=0))) {
      return;
    }
    labelArray = new String[labels.size()];
    idArray = new int[ids.size()];
    normalImageArray=new Image[normalImages.size()];
    pressedImageArray=new Image[pressedImages.size()];
    xArray = new int[xs.size()];
    yArray = new int[ys.size()];
    for (int i = 0; i < labels.size(); i++) {
      labelArray[i] = (String) labels.elementAt(i);
      idArray[i] = Integer.parseInt(ids.elementAt(i).toString());
      normalImageArray[i] = (Image) normalImages.elementAt(i);
      pressedImageArray[i] = (Image) pressedImages.elementAt(i);
      xArray[i] = Integer.parseInt(xs.elementAt(i).toString());
      yArray[i] = Integer.parseInt(ys.elementAt(i).toString());



    }
  }


  public final void drawItems(Graphics g) {
    for (int i = 0; i < labelArray.length; i++) {
      // The hit box is the normal image's size centred on the item point, with strict bounds.
      // Example: x 140 and a 60-wide image accept pointerX from 111 to 169. focusedName is not
      // cleared here, so it keeps the last match until setPointer, clearFocus or resetPointer
      // runs.
      if (selectedId == idArray[i] || (pointerX > xArray[i] - normalImageArray[i].getWidth()/2 && pointerX < xArray[i] + normalImageArray[i].getWidth()/2 && pointerY > yArray[i] - normalImageArray[i].getHeight()/2 && pointerY < yArray[i] + normalImageArray[i].getHeight()/2)) {
        focusedName = labelArray[i];
        g.drawImage(normalImageArray[i], xArray[i],yArray[i], Graphics.HCENTER |Graphics.VCENTER );

      }

      else {
          g.drawImage(pressedImageArray[i], xArray[i],yArray[i], Graphics.HCENTER |Graphics.VCENTER );

      }
    }
  }


  public final void setPointer(int x, int y) {
    selectedId = -1;
    focusedName = "N/A";
    pointerX = x;
    pointerY = y;
  }


  public final void clearFocus() {
    selectedId = -1;
    focusedName = "N/A";
  }


  public final void resetPointer() {
    selectedId = -1;
    // -50 lies outside every icon, so no item matches the pointer.
    pointerX = -50;
    pointerY = -50;
    focusedName = "N/A";
  }


  public final void moveSelection(int key) {
    System.out.println("key pressed called >>>>>>>>>>>");
    // -1 steps back, wrapping from below 0 to the last index; -2 steps forward, wrapping past the
    // end to 0; other codes are ignored. From the starting value -1, a -2 selects 0.
    if (key == -1) {
      selectedId--;
      if (selectedId < 0) {
        selectedId = (labelArray.length - 1);
        return;
      }
    }
    else if (key == -2) {
      selectedId++;
      if (selectedId >= labelArray.length) {
        selectedId = 0;
      }
    }
  }


  public final String getFocusedName() {
    return focusedName;
  }


  private Vector labels;
  private Vector ids;
  private Vector normalImages;
  private Vector pressedImages;
  private Vector xs;
  private Vector ys;
  private String[] labelArray;
  private int[] idArray;
  private Image[] normalImageArray;
  private Image[] pressedImageArray;
  private int[] xArray;
  private int[] yArray;
  private int pointerX;
  private int pointerY;
  private String focusedName = "N/A";
  /**
   * -1 matches no id, so only the pointer can focus an item until a key moves the selection.
   */
  private int selectedId = -1;
}
