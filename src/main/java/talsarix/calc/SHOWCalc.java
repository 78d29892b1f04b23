/*
 * Runs show through BioCalc, then reads the OUT file entry by entry with SHOWText and adds the
 * parsed results. Parse failures become a CalcException, and the stream is closed either way.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class SHOWCalc extends BioCalc {
    public SHOWCalc() {
	super("show");
    }



    public CalcParams createParams() {
	return new SHOWParams();
    }



    protected void createResults() throws CalcException {
	// Must come first so the OUT file result exists.
	super.createResults();
	FileResult out = getResults().getFileResult("OUT");

	BioFileStream bfs = new BioFileStream(out.getFile(), "r");
	try {
	    SHOWText fasta = new SHOWText(bfs);
	    CalcResults rr = fasta.parseResults();
	    addResults(rr);
	} catch (BioException e) {
	    throw new CalcException("Failed parsing BLAST results.", e);
	} finally {
	    bfs.close();
	}
    }
}
