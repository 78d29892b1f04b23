/*
 * Runs the petrin tool through BioCalc. createParams adds a -p option taken from config parameter
 * 1, and createResults parses the OUT file with PetrinText and adds the parsed entries.
 */
package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class PetrinCalc extends BioCalc {

  /**
   * Create.
   */
  public PetrinCalc() {
    super("petrin");
  }


  /**
   * Create default command parameters.
   *
   * @return  parameters object.
   */
  public CalcParams createParams() throws BioException {
    PetrinParams params = new PetrinParams();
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
      PetrinText ptext = new PetrinText(bfs);
      CalcResults newResults = ptext.parseResults();
      addResults(newResults);
    } catch(BioException pe) {
      // Any BioException from reading or parsing is rethrown as CalcException with the cause
      // attached.
      throw new CalcException("Failed parsing Petrin results.", pe);
    } finally {
      // Closed in finally so the file is released whether parsing succeeds or throws.
      bfs.close();
    }

  }

  // createResults

}

// PetrinCalc
