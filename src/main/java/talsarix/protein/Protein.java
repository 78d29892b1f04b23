/*
 * Parsed protein record holding an identifier, a description, dates, residues, a feature table and
 * an annotation table. Entry parsers fill it through the setters.
 */
package talsarix.protein;

public class Protein {

	private String identifier;
	private String descript;
	private EntryDate date_info;
	private ProteinRes res;
	/**
	 * Both tables start empty, so their getters return non-null objects unless a setter stores
	 * null.
	 */
	private ProteinFeatureTable features = new ProteinFeatureTable();
	private AnnotTable annotation = new AnnotTable();


	/**
	 * SETTER
	 **/
  public void setIdentifier(String identifier) {this.identifier = identifier;}
  public void setDescript(String descript) {this.descript = descript;}
  public void setEntryDateInfo(EntryDate date_info) {this.date_info = date_info;}
  /**
   * Identifier stores the residues exactly as setResidues does.
   */
  public void Identifier(ProteinRes res) {this.res = res;}
  public void setResidues(ProteinRes res) {this.res = res;}
  public void setFeatureTable(ProteinFeatureTable features) {this.features = features;}
  public void setAnnotTable(AnnotTable annotation) {this.annotation = annotation;}


  /**
   * GETTER
   **/
  public String getIdentifier() {return this.identifier;}

  public String getDescript()
  {
    // Returns "" for both a null and an empty description.
    if((this.descript!= null) && (!this.descript.equals(""))) {return this.descript;}
    else {return  "";}
  }

  public EntryDate getEntryDateInfo() {return this.date_info;}
  public ProteinRes getResidues() {return this.res;}
  /**
   * Throws NullPointerException if no residues have been set.
   */
  public int getLength() {return this.res.getLength();}
  public ProteinFeatureTable getFeatureTable() {return this.features;}

  public AnnotTable getAnnotTable() {return this.annotation;}

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // The identifier is always printed, even when null; the other parts are printed only when
    // non-null.
    buffer.append("\nPROTEIN: Id = "+getIdentifier());
    if (descript != null) {buffer.append("\nDescription = "+descript);}
    if (res != null) {buffer.append("\nResidues = "+res);}
    if (features != null) {buffer.append("\nFeatures = \n"+features);}
    if (annotation != null) {buffer.append("\nAnnotation = \n"+annotation);}
    return buffer.toString();
  }
}
