/*
 * Collects motifs as four parallel Vectors of type, score, start and end. setMotifs appends one
 * full motif and also overwrites scalar copies of the latest values. The single-value setters
 * append to one Vector only, and the getters return the Vector fields themselves, not copies. nbr
 * is a separate count, independent of the Vector sizes. toString lists one line per score.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeature;

import java.util.Vector;

public class ProtMotifSpan extends ProteinFeature {
  
  private Vector<String> TypeMotifs = new Vector<String>();
  private Vector<Double> Score = new Vector<Double>();
  private Vector<Integer> ValueS = new Vector<Integer>();
  private Vector<Integer> ValueE = new Vector<Integer>();
  private String type;
  private Double score;
  private int value_start;
  private int value_end;
  private int nbr;
    
  /**
   * Record a motif with its score and span.
   */
  public void setMotifs(String TypeMotifs,Double score,Integer value_start,Integer value_end) {
    
    this.type = TypeMotifs;
    this.TypeMotifs.addElement(TypeMotifs);
    this.score = score;
    this.Score.addElement(score);
    this.value_start = value_start;
    this.ValueS.addElement(value_start);
    this.value_end = value_end;
    this.ValueE.addElement(value_end);
    
  }
  
  
  public Vector<String> getTypeMotifs() {
    
    return this.TypeMotifs;
  }
  
  
  public void setTypeMotifs(String TypeMotifs) {
    
    this.TypeMotifs.addElement(TypeMotifs);
  }
  
  
  public void setScore(double score) {
    
    this.Score.addElement(score);
  }
  
  
  public Vector<Double> getScore() {
    
    return this.Score;
  }
  
  
  public Vector<Integer> getValueS() {
    
    return this.ValueS;
  }
  
  
  public void setValueS(int i) {
    
    this.ValueS.addElement(i);
  }
  
  
  public Vector<Integer> getValueE() {
    
    return this.ValueE;
  }
  
  
  public void setValueE(int i) {
    
    this.ValueE.addElement(i);
  }
  
  
  /**
   * Only printed by toString; it is not checked against the number of stored motifs.
   */
  public void setNbr(int i) {
    
    this.nbr = i;
  }
  
  
  public int getNbr() {
    
    return this.nbr;
  }
  
  
  public String toString() {
    
    StringBuffer s = new StringBuffer("LipoP:\n");
    int i;
    int k = 0;
    int m = 0;
    int l = 0;
    
    s.append("Number motifs = " + this.nbr + "\n");
    // Bounded by Score's size while TypeMotifs, ValueS and ValueE are read at the same index.
    // After setScore is called without the matching setters, elementAt throws
    // ArrayIndexOutOfBoundsException. For example, one setMotifs plus one setScore gives 2 scores
    // but 1 type.
    for (i = 0; i < this.Score.size(); i++) {
      s.append(" Type = " + this.TypeMotifs.elementAt(l) + " , score ="
               + this.Score.elementAt(i) + " and position ="
               + this.ValueS.elementAt(k) + "-" + this.ValueE.elementAt(m)
               + "\n");
      l++;
      m++;
      k++;
    }
    s.append(super.toString());
    
    return s.toString();
  }
  
  // toString
  
}
// ProtMotifSpan
