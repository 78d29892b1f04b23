/*
 * Turns the text of a prediction report into one feature table. It holds a summary feature built
 * from the "#" header line plus one scored span for each match of six row patterns. Each pattern
 * runs its own Matcher over the whole text, so the header and the row kinds are found regardless
 * of their order in the report. parseResults wraps the single ProteinFeaturesResult in a
 * CalcResults.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LipoPParsing extends ResultText {

  /**
   * Header line starting with "#". Group 4 is the best prediction, 6 the score, 8 the margin. The
   * cleavage range (11, 13) and Pos+2 residue (16) are optional and come back as "" when absent;
   * the blanks before them stay on the header line, so 16 never takes a letter of the next line.
   */
  private final static Pattern best_score = Pattern.compile(
    "(#\\s+)(.+)(\\s+)(.+)(\\s+score=)(\\d+\\.\\d+)(\\s+margin=)(\\d+\\.\\d+)([ \\t]*)(cleavage=)?(\\d*)(\\-?)(\\d*)([ \\t]*)(Pos\\+2=)?(\\w?)\\s*");
	/**
	 * In each row pattern the leading \s+ must be whitespace before the row, such as the previous
	 * line break, and .+ cannot cross a line. Group 2 is the start, 4 the end and 6 a score that
	 * may be negative. The whitespace required after the label stops SpI from matching SpII rows
	 * and CleavI from matching CleavII rows.
	 */
	private final static Pattern SpI = Pattern.compile("(\\s+.+SpI\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\-?\\d+\\.\\d+)\\s*");
	private final static Pattern SpII = Pattern.compile("(\\s+.+SpII\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\-?\\d+\\.\\d+)\\s*");
	private final static Pattern TMH = Pattern.compile("(\\s+.+TMH\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\-?\\d+\\.\\d+)\\s*");
	private final static Pattern CYT = Pattern.compile("(\\s+.+CYT\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\-?\\d+\\.\\d+)\\s*");
	/**
	 * The Cleav patterns end with .* instead of \s*, so extra text after the score on the same
	 * line is accepted and stays on that line.
	 */
	private final static Pattern CleavI = Pattern.compile("(\\s+.+CleavI\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\-?\\d+\\.\\d+).*");
	private final static Pattern CleavII = Pattern.compile("(\\s+.+CleavII\\s+)(\\d+)(\\s+)(\\d+)(\\s+)(\\-?\\d+\\.\\d+).*");

	public LipoPParsing(BioStream bs) throws BioStreamException {
		super(bs);
	}

	public CalcResults parseResults() throws BioParseException {
		CalcResults crs = new CalcResults();
		crs.add(parseProteinFeaturesResult());
		return crs;
	}
	
	public ProteinFeaturesResult parseProteinFeaturesResult() throws BioParseException {
		// Every value starts at zero or a default. A report with no header line therefore yields
		// an empty prediction, score 0, margin 0 and range 0-0 in the summary comment.
		double score=0, margin=0, score_spi=0, score_spii=0, score_tmh=0, score_cyt=0, score_cleavi=0, score_cleavii=0;
		String bestp80_pred="", residue="aucuns";
		int start_av80=0, end_av80=0, start_spi=0, end_spi=0, start_spii=0, end_spii=0, start_tmh=0, end_tmh=0;
		int start_cyt=0, end_cyt=0, start_cleavi=0, end_cleavi=0, start_cleavii=0, end_cleavii=0;
		
		ProteinFeatureTable pft = new ProteinFeatureTable();		
		ProteinFeature pf = new ProteinFeature();		
		
		String text = getText();
		
		pf.setType("lipop"); 
		
		Matcher mbest_score = best_score.matcher(text);
		Matcher mSpI = SpI.matcher(text);
		Matcher mSpII = SpII.matcher(text);
		Matcher mTMH = TMH.matcher(text);
		Matcher mCYT = CYT.matcher(text);
		Matcher mCleavI = CleavI.matcher(text);
		Matcher mCleavII = CleavII.matcher(text);
		
		// Only the first header match is read.
		if (mbest_score.find()) {
			bestp80_pred = mbest_score.group(4);
			score = Double.parseDouble(mbest_score.group(6));
			margin = Double.parseDouble(mbest_score.group(8));
			// Only when all three optional groups are empty is the range left at 0-0 with the
			// default residue "aucuns". For example, "cleavage=23-24 Pos+2=S" gives start 23, end
			// 24 and residue "S".
			if ((mbest_score.group(11).equals("")) && (mbest_score.group(13).equals("")) && (mbest_score.group(16).equals(""))) { // Pas de clivage
				start_av80 = 0;				
				end_av80 = 0;
				residue = "aucuns";
			}
			else { // Clivage y a.
				start_av80 = Integer.parseInt(mbest_score.group(11));				
				end_av80 = Integer.parseInt(mbest_score.group(13));
				residue = mbest_score.group(16);
			}
		}
		
		// The summary keeps the cleavage range only when the best prediction is exactly "SpII".
		// Any other prediction gets start and end forced to 0, yet the header's residue still
		// appears in its comment.
		if (bestp80_pred.equals("SpII")) {
			pf.setComment("meilleur prediction = " + bestp80_pred + " avec un score = " + score + " et une marge =" + margin + 
			   " pour un site de clivage = " + start_av80 + "-" + end_av80 + " et l'acide amin\u00c8 \u2021 la position 2 est " + residue);
			pf.setStart(start_av80);				
			pf.setEnd(end_av80);
		}
		else {
			start_av80 = 0;				
			end_av80 = 0;
			pf.setComment("meilleur prediction = " + bestp80_pred + " avec un score = " + score + " et une marge =" + margin + 
			   " pour un site de clivage = " + start_av80 + "-" + end_av80 + " et l'acide amin\u00c8 \u2021 la position 2 est " + residue);
			pf.setStart(start_av80);				
			pf.setEnd(end_av80);
		}		
				
		// Each match becomes one ValuedSpan typed with its row label. Spans are added kind by kind
		// (SpI, SpII, TMH, CYT, CleavI, CleavII), not in report order.
		while (mSpI.find()) {
			start_spi = Integer.parseInt(mSpI.group(2));				
			end_spi = Integer.parseInt(mSpI.group(4));
			score_spi = Double.parseDouble(mSpI.group(6));
			ValuedSpan valspan = new ValuedSpan();
			valspan.setType("SpI");
			valspan.setStart (start_spi);
			valspan.setEnd (end_spi);
			valspan.setScore(score_spi);
			pft.add(valspan);		
		}
		
		while (mSpII.find()) {
			start_spii = Integer.parseInt(mSpII.group(2));				
			end_spii = Integer.parseInt(mSpII.group(4));
			score_spii = Double.parseDouble(mSpII.group(6));
			ValuedSpan valspan = new ValuedSpan();
			valspan.setType("SpII");
			valspan.setStart (start_spii);
			valspan.setEnd (end_spii);
			valspan.setScore(score_spii);
			pft.add(valspan);		
		}	
		
		while (mTMH.find()) {
			start_tmh = Integer.parseInt(mTMH.group(2));				
			end_tmh = Integer.parseInt(mTMH.group(4));
			score_tmh = Double.parseDouble(mTMH.group(6));
			ValuedSpan valspan = new ValuedSpan();
			valspan.setType("TMH");
			valspan.setStart (start_tmh);
			valspan.setEnd (end_tmh);
			valspan.setScore(score_tmh);
			pft.add(valspan);		
		}		
		
		
		while (mCYT.find()) {
			start_cyt = Integer.parseInt(mCYT.group(2));				
			end_cyt = Integer.parseInt(mCYT.group(4));
			score_cyt = Double.parseDouble(mCYT.group(6));
			ValuedSpan valspan = new ValuedSpan();
			valspan.setType("CYT");
			valspan.setStart (start_cyt);
			valspan.setEnd (end_cyt);
			valspan.setScore(score_cyt);
			pft.add(valspan);		
		}
		
		while (mCleavI.find()) {
			start_cleavi = Integer.parseInt(mCleavI.group(2));				
			end_cleavi = Integer.parseInt(mCleavI.group(4));
			score_cleavi = Double.parseDouble(mCleavI.group(6));
			ValuedSpan valspan = new ValuedSpan();
			valspan.setType("CleavI");
			valspan.setStart (start_cleavi);
			valspan.setEnd (end_cleavi);
			valspan.setScore(score_cleavi);
			pft.add(valspan);		
		}
		
		while (mCleavII.find()) {
			start_cleavii = Integer.parseInt(mCleavII.group(2));				
			end_cleavii = Integer.parseInt(mCleavII.group(4));
			score_cleavii = Double.parseDouble(mCleavII.group(6));
			ValuedSpan valspan = new ValuedSpan();
			valspan.setType("CleavII");
			valspan.setStart (start_cleavii);
			valspan.setEnd (end_cleavii);
			valspan.setScore(score_cleavii);
			pft.add(valspan);		
		}

		// The summary feature is added after all spans, so it is the last entry of the table.
		pft.add(pf);		

		ProteinFeaturesResult pfr = new ProteinFeaturesResult();
		pfr.setFeatureTable(pft);
		return pfr;
	}
	
}
