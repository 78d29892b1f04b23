package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

/**
 * Calculator interface for FROST.
 */
public class FROSTCalc extends BioCalc {

	/**
	 * Create a new frost with the default executable name.
	 */
	public FROSTCalc() {
		super("frost");
	}
	/**
	 * Overrides createParams to include the default config parameter -fn0, a database of secondary structures used by the program.
	 *
	 */
	@Override
	public CalcParams createParams() throws BioException {
		FROSTParams params;
		params = new FROSTParams();
		// getConfigParam(1) supplies the -fn0 value. It is added at creation, ahead of any options
		// set later on the returned params.
		params.setOptions( " -fn0 "+ getConfigParam(1));
		return params;
	}
	/* (non-Javadoc)
	 * @see talsarix.calc.BioCalc#createResults()
	 */
	@Override
	protected void createResults() throws CalcException
	{
		super.createResults();

		//Retrieve the output file result
		FileResult fr = getResults().getFileResult("OUT");
		// Failures while reading or parsing the OUT file are rethrown as CalcException with the
		// cause attached.
		FROSTText text;
		BioFileStream bfs = new BioFileStream(fr.getFile(), "r");
		try {
			text = new FROSTText(bfs);
			addResults(text.parseResults());
		} catch (BioException e) {
			throw new CalcException("Failed parsing FROST results.", e);
		} finally {
			bfs.close();
		}

	}


}
