/*
 * Runs the coil executable with COILParams, then opens the OUT file result, parses it with
 * COILText and adds the parsed feature results to this calculator's results.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class COILCalc extends BioCalc{

	/**
	 * Create a new interface with the default executable name.
	 */
	public COILCalc() {
		super("coil");
	}

	@Override
	public CalcParams createParams() {
		return new COILParams();
	}
	@Override
	protected void createResults() throws CalcException
	{
		super.createResults();
		FileResult fr = getResults().getFileResult("OUT");
		COILText text;
		// The finally block closes this stream whether parsing succeeds or fails; a parse failure
		// is rethrown as CalcException.
		BioFileStream bfs = new BioFileStream(fr.getFile(), "r");
		try {
			text = new COILText(bfs);
			addResults(text.parseResults());
		} catch (BioException e) {
			throw new CalcException("Failed parsing COIL results.", e);
		} finally {
			bfs.close();
		}
	}


}
