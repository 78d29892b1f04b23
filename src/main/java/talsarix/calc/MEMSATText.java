/*
 * Parses the numbered rows after a "FINAL PREDICTION" line into TRANSMEM spans. The first row
 * states the starting N-terminal side, which then flips for each later row.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.StringTokenizer;

public class MEMSATText extends ResultText {

	public MEMSATText (BioStream bs) throws BioStreamException {
		super(bs);
	}

	public CalcResults parseResults() throws BioParseException {
		CalcResults crs = new CalcResults();
		crs.add (parseProteinFeaturesResult());
		return crs;
  	}
  	
  	public ProteinFeaturesResult parseProteinFeaturesResult() throws BioParseException {
  		ProteinFeatureTable pft = new ProteinFeatureTable();
  		int index, start, end;
  		boolean nSide = false;
  		double score;
  		StringTokenizer st;
  		String comment;

  		// If no heading exists, index ends past the array, the loop below adds nothing and the
  		// table stays empty.
  		for(index = 0;(index < lines.length) && (lines[index].startsWith("FINAL PREDICTION") == false) ;index ++);
  		// Skips the heading and the line after it.
  		index += 2;
  		
  		int i = 1;
  		
  		// Rows run until a blank line or the end of the text. For example, "1: (in) 12-34 (2.5)"
  		// gives start 12, end 34 and score 2.5 with the N side in, and row 2 then gets the N side
  		// out.
  		while (index < lines.length && lines[index].equals("") == false) {
  			st = new StringTokenizer(lines[index]);
  			String cur = st.nextToken();
  			String expected = String.valueOf(i).trim() + ":";
  			// Rows must be numbered 1:, 2:, … in order, or the parse fails.
  			if (cur.equals(expected) == false) {
  				throw new BioParseException("Parse problem with span numbering '" + expected + "<>" + cur + "'with:\n" + this);

  			}
  			if (i == 1) {
  				String tmp = st.nextToken();
  				if (tmp.equals("(in)") == true) {
  					nSide = true;
  				}
  				else if (tmp.equals("(out)") == true) {
  					nSide = false;
  				}
  				else throw new BioParseException("Could not locate '(in)' or '(out)' in text:\n" + this);
  			}
  			String startEnd = st.nextToken();
  			int index2 = startEnd.indexOf('-');
  			start = Integer.parseInt(startEnd.substring(0, index2).trim());
  			end = Integer.parseInt(startEnd.substring(index2+1).trim());
  			startEnd = st.nextToken();
  			// The score drops its first and last characters, such as the brackets of "(2.5)".
  			score = Double.parseDouble(startEnd.substring(1, startEnd.length()-1));
  			TMSpan tmp = new TMSpan();

  			comment = "Transmembrane with score = " + score + " predicted by MEMSAT";
  			if(nSide == true) tmp.setNSideIn(true);
  			else tmp.setNSideIn(false);
  			tmp.setStart(start);
  			tmp.setEnd(end);
  			tmp.setType("TRANSMEM");
  			tmp.setComment(comment);
  			tmp.setScore(score);
  			pft.add(tmp);
  			index++;
  			nSide = !nSide;
  			i++;
  		}
  			
  		ProteinFeaturesResult pfr = new ProteinFeaturesResult();
  		pfr.setFeatureTable(pft);
  		return pfr;

  	}
 }
