/*
 * Builds the trnascan command line, with the input after -i and the output after -o, and redirects
 * standard error.
 */
package talsarix.calc;

public class TRNAScanParams extends CalcParams implements SingleInOut
{
    public void setOptions(String options)
    {
        setParameterString(options+" "+getParameterString());
    }

    public void setInputFile(String s)
    {
        addInputFile(new FileParameter(s,"IN"));
        appendParameter(" -i "+s);
    }

    public void setOutputFile(String s) 
    {
        // Registers the output under key OUT, the key that TRNAScanCalc.createResults looks up.
        addOutputFile(new FileParameter(s,"OUT"));
        appendParameter(" -o "+s);
    }

    public void setErrorFile(String s) 
    {
        setStandardErrorFile(s);
    }
}
