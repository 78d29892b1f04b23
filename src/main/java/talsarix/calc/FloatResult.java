/*
 * Holds a named number whose name is fixed at construction, while the description and value are
 * set later. Until set, value reads 0.0 and the description is null, and toString prints
 * 'FloatResult name (description) = value'.
 */
package talsarix.calc;

/**
 * Named result holding one number and its description, e.g. "pI" for the isoelectric point.
 */
public class FloatResult extends CalcResult {

  private String name;
  private String descript;
  private double value;

  public FloatResult(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setDescript(String descript) {
    this.descript = descript;
  }

  public String getDescript() {
    return descript;
  }

  public void setValue(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  public String toString() {
    return "FloatResult " + name + " (" + descript + ") = " + value;
  }
}
