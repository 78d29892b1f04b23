/*
 * Records the byte span of one entry within the stream of a ProteinText. readEntry uses the stored
 * start offset to read that entry again through its text.
 */
package talsarix.protein;

import talsarix.util.BioParseException;
import talsarix.util.BioStreamException;

// Position of an entry inside its text stream
public class ProteinEntryPosn {

  private ProteinText text;
  /**
   * start is the offset of the entry's header line; end is the stream position after its last
   * line.
   */
  private long start;
  private long end;

  public ProteinEntryPosn(ProteinText text, long start, long end) {
    this.text = text;
    this.start = start;
    this.end = end;
  }

  public ProteinText getText() {return text;}
  public long getStart() {return start;}
  public long getEnd() {return end;}

  public String toString() {return "PROTEIN ENTRY POSN:\nText = "+text+"\nStart = "+start+"\nEnd = "+end;}

  /**
   * Passing true restores the reader's position, so sequential reading can continue afterwards.
   */
  public ProteinEntry readEntry() throws BioParseException, BioStreamException {return text.readEntry(this,true);}
}
