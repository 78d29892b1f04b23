/*
 * Keeps Annot entries in a list that only grows; toString uses ArrayList's form, e.g. '[a, b]'
 * built from each entry's own text.
 */
package talsarix.protein;

import java.util.ArrayList;

/**
 * The annotations of a protein or nucleic sequence, in insertion order.
 */
public class AnnotTable {

  private ArrayList<Annot> list = new ArrayList<Annot>();

  public void add(Annot annot) {
    list.add(annot);
  }

  public String toString() {
    return list.toString();
  }
}
