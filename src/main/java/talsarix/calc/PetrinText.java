package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

/**
 * Parser for Petrin calculation.  File is a FastA file.
 */
public class PetrinText extends ResultText {

  /**
   * Create.
   */
  public PetrinText(BioStream stream) throws BioStreamException {
    super(stream, false);
  }


  /**
   * Parse the stream.
   *
   * @return  calculation.
   * @exception  BioParseException
   * @exception  BioStreamException
   */
  public CalcResults parseResults()
      throws BioParseException, BioStreamException {

    CalcResults results = new CalcResults();

    PetrinEntry entry = null;
    // Entries are read until readEntry returns null at the end of the stream.
    while ((entry = readEntry()) != null) {
      NucleicFeaturesResult feats = entry.parseFeatures();
      results.add(feats);
    }

    return results;
  }


  /**
   * Read the next FastA entry.
   *
   * @return  FastA entry.
   * @exception  BioParseException
   * @exception  BioStreamException
   */
  public PetrinEntry readEntry() throws BioParseException, BioStreamException {

    ArrayList lList = new ArrayList();

    // Skip to the next FastA header line
    long sP = stream.getPosition();
    String line = stream.readLine();
    // The length check stops charAt(0) from failing on blank lines. sP ends up at the start of the
    // header line.
    while (line != null && (line.length() == 0 || line.charAt(0) != '>')) {
      sP = stream.getPosition();
      line = stream.readLine();
    }

    if (line == null)
      return null;

    // Collect lines up to the next header
    long eP;
    // Lines are collected up to the next header or the end of the stream. Blank lines inside the
    // entry are kept.
    do {
      lList.add(line);
      eP = stream.getPosition();
      line = stream.readLine();
    } while (line != null && (line.length() == 0 || line.charAt(0) != '>'));

    // eP is the position before the next header line. Seeking back lets the next call read that
    // header again.
    stream.seek(eP);

    ResultEntryPosn pos = new ResultEntryPosn(this, sP, eP);
    return new PetrinEntry(pos, lList);
  }


  /**
   * Read the instructed FastA entry.
   *
   * @param pos  location and size of the entry.
   * @param interact  whether to restore the stream position afterwards.
   * @return  FastA entry.
   * @exception  BioParseException
   * @exception  BioStreamException
   */
  public PetrinEntry readEntry(ResultEntryPosn pos, boolean interact)
      throws BioParseException, BioStreamException {

    long cp = 0;
    // When interact is false the stream is left after the entry that was read.
    if (interact)
      cp = stream.getPosition();
    stream.seek(pos.getStart());

    PetrinEntry entry = readEntry();

    if (interact) {
      stream.seek(cp);
    }

    return entry;
  }


  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("PetrinText:\n");
    s.append("Stream = " + stream);
    return s.toString();
  }

}
// PetrinText
