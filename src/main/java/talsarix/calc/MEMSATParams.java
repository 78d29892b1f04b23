/*
 * Builds the memsat command: options go in front of the existing parameter string, and the input
 * file is registered as "IN" and appended as an argument.
 */
package talsarix.calc;

public class MEMSATParams extends CalcParams implements SingleInOut {

  public void setOptions(String params) {
    setParameterString(params + " " + getParameterString());
  }

  public void setInputFile(String filename) {
    addInputFile(new FileParameter(filename, "IN"));
    appendParameter(filename);
  }

  public void setOutputFile(String filename) {
    setStandardOutputFile(filename);
  }

  public void setErrorFile(String filename) {
    setStandardErrorFile(filename);	
  }
}
