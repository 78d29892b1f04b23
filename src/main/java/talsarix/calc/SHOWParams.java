/*
 * Builds the show command line. Options go before the existing text, and input and output files
 * are registered under IN and OUT and appended as -i and -o.
 */
package talsarix.calc;

public class SHOWParams extends CalcParams implements SingleInOut {
    public void setOptions(String s) {
	setParameterString(s + " " + getParameterString());
    }

    public void setInputFile(String s) {
	addInputFile(new FileParameter(s, "IN"));
	appendParameter(" -i " + s);
    }

    public void setOutputFile(String s) {
	addOutputFile(new FileParameter(s, "OUT"));
	appendParameter(" -o " + s);
    }

    public void setErrorFile(String s) {
	setStandardErrorFile(s);
    }
}
