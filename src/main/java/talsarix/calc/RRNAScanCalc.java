/*
 * Runs the rrnascan tool through BioCalc. createParams adds a -p option from config parameter 1,
 * and createResults parses the OUT file with RRNAScanText and adds the entries.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class RRNAScanCalc extends BioCalc {

  /**
   * Create.
   */
  public RRNAScanCalc() {
    super("rrnascan");
  }


  /**
   * Create default command parameters.
   *
   * @return  parameters object.
   */
  public CalcParams createParams() throws BioException {
    RRNAScanParams params = new RRNAScanParams();
    params.setOptions(" -p " + getConfigParam(1));
    return params;
  }


  /**
   * Parse results.
   */
  protected void createResults() throws CalcException {
    super.createResults();

    FileResult outfr = getResults().getFileResult("OUT");
    BioFileStream bfs = new BioFileStream(outfr.getFile(), "r");
    try {
      RRNAScanText rtext = new RRNAScanText(bfs);
      CalcResults newResults = rtext.parseResults();
      addResults(newResults);
    } catch(BioException pe) {
      // Any BioException while parsing is rethrown as CalcException with the cause attached.
      throw new CalcException("Failed parsing BLAST results.", pe);
    } finally {
      // Closed in finally so the file is released even when parsing throws.
      bfs.close();
    }

  }

}
// RRNAScanCalc
