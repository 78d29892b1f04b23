/*
 * Parses FROST result text into one HomologyResult in two passes. The first pass turns each table
 * row into a HomologyMatch, in order. The second pass gives the nth match the nth alignment header
 * and gathers the data blocks that end before the following header into one HomologyMatchPair.
 * Residue strings, ends and gap percent come from those concatenated blocks.
 */
package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FROSTText extends ResultText{

	/**
	 * A row has an identifier, then nine numeric columns, the third starting with a minus and the
	 * last ending in %; the trailing bracket is a character class, so it consumes exactly one more
	 * character.
	 */
	private static final Pattern table_line = Pattern.compile("0.0\\W+(\\d\\w{3,4})\\W+" //query
																								+"(\\d+\\.\\d+)\\W+" //Length
																								+"([\\-]\\d+\\.\\d+)\\W+" //Score
																								+"(\\d+\\.\\d+)\\W+" //Ndist
																								+"(\\d+\\.\\d+)\\W+" //%Identity
																								+"(\\d+\\.\\d+)\\W+" //%Positives
																								+"(\\d+\\.\\d+)\\W+" //%ExtMatch
																								+"(\\d+\\.\\d+)\\W+" //%ExtMatchScaled
																								+"(\\d+\\.\\d+\\%)" //25%RefCov
																								+"[(.*)\\W+(\\d+)]"
																								);
	/**
	 * Group 2 is a two-character filter name; groups 5 and 6 are the identity and positives
	 * percentages read into the match pair.
	 */
	private static final Pattern align_header = Pattern.compile(">\\W+(\\d\\w{3,4})\\W+" //query
																								+"\\[(..) filter\\]:\\W+" //filter used
																								+"Score\\W+=\\W+([\\-]\\d+.\\d+)\\W+" //Score
																								+":\\W+Ndist\\W+=\\W+(\\d+.\\d+)\\W+" //Ndist
																								+":\\W+%Identity\\W+=\\W+(\\d+\\.\\d+)\\W+" //%Identity
																									+":\\W+%Positives\\W+=\\W+(\\d+\\.\\d+)" //%Positives
																									);
	/**
	 * One block is two unchecked lines, then the Core SSE, Core sequence, alignment and Query
	 * sequence lines, then one more line; each line must end in a newline because '.' does not
	 * cross lines.
	 */
	private static final Pattern align_data = Pattern.compile(".*\n.*\nCore SSE\\W+:(.*)\n" //Primary Structure
																										+"Core sequence\\W+:(.*)\n"
																										+"(.*)\n"//Alignment strings
																										+"Query sequence\\W+:(.*)\n.*\n"
																										);
	public FROSTText(BioStream stream) throws BioStreamException {
		super(stream);
	}
	public CalcResults parseResults() throws BioParseException {
		CalcResults results = new CalcResults();
		results.add(parseStructureResult());
		return results;
	}
	public HomologyResult parseStructureResult() {
		HomologyResult result = new HomologyResult();
		String txt = getText();

		Matcher m = table_line.matcher(txt);
		Matcher match = align_header.matcher(txt);
		Matcher match_data = align_data.matcher(txt);
		HomologyMatch hm;
		HomologyMatchPair hmp;

		int start = 0;
		// find(int) resets the matcher and searches from the given offset, so each row is searched
		// after the previous one ends.
		while(m.find(start)) {
				hm = new HomologyMatch();
				start = m.end();

				// Group 2, the second numeric column, is stored as best expect and group 3, the
				// signed column, as description text.
				hm.setMatchId(m.group(1));
				hm.setBestExpect(Double.parseDouble(m.group(2)));
				hm.setMatchDescript(m.group(3));

				result.addMatch(hm);
			}

		int start1 = 0;
		int end = 0;
		int gap;
		for (int i =0; i<result.countMatches(); i++){
			hm = result.getMatch(i);

			hmp = new HomologyMatchPair();
			// Assumes there is a header for every table row; if find fails here, group throws
			// IllegalStateException.
			match.find(start1);

			hmp.setExpect(hm.getBestExpect());

			hmp.setFilter(match.group(2));
			// intValue truncates, so 45.9 becomes 45.
			hmp.setIdentPercent(new Double(match.group(5)).intValue());
			hmp.setPositivePercent(
					new Double(match.group(6)).intValue());
			hmp.setQueryStart(1);
			hmp.setSubjectStart(1);


			start1 = match.end();
			// The following header's end bounds this pair's data blocks; the last header has no
			// bound.
			if (match.find(start1))
			end = match.end();
			else end = Integer.MAX_VALUE;

			String ss = "",
						ssr = "",
						alignText2 = "",
						qr = "",
						alignText ="";


			// Blocks are taken only while each ends before that bound, and start1 advances so the
			// next header search begins after the consumed blocks.
			while (match_data.find(start1) && match_data.end()<end){
				start1 = match_data.end();
				alignText+=match_data.group();
				ss+= match_data.group(1);
				ssr += match_data.group(2);
				alignText2 += match_data.group(3);
				qr += match_data.group(4);
			}
			hmp.setSubjectStruct(ss);
			hmp.setSubjectRes(ssr);
			hmp.setIdentRes(alignText2);
			hmp.setQueryRes(qr);
			hmp.setAlignText(alignText);

			// Ends are string lengths, so they count every captured character, dashes and any
			// spaces after the colon included.
			hmp.setQueryEnd(qr.length());
			hmp.setSubjectEnd(ssr.length());

			// Removing all non-dash runs leaves only the dashes, e.g. "AB-C" leaves "-" and "A--D"
			// leaves "--", giving a gap of 3.
			gap = qr.replaceAll("[^-]+", "").length() +ssr.replaceAll("[^-]+", "").length() ;

			// Uses integer percent, e.g. 100*3/8 = 37. If both strings are empty, as for a header
			// without alignment block, the percent is 0.
			hmp.setGapPercent(qr.length()+ssr.length() == 0 ? 0 : 100*(gap)/(qr.length()+ssr.length()));

			hm.addMatchPair(hmp);
		}
		return result;
	}
}
