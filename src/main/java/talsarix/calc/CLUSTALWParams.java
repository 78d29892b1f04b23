/*
 * Builds clustalw arguments: input and output names become IN and OUT file parameters and are also
 * appended as -infile= and -outfile= flags, while errors go to a standard error file.
 */
package talsarix.calc;

public class CLUSTALWParams extends CalcParams implements SingleInOut {

	public void setOptions(String opts) {
		appendParameter(opts);
	}
	public void setInputFile(String fname) {
		addInputFile(new FileParameter(fname,"IN"));
		appendParameter("-infile="+fname);
	}

	public void setOutputFile(String fname) {
		addOutputFile(new FileParameter(fname,"OUT"));
		appendParameter("-outfile="+fname);
	}

	public void setErrorFile(String fname) {
		setStandardErrorFile(fname);
	}

}
