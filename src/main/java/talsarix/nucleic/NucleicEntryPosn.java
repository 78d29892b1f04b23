/*
 * Records which NucleicText an entry was read from and the stream positions where it starts and
 * ends, so readEntry can reread it through that text and ask it to restore its current position.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;
import talsarix.util.BioStreamException;

public class NucleicEntryPosn {

  private NucleicText text;
  private long start, end;

  public NucleicEntryPosn(NucleicText text, long start, long end) {
    this.text = text;
    this.start = start;
    this.end = end;
  }

  public NucleicText getText() {
    return text;
  }

  public long getStart() {
    return start;
  }

  public long getEnd() {
    return end;
  }

  public String toString() {
    return "PROTEIN ENTRY POSN:\n" +
        "Text = " + text + "\n" +
        "Start = " + start + "\n" +
        "End = " + end;
  }

  public NucleicEntry readEntry()
      throws BioParseException,BioStreamException {
    return text.readEntry(this, true);
  }

}
