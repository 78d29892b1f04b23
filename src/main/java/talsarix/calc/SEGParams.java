/*
 * Assembles seg arguments. The constructor starts with -a, options are appended after it, and the
 * input file is prepended, giving 'in.fa -a opts'. Output and errors go to redirected standard
 * streams.
 */
package talsarix.calc;

public class SEGParams extends CalcParams implements SingleInOut {
    public SEGParams() {
	appendParameter("-a ");
    }



    public void setOptions(String opts) {
	appendParameter(opts);
    }



    public void setInputFile(String file) {
	addInputFile(new FileParameter(file, "IN"));
	setParameterString(file + " " + getParameterString());
    }



    public void setOutputFile(String file) {
	setStandardOutputFile(file);
    }



    public void setErrorFile(String file) {
	setStandardErrorFile(file);
    }
}
