/*
 * Bundles a tool name, a sequence identifier and a NucleicFeatureTable, all set through setters
 * after construction and null until then. toString prints the name and identifier on one line,
 * then the table's own text after a line break, so the table's layout decides the rest of the
 * output.
 */
package talsarix.calc;

import talsarix.nucleic.NucleicFeatureTable;

/**
 * Result holding the table of features found on one nucleic sequence, with the name of the tool
 * and the identifier of the sequence.
 */
public class NucleicFeaturesResult extends CalcResult {

  private String name;
  private String identifier;
  private NucleicFeatureTable features;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setFeatureTable(NucleicFeatureTable features) {
    this.features = features;
  }

  public NucleicFeatureTable getFeatureTable() {
    return features;
  }

  public String toString() {
    return "NucleicFeaturesResult " + name + " " + identifier + " containing:\n" + features;
  }
}
