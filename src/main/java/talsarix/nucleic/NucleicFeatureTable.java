package talsarix.nucleic;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a set of nucleic features along with methods for manipulating them.
 * 
 */
public class NucleicFeatureTable {
   private ArrayList list = new ArrayList();

   public void add(NucleicFeature f) {
      list.add(f);
   }

   public void add(List l) {
      list.addAll(l);
   }

   public int size() {
      return list.size();
   }

   public NucleicFeature get(int i) {
      return (NucleicFeature) list.get(i);
   }

   /**
    * Keeps only features lying wholly inside start..end, and renumbers them so that position start
    * becomes 1. In a slice of 101..200, a feature at 120..130 becomes 20..30. The features are
    * copies.
    */
   public NucleicFeatureTable createSlice(int start, int end) {
      NucleicFeatureTable nft = new NucleicFeatureTable();
      for (int i = 0 ; i < list.size() ; i++) {
         NucleicFeature f = (NucleicFeature) list.get(i);
         NucleicFeatureLocation l = f.getLocation();
         if (l.getRangeStart() >= start && l.getRangeEnd() <= end) {
            // Renumber the feature relative to the start of the slice
            nft.add(f.createShifted(1 - start));
         }
      }
      return nft;
   }

   /**
    * Every feature is copied and shifted by headOffset; this table is not modified.
    */
   public NucleicFeatureTable createShifted(int headOffset) {
      NucleicFeatureTable nft = new NucleicFeatureTable();
      for (int i = 0 ; i < list.size() ; i++) {
         NucleicFeature f = (NucleicFeature) list.get(i);
         nft.add(f.createShifted(headOffset));
      }
      return nft;
   }

   /**
    * Returns the number of features in the receiver.
    * 
    * @return Number of features in the receiver.
    */
   public int getFeaturesCount() {
      return list.size();
   }

   /**
    * String of the feature table, the features' strings concatenated
    * 
    * @return String of the feature table
    */
   public String toString() {
      StringBuffer s = new StringBuffer();
      for (int i = 0 ; i < list.size() ; i++)
         s.append(list.get(i).toString());
      return s.toString();
   }
}
