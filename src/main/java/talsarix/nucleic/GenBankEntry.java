/*
 * Converts between GenBank flat-file text and Nucleic objects. The list constructor keeps raw
 * entry lines with their stream position. The Nucleic constructors instead write header, feature
 * and optional sequence blocks into the inherited buffer. parseSeq reads the stored lines in two
 * parts: a header block up to the ORIGIN line, handled by line prefix and parsemode bits, then a
 * sequence block up to "//". The parseLine field is the shared cursor: parseDate reads the line it
 * points at, and parseFeatureLines returns the last line it consumed.
 */
package talsarix.nucleic;

import talsarix.protein.EntryDate;
import talsarix.protein.OrganismAnnot;
import talsarix.util.BioParseException;
import talsarix.util.PrintfFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GenBankEntry extends NucleicEntry {
  /**
   * Cursor into lines, reset at the start of each parseSeq and read by parseDate.
   */
  private int parseLine = 0;
  private static HashMap monthConvert;
  private static HashMap monthConvertBack;

  public GenBankEntry(NucleicEntryPosn posn,List batch) {
    String str;
    List newBatch = new ArrayList();
    for (int i = 0; i < batch.size(); i++) {
      str = (String) batch.get(i);
      // Only spaces are stripped, so an all-blank line becomes "" and prefix tests see the bare
      // text.
      int j = str.length();
      while (j>0 && str.charAt(j-1) == ' ') j--;
      newBatch.add(str.substring(0,j));
    }
    this.setPosition(posn);
    this.setLines(newBatch);
  }

  public GenBankEntry(Nucleic nucleic) {
    this(nucleic, false);
  }

  /**
   * Builds a GenBank entry from a Nucleic.
   * @param nseq if true, the sequence lines are left out
   */
  public GenBankEntry(Nucleic nucleic, boolean nseq) {
    super();
    // Only buffer is filled and lines stays unset, so this entry serves toString rather than
    // parseSeq.
    buffer = new StringBuffer();
    addPreFeatureLines(nucleic, buffer);
    addFeatureLines(nucleic, buffer);
    if (!nseq) addSequenceLines(nucleic, buffer);
  }


  /**
   * Residues must be set, since the LOCUS line reports their length; molecule type, topology and
   * division are fixed strings, and the date is today's as dd-MON-yyyy.
   */
  private void addPreFeatureLines(Nucleic nucleic, StringBuffer buffer) {
    NucleicRes nres = nucleic.getResidues();
    buffer.append(
        (new PrintfFormat(
        "LOCUS       %-16s %11s bp %3s%-6s  %-8s %3s %11s")).
        sprintf(new Object[] {
        nucleic.getIdentifier(),
        String.valueOf(nres.getLength()), "", "DNA", "linear", "BCT",
        formatDate(new Date())}))
        .append("\n");
    // The description goes out in 68-character chunks, so 150 characters give lines for 0-68,
    // 68-136 and 136-150; null writes UNKNOWN, and "" writes no DEFINITION line because the loop
    // never runs.
    PrintfFormat DEFINITION = new PrintfFormat("DEFINITION  %-68s");
    PrintfFormat DEFINITION2 = new PrintfFormat("            %-68s");
    int i;
    String str = nucleic.getDescript();
    if (str == null) {
      buffer.append(DEFINITION.sprintf("UNKNOWN")).append("\n");
    } else {
      for (i = 0; i < str.length(); i += 68) {
        if (i == 0)
          buffer.append(DEFINITION.sprintf(splitString(str, i, i + 68)))
              .append("\n");
        else
          buffer.append(DEFINITION2.sprintf(splitString(str, i, i + 68)))
              .append("\n");
      }
    }
    buffer.append(
        (new PrintfFormat("ACCESSION   %-68s"))
        .sprintf(nucleic.getIdentifier())).append("\n");
    buffer.append(
        (new PrintfFormat("VERSION     %-68s"))
        .sprintf(nucleic.getIdentifier() + ".1 GI:0")).append("\n");
  }


  private void addFeatureLines(Nucleic nucleic, StringBuffer buffer) {
    NucleicFeatureTable nft = nucleic.getFeatureTable();
    NucleicFeature nf;
    PrintfFormat FT = new PrintfFormat("     %-15s %-59s");
    PrintfFormat FT2 = new PrintfFormat("                     %-59s");
    StringBuffer valstr;
    buffer.append("FEATURES             Location/Qualifiers\n");
    int i, j, k;

    if (nft.size() > 0) {
      for (i = 0; i < nft.size(); i++) {
        nf = nft.get(i);
        buffer.append(FT.sprintf(new Object[]{nf.getType(), nf.getLocation()})).append("\n");
        for (j = 0; j < nf.countQualifiers(); j++) {
          valstr = new StringBuffer("/" + nf.getQualifier(j).getName());
          String value = nf.getQualifier(j).getValue();
          if (value == null) {
            buffer.append(FT2.sprintf(valstr)).append("\n");
          } else {
            valstr.append("=");
            // The first qualifier line holds 58 characters including "/name="; for "/note=" that
            // leaves 52, so a 120-character value continues at offsets 52 and 110 in lines of 58
            // and 10. A prefix over 58 gives 0 and moves the whole value to continuation lines.
            int lineLength = 58 - valstr.length();
            if (lineLength < 0) {
              lineLength = 0;
            }
            valstr.append(splitString(value, 0, lineLength));
            buffer.append(FT2.sprintf(valstr)).append("\n");
            for (k = lineLength; k < value.length(); k += 58) {
              buffer.append(FT2.sprintf(splitString(value, k, k + 58))).
                  append("\n");
            }
          }
        }
      }
    }
  }



  /**
   * Each sequence line starts with its 1-based position in 9 columns plus a blank, which is the
   * 10-column lead that parseSeq skips when reading letters back.
   */
  private void addSequenceLines(Nucleic nucleic, StringBuffer buffer) {
    NucleicRes nres = nucleic.getResidues();
    buffer.append(
      (new PrintfFormat("BASE COUNT %9s%9s%9s%9s")).
      sprintf(new Object[] {
	String.valueOf(nres.getAdenineCount()) + " a",
        String.valueOf(nres.getCytosineCount()) + " c",
        String.valueOf(nres.getGuanineCount()) + " g",
        String.valueOf(nres.getThymineCount()) + " t"})).append("\n");
    int i, j;
    String str = nres.toString();
    buffer.append("ORIGIN      ").append("\n");
    PrintfFormat ORIGIN = new PrintfFormat(
      "%9s %-10s %-10s %-10s %-10s %-10s %-10s");

    // For 125 residues, lines start at 1, 61 and 121; the last holds one group of 5 letters and
    // then empty groups, since splitString returns "" past the end.
    for (i = 0; i < str.length(); i += 60) {
      buffer.append(ORIGIN.sprintf(new Object[] {
                                   String.valueOf(i + 1),
                                   splitString(str, i, i + 10),
                                   splitString(str, i + 10, i + 20),
                                   splitString(str, i + 20, i + 30),
                                   splitString(str, i + 30, i + 40),
                                   splitString(str, i + 40, i + 50),
                                   splitString(str, i + 50, i + 60)})).append(
          "\n");
    }
    buffer.append("//");
  }


  /**
   * For a 125-character string, (120,130) gives the last 5 characters and (130,140) gives "".
   */
  private String splitString(String str, int start, int end) {
    // returns str(start,end) if end <= length, else str(start, length);
    // empty if start is past the end
    if (start > str.length()) return "";
    if (end > str.length()) return str.substring(start);
    return str.substring(start, end);
  }




  static {
    // Keys are upper-case and lookups are case-sensitive, so a lower-case month in a LOCUS date
    // has no entry.
    monthConvert = new HashMap();
    monthConvert.put("JAN", "01");
    monthConvert.put("FEB", "02");
    monthConvert.put("MAR", "03");
    monthConvert.put("APR", "04");
    monthConvert.put("MAY", "05");
    monthConvert.put("JUN", "06");
    monthConvert.put("JUL", "07");
    monthConvert.put("AUG", "08");
    monthConvert.put("SEP", "09");
    monthConvert.put("OCT", "10");
    monthConvert.put("NOV", "11");
    monthConvert.put("DEC", "12");

    monthConvertBack = new HashMap();
    monthConvertBack.put("01", "JAN");
    monthConvertBack.put("02", "FEB");
    monthConvertBack.put("03", "MAR");
    monthConvertBack.put("04", "APR");
    monthConvertBack.put("05", "MAY");
    monthConvertBack.put("06", "JUN");
    monthConvertBack.put("07", "JUL");
    monthConvertBack.put("08", "AUG");
    monthConvertBack.put("09", "SEP");
    monthConvertBack.put("10", "OCT");
    monthConvertBack.put("11", "NOV");
    monthConvertBack.put("12", "DEC");
  }

  /**
   * Parse a NucleicEntry
   * @param parsemode what needs to be parsed in this entry?
   * @return a parsed Nucleic
   * @exception BioParseException on parse error.
   */
  public Nucleic parseSeq(int parsemode) throws BioParseException {
    Nucleic genome = new Nucleic();
    // parsemode is a bit set; for example, RES|DESCRIPT (0x1800) fills residues and description
    // only, while the identifier and the ORIGIN check apply in every mode.
    boolean parseRes =     (parsemode & NucleicEntry.RES) != 0;
    boolean parseDescript =     (parsemode & NucleicEntry.DESCRIPT) != 0;
    boolean parseDate =     (parsemode & NucleicEntry.DATE) != 0;
    boolean parseOrganism =     (parsemode & NucleicEntry.ORGANISM) != 0;
    boolean parseFeatures =     (parsemode & NucleicEntry.FEATURES) != 0;

    StringBuffer sb = new StringBuffer();
    StringBuffer descript = new StringBuffer("");
    String entry_name = null;
    StringBuffer organism = new StringBuffer("");
    NucleicFeatureTable feature_table = new NucleicFeatureTable();

    // PARSE HEADER BLOCK
    for (parseLine = 0; ( (parseLine < lines.length) &&
                         (lines[parseLine].startsWith("ORIGIN") == false)); parseLine++) {
      // Branches that take continuation lines leave parseLine on the last line they used, so the
      // loop increment moves to the next unread line.
      String line = lines[parseLine];

      if (parseOrganism && line.startsWith("  ORGANISM  ")) {
        // The name line and its continuation lines (the lineage) are joined by single blanks.
        String divnode = line.substring(12);
        organism.append(divnode);
        while ( (parseLine + 1 < lines.length) &&
               lines[parseLine + 1].startsWith("            ")) {
          parseLine++;
          organism.append(' ').append(lines[parseLine].substring(12));
        }
      } else if (parseFeatures && line.startsWith("FEATURES    ")) {
        // parseFeatureLines starts after the FEATURES line and returns the last index it used.
        parseLine = parseFeatureLines(feature_table, lines, parseLine + 1);
      } else if (parseDescript && line.startsWith("DEFINITION")) {
        // Continuation lines are joined with no separator, so "abc" then "def" gives "abcdef",
        // unlike the organism lines.
        descript.append(line.substring(12)); // might have more
        while ( (parseLine + 1 < lines.length) &&
               lines[parseLine + 1].startsWith("            ")) {
          parseLine++;
          descript.append(lines[parseLine].substring(12));
        }
      } else if (line.startsWith("LOCUS       ")) {
	// The name is the first blank-delimited word from column 12, whatever its length.
	entry_name = line.substring(12).trim().split(" +")[0];
	// parseDate reads lines[parseLine], which is the LOCUS line only at this point, so this call
	// must come before any change to parseLine.
	if (parseDate) genome.setEntryDateInfo(parseDate());
      } 
    }

    // SEQUENCE BLOCK
    if ( (parseLine >= lines.length) ||
        (lines[parseLine].startsWith("ORIGIN") == false)) {
      throw new BioParseException(
          "Did not find ORIGIN line in GenBank entry.");
    }
    parseLine++;

    while ( (parseLine < lines.length) && (lines[parseLine].startsWith("//") == false)) {
      // Letters are read from index 10 with blanks dropped, so "        1 acgtacgtac gg" yields
      // "acgtacgtacgg"; a missing "//" ends the loop without error.
      for (int i = 10; i < lines[parseLine].length(); i++) {
        if (lines[parseLine].charAt(i) != ' ') {
          sb.append(lines[parseLine].charAt(i));
        }
      }
      parseLine++;
    }

    genome.setIdentifier(entry_name);
    if (parseFeatures) genome.setFeatureTable(feature_table);
    if (parseDescript) genome.setDescript(descript.toString());
    // Added even when no ORGANISM line was found, in which case it holds empty text.
    if (parseOrganism) genome.getAnnotTable().add(new OrganismAnnot(organism.toString()));
    if (parseRes) genome.setResidues(createResidues(sb.toString()));
    return genome;
  }

  /**
   * Builds the residues read from the sequence block. GenBankEntryX overrides this to accept 'x'.
   */
  protected NucleicRes createResidues(String s) throws BioParseException {
    return new NucleicResIUPAC(s);
  }



  
  private EntryDate parseDate() throws BioParseException {
      /* format:
LOCUS       CAANJA0591B0Co6H.g.r0         318bp ss-mRNA    linear   BA  10-OCT-2001*/
    String line=lines[parseLine];
    // Takes the last 11 characters of the LOCUS line as dd-MON-yyyy; trailing blanks were already
    // stripped by the list constructor.
    StringBuffer datestr = new StringBuffer(line.substring(line.length()-11));
    try {
	convertMonth(datestr);
	SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	// Lenient parsing rolls out-of-range fields over, so day 31 of month 02 lands in March instead
	// of failing.
	sdf.setLenient(true);
	Date date = sdf.parse(datestr.toString());  
	return new EntryDate(date,null,null);
    } catch (ParseException pe) {
	throw new BioParseException("Problem parsing dates.", pe);
    }
}




  /**
   * Adds one NucleicFeature per line starting with 5 blanks, with the type from columns 5 to 19
   * and the location from column 21 on; the following lines starting with 12 blanks are its
   * qualifiers. One blank line right after FEATURES is skipped.
   */
  public static int parseFeatureLines(NucleicFeatureTable feature_table,
                                      String[] lines, int parseLine) throws
      BioParseException {
    NucleicFeature feature;
    String location;
    String type;
    StringBuffer tans;
    String qname, qvalue;
    if ( (parseLine < lines.length) && lines[parseLine].equals("")) {
      parseLine++;
    }
    while ( (parseLine < lines.length) && lines[parseLine].startsWith("     ")) {
      type = lines[parseLine].substring(5,20).trim();
      location = lines[parseLine].substring(21).trim();
      tans = null;
      feature = new NucleicFeature();
      feature.setType(type);
      feature.setLocation(location);
      parseLine++;
      while ( (parseLine < lines.length) &&
             lines[parseLine].startsWith("            ")) {

        String line = lines[parseLine];
        int slash = line.indexOf('/');
        int eq = line.indexOf('=');
        // Without '=', the name runs to the line end and the value is "".
        if (eq == -1) {
          qname = line.substring(slash + 1);
          tans = new StringBuffer("");
        } else {
          qname = line.substring(slash + 1, eq);
          tans = new StringBuffer(line.substring(eq + 1));
        }
        // Value continuations have no '/' at column 21 and are appended from there with no
        // separator and their quotes kept, so /note="abc then def" gives "abcdef" with its quotes.
        while ( (parseLine + 1 < lines.length) && lines[parseLine + 1].startsWith(
            "            ") &&
            (lines[parseLine + 1].charAt(21) != '/')) {
          parseLine++;
          tans.append(lines[parseLine].substring(21));
        }
        feature.addQualifier(new NucleicFeatureQualifier(qname, tans.toString()));
        parseLine++;
      } // qualifier lines
      feature_table.add(feature);
    } // feature lines
    // Steps back to the last table line, so with features ending at index 20 and ORIGIN at 21, the
    // caller's increment lands on 21.
    parseLine--;
    return parseLine;
  }


/**
 * Characters 3 to 5 hold the month name, so "10-OCT-yyyy" becomes "10-10-yyyy" for the dd-MM-yyyy
 * parser.
 */
private void convertMonth(StringBuffer sb) {
   String month = sb.toString().substring(3,6);
   sb.replace(3,6,(String)monthConvert.get(month));
}

/**
 * Swaps the formatted month number for its name, so "05-03-yyyy" becomes "05-MAR-yyyy".
 */
private String formatDate(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    StringBuffer sb = new StringBuffer(sdf.format(date));
    backConvertMonth(sb);
return sb.toString();
}

private void backConvertMonth(StringBuffer sb) {
   String month = sb.toString().substring(3,5);
   sb.replace(3,5,(String)monthConvertBack.get(month));
}


}
