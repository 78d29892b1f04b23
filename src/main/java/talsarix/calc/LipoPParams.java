/*
 * Options are put in front of the existing parameter string, while the input is added through
 * appendParameter and registered under IN; standard output and error go to the given files.
 */
package talsarix.calc;

public class LipoPParams extends CalcParams implements SingleInOut
{
    public void setOptions(String options)
    {
        setParameterString(options+" "+getParameterString());
    }
    
    public void setInputFile(String input)
    {
        addInputFile(new FileParameter(input,"IN"));
        appendParameter(input);
    }
    
    public void setOutputFile(String output)
    {
        setStandardOutputFile(output);
    }
    
    public void setErrorFile(String _error)
    {
        setStandardErrorFile(_error);
    }
}
