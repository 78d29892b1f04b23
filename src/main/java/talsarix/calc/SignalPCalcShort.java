/*
 * Runs signalpshort through BioCalc, then parses the OUT file with SignalPParsingShort and adds
 * the results. A BioException is printed and rethrown as a CalcException, and the stream is closed
 * in every case.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class SignalPCalcShort extends BioCalc {
    public SignalPCalcShort() {
	super("signalpshort");
    }



    public CalcParams createParams() {
	return new SignalPParamsShort();
    }



    protected void createResults() throws CalcException {
	// Must come first so the OUT result can be fetched.
	super.createResults();
	FileResult out = getResults().getFileResult("OUT");

	BioFileStream bfs = new BioFileStream(out.getFile(), "r");
	try {
	    SignalPParsingShort parse = new SignalPParsingShort(bfs);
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
