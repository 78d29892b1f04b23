/*
 * Builds the psort command: each setOptions call adds "-o long" before the given options, and the
 * input is fed through standard input rather than as an argument.
 */
package talsarix.calc;

public class PSORTParams extends CalcParams implements SingleInOut {

    public void setOptions(String params) {
	appendParameter("-o long"); // Remarque: ajout du choix long 
	appendParameter(params);
    }	

    public void setInputFile(String filename) {
	setStandardInputFile(filename);
    }

    public void setOutputFile(String filename) {
	setStandardOutputFile(filename);
    }

    public void setErrorFile(String filename) {
	setStandardErrorFile(filename);
    }
}
