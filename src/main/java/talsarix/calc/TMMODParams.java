/*
 * Builds the tmmod command line as positional arguments in call order: input path, output path,
 * error path, then a directory read from SurfG.props.
 */
package talsarix.calc;

import talsarix.util.BioResources;

public class TMMODParams extends CalcParams implements SingleInOut {

    public void setOptions(String options) {
        // Prepends options, so they land before any arguments already appended, whatever the call
        // order.
        setParameterString(options + " " + getParameterString());
    }

    /* (non-Javadoc)
     * @see talsarix.calc.SingleInOut#setInputFile(java.lang.String)
     */
    public void setInputFile(String s) {
        addInputFile(new FileParameter(s, "IN"));
        appendParameter(s);
    }

    /* (non-Javadoc)
     * @see talsarix.calc.SingleInOut#setOutputFile(java.lang.String)
     */
    public void setOutputFile(String s) {
        setStandardOutputFile(s);
        appendParameter(s);
    }

    public void setErrorFile(String s) {
        BioResources resources = new BioResources("SurfG.props");
        setStandardErrorFile(s);
        appendParameter(s);
        appendParameter(resources.getString("SurfG.directorytmmod"));
    }    
}
