/*
 * Runs seg through BioCalc, then parses the file stored under OUT with SEGText and adds its
 * results. A BioException becomes a CalcException, and the stream is closed either way.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class SEGCalc extends BioCalc {
    public SEGCalc() {
	super("seg");
    }



    public CalcParams createParams() {
	return new SEGParams();
    }



    protected void createResults() throws CalcException {
	// Runs first so the OUT file result can be looked up.
	super.createResults();
	FileResult out = getResults().getFileResult("OUT");

	BioFileStream bfs = new BioFileStream(out.getFile(), "r");
	try {
	    addResults(new SEGText(bfs)
		    .parseResults());
	} catch (BioException e) {
	    throw new CalcException("Failed parsing BLAST results.", e);
	} finally {
	    bfs.close();
	}
    }
}
