/*
 * Parses seg output, buffered at construction, into one protein features result. Only lines
 * starting with '>' are used. Each yields a DOMAIN span whose start, end and score are cut from
 * its '(start-end) complexity=score' part.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

public class SEGText extends ResultText {
    public SEGText(BioStream stream) throws BioStreamException {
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

	for (int i=0; i<lines.length; ++i) {
	    String line = lines[i];

	    if (line.length() <= 0 || line.charAt(0) != '>')
		continue;

	    // For '>x(12-40) complexity=2.10 (...)', the dash and parenthesis before ') complexity='
	    // bound 12 and 40. The score runs from 13 characters past commaidx, the length of that
	    // marker, to the next space, giving 2.10.
	    int commaidx = line.indexOf(") complexity=");
	    int dashidx = line.lastIndexOf("-", commaidx);
	    int parenidx = line.lastIndexOf("(", dashidx);
	    int spaceidx = line.indexOf(" ", commaidx + 13);
	    int seqstart = Integer.parseInt
		(line.substring(parenidx + 1, dashidx));
	    int seqend = Integer.parseInt
		(line.substring(dashidx + 1, commaidx));
	    double score = Double.parseDouble
		(line.substring(commaidx + 13, spaceidx));

	    ValuedSpan span = new ValuedSpan();
	    span.setStart(seqstart);
	    span.setEnd(seqend);
	    span.setType("DOMAIN");
	    // The comment keeps the header from 'complexity' onward.
	    span.setComment(line.substring(line.indexOf("complexity"))
		    + " predicted by SEG");
	    span.setScore(score);
	    pft.add(span);
	}

	ProteinFeaturesResult pfr = new ProteinFeaturesResult();
	pfr.setFeatureTable(pft);

	return pfr;
    }
}
