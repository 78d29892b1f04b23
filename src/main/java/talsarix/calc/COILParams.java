/*
 * Maps the single input/output calls onto coil's standard streams, so input, output and error are
 * redirected files registered as IN, OUT and ERR rather than command-line flags.
 */
package talsarix.calc;

public class COILParams extends CalcParams implements SingleInOut {

	public COILParams(){
		// appendParameter adds a leading space, so a fresh buffer reads " -f " before any options
		// are appended.
		appendParameter("-f ");
	}

	/* (non-Javadoc)
	 * @see talsarix.calc.SingleInOut#setOptions(java.lang.String)
	 */
	@Override
	public void setOptions(String opts) {
		appendParameter(opts);

	}

	/* (non-Javadoc)
	 * @see talsarix.calc.SingleInOut#setInputFile(java.lang.String)
	 */
	@Override
	public void setInputFile(String fname) {
		setStandardInputFile(fname);
	}

	/* (non-Javadoc)
	 * @see talsarix.calc.SingleInOut#setOutputFile(java.lang.String)
	 */
	@Override
	public void setOutputFile(String fname) {
		setStandardOutputFile(fname);
	}

	/* (non-Javadoc)
	 * @see talsarix.calc.SingleInOut#setErrorFile(java.lang.String)
	 */
	@Override
	public void setErrorFile(String fname) {
		setStandardErrorFile(fname);
	}
}
