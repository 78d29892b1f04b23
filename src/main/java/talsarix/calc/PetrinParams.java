package talsarix.calc;

/**
 * Parameters for Petrin.
 */
public class PetrinParams extends CalcParams implements SingleInOut {


  /**
   * Add parameter string for command lines options, not parameters contain the parameters specific to the calculation.
   * Multiple calls will result in concatenation of the options.
   *
   * @param optionStr  parameters.
   */
  public void setOptions(String optionStr) {
    // The new options go before the existing string. For example, setOptions("-a") followed by
    // setOptions("-b") gives "-b -a " followed by whatever was set before.
    setParameterString(optionStr + " " + getParameterString());
  }


  /**
   * Set the input file.
   *
   * @param s  file path.
   */
  public void setInputFile(String s) {
    addInputFile(new FileParameter(s, "IN"));
    appendParameter(" -i " + s);
  }


  /**
   * Set the output file.
   *
   * @param s  file path.
   */
  public void setOutputFile(String s) {
    // PetrinCalc.createResults looks up the file result under this "OUT" tag.
    addOutputFile(new FileParameter(s, "OUT"));
    appendParameter(" -o " + s);
  }


  /**
   * Set the error file.
   *
   * @param s  file path.
   */
  public void setErrorFile(String s) {
    setStandardErrorFile(s);
  }

}
// PetrinParams
