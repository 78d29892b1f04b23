/*
 * Base for annotations that carry a confidence level and a data-source string. A lower confidence
 * number means more certain, running from CERTAIN (1) to GUESS (5).
 */
package talsarix.protein;

public abstract class Annot {

  public static final int CERTAIN = 1;
  public static final int PROBABLE = 2;
  public static final int SIMILARITY = 3;
  public static final int PREDICT = 4;
  public static final int GUESS = 5;

  private int conf;
  private String data_source;

  /**
   * Starts at the least confident level with an empty source.
   */
  public Annot() {
    conf = GUESS;
    data_source = "";
  }
  public void setConfidence(int conf) {this.conf = conf;}
  public int getConfidence() {return conf;}

  public void setDataSource(String data_source) {this.data_source = data_source;}
  public String getDataSource() {return data_source;}

  /**
   * Keeps the larger number: a confidence of 2 combined with 4 becomes 4.
   */
  public void assignLeastConfident(int conf) {this.conf = Math.max(this.conf,conf);}
  /**
   * Keeps the smaller number: 2 combined with 4 stays 2.
   */
  public void assignMostConfident(int conf) {this.conf = Math.min(this.conf,conf);}
  
  public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + this.conf;
	    result = prime * result
	        + ((this.data_source == null) ? 0 : data_source.hashCode());
	    return result;
	  }
	  public boolean equals(Object obj) {
	    if(this == obj) {return true;}
	    if(obj == null) {return false;}
	    // Both objects must have the same runtime class, so annotations of different subclasses
	    // are never equal.
	    if(this.getClass() != obj.getClass()) {return false;}
	    Annot other = (Annot)obj;
	    if(other.conf != this.conf) {return false;}
	    if(this.data_source == null) {
	      if(other.data_source != null) {return false;}
	    } else if(!this.data_source.equals(other.data_source)) {return false;}
	    return true;
	  }
}
