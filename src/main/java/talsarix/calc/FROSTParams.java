package talsarix.calc;

/**
 * Create a new FROSTParams that extends CalcParams.
 * FROSTParams sets up the parameters for FROSTCalc.
 */
public class FROSTParams extends CalcParams implements SingleInOut {

	public void setOptions(String opts){
		 appendParameter(opts);
	}

	/**
	 * Input goes as -fn1 and output as -o. Both are also registered by type so that results can
	 * find them.
	 */
	public void setInputFile(String fname) {
		addInputFile(new FileParameter(fname,"IN"));
		appendParameter(" -fn1 "+fname);
	}


	public void setOutputFile(String fname) {
		addOutputFile(new FileParameter(fname,"OUT"));
		appendParameter(" -o "+fname);
	}

	public void setErrorFile(String fname) {
		setStandardErrorFile(fname);
	}
}
