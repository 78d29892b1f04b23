/*
 * Runs the "psort" tool through BioCalc and, after the base results are built, parses its "OUT"
 * file with PSORTText, wrapping parse failures in a CalcException.
 */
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

  protected void createResults() throws CalcException {
    super.createResults();
    FileResult fres = getResults().getFileResult("OUT");
    BioFileStream bfs = new BioFileStream(fres.getFile(), "r");
    try {
      addResults(new PSORTText(bfs).parseResults());
    }
    catch (BioException e) {
      throw new CalcException("Failed parsing Psort results.", e);
    }
    finally {
      bfs.close();
    }
  }

}
