/*
 * Holds one nucleic-acid record: identifier, description, entry date, residues, feature table and
 * annotation table, with both tables starting empty. createSlice derives a sub-record from a
 * residue span, and toString prints only the parts that are not null.
 */
package talsarix.nucleic;

import talsarix.protein.AnnotTable;
import talsarix.protein.EntryDate;

public class Nucleic {

  private String identifier;
  private String descript;
  private EntryDate date_info;
  private NucleicRes res;
  private NucleicFeatureTable features=new NucleicFeatureTable();
  private AnnotTable annotation=new AnnotTable();

  public void setIdentifier(String str) { 
    identifier = str;
  }
  public String getIdentifier() { 
    return identifier;
  }
  public void setDescript(String str) { 
    descript = str;
  }
  public String getDescript() { 
    return descript;
  }
  public void setEntryDateInfo(EntryDate date_info) {
      this.date_info = date_info;
  }
  public EntryDate getEntryDateInfo() {
      return date_info;
  }
  public void setResidues(NucleicRes r) {
    res = r;
  }
  public NucleicRes getResidues() {
    return res;
  }
  /**
   * Requires residues to be set.
   */
  public int getLength() { 
    return res.getLength();
  }
  public void setFeatureTable(NucleicFeatureTable nft) { 
    features = nft;
  }
  public NucleicFeatureTable getFeatureTable() {
    return features;
  }
  public int getFeaturesCount() {
    return features.getFeaturesCount();
  }

  public void setAnnotTable(AnnotTable at) { 
    annotation = at;
  }
  public AnnotTable getAnnotTable() {
    return annotation;
  }

  /**
   * The slice's identifier and description carry the bounds, as in "id:10->50". It shares the same
   * EntryDate object, slices residues and features over start..end, and keeps its own fresh empty
   * annotation table instead of this record's annotations.
   */
  public Nucleic createSlice(int start, int end) {
    Nucleic nslice = new Nucleic();
    nslice.identifier = identifier + ":" + start + "->" + end;
    nslice.descript = descript +": Slice from " + start + "->" + end;
    nslice.date_info = date_info;
    nslice.setResidues(res.getSpan(start, end));
    nslice.setFeatureTable(features.createSlice(start, end));
    return nslice;
  }

  public String toString() {
    StringBuffer tans = new StringBuffer();
    tans.append("\nNUCLEIC: Id = "+getIdentifier());
    if (descript != null) tans.append("\nDescription = "+descript);
    if (res != null) tans.append("\nResidues = "+res);
    if (features != null) tans.append("\nFeatures = \n" + features);
    if (annotation != null) tans.append("\nAnnotation = \n" + annotation);
    return tans.toString();
  }

}
