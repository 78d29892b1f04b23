/*
 * Holds the creation date and two update dates of an entry, and reports which update came last.
 */
package talsarix.protein;

import java.util.Date;

public class EntryDate {
  
  private Date created;
  private Date seq_updated;
  private Date annot_updated;

  public EntryDate(Date created, Date seq_updated, Date annot_updated) {
    this.created = created;
    this.seq_updated = seq_updated;
    this.annot_updated = annot_updated;
  }

  public Date getLastChange() {
    // On a tie it returns annot_updated; both dates must be non-null.
    if(seq_updated.after(annot_updated)) {return seq_updated;}
    else {return annot_updated;}
  }

  public Date getCreated() {return created;}
  public Date getSeqUpdated() {return seq_updated;}
  public Date getAnnotUpdated() {return annot_updated;}

  public String toString() {
    return "Created = "+created+", Seq Updated = "+seq_updated+", Annot Updated = "+annot_updated;
  }
}
