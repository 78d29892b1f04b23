/*
 * Builds signalp arguments. Options go before the existing text, and the input file is registered
 * under IN and appended with no flag. Output and errors go to redirected standard streams.
 */
package talsarix.calc;

public class SignalPParams extends CalcParams implements SingleInOut {
    public void setOptions(String s) {
	setParameterString(s + " " + getParameterString());
    }



    public void setInputFile(String s) {
	addInputFile(new FileParameter(s, "IN"));
	appendParameter(s);
    }



    public void setOutputFile(String s) {
	setStandardOutputFile(s);
    }



    public void setErrorFile(String s) {
	setStandardErrorFile(s);
    }
}
