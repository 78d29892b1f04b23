/*
 * Builds the argument string for a calculation that takes two input files and writes its standard
 * output and errors to files.
 */
package talsarix.calc;

public class Aln2FreqParams extends CalcParams implements DoubleInSingleOut {
    
    public void setOptions(String options) {
        // Options go in front of whatever is already set, so the order of calls decides the order
        // of arguments.
        String params = getParameterString();
        setParameterString( options + " " + params );
    }
        
    public void setInputFileOne(String inputFile) {
        addInputFile(new FileParameter(inputFile, "IN1"));
        // This also prepends. For example, setOptions("-x") and then setInputFileOne("a") gives "a
        // -x ...", while the second file is always appended at the end.
        String params = getParameterString();
        setParameterString( inputFile + " " + params );
    }
    
    public void setInputFileTwo(String inputFile) {
        addInputFile(new FileParameter(inputFile, "IN2"));
        appendParameter(" " + inputFile);
    }

    public void setOutputFile(String outputFile) {
        setStandardOutputFile(outputFile);        
    }
    
    public void setErrorFile(String errorFile) {
        setStandardErrorFile(errorFile);
    }
    
}
