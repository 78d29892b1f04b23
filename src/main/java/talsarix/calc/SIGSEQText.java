/*
 * Extracts at most one signal peptide from sigseq output buffered at construction. The first text
 * matching 'a - b name 1.000000' sets the span end, and a later ln(Pmax) line, if found, gives the
 * score. Without that first match, the feature table comes back empty.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SIGSEQText extends ResultText {
  /**
   * Group 1 is the first number of the matched row and the only group used.
   */
  private static final Pattern
    top_score_p = Pattern.compile
    ("(\\d+)\\s+\\-\\s+(\\d+)\\s+(\\S+)\\s+1.000000");
  private static final Pattern
    pmax_p = Pattern.compile
    ("ln\\(Pmax\\)\\s=\\s+(([\\+\\-]?\\d*\\.?\\d*)(e?)([\\+\\-]?\\d*))");

  public SIGSEQText(BioStream stream) throws BioStreamException {
    super(stream);
  }



  public CalcResults parseResults() throws BioParseException {
    CalcResults rr = new CalcResults();

    ProteinFeaturesResult pfr = parseProteinFeaturesResult();
    rr.add(pfr);

    return rr;
  }



  public ProteinFeaturesResult parseProteinFeaturesResult()
    throws BioParseException
  {
    ProteinFeatureTable pft = new ProteinFeatureTable();
    String result_str = getText();

    Matcher m = top_score_p.matcher(result_str);

    if (m.find()) {
      int start_posn = 1;
      // The span starts at 1 and ends 12 past the matched number, so '20 - 35 x 1.000000' gives
      // end 32.
      int end_posn = Integer.parseInt(m.group(1)) + 12;
      double score = 0;
      
      m = pmax_p.matcher(result_str);
      if (m.find()) {
	// With an 'e', the score is mantissa times ten to the exponent, and an empty mantissa counts
	// as 1: '2.5e-3' gives 0.0025 and 'e-3' gives 0.001. Otherwise the whole number is parsed.
	// With no ln(Pmax) line, the score stays 0.
	if (m.group(3).equals("e")) {
	  double base = 1.0;
	  if (!m.group(2).equals(""))
	    base = Double.parseDouble(m.group(2));
	  score = base * Math.pow(10.0, Double.parseDouble(m.group(4)));
	}
	else
	  score = Double.parseDouble(m.group(1));
      }

      String comment = "Signal peptide with score = " + score 
	+ " predicted by SIGSEQ";
      ValuedSpan span = new ValuedSpan();
      span.setStart(start_posn);
      span.setEnd(end_posn);
      span.setType("SIGNAL");
      span.setComment(comment);
      span.setScore(score);
      pft.add(span);
    }

    ProteinFeaturesResult pfr = new ProteinFeaturesResult();
    pfr.setFeatureTable(pft);

    return pfr;
  }
}
