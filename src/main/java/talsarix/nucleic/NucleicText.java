/*
 * Reads and writes nucleic entries as text over a BioStream that subclasses share, leaving parsing
 * and formatting to subclasses.
 */
package talsarix.nucleic;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

public abstract class NucleicText {

  protected BioStream stream=null;

  public NucleicText(BioStream stream) {this.stream=stream;}

  /**
   * Passes straight to the stream given to the constructor, which stores it without a null check.
   */
  public void seek(long position) throws BioStreamException {stream.seek(position);}

  public abstract NucleicEntry readEntry() throws BioParseException, BioStreamException;

  public abstract NucleicEntry readEntry(NucleicEntryPosn posn, boolean reposition) throws BioParseException, BioStreamException;

  public abstract void writeEntry(NucleicEntry entry) throws BioFormatException, BioStreamException;


}
