/*
 * Configures BioCalc for the clustalw executable, supplying CLUSTALWParams and leaving result
 * building to the base class.
 */
package talsarix.calc;

public class CLUSTALWCalc extends BioCalc {

	public CLUSTALWCalc() {
		super("clustalw");
	}
	@Override
	public CalcParams createParams() {
		return new CLUSTALWParams();	}
	
	@Override
	protected void createResults() throws CalcException
	{
		super.createResults();
		getResults().getFileResult("OUT");
	}

}
