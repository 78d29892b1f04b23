/*
 * Holds one Gene Ontology term: its ontology branch, its id, its definition text and its evidence
 * code. Two nested enums map the short codes to readable definitions and parse strings back into
 * codes.
 */
package talsarix.protein;

public class GOTerm {
  /**
   * The defaults NR and N apply only until the constructor stores its arguments, which may be
   * null.
   */
  private Evidence e = Evidence.NR;
  private Ontology o = Ontology.N;
  private String definition = null;
  private String id = null;

  public enum Evidence{
    IC("Inferred by Curator"), IDA("Inferred from Direct Assay"), IEA("Inferred from Electronic Annotation"),
    IEP("Inferred from Expression Pattern"), IGC("Inferred from Genomic Context"), IGI("Inferred from Genetic Interaction"),
    IMP("Inferred from Mutant Phenotype"), IPI("Inferred from Physical Interaction"),ISS("Inferred from Sequence or Structural Similarity"),
    NAS("Non-traceable Author Statement"),ND("No biological Data available"), RCA("Inferred from Reviewed Computational Analysis"), TAS("Traceable Author Statement"), NR("Not Recorded");
    private String definition = null;
    Evidence(String definition) { this.definition = definition; }
    public String getDefinition() { return definition; }

    /**
     * Matches the constant name regardless of case, so "iea" gives IEA. Unknown text gives NR, and
     * a null argument throws NullPointerException.
     */
    public static Evidence fromString(String s){
      for(Evidence e : Evidence.values())
      {
        if(s.equalsIgnoreCase(e.toString()))
        {
          return e;
        }
      }
      return NR;
    }
  }

  public enum Ontology{
    C("Cellular Component"), P("Biological Process"), F("Molecular Function"), N("Not Recorded");

    private String definition;
    Ontology(String definition) { this.definition = definition; }
    public String getDefinition() { return definition; }

    public static Ontology fromString(String s) {
      for(Ontology o : Ontology.values()) {
        // Accepts either the letter or the full definition, so "molecular function" gives F;
        // anything else gives N.
        if(s.equalsIgnoreCase(o.toString()) || s.equalsIgnoreCase(o.getDefinition())) {
          return o;
        }
      }
      return N;
    }
  }

  /**
   * Stores the arguments as given; nulls are allowed.
   */
  public GOTerm(Ontology o, String id, String definition, Evidence e) {
	  this.o = o;
	  this.e = e;
	  this.definition = definition;
	  this.id = id;

  }

  public String getDefinition() {
	  return definition;
  }

  public void setDefinition(String definition) {
	  this.definition = definition;
  }


  public Evidence getEvidence() {
    return e;
  }

  public void setEvidence(Evidence e) {
    this.e = e;
  }

  public String getId() {
	  return id;
  }

  public void setId(String id) {
	  this.id = id;
  }

  public Ontology getOntology() {
    return o;
  }

  public void setOntology(Ontology o) {
    this.o = o;
  }

  @Override
  public int hashCode() {
    // Combines all four fields, treating null as 0, to match equals.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((definition == null) ? 0 : definition.hashCode());
    result = prime * result + ((e == null) ? 0 : e.hashCode());
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    result = prime * result + ((o == null) ? 0 : o.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    // Two terms are equal only when all four fields match, with null equal to null.
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    GOTerm other = (GOTerm) obj;
    if (definition == null) {
      if (other.definition != null)
        return false;
    } else if (!definition.equals(other.definition))
      return false;
    if (e == null) {
      if (other.e != null)
        return false;
    } else if (!e.equals(other.e))
      return false;
    if (id == null) {
      if (other.id != null)
        return false;
    } else if (!id.equals(other.id))
      return false;
    if (o == null) {
      if (other.o != null)
        return false;
    } else if (!o.equals(other.o))
      return false;
    return true;
  }

}
