/*
 * Builds sigseq arguments. Options go in front, and input and output files are registered under IN
 * and OUT and appended as -in and -out flags.
 */
package talsarix.calc;

public class SIGSEQParams extends CalcParams implements SingleInOut {
    public void setOptions(String s) {
	setParameterString(s + " " + getParameterString());
    }



    public void setInputFile(String s) {
	addInputFile(new FileParameter(s, "IN"));
	appendParameter(" -in " + s);
    }



    public void setOutputFile(String s) {
	addOutputFile(new FileParameter(s, "OUT"));
	appendParameter(" -out " + s);
    }



    public void setErrorFile(String s) {
	setStandardErrorFile(s);
    }
}
