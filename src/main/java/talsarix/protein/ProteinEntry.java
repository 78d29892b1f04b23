/*
 * Base for the raw text lines of one entry and their position in the source stream. Subclasses
 * turn those lines into a Protein through parseSeq, guided by bit flags.
 */
package talsarix.protein;

import talsarix.util.BioParseException;

import java.util.List;

public abstract class ProteinEntry {

  /**
   * The flags are bits combined with |; for example RES|DESCRIPT (3) asks for residues and
   * description.
   */
  public static final int RES = 1;
  public static final int DESCRIPT = 2;
  public static final int DATE = 4;
  public static final int ORGANISM = 8;
  public static final int FEATURES = 16;

  private ProteinEntryPosn posn;
  protected String lines[];

  public ProteinEntry() {}

  public ProteinEntry(ProteinEntryPosn posn, List lines)
  {
    this.posn = posn;
    // The list is copied into an array and must hold only Strings; any other element throws
    // ArrayStoreException.
    this.lines = (String[]) lines.toArray(new String[0]);
  }

  public ProteinEntryPosn getPosition() {return this.posn;}
  public void setLines(List lines) {this.lines = (String[]) lines.toArray(new String[0]);}

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Every line, including the last, ends with a newline.
    for (int i=0;i < lines.length;i++) {buffer.append(lines[i]+'\n');}
    return buffer.toString();
  }

	// Abstract method parses raw sequence to create a Protein object.
	public abstract Protein parseSeq(int opts) throws BioParseException;
}
