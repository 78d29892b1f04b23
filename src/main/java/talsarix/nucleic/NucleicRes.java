package talsarix.nucleic;

import talsarix.util.BioConversionException;
import talsarix.util.BioParseException;
import talsarix.util.NestedError;

/**
 * Abstract class representing a set of nucleic residues.
 * 
 */
public abstract class NucleicRes implements Cloneable {
   /**
    * Returns the String representation of the encoding being used, taken from
    * the name of the implementing class.
    */
   public String getEncoding() {
      // 27 is the length of "talsarix.nucleic.NucleicRes", so a subclass named
      // talsarix.nucleic.NucleicResX returns "X". This is the inverse of getNucleicRes, and it
      // holds only for subclasses named that way.
      return this.getClass().getName().substring(27);
   }

   /**
    * Builds the class name from the encoding suffix and calls its no-argument constructor. Any
    * failure, such as a missing class, no accessible constructor or a class that is not a
    * NucleicRes, becomes a BioConversionException that keeps the cause.
    */
   public static NucleicRes getNucleicRes(String enc) throws BioConversionException {
      try {
         String cname = "talsarix.nucleic.NucleicRes" + enc;
         return (NucleicRes) Class.forName(cname).newInstance();
      }
      catch (Exception e) {
         throw new BioConversionException("Could not get NucleicRes for encoding = " + enc, e);
      }
   }

   /**
    * Creates an empty copy of the receiver: a new instance of the same class
    * with no sequence data.
    */
   public NucleicRes createEmptyCopy() {
      // Requires an accessible no-argument constructor in the concrete class. Failures are thrown
      // as an unchecked NestedError, because this method declares no checked exceptions.
      try {
         return (NucleicRes) this.getClass().newInstance();
      }
      catch (InstantiationException e) {
         throw new NestedError("Failed creating empty copy of " + this + "\n Default constructor not present ?", e);
      }
      catch (IllegalAccessException e) {
         throw new NestedError("Failed creating empty copy of " + this + "\n Default constructor not present ?", e);
      }
   }

   /**
    * Sets the residue data to the supplied string. If the string contains any
    * invalid characters, then a <code>BioParseException</code> is thrown.
    */
   public abstract void setResidues(String res) throws BioParseException;

   /**
    * Sets the residue data to the supplied byte array. At least one of the
    * elements of the array is not a valid residue a <code>BioParseException</code>
    * is thrown.
    */
   public abstract void setResidues(byte[] res) throws BioParseException;

   /**
    * Sets the residue data of sequence to that of res.
    */
   public abstract void setResidues(NucleicRes res) throws BioConversionException;

   /**
    * Compute the length of the sequence, the number of bases.
    */
   public abstract int getLength();

   /**
    * Returns a count of the number of residues of type "Adenine/a" in a
    * sequence.
    */
   public abstract int getAdenineCount();

   /**
    * Returns a count of the number of residues of type "Cytosine/c" in a
    * sequence.
    */
   public abstract int getCytosineCount();

   /**
    * Returns a count of the number of residues of type "Guanine/g" in a sequence.
    */
   public abstract int getGuanineCount();

   /**
    * Returns a count of the number of residues of type "Thymine/t" in a
    * sequence.
    */
   public abstract int getThymineCount();

   /**
    * Returns the other count of the number of residues of valid type but not
    * strictly A,C,G,T in a sequence.
    */
   public abstract int getOtherCount();

   /**
    * Returns the <code>byte[]</code> representarion of the residue codes stored
    * in this object.
    */
   public abstract byte[] toByteArray();

   /**
    * Returns the <code>byte[]</code> representarion of the ordered residue codes
    * stored in this object.
    */
   public abstract byte[] toOrderedByteArray();

   /**
    * Declared abstract so that every encoding must supply its own text form instead of inheriting
    * Object's.
    */
   public abstract String toString();

   /**
    * Reverses the sequence residues stored within the receiver.
    */
   public abstract NucleicRes reverse();

   /**
    * Complements the residues stored within the receiver.
    */
   public abstract NucleicRes complement();

   /**
    * Reverse->Complement
    */
   public abstract NucleicRes reverseComplement();

   /**
    * Get the "span" of the sequence. Returns a new sequence object that only
    * contains the residues from index start to index stop.
    */
   public abstract NucleicRes getSpan(int start, int stop);

   public abstract Codon getCodon(int p) throws BioParseException;

   public abstract int getNumberCodes();

   /**
    * Return the residue character given an unordered byte code for that residue.
    */
   public abstract char getResidueChar(byte b) throws BioConversionException;

   /**
    * Returns an unordered byte residue code for the residue represented by the
    * byte code supplied.
    */
   public abstract byte getUnorderedCode(byte resCode) throws BioConversionException;

   /**
    * Returns an ordered residue code for the residue represented by the byte
    * code supplied.
    */
   public abstract byte getOrderedCode(byte code) throws BioConversionException;

   /**
    * Returns a plain text residue name for the residue specified by an ordered
    * residue code (see getOrderedCode).
    */
   public abstract String getResidueName(int orderedCode) throws BioConversionException;
}
