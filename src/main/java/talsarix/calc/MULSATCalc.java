package talsarix.calc;

import talsarix.util.BioException;
import talsarix.util.BioFileStream;

public class MULSATCalc extends BioCalc {
  public MULSATCalc() {
    super("mulsat");
  }

  public CalcParams createParams() {
    return new MULSATParams();
  }

  /**
   * Output is parsed with MEMSATText, so it must follow the same "FINAL PREDICTION" layout. There
   * is no short-sequence fallback here.
   */
  protected void createResults() throws CalcException {
    super.createResults();
    FileResult fres = (FileResult)getResults().getFileResult("OUT");
    try{
      addResults(new MEMSATText(new BioFileStream(fres.getFile(), "r")).parseResults());
    }
    catch(BioException e){
      throw new CalcException("Failed parsing BLAST results.", e);
    }
  }
}
