/*
 * Base for tool output parsers. With readContents true, the constructor rewinds the stream and
 * loads every line into both the lines array and a newline-joined text. With false, both stay null
 * and subclasses read the stream themselves.
 */
package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;
import java.util.List;

public abstract class ResultText {
    protected BioStream stream;
    protected String [] lines;
    private String text;

    public ResultText(BioStream stream) throws BioStreamException {
	this(stream, true);
    }

    public ResultText(BioStream stream, boolean readContents) throws BioStreamException {
	this.stream = stream;

	if (readContents) {
	    List l = new ArrayList();
	    StringBuffer sb = new StringBuffer();
	    // Rewinds so loading starts at the beginning no matter where the stream was left.
	    stream.seek(0);

	    String s = stream.readLine();
	    while (s != null) {
		l.add(s);
		sb.append(s + '\n');
		s = stream.readLine();
	    }

	    lines = (String []) l.toArray(new String[0]);
	    text = sb.toString();
	}
    }



    public abstract CalcResults parseResults() throws BioParseException,
	    BioStreamException;



    public String getText() {
	return text;
    }



    /**
     * Returns null when the constructor did not read the contents.
     */
    public String toString() {
	return text;
    }
}
