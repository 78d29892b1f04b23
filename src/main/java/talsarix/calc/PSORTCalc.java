package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class PSORTCalc extends BioCalc {

  public PSORTCalc() {
    super("psort");
  }


  public CalcParams createParams() {
    return new PSORTParams();
  }

  /**
   * Reads the OUT file with PSORTText.
   */
  protected void createResults() throws CalcException {
    super.createResults();
    FileResult fres = (FileResult)getResults().getFileResult("OUT");
    try {
      addResults(new PSORTText(new BioFileStream(fres.getFile(), "r")).parseResults());
    }
    catch (BioException e) {
      throw new CalcException("Failed parsing Psort results.", e);
    }
  }

}
