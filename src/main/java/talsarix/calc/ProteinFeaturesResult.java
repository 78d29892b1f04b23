package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;

/**
 * Result holding a table of features for a protein.
 */
public class ProteinFeaturesResult extends CalcResult {

  private ProteinFeatureTable features;


  /**
   * Set the collection of features.
   *
   * @param features  to set.
   */
  public void setFeatureTable(ProteinFeatureTable features) {
    // The table is stored by reference and returned by reference from getFeatureTable.
    this.features = features;
  }


  /**
   * Collection of features derived from calculation.
   *
   * @return  collection of features.
   */
  public ProteinFeatureTable getFeatureTable() {
    return (this.features);
  }


  /**
   * A string describing the object.
   *
   * @return  descriptive string.
   */
  public String toString() {
    StringBuffer s = new StringBuffer();
    s.append("ProteinFeaturesResult ");
    s.append(" containing:\n");
    // Before setFeatureTable is called, StringBuffer.append writes "null" here.
    s.append(features);
    return s.toString();
  }

}
// ProteinFeaturesResult
