/*
 * Annotation naming an organism, with an optional organism id set later. Equality comes from Annot
 * and compares only confidence and source.
 */
package talsarix.protein;

public class OrganismAnnot extends Annot {

  private String annot_name;
  private String organism_id;

  public OrganismAnnot(String annot_name) {this.annot_name = annot_name;}

  public String getAnnotName() {return this.annot_name;}

  public void setOrganismId(String organism_id) {this.organism_id = organism_id;}
  public String getOrganismId() {return this.organism_id;}

  public String toString() {return "Organism annotation with name = "+ annot_name;}
}
