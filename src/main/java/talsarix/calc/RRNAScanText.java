/*
 * Reads the output as a series of '>'-headed entries straight from the stream, without buffering
 * it. parseResults calls readEntry until it returns null and adds each entry's parsed features.
 * readEntry leaves the stream at the next header, so repeated calls walk the file in order. The
 * positional overload seeks back to a recorded start.
 */
package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;
import java.util.List;

public class RRNAScanText extends ResultText {
    public RRNAScanText(BioStream stream) throws BioStreamException {
	super(stream, false);
    }

    public CalcResults parseResults() throws BioParseException,
	    BioStreamException
    {
	CalcResults rr = new CalcResults();
	RRNAScanEntry entry = null;

	String s0 = null;
	String[] arr = null;
	while ((entry = readEntry()) != null)
	    rr.add(entry.parseFeatures());

	return rr;
    }



    public RRNAScanEntry readEntry() throws BioParseException,
	    BioStreamException
    {
	List l = new ArrayList();
	long start = stream.getPosition();
	String s = stream.readLine();
	// Skips blank lines and text before a header. start holds the offset of the line about to be
	// read, so it ends at the header's offset.
	while (s != null && (s.length() == 0 || s.charAt(0) != '>')) {
	    start = stream.getPosition();
	    s = stream.readLine();
	}
	if (s == null)
	    return null;
	long end = stream.getPosition();

	// Collects lines until the next header or end of stream. end holds the offset just after the
	// last collected line.
	for (;;) {
	    l.add(s);
	    end = stream.getPosition();
	    s = stream.readLine();
	    if (s == null || (s.length() != 0 && s.charAt(0) == '>'))
		break;
	}
	// Seeks back before the header that ended the loop, so the next readEntry call sees it.
	stream.seek(end);

	return new RRNAScanEntry(new ResultEntryPosn(this, start, end), l);
    }



    /**
     * Rereads the entry at a recorded start. With maintain set, the caller's stream position is
     * restored afterwards.
     */
    public RRNAScanEntry readEntry(ResultEntryPosn posn, boolean maintain)
	    throws BioParseException, BioStreamException
    {
	long start = 0;
	if (maintain)
	    start = stream.getPosition();

	stream.seek(posn.getStart());
	RRNAScanEntry ke = readEntry();

	if (maintain)
	    stream.seek(start);

	return ke;
    }



    public String toString() {
	return "RRNAScanText:" + "\nStream = " + stream;
    }
}
