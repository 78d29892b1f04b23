/*
 * Turns one FastA-style entry of Petrin output into a NucleicFeaturesResult named Petrin. The
 * header line gives the identifier, and the remaining lines go to GenBankEntry's feature-line
 * parser.
 */
package talsarix.calc;

import talsarix.nucleic.GenBankEntry;
import talsarix.nucleic.NucleicFeatureTable;
import talsarix.util.BioParseException;

import java.util.List;

public class PetrinEntry extends ResultEntry {

  public PetrinEntry(ResultEntryPosn posn, List lines) {
    super(posn,lines);
  }


  /**
   * Parse the identifier and feature lines of this FastA entry.
   *
   * @return  results.
   * @exception  BioParseException
   */
  public NucleicFeaturesResult parseFeatures() throws BioParseException {
    NucleicFeaturesResult result = new NucleicFeaturesResult();
    NucleicFeatureTable table = new NucleicFeatureTable();

    result.setName("Petrin");

    if (lines[0].charAt(0) != '>')
      throw new BioParseException("FastA entry not starting with >.");

    // The identifier is the text after '>' up to the first space: ">seq1 desc" gives "seq1". With
    // no space, the whole rest of the line is used.
    int spI = lines[0].indexOf(' ');
    if (spI == -1)
      result.setIdentifier(lines[0].substring(1).trim());
    else
      result.setIdentifier(lines[0].substring(1,spI).trim());

    result.setFeatureTable(table);

    // Starting at index 1 skips the header line.
    GenBankEntry.parseFeatureLines(table,lines,1);

    return result;
  }


  // parseFeatures

}
// PetrinEntry
