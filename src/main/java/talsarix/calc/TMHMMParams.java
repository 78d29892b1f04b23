/*
 * Builds a parameter string from options and an input file tagged IN, and names the standard
 * output and error files.
 */
package talsarix.calc;

public class TMHMMParams
    extends CalcParams
    implements SingleInOut
{
  public TMHMMParams()
  {
  }

  public void setOptions(String p_options)
  {
    // Options go in front of the current string, so if it holds "seq.fa", setOptions("-short")
    // gives "-short seq.fa".
    setParameterString(p_options+" "+getParameterString());
  }

  public void setInputFile(String p_filename)
  {
    this.addInputFile(new FileParameter(p_filename, "IN"));
    appendParameter(p_filename);
  }

  public void setOutputFile(String p_filename)
  {
    this.setStandardOutputFile(p_filename);
  }

  public void setErrorFile(String p_filename)
  {
    this.setStandardErrorFile(p_filename);
  }

}
