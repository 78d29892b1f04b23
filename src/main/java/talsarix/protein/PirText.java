/*
 * Reads and writes PIR entries on a BioStream. readEntry skips lines until one starts with '>',
 * then collects lines through the first one ending in '*', and records the byte offsets of that
 * span. A later read can use those offsets to seek back to the same entry.
 */
package talsarix.protein;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

public class PirText extends ProteinText {

  public PirText(BioStream file) {super(file);}

  public ProteinEntry readEntry() throws BioParseException, BioStreamException
  {
    ArrayList entry = new ArrayList();
    String str;
    long start,end;
    // The position is taken before each read, so start ends up at the first byte of the '>' line.
    start = stream.getPosition();
    str = stream.readLine();
    while (str != null)
    {
      if (str.startsWith(">")) {break;}
      start = stream.getPosition();
      str = stream.readLine();
    }
    // A null result means no further header was found before the end of the stream.
    if (str == null) {return null;}
    while (true)
    {
      // The header is stored before its end is tested, so an entry always has at least two lines,
      // even if the header itself ends in '*'.
      entry.add(str);
      str = stream.readLine();
      // A header with no following line ending in '*' before the end of the stream throws.
      if (str == null) {throw new BioParseException("Start of entry parsed without end of entry.");}
      if (str.endsWith("*")) {break;}
    }
    entry.add(str);
    end = stream.getPosition();
    return new PirEntry(new ProteinEntryPosn(this, start, end), entry);
  }

  public ProteinEntry readEntry(ProteinEntryPosn posn, boolean keep_current_posn) throws BioParseException, BioStreamException
  {
	  long curr = 0;
	  if (keep_current_posn) {curr = stream.getPosition();}
	  // If keep_current_posn is false, the stream is left just after the re-read entry.
	  stream.seek(posn.getStart());
	  ProteinEntry entry = readEntry();
	  if (keep_current_posn) {stream.seek(curr);}
	  return entry;
  }

  public void writeEntry(ProteinEntry entry) throws BioFormatException, BioStreamException
  {
	  // Only PirEntry objects are accepted; their lines are written back, each followed by a
	  // newline.
	  if (!(entry instanceof PirEntry)) {
      throw new BioFormatException("Tried to write entry "+entry+" to stream "+this);
	  }
	  stream.writeBytes(entry.toString());
  }

  public String toString()
  {
    return "PirText:\nStream = "+stream;
  }
}
