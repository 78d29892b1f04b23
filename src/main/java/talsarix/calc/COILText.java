package talsarix.calc;

import talsarix.protein.ProteinFastAEntry;
import talsarix.protein.ProteinFastAText;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

/**
 * Parse COIL result text.
 */
public class COILText extends ResultText {
	/**
	 * @param stream
	 * @throws BioStreamException
	 */
	public COILText(BioStream stream) throws BioStreamException {
		super(stream);
	}

	public CalcResults parseResults() throws BioParseException
	{
		CalcResults results = new CalcResults();

		results.add(parseProteinFeaturesResults());

		return results;
	}

	/**
	 * Returns one result whose table holds one DOMAIN feature per run of 'x' in the first entry.
	 * With no runs the table is empty.
	 */
	public ProteinFeaturesResult parseProteinFeaturesResults() throws BioParseException {
		ProteinFeatureTable tbl = new ProteinFeatureTable();

		try {
			// Rewind so the FASTA reader starts at the beginning of the file.
			stream.seek(0);
			ProteinFastAText text = new ProteinFastAText(stream);
			ProteinFastAEntry entry = (ProteinFastAEntry) text.readEntry();
			String pattern = entry.parseCasedSeq(3).getResidues().toString();

			//find and reference 'x' region(s)
			for (int i=0; i<pattern.length(); i++) {
				if (pattern.charAt(i)=='x') {
					i++;
					int start = i;
					// Skip over the run of 'x' characters. Afterwards end is the index of the
					// first other character, or the string length. The outer loop's i++ then moves
					// past that character.
					for(; i<pattern.length() && pattern.charAt(i)=='x'; i++);
					int end = i;

					ProteinFeature r = new ProteinFeature();
					// Stored positions are the string indices plus one: start is that of the first
					// 'x' and end that of the last.
					r.setStart(start);
					r.setEnd(end);
					r.setType("DOMAIN");
					r.setComment("Coiled-coil region predicted by COIL");
					tbl.add(r);
				}
			}
		} catch (BioStreamException e) {
			// Stream errors are reported as parse errors so that callers handle a single exception
			// type.
			throw new BioParseException("Failed parsing COIL result text",e);
		}
		ProteinFeaturesResult result = new ProteinFeaturesResult();
		result.setFeatureTable(tbl);
		return result;
	}
}
