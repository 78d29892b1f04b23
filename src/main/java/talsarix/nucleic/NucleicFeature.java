/*
 * Holds one feature of a nucleic sequence: a type string, a parsed NucleicFeatureLocation and an
 * ordered list of NucleicFeatureQualifier objects in which a name may repeat. Qualifiers are found
 * by name with linear scans. The location drives getResidues, which cuts the feature's span out of
 * a given NucleicRes, and createShifted, which renumbers a copy.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.util.ArrayList;

/**
 * Class representing a nucleic feature
 * 
 */
public class NucleicFeature {
   private String type = "";

   /**
    * Null until setLocation runs, so getLocationString, isComplement, getResidues and
    * createShifted need it set first.
    */
   private NucleicFeatureLocation location;

   private ArrayList qualifiers = new ArrayList();

   public void setType(String type) {
      this.type = type;
   }

   public String getType() {
      return type;
   }

   public void setLocation(String locString) throws BioParseException {
      location = new NucleicFeatureLocation(locString);
   }

   public String getLocationString() {
      return location.toString();
   }

   public NucleicFeatureLocation getLocation() {
      return location;
   }

   /**
    * Returns a count of the number of qualifiers currently associated with the
    * receiver.
    * 
    * @return Count of the number of qualifiers currently associated with the
    *         receiver.
    */
   public int countQualifiers() {
      return qualifiers.size();
   }

   public void addQualifier(NucleicFeatureQualifier qual) {
      qualifiers.add(qual);
   }

   public void addQualifier(int i, NucleicFeatureQualifier qual) {
      qualifiers.add(i, qual);
   }

   public void removeQualifier(int i) {
      qualifiers.remove(i);
   }

   public NucleicFeatureQualifier getQualifier(int i) {
      return (NucleicFeatureQualifier) qualifiers.get(i);
   }

   /**
    * Collects the value of every qualifier with this name, in list order, so a repeated qualifier
    * gives several entries; an absent name gives an empty list.
    */
   public ArrayList getQualifierValues(String qname) {
      ArrayList r = new ArrayList();
      for (int i = 0 ; i < qualifiers.size() ; i++) {
         if (getQualifier(i).getName().equals(qname))
            r.add(getQualifier(i).getValue());
      }
      return r;
   }

   public boolean existsQualifier(String qname) {
      for (int i = 0 ; i < qualifiers.size() ; i++) {
         if (getQualifier(i).getName().equals(qname)) {
            return true;
         }
      }
      return false;
   }

   public ArrayList getAuthorizedQualifiers() {
      ArrayList aq = new ArrayList();

      return aq;
   }

   public void removeQualifiers(String qname) {
      // Walks from the end so that removing an element does not shift the indices still to be
      // visited.
      for (int i = qualifiers.size() - 1 ; i >= 0 ; i--) {
         if (getQualifier(i).getName().equals(qname))
            qualifiers.remove(i);
      }
   }

   public boolean isComplement() {
      return location.isComplement();
   }

   /**
    * An uncertain location gives null. Otherwise the span runs between the outer start and end, so
    * a joined location takes everything between its outermost bounds, and a complement location is
    * reverse complemented.
    */
   public NucleicRes getResidues(NucleicRes r) {
      if (location.isUncertain()) {
         return null;
      }
      else {
         NucleicRes span = r.getSpan(location.getStart(), location.getEnd());
         if (location.isComplement())
            return span.reverseComplement();
         else
            return span;
      }
   }

   public NucleicFeature createShifted(int amount) {
      NucleicFeature f = new NucleicFeature();
      f.type = type;
      f.location = location.createShifted(amount);
      // ArrayList.clone is shallow: the copy gets its own list but shares the qualifier objects.
      f.qualifiers = (ArrayList) qualifiers.clone();
      return f;
   }

   public String toString() {
      StringBuffer s = new StringBuffer("NucleicFeature:\n" + "Type = " + type + "\n" + "Location = " + location + "\n");
      for (int i = 0 ; i < qualifiers.size() ; i++)
         s.append(qualifiers.get(i));
      return s.toString();
   }
}
