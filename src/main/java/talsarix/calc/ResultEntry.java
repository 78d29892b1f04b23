/*
 * Holds one entry's raw lines, copied from the list into an array, plus its position in the source
 * text. Subclasses parse the protected lines array directly.
 */
package talsarix.calc;

import java.util.List;

public abstract class ResultEntry {
    private ResultEntryPosn posn;
    protected String [] lines;

    public ResultEntry() { }

    public ResultEntry(ResultEntryPosn posn, List l) {
	this.posn = posn;
	lines = (String []) l.toArray(new String[0]);
    }



    public void setPosition(ResultEntryPosn posn) {
	this.posn = posn;
    }



    public ResultEntryPosn getPosition() {
	return posn;
    }



    public void setLines(List l) {
	lines = (String []) l.toArray(new String[0]);
    }



    /**
     * Joins the lines with a newline after each. The no-argument constructor leaves lines null, so
     * setLines must come first.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();

	for (int i=0; i<lines.length; ++i)
	    sb.append(lines[i] + '\n');

	return sb.toString();
    }
}
