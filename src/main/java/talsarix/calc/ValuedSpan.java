package talsarix.calc;

import talsarix.protein.ProteinFeature;

/**
<pre>
 * A ProteinFeature with a score and expectation (both doubles).
 * Subclass of ProteinFeature.
</pre>
 */
public class ValuedSpan extends ProteinFeature {

   /** used to state that expectation is not known */
   public static final double UNKNOWN_EXPECT = -1.0;

   private double score;
   /**
    * Expectation starts as UNKNOWN_EXPECT until set. Score starts at the Java default of 0.0.
    */
   private double expectation = UNKNOWN_EXPECT;

   /** Constructor.  Nothing special done here. */
   public ValuedSpan () {
      super();
   }

   /** Set the score for this span */
   public void setScore (double set) {
      score = set;
   }

   /** Get the score for this span */
   public double getScore () {
      return score;
   }

   /** Set the expectation.  If this is unknown use UNKNOWN_EXPECT as the value */
   public void setExpectation (double set) {
      // No range check is made here, so any value other than UNKNOWN_EXPECT is taken as a known
      // expectation.
      expectation = set;
   }

   /** return the expectation value */
   public double getExpectation () {
      return expectation;
   }

   /** a call to ProteinFeature.toString() is included */
   @Override
   public String toString () {
      StringBuffer res = new StringBuffer("ValuedSpan:");
      res.append("\n with score = " + score);
      res.append("\n and expectation = " + expectation + " and ");
      res.append(super.toString());
      return res.toString();
   }
}
