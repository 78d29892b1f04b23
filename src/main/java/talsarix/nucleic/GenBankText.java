/*
 * Reads GenBank entries from a BioStream and writes them back. readEntry skips lines until one
 * starting with "LOCUS" and seven blanks. It then gathers lines through the "//" terminator into a
 * GenBankEntry, recording the stream positions where the entry began and ended. The positional
 * readEntry seeks to a recorded start first.
 */
package talsarix.nucleic;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

public class GenBankText extends NucleicText {

  public GenBankText(BioStream stream) {
    super(stream);
  }


  public NucleicEntry readEntry()
      throws BioParseException,BioStreamException {
    ArrayList batch = new ArrayList();
    String line;
    long beg, end;
    // beg is refreshed before each skipped line is read, so it ends as the position where the
    // LOCUS line starts.
    beg = stream.getPosition();
    for (line = stream.readLine(); (line != null) && (line.startsWith("LOCUS       ") == false);
         line = stream.readLine()) {
      beg = stream.getPosition();
    }

    // if the line is null, we have reached the end of the stream
    if (line == null) {
      return null;
    }

    while (true) {
      batch.add(line);
      line = stream.readLine();
      if (line == null) {
        // A stream that ends before "//" is an error, while one that ends before any LOCUS line
        // gives null.
        throw new BioParseException("Start of entry parsed without end of entry.");
      }
      if (line.startsWith("//")) {
        break;
      }
    }
    batch.add(line); // add the "//" line
    end = stream.getPosition();
    // line.startsWith("//"), leaving position as is
    return new GenBankEntry(new NucleicEntryPosn(this, beg, end), batch);
  }




  public NucleicEntry readEntry(NucleicEntryPosn posn, boolean reposition)
      throws BioParseException,BioStreamException {
    long oldPosn = 0;
    // With reposition true, the caller's stream position is restored after the read.
    if (reposition) oldPosn = stream.getPosition();
    stream.seek(posn.getStart());
    NucleicEntry nucEntry =  readEntry();
    if (reposition) stream.seek(oldPosn);
    return nucEntry;
  }


  public void writeEntry(NucleicEntry nucEntry)
      throws BioFormatException,BioStreamException {
    if (nucEntry instanceof GenBankEntry == false) {
      throw new BioFormatException("Tried to write entry " + nucEntry +
                                   " to stream " + this);
    }
    stream.writeBytes(nucEntry.toString());
  }




  public String toString() {
    return "GenBankText:\nStream = " + stream;
  }

}
