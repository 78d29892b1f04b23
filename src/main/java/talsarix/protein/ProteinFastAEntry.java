/*
 * Converts between FastA lines and Protein objects in both directions. One constructor builds a
 * header line and 70-character residue lines from a Protein. parseSeq and parseCasedSeq read the
 * header into an identifier and description, join the residue lines, and set a selenocysteine
 * flag. parseSeq upper-cases the residues and looks for 'U'; parseCasedSeq keeps their case and
 * looks for 'u'.
 */
package talsarix.protein;

import talsarix.util.BioParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProteinFastAEntry
    extends ProteinEntry
{
  // a leading > followed by the identifier word, then the description
  Pattern id_line_p = Pattern.compile("^>(\\S*)\\s*(.*)");

  public ProteinFastAEntry(ProteinEntryPosn posn, List entry) {
    super(posn, entry);
  }

  public ProteinFastAEntry(Protein protein) {
    List entries = new ArrayList();
    // Writes the header as ">" + id + " " + description, so an empty description leaves a trailing
    // space.
    entries.add(new String(">" + protein.getIdentifier() + " " + protein.getDescript()));
    // For 150 residues this gives lines of 70, 70 and 10 characters; an empty sequence gives only
    // the header.
    int lineLength = 70;
    String residues = protein.getResidues().toString();
    for (int index = 0; index < residues.length(); ) {
      if ((index + lineLength) > residues.length()) {
        entries.add(new String(residues.substring(index, residues.length())));
      } else {
        entries.add(new String(residues.substring(index, index + lineLength)));
      }
      index +=lineLength;
    }
    setLines(entries);
  }

  public Protein parseSeq(int opts) throws BioParseException {
    Protein protein = new Protein();
    boolean res = ((opts & ProteinEntry.RES) != 0);
    boolean descript = ((opts & ProteinEntry.DESCRIPT) != 0);

    StringBuffer strBuf = new StringBuffer();

    // Group 1 is the text after '>' up to the first whitespace and may be empty; group 2 is the
    // rest of the line after that whitespace.
    Matcher m = id_line_p.matcher(lines[0]);
    if (!m.find()) {
      throw new BioParseException("FastA entry not starting with >...");
    } else {
      // ici le nom est ok
      protein.setIdentifier(m.group(1));
      // Identifiers longer than 63 characters are rejected, after the identifier has already been
      // set on the discarded Protein.
      if(m.group(1).length()>63) {
        throw new BioParseException("the protein "+m.group(1)+" have an identifiant not good for hmm calculs");
      }
      if (m.group(1) == null) {
        protein.setDescript("");
      }
      else
        protein.setDescript(m.group(2));
    }
    if (res) {
      // Only space characters are removed; tabs and any other characters are kept.
      for (int i = 1; i < lines.length; i++) {
        for (int n = 0; n < lines[i].length(); n++) {
	        if (lines[i].charAt(n) != ' ') {
            strBuf.append(lines[i].charAt(n));
          }
        }
      }
      //detection d'une selenocysteine
      Pattern selenoloc =Pattern.compile("U");
      Matcher selenocysteine = selenoloc.matcher(strBuf.toString());
      int selenoCoding = 0;
      // An uppercase U anywhere in the joined residues sets the flag to 1, otherwise it stays 0.
      if(selenocysteine.find()) {
        selenoCoding=1;
      }
      // Residues are stored upper-cased.
      protein.setResidues(new ProteinResStandard(strBuf.toString().toUpperCase(),selenoCoding));
    }
    return protein;
  }

  /**
   * Same header handling as parseSeq, but residue case is kept and the flag comes from a lowercase
   * 'u'.
   */
  public Protein parseCasedSeq(int opts) throws BioParseException {
    Protein protein = new Protein();
    boolean res = ((opts & ProteinEntry.RES) != 0);
    boolean descript = ((opts & ProteinEntry.DESCRIPT) != 0);

    StringBuffer strBuf = new StringBuffer();
    Matcher m = id_line_p.matcher(lines[0]);
    if (!m.find()) {
      throw new BioParseException("FastA entry not starting with >...");
    } else {
      // ici le nom est ok
      protein.setIdentifier(m.group(1));
      if(m.group(1).length()>63) {
        throw new BioParseException("the protein "+m.group(1)+" have an identifiant not good for hmm calculs");
      }
      if (m.group(1) == null) {
        protein.setDescript("");
      }
      else
        protein.setDescript(m.group(2));
    }
    if (res) {
      for (int i = 1; i < lines.length; i++) {
        for (int n = 0; n < lines[i].length(); n++) {
	        if (lines[i].charAt(n) != ' ') {
            strBuf.append(lines[i].charAt(n));
          }
        }
      }
      //detection d'une selenocysteine

      Pattern selenoloc =Pattern.compile("u");
      Matcher selenocysteine = selenoloc.matcher(strBuf.toString());
      int selenoCoding = 0;
      if(selenocysteine.find()) {
        selenoCoding=1;
      }
      // Residues keep their original case.
      protein.setResidues(new ProteinResCased(strBuf.toString(),selenoCoding));
    }
    return protein;
  }

}
