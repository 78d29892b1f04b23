package talsarix.calc;

import java.util.ArrayList;

/**
 * Ordered list of CalcResult objects, which may be gathered from several calculators.
 */
public class CalcResults {

  private ArrayList results = new ArrayList();

  /**
   * Constructor
   */
  public CalcResults() {
  }

  /**
   * Adds the result to the results.
   * 
   * @param result
   *          the result to add to the results
   */
  public void add(CalcResult result) {
    results.add(result);
  }

  /**
   * Adds the calculation results to the results.
   * 
   * @param calc_results
   *          the calculator results to add to the results
   */
  public void add(CalcResults calc_results) {
    // Copies the other list's current entries. Later additions to it are not seen here.
    results.addAll(calc_results.results);
  }

  /**
   * Number of results
   * 
   * @return number of results
   */
  public int countResults() {
    return results.size();
  }

  /**
   * Get the result by number.
   * 
   * @param i
   *          number of the result to get
   * @return the result
   */
  public CalcResult getResult(int i) {
    // Throws IndexOutOfBoundsException unless i is between 0 and countResults()-1.
    return (CalcResult) results.get(i);
  }

  /**
   * Get the file result for the type.
   * 
   * @param type
   *          type of the file result to get i.e. OUT, ERR, IN
   * @return the file result for the type
   */
  public FileResult getFileResult(String type) {
    // Returns the first FileResult with this type, or null if there is none. Types are compared
    // exactly, including case.
    for (int i = 0; i < results.size(); i++) {
      CalcResult cr = (CalcResult) results.get(i);
      if (cr instanceof FileResult && ((FileResult) cr).getType().equals(type)) {
        return (FileResult) cr;
      }
    }
    return null;
  }

  public String toString() {
    return results.toString();
  }
}
