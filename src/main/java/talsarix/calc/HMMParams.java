package talsarix.calc;

/**
 * Builds options followed by the input file name. Output and error use standard streams.
 */
public class HMMParams extends CalcParams implements SingleInOut {

	public void setOptions(String opts) {
		/*
		 * Need to append @opts prior to the sequence name, therefore
		 * calling setParameterString(...) on a new string that is the concatenation
		 * of @opts prepended to the current <code>StringBuffer</code>
		 */
		setParameterString(opts+" "+getParameterString());
	}

	public void setInputFile(String fname) {
		addInputFile(new FileParameter(fname,"IN"));
		appendParameter(fname);
	}


	public void setOutputFile(String fname) {
		setStandardOutputFile(fname);
	}

	public void setErrorFile(String fname) {
		setStandardErrorFile(fname);
	}
}
