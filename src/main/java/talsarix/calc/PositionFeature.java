/*
 * Holds a type, score, position and prediction twice: in scalar fields and in parallel Vectors.
 * The four-argument constructor fills both. The setters only append to the Vectors, and the
 * getters read only the scalars, so a setter's value is not returned by its getter. toString
 * prints one block per Vector element.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeature;

import java.util.Vector;

/**
 * Results for a Signalp calculation.
 */
public class PositionFeature extends ProteinFeature {

  private Vector<String> TypeMotifs = new Vector<String>();
  private Vector<String> Prediction = new Vector<String>();
  private Vector<Integer> Position = new Vector<Integer>();
  private Vector<Double> Score = new Vector<Double>();
  private String type;
  private String prediction;
  private int position;
  private double score;


  public PositionFeature() {
    super();

  }


  /**
   * Unboxes score and position into primitives, so passing null for either throws
   * NullPointerException.
   */
  public PositionFeature(String TypeMotifs, Double score, Integer position,
                         String Prediction) {
    super();

    this.type = TypeMotifs;
    this.TypeMotifs.addElement(TypeMotifs);
    this.prediction = Prediction;
    this.Prediction.addElement(Prediction);
    this.score = score;
    this.Score.addElement(score);
    this.position = position;
    this.Position.addElement(position);

  }


  public String getTypeMotifs() {

    return this.type;
  }


  public void setTypeMotifs(String type) {

    this.TypeMotifs.addElement(type);
  }


  /**
   * Boxes the primitive score; 0.0 after the no-argument constructor.
   */
  public Double getScore() {

    return this.score;
  }


  public void setScore(double score) {

    this.Score.addElement(score);
  }


  public int getPosition() {

    return this.position;
  }


  public void setPosition(int pos) {

    this.Position.addElement(pos);
  }


  public String getPrediction() {

    return this.prediction;
  }


  public void setPrediction(String pred) {

    this.Prediction.addElement(pred);
  }


  public String toString() {

    StringBuffer s = new StringBuffer("Signalp:");
    int i;
    int k = 0;
    int m = 0;
    int l = 0;

    // The loop is bounded by Prediction's size and reads all four Vectors at the same index (k, m
    // and l move with i). If setPrediction was called more often than the other setters, elementAt
    // throws ArrayIndexOutOfBoundsException. For example, after the constructor plus one
    // setPrediction, Prediction holds 2 elements but TypeMotifs holds 1.
    for (i = 0; i < this.Prediction.size(); i++) {
      s.append("\nType = " + this.TypeMotifs.elementAt(l) + "\nScore = "
               + this.Score.elementAt(k) + " \nPosition =" + this.Position.elementAt(m)
               + " \nPrediction =" + this.Prediction.elementAt(i) + "\n");
      k++;
      m++;
      l++;
    }
    s.append(super.toString());

    return s.toString();
  }


  // toString

}
// PositionFeature
