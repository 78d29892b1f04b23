/*
 * Turns one buffered entry into a named nucleic features result. The header after '>' gives the
 * identifier, and the line array is handed to GenBankEntry.parseFeatureLines with 1, filling the
 * table attached to the result.
 */
package talsarix.calc;

import talsarix.nucleic.GenBankEntry;
import talsarix.nucleic.NucleicFeatureTable;
import talsarix.util.BioParseException;

import java.util.List;

public class RRNAScanEntry extends ResultEntry {
    public RRNAScanEntry(ResultEntryPosn posn, List list) {
	super(posn, list);
    }

    public NucleicFeaturesResult parseFeatures() throws BioParseException {
	NucleicFeaturesResult nfr = new NucleicFeaturesResult();
	NucleicFeatureTable nft = new NucleicFeatureTable();

	nfr.setName("RRNAScan");

	// Gather header information.
	if (lines[0].charAt(0) != '>')
	    throw new BioParseException("FastA entry not starting with >.");
	// The identifier stops at the first space, so '>seq1 some text' gives 'seq1'. A header with no
	// space uses everything after '>'.
	int i = lines[0].indexOf(' ');
	if (i == -1)
	    nfr.setIdentifier(lines[0].substring(1).trim());
	else
	    nfr.setIdentifier(lines[0].substring(1, i).trim());
	nfr.setFeatureTable(nft);

	GenBankEntry.parseFeatureLines(nft, lines, 1);

	return nfr;
    }
}
