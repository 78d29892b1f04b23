package talsarix.calc;

/**
 * Top class for all results.
 */
public class CalcResult {

  /**
   * Constructor
   */
  public CalcResult() {
  }
}
