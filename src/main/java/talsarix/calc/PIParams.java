package talsarix.calc;

public class PIParams extends CalcParams implements SingleInOut {

  public void setOptions(String params) {
    // Options are appended in call order, so their place relative to "-i file" depends on which
    // setter runs first.
    appendParameter(params);
  }

  public void setInputFile(String filename) {
    addInputFile(new FileParameter(filename, "IN"));
    appendParameter("-i " + filename);
  }

  public void setOutputFile(String filename) {
    setStandardOutputFile(filename);
  }

  public void setErrorFile(String filename) {
    setStandardErrorFile(filename);
  }
}
