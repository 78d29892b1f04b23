/*
 * Runs the hmm executable with HMMParams, then parses the OUT file result with HMMParsing and adds
 * the parsed results. On a parse failure it prints the stack trace before rethrowing as
 * CalcException; the stream is closed either way.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class HMMCalc extends BioCalc {

	public HMMCalc() {
		super("hmm");
	}

	@Override
	public CalcParams createParams()  {
		return new HMMParams();
	}

	@Override
	protected void createResults() throws CalcException
	{
		super.createResults();
		FileResult fr = getResults().getFileResult("OUT");
		HMMParsing hmmparsing;
		BioFileStream bfs = new BioFileStream(fr.getFile(),"r");
		try{
			hmmparsing = new HMMParsing(bfs);
			addResults(hmmparsing.parseResults());
		}catch(BioException e) {
			e.printStackTrace();
			throw new CalcException("Failed parsing HMM results.", e);
		} finally {
			bfs.close();
		}
	}
}
