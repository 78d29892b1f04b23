/*
 * Records where an entry sits inside a ResultText. start is the offset of its header line and end
 * the offset just after its last line, as readEntry records them.
 */
package talsarix.calc;

public class ResultEntryPosn {
    private ResultText text;
    private long start, end;

    public ResultEntryPosn(ResultText text, long start, long end) {
	this.text = text;
	this.start = start;
	this.end = end;
    }



    public ResultText getText() {
	return text;
    }



    public long getStart() {
	return start;
    }



    public long getEnd() {
	return end;
    }



    public String toString() {
	return "RESULT ENTRY POSN:" +
	    "\nText = " + text +
	    "\nStart = " + start +
	    "\nEnd = " + end;
    }
}
