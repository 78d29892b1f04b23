/*
 * Reads and writes profile entries in a FastA-like layout. Each entry is a header of '>', an id
 * and an optional title, followed by data lines up to the next header. readProfileResult leaves
 * the stream at the next header so repeated calls walk the file, and parseResults collects them
 * until null. writeEntry emits the same layout with wrapped values.
 */
package talsarix.calc;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for profile results stored in a FastA-like format.
 */
public class ProfileFastAText extends ResultText {

  /**
   * Group 1 is the non-blank run after '>' and group 2 the rest after any whitespace: ">p1 some
   * title" gives "p1" and "some title", while ">" alone gives two empty strings.
   */
  private static final Pattern header_p = Pattern.compile("^\\>(\\S*)\\s*(.*)$");


  /**
   * Create.
   */
  public ProfileFastAText(BioStream stream) throws BioStreamException {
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

    SingleProfileResult entry = null;
    while ((entry = readProfileResult()) != null) {
      results.add(entry);
    }

    return results;
  }


  /**
   * Read the next profile entry.
   *
   * @return  profile result, or null at the end of the stream.
   * @exception  BioParseException
   * @exception  BioStreamException
   */
  public SingleProfileResult readProfileResult() throws BioParseException, BioStreamException {

    long eP = -1;

    String line = null;

    // Skip to the next header line
    long sP = stream.getPosition();
    line = stream.readLine();
    Matcher m = line == null ? null : header_p.matcher(line);
    // line is tested first, so the null matcher used at end of stream is never dereferenced.
    while (line != null && !m.matches()) {
      sP = stream.getPosition();
      line = stream.readLine();
      m = line == null ? null : header_p.matcher(line);
    }

    if (line == null)
      return null;

    String id = m.group(1);
    String title = m.group(2);

    StringBuffer data = new StringBuffer();
    eP = stream.getPosition();
    line = stream.readLine();
    m = line == null ? null : header_p.matcher(line);
    while (line != null && !m.matches()) {
      // Lines are joined with no separator. writeEntry starts every value with a space, so values
      // stay apart across its line breaks.
      data.append(line);
      eP = stream.getPosition();
      line = stream.readLine();
      m = line == null ? null : header_p.matcher(line);
    }

    // Rewinds to the start of the header just read, or to end of stream, so the next call sees
    // that header.
    stream.seek(eP);

    SingleProfileResult result = new SingleProfileResult();
    result.setIdentifier(id);
    result.setTitle(title);
    result.setData(data.toString());
    
    return result;
  }


  public void writeEntry(SingleProfileResult result)
      throws BioFormatException, BioStreamException {

    stream.writeBytes(">" + result.getIdentifier() + " " + result.getTitle() + "\n");
    double[] ma = result.getData();
    int i, col = 0;
    // col counts characters written on the current line, and a break follows the value that pushes
    // it past 80, so lines run slightly over. With " 0.5" (4 characters) per value, 20 values
    // reach exactly 80, and the 21st brings col to 84 and ends the line.
    for(i=0; i < ma.length; i++) {
      String s = " "+ma[i];
      stream.writeBytes(s);
      col += s.length();
      if (col > 80) {
        stream.writeBytes("\n");
        col = 0;
      }
    }
    // If the last value just triggered a break, this adds an empty line; on reading it is appended
    // as nothing.
    stream.writeBytes("\n");

  }


  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("ProfileFastAText:\n");
    s.append("Stream = " + stream);
    return s.toString();
  }

}
// ProfileFastAText
