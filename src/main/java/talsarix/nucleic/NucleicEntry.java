package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.util.List;

/**
 * The raw text of one entry. lines is what parsers read and buffer is what toString returns.
 */
public abstract class NucleicEntry {

  /**
   * These are parsemode bits combined with |, e.g. RES|DESCRIPT is 0x1800.
   */
  public static final int RES      = 0x0800;
  public static final int DESCRIPT = 0x1000;
  public static final int DATE     = 0x2000;
  public static final int ORGANISM = 0x4000;
  public static final int FEATURES = 0x8000;

  private NucleicEntryPosn posn;
  protected String[] lines;
  protected StringBuffer buffer;

  /**
   * Default Constructor
   */
  public NucleicEntry() {
  }

  /**
   * Constructor that sets position and lines
   * @param posn the position
   * @param lns the entry lines
   */
  public NucleicEntry(NucleicEntryPosn posn, List lns) {
    this.posn = posn;
    // setLines fills buffer as well as lines, so the entry prints as the lines read.
    setLines(lns);
  }

  /**
   * Sets the position of the entry within the stream
   * @param posn the position
   */
  public void setPosition(NucleicEntryPosn posn) {
    this.posn = posn;
  }

  /**
   * Gets the position of the entry within the stream
   * @return the position
   */
  public NucleicEntryPosn getPosition() {
    return posn;
  }

  /**
   * Sets the entry lines
   * @param lns the lines
   */
  public void setLines(List lns) {
    // This replaces both lines and buffer. Each line is followed by '\n' in buffer.
    lines = (String[]) lns.toArray(new String[0]);
    buffer = new StringBuffer();
    for (int i = 0; i < lines.length; i++) {
      buffer.append(lines[i] + '\n');
    }
  }
 
  /**
   * Gets the entry as a string
   * @return the entry as a string
   */
  public String toString() {
    return buffer.toString();
  }

  /**
   * Gets the entry length
   * @return the length of buffer
   */
  public int length() {
    return (buffer != null) ? buffer.length() : -1;
  }


  /**
   * Parse a NucleicEntry
   * @param parsemode what needs to be parsed in this entry?
   * @return a parsed Nucleic
   * @exception BioParseException on parse error.
   */
  public abstract Nucleic parseSeq(int parsemode)
      throws BioParseException;

}
