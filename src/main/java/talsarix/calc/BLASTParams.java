/*
 * Collects arguments for a single-input blast run: options and "-i file" are appended in call
 * order, and standard output and errors go to files.
 */
package talsarix.calc;

public class BLASTParams extends CalcParams implements SingleInOut {
    
    public void setOptions(String opts) {
        appendParameter(opts);
    }
    
    public void setInputFile(String inputFile) {
        addInputFile(new FileParameter(inputFile, "IN"));       
        appendParameter("-i "+inputFile);
    }
    
    public void setOutputFile(String outputFile) {
        setStandardOutputFile(outputFile);
    }
    
    public void setErrorFile(String errorFile) {
        setStandardErrorFile(errorFile);
    }
    
}
