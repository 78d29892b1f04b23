/*
 * Contract for tools taking two input files, one output file, an error file and free-form options.
 */
package talsarix.calc;

public interface DoubleInSingleOut {

  public void setOptions(String opts);

  public void setInputFileOne(String fname);

  public void setInputFileTwo(String fname);

  public void setOutputFile(String fname);

  public void setErrorFile(String fname);

}
