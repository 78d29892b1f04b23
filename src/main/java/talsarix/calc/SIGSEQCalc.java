/*
 * Runs sigseq through BioCalc, then parses the OUT file with SIGSEQText and adds the result. A
 * BioException becomes a CalcException, and the stream is closed in every case.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class SIGSEQCalc extends BioCalc {
    public SIGSEQCalc() {
	super("sigseq");
    }



    public CalcParams createParams() {
	return new SIGSEQParams();
    }



    protected void createResults() throws CalcException {
	// Runs first so the OUT file result is available.
	super.createResults();
	FileResult out = getResults().getFileResult("OUT");

	BioFileStream bfs = new BioFileStream(out.getFile(), "r");
	try {
	    addResults(new SIGSEQText(bfs)
		    .parseResults());
	} catch (BioException e) {
	    throw new CalcException("Failed parsing SIGSEQ results.", e);
	} finally {
	    bfs.close();
	}
    }
}
