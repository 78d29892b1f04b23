/*
 * Runs signalp through BioCalc, then parses the OUT file with SignalPParsing and adds the results.
 * A BioException is printed and rethrown as a CalcException, and the stream is closed either way.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class SignalPCalc extends BioCalc {
    public SignalPCalc() {
	super("signalp");
    }



    public CalcParams createParams() {
	return new SignalPParams();
    }



    protected void createResults() throws CalcException {
	// Must run first so the OUT file result exists.
	super.createResults();
	FileResult out = getResults().getFileResult("OUT");

	BioFileStream bfs = new BioFileStream(out.getFile(), "r");
	try {
	    SignalPParsing parse = new SignalPParsing(bfs);
	    CalcResults rr = parse.parseResults();
	    addResults(rr);
	} catch (BioException e) {
	    e.printStackTrace();
	    throw new CalcException("Failed parsing SIGNALP results.", e);
	} finally {
	    bfs.close();
	}
    }
}
