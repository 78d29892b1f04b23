/*
 * Parses a feature location string such as 5..20, complement(...) or join(...,...) into a list of
 * Location pieces plus aggregate fields: overall start and end, and flags for complement, join and
 * uncertain boundaries. The constructor strips the complement( and join( wrappers, builds one
 * Location per piece, then folds the pieces into the minimum start and maximum end. Those
 * aggregates serve getStart, getEnd, equals, hashCode and shiftBy. toString rebuilds the text, and
 * toSequinString writes tab-separated coordinate pairs.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Parses and represents the location of a Nucleic Feature.
 * 
 */
public class NucleicFeatureLocation {
   /**
    * Kept so createShifted can reparse the same text into fresh Location objects.
    */
   private String original_location;

   private boolean feature_joint;

   /**
    * Location pieces in the order they appear in the text; equals and toString depend on that
    * order.
    */
   private ArrayList locations;

   private int feature_start;

   private int feature_end;

   private boolean feature_complement = false;

   /**
    * Set when any piece has a before or after flag on either boundary; getResidues then returns
    * null.
    */
   private boolean feature_uncertain = false;

   public NucleicFeatureLocation() {
      locations = new ArrayList();
   }

   public NucleicFeatureLocation(String loc) throws BioParseException {
      locations = new ArrayList();
      original_location = loc;
      parseLocationString(loc);
   }

   private void parseLocationString(String l) {
      String w;

      // Check if it's a complement(**) location and remove the complement(*) on
      // the way.
      if (l.startsWith("complement(") && l.endsWith(")")) {
         feature_complement = true;
         // 11 is the length of "complement(", and the trailing parenthesis is dropped, so
         // complement(3..9) leaves 3..9.
         w = l.substring(11, l.length() - 1);
      }
      else {
         w = l;
      }

      // Check if it's a join location and remove the join() on the way.
      if (w.startsWith("join(") && w.endsWith(")")) {
         feature_joint = true;
         // 5 is the length of "join(", so join(1..4,7..9) leaves 1..4,7..9 for the split below.
         w = w.substring(5, w.length() - 1);
      }

      // Parse the locations. Join location are isolated.
      if (feature_joint) {
         String[] Locations = w.split(",");
         for (int i = 0 ; i < Locations.length ; i++) {
            Location pos = new Location(Locations[i]);
            if (feature_complement) // HACK: THIS IS ASSUMING COMPLEMENTATION =
                                    // ALL.
               pos.setComplement(true);
            // Overwritten on each pass, so after the loop these hold the last piece's bounds and
            // only seed the min/max fold below; for join(10..20,5..8) they end at 5 and 8.
            feature_start = pos.getStart();
            feature_end = pos.getEnd();
            locations.add(pos);
         }
      }
      else {
         Location pos = new Location(w);
         if (feature_complement) // HACK: THIS IS ASSUMING COMPLEMENTATION =
                                 // ALL.
            pos.setComplement(true);
         feature_start = pos.getStart();
         feature_end = pos.getEnd();
         locations.add(pos);
      }

      // Now find the start/end values
      for (Iterator iter = locations.iterator() ; iter.hasNext() ;) {
         Location loc = (Location) iter.next();

         // Any piece that reports complement marks the whole feature complement.
         if (loc.getComplement())
            feature_complement = true;

         if (loc.isAfterEnd() || loc.isBeforeStart() || loc.isAfterStart() || loc.isBeforeEnd())
            feature_uncertain = true;

         // Folds the pieces into the minimum start and maximum end; for join(10..20,5..8) the seed
         // 5..8 widens to 5..20.
         if (loc.getStart() <= feature_start)
            feature_start = loc.getStart();
         if (loc.getEnd() >= feature_end)
            feature_end = loc.getEnd();
      }
   }

   public boolean isUncertain() {
      return feature_uncertain;
   }

   public int getStart() {
      return feature_start;
   }

   public int getEnd() {
      return feature_end;
   }

   public int getRangeStart() {
      return feature_start;
   }

   public int getRangeEnd() {
      return feature_end;
   }

   public boolean isComplement() {
      return feature_complement;
   }

   public NucleicFeatureLocation createShifted(int amount) {
      NucleicFeatureLocation nfl = null;
      // Reparsing gives the copy its own Location objects, so shifting it leaves the receiver
      // unchanged.
      try {
         nfl = new NucleicFeatureLocation(original_location);
      }
      catch (BioParseException e) {
         e.printStackTrace();
      }
      nfl.shiftBy(amount);
      return nfl;
   }

   private void shiftBy(int amount) {
      //  doesn't add complementation, it only shifts it by amount
      feature_end += amount;
      feature_start += amount;
      // getLocations returns the same Location objects the list holds, so shifting the array
      // entries also moves the stored pieces.
      Location[] locs = getLocations();
      for (int i = 0 ; i < locs.length ; i++)
         locs[i].shiftBy(amount);
   }

   public int hashCode() {
      // Combines the outer bounds with multipliers for complement and for joined locations, then
      // adds every piece's bounds; a plain 5..20 hashes to 5 + 40 = 45, and complement(5..20) to
      // 135.
      int hash = feature_start + feature_end * 2;
      if (feature_complement)
         hash *= 3;
      // equals compares boundary markers only between joined locations, so only those hash them.
      if (feature_uncertain && feature_joint) {
         hash *= 5;
         if (locations.get(0) != null && ((Location) locations.get(0)).isAfterStart())
            hash *= 7;
         if (locations.get(0) != null && ((Location) locations.get(0)).isBeforeStart())
            hash *= 9;
         if (locations.get(0) != null && ((Location) locations.get(0)).isAfterEnd())
            hash *= 11;
         if (locations.get(0) != null && ((Location) locations.get(0)).isAfterEnd())
            hash *= 11;
      }
      if (feature_joint) {
         hash *= 13;
         for (Iterator iter = locations.iterator() ; iter.hasNext() ;) {
            Location l = (Location) iter.next();
            // Adding each piece's bounds lets joins with the same outer range but different inner
            // pieces hash apart.
            hash += l.getStart() + l.getEnd();
         }
      }
      return hash;
   }

   public Location[] getLocations() {
      Location[] loc = new Location[locations.size()];
      int i = 0;
      for (Iterator iter = locations.iterator() ; iter.hasNext() ; i++)
         loc[i] = (Location) iter.next();
      return loc;
   }

   public boolean equals(Object o) {
      if (o instanceof NucleicFeatureLocation) {
         NucleicFeatureLocation l = (NucleicFeatureLocation) o;

         // When neither side is joined, only the outer start, end and complement are compared, and
         // boundary markers are ignored.
         if (! feature_joint && ! l.feature_joint) {
            // TRIVIAL CASE
            if (l.feature_start == feature_start && l.feature_end == feature_end
                && l.feature_complement == feature_complement && l.feature_joint == feature_joint) {
               return true;
            }
            return false;
         }

         // Otherwise, including when only one side is joined, the pieces are compared in order:
         // the count, the bounds and all four boundary flags must match.
         Location[] Locations = getLocations();
         Location[] LLocations = l.getLocations();

         if (l.feature_complement != feature_complement)
            return false;

         if (Locations.length != LLocations.length)
            return false;

         for (int i = 0 ; i < Locations.length ; i++) {
            if (! (Locations[i].getStart() == LLocations[i].getStart()
                   && Locations[i].getEnd() == LLocations[i].getEnd()
                   && Locations[i].isBeforeStart() == LLocations[i].isBeforeStart()
                   && Locations[i].isAfterStart() == LLocations[i].isAfterStart()
                   && Locations[i].isBeforeEnd() == LLocations[i].isBeforeEnd()
                   && Locations[i].isAfterEnd() == LLocations[i].isAfterEnd()))
               return false;
         }
         return true;
      }
      else {
         return false;
      }
   }

   public String toString() {
      StringBuffer s = new StringBuffer();
      // Each piece becomes its start, prefixed by < or > from its start flags, then ..end with its
      // end marker unless end equals start, so a single-base piece prints as one number. Pieces
      // are separated by commas and wrapped in join( and complement( as flagged.
      if (feature_joint)
         s.append("join(");
      int p = 0;
      for (Iterator iter = locations.iterator() ; iter.hasNext() ; p++) {
         Location l = (Location) iter.next();
         if (p >= 1)
            s.append(",");
         if (l.isBeforeStart())
            s.append("<" + l.getStart());
         else if (l.isAfterStart())
            s.append(">" + l.getStart());
         else
            s.append(l.getStart());

         if (l.getEnd() != l.getStart()) {
            s.append("..");
            if (l.isAfterEnd())
               s.append(">" + l.getEnd());
            else if (l.isBeforeEnd())
               s.append("<" + l.getEnd());
            else
               s.append(l.getEnd());
         }
      }

      if (feature_joint)
         s.append(")");
      if (feature_complement) {
         // Inserted at the front last, so the complement wrapper lands outside join(...), giving
         // complement(join(1..4,7..9)).
         s.insert(0, "complement(");
         s.append(")");
      }

      return s.toString();
   }

   /**
    * Writes each piece as start, tab, end, swapped to end, tab, start for complement features,
    * with pieces separated by a newline and a tab. Markers are written only when the feature is
    * uncertain; complement(join(1..4,7..9)) gives 4, tab, 1, newline, tab, 9, tab, 7.
    */
   public String toSequinString() {
      StringBuffer s = new StringBuffer();
      StringBuffer singlepos = new StringBuffer();
      StringBuffer singlepos2 = new StringBuffer();
      Iterator iter = locations.iterator();
      while (iter.hasNext()) {
         Location loc = (Location) iter.next();
         if (feature_uncertain) {
            //Reset the single location stringBuffers
            singlepos.setLength(0);
            singlepos2.setLength(0);
            if (loc.isBeforeStart())
               singlepos.append("<");
            else if (loc.isAfterStart())
               singlepos.append(">");
            singlepos.append(loc.getStart());

            if (loc.isBeforeEnd())
               singlepos2.append("<");
            else if (loc.isAfterEnd())
               singlepos2.append(">");
            singlepos2.append(loc.getEnd());

            if (!feature_complement)
            {
            //append the single locations to the real StringBuffer
            s.append(singlepos).append("\t").append(singlepos2);
            }
            else
            {
            s.append(singlepos2).append("\t").append(singlepos);
            }
            
         }
         else {
            if (!feature_complement)
            {
            s.append(loc.getStart()).append("\t").append(loc.getEnd());
            }
            else
            {
               
            s.append(loc.getEnd()).append("\t").append(loc.getStart());
               
               
            }
         }
         if (iter.hasNext())
            s.append("\n\t");
      }

      return s.toString();
   }

   /**
    * returns true if this location has multiple "joint" locations
    * 
    * @return true if this location has multiple "joint" locations
    */
   public boolean isJoint() {
      return feature_joint;
   }
}
