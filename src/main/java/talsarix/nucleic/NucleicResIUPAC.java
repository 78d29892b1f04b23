/*
 * Holds a nucleic acid sequence as lowercase IUPAC letter bytes, checking each letter against a
 * lookup table and tallying a, c, g, t and all other codes each time residues are stored. Static
 * tables translate between letters, ordered codes 0 to 14, names, complement letters and the set
 * of plain bases each code stands for. The setters and constructors validate before storing, while
 * reverse, complement, reverseComplement and getSpan write straight into a fresh instance's array
 * and then recount it through counted. expandAmbiguities walks the base sets to build every plain
 * sequence an ambiguous one can stand for.
 */
package talsarix.nucleic;

import talsarix.util.BioConversionException;
import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.NestedError;

import java.util.ArrayList;
import java.util.BitSet;

public class NucleicResIUPAC extends NucleicRes {

  /**
   * Maps a letter byte to its ordered code, or to NOT_VALID for any byte outside the fifteen
   * letters; it is filled in the static block near the end of the class.
   */
  public final static byte[] resNumber;

  /**
   * As a byte, 0xFF is -1, a value no ordered code (0 to 14) takes, so lookups can test for it
   * directly.
   */
  private final static byte NOT_VALID = (byte)0xFF;
  private final static int   NUMBER_CODES = 15;
  private final static int   NUMBER_UNAMBIGUOUS_CODES = 4;


  /**
   * The four plain bases take codes 0 to 3, and these same numbers are the bit positions stored in
   * the ambiguous sets.
   */
  private final static byte GUANINE_CODE = (byte) 0x00;
  private final static byte ADENINE_CODE = (byte) 0x01;
  private final static byte THYMINE_CODE = (byte) 0x02;
  private final static byte CYTOSINE_CODE = (byte) 0x03;

  private final static byte PURINE_CODE = (byte) 0x04;
  private final static byte PYRIMIDINE_CODE =(byte) 0x05;
  private final static byte AMINO_CODE = (byte) 0x06;
  private final static byte KETONE_CODE = (byte) 0x07;
  private final static byte STRONG_CODE = (byte) 0x08;
  private final static byte WEAK_CODE = (byte) 0x09;

  private final static byte NOT_G_CODE = (byte)0x0A;
  private final static byte NOT_A_CODE = (byte)0x0B;
  private final static byte NOT_T_CODE = (byte)0x0C;
  private final static byte NOT_C_CODE = (byte)0x0D;
  private final static byte ANY_CODE = (byte)0x0E;

  public final static byte[] resByte;
  public final static String[] resName;
  /**
   * For each ordered code, the bits set are the ordered codes of the plain bases it may stand for;
   * expandAmbiguities turns each bit back into a letter with getUnorderedCode.
   */
  public final static BitSet[] ambiguous;

  /**
   * Null after the no-argument constructor, and only toString checks for that; once set through a
   * constructor or setter, it holds only lowercase letters mapped in resNumber.
   */
  private byte[] res;

  private int adenine_count=0;
  private int cytosine_count=0;
  private int guanine_count=0;
  private int thymine_count=0;
  private int other_count=0;

  static{

    // for converting res ordered codes to unordered codes
    resByte = new byte[] {
      'g', //GUANINE_CODE
      'a', //ADENINE_CODE
      't', //THYMINE_CODE
      'c', //CYTOSINE_CODE

      'r', //PURINE_CODE
      'y', //PYRIMIDINE_CODE
      'm', //AMINO_CODE
      'k', //KETONE_CODE
      's', //STRONG_CODE
      'w', //WEAK_CODE

      'h', //NOT_G_CODE
      'b', //NOT_A_CODE
      'v', //NOT_T_CODE
      'd', //NOT_C_CODE
      'n', //ANY_ CODE
    };

    // for converting from ord code to a name
    resName = new String[] {
      "Guanine", //GUANINE_CODE
      "Adenine", //ADENINE_CODE
      "Thymine", //THYMINE_CODE
      "Cytosine", //CYTOSINE_CODE

      "Purine", //PURINE_CODE
      "Pyrimidine", //PYRIMIDINE_CODE
      "Amino", //AMINO_CODE
      "Ketone", //KETONE_CODE
      "Strong", //STRONG_CODE
      "Weak", //WEAK_CODE

      "Not-G", //NOT_G_CODE
      "Not-A", //NOT_A_CODE
      "Not-T", //NOT_T_CODE
      "Not-C", //NOT_C_CODE
      "Any", //ANY_ CODE
    };

    // for converting from ord code to a set of unambiguous codes
    ambiguous = new BitSet[NUMBER_CODES];
    for (int count=0; count<NUMBER_CODES; ++count)
      ambiguous[count] = new BitSet(NUMBER_UNAMBIGUOUS_CODES);

    ambiguous[GUANINE_CODE].set(GUANINE_CODE);
    ambiguous[ADENINE_CODE].set(ADENINE_CODE);
    ambiguous[THYMINE_CODE].set(THYMINE_CODE);
    ambiguous[CYTOSINE_CODE].set(CYTOSINE_CODE);

    ambiguous[PURINE_CODE].set(ADENINE_CODE);
    ambiguous[PURINE_CODE].set(GUANINE_CODE);

    ambiguous[PYRIMIDINE_CODE].set(CYTOSINE_CODE);
    ambiguous[PYRIMIDINE_CODE].set(THYMINE_CODE);

    ambiguous[AMINO_CODE].set(ADENINE_CODE);
    ambiguous[AMINO_CODE].set(CYTOSINE_CODE);

    ambiguous[KETONE_CODE].set(GUANINE_CODE);
    ambiguous[KETONE_CODE].set(THYMINE_CODE);

    ambiguous[STRONG_CODE].set(GUANINE_CODE);
    ambiguous[STRONG_CODE].set(CYTOSINE_CODE);

    ambiguous[WEAK_CODE].set(ADENINE_CODE);
    ambiguous[WEAK_CODE].set(THYMINE_CODE);

    ambiguous[NOT_G_CODE].set(ADENINE_CODE);
    ambiguous[NOT_G_CODE].set(THYMINE_CODE);
    ambiguous[NOT_G_CODE].set(CYTOSINE_CODE);

    ambiguous[NOT_A_CODE].set(THYMINE_CODE);
    ambiguous[NOT_A_CODE].set(CYTOSINE_CODE);
    ambiguous[NOT_A_CODE].set(GUANINE_CODE);

    ambiguous[NOT_T_CODE].set(ADENINE_CODE);
    ambiguous[NOT_T_CODE].set(CYTOSINE_CODE);
    ambiguous[NOT_T_CODE].set(GUANINE_CODE);

    ambiguous[NOT_C_CODE].set(ADENINE_CODE);
    ambiguous[NOT_C_CODE].set(THYMINE_CODE);
    ambiguous[NOT_C_CODE].set(GUANINE_CODE);

    ambiguous[ANY_CODE].set(ADENINE_CODE);
    ambiguous[ANY_CODE].set(THYMINE_CODE);
    ambiguous[ANY_CODE].set(CYTOSINE_CODE);
    ambiguous[ANY_CODE].set(GUANINE_CODE);

  }

  public NucleicResIUPAC() {}
  public NucleicResIUPAC(String in) throws BioParseException {
    setResidues(in);
  }
  /**
   * Validating before assigning means a rejected array is never stored; the array itself is kept,
   * not copied.
   */
  public NucleicResIUPAC(byte[] in) throws BioParseException {
    check_init(in);
    res = in;
  }


  public void setResidues(String in) throws BioParseException {
    // Lowercasing first lets upper-case input pass, e.g. "GaR" becomes the bytes of "gar".
    byte[] av = in.toLowerCase().getBytes();
    check_init(av);
    res = av;
  }

  public void setResidues(byte[] in) throws BioParseException {
    check_init(in);
    res = in;
  }

  public void setResidues(NucleicRes in) throws BioConversionException {
    // Only another instance of this class is accepted, even if another type's letters would be
    // valid; toByteArray hands over a copy, so the two objects do not share an array.
    if (in instanceof NucleicResIUPAC) {
      setResidues(in.toByteArray());
      return;
    }
    throw new BioConversionException("Failed converting from NucleicRes "+
				     "to NucleicResIUPAC, input = "+in);
  }


  public int getLength() {return res.length; }

  public int getAdenineCount() {return adenine_count;}
  public int getCytosineCount() {return cytosine_count;}
  public int getGuanineCount() {return guanine_count;}
  public int getThymineCount() {return thymine_count;}
  public int getOtherCount() {return other_count;}

  /**
   * Counts the residues of a sequence built from this one's, which are valid already.
   */
  private static NucleicResIUPAC counted(NucleicResIUPAC tmp) {
    try {
      // Every letter written by the derived-sequence methods comes from this one's validated
      // letters or their complements, all of which resNumber maps, so this recount is expected to
      // pass; the wrap lets methods that declare no checked exception call it.
      tmp.check_init(tmp.res);
      return tmp;
    }
    catch (BioParseException e) {
      throw new NestedError("Failed counting residues in NucleicResIUPAC.", e);
    }
  }

  public byte[] toByteArray() {
    byte[] out = new byte[getLength()];
    System.arraycopy(res, 0, out, 0, getLength());
    return out;
  }

  /**
   * Example: "gar" gives {0, 1, 4}, since resNumber maps g, a and r to those codes.
   */
  public byte[] toOrderedByteArray() {
    byte[] out = new byte[getLength()];
    for (int i=0; i<res.length; ++i)
      out[i] = resNumber[res[i]];
    return out;
  }

  public String toString() {
    if (res==null)
      return "";
    return new String(res);
  }

  public int getNumberCodes() {
    return NUMBER_CODES;
  }

  public char getResidueChar(byte ord) throws BioConversionException {
    return (char)getUnorderedCode(ord);
  }

  public byte getUnorderedCode(byte ord)  throws BioConversionException {
    if (ord>=0 && ord<NUMBER_CODES)
      return resByte[ord];
    throw new BioFormatException("Ordered residue code invalid = "+ord);
  }

  public byte getOrderedCode(byte unord)  throws BioConversionException {
    // A negative byte would index before the start of the table, so it is treated as invalid
    // before the lookup.
    byte ord = (unord<0) ? NOT_VALID : resNumber[unord];
    if (ord==NOT_VALID)
      throw new BioFormatException("Unordered residue code invalid = "+unord);
    return ord;
  }

  public String getResidueName(int ord) throws BioConversionException {
    if (ord>=0 && ord<NUMBER_CODES)
      return resName[ord];
    throw new BioFormatException("Ordered residue code invalid = "+ord);
  }

  public NucleicRes reverse() {
    // Builds the result directly in tmp.res to skip validation, then counted fills in the counts,
    // e.g. "gatr" becomes "rtag".
    NucleicResIUPAC tmp = new NucleicResIUPAC();
    tmp.res = new byte[res.length];
    for (int i=0; i<res.length; ++i)
      tmp.res[i] = res[res.length-i-1];
    return counted(tmp);
  }

  public NucleicRes complement() {
    NucleicResIUPAC tmp = new NucleicResIUPAC();
    tmp.res = new byte[res.length];
    // Letters are swapped through resComplement, so the a and t counts trade places, as do c and
    // g; e.g. "gatr" becomes "ctay".
    for (int i=0; i<res.length; ++i)
      tmp.res[i] = resComplement[res[i]];
    return counted(tmp);
  }

  public NucleicRes reverseComplement() {
    NucleicResIUPAC tmp = new NucleicResIUPAC();
    tmp.res = new byte[res.length];
    // Reads from the end while complementing, so one pass gives the reverse complement; e.g.
    // "gatr" becomes "yatc".
    for (int i=0; i<res.length; ++i)
      tmp.res[i] = resComplement[res[res.length-i-1]];
    return counted(tmp);
  }

  public NucleicRes getSpan(int begin, int end) {
    NucleicResIUPAC tmp = new NucleicResIUPAC();
    // begin and end are 1-based and inclusive: getSpan(2, 4) on "gattc" copies res[1] to res[3],
    // giving "att".
    tmp.res = new byte[end-begin+1];
    for (int i=0; i<tmp.res.length; ++i)
      tmp.res[i] = res[i+begin-1];
    return counted(tmp);
  }


  public Codon getCodon(int pos) throws BioParseException {
    // pos is the 1-based position of the first base, so getCodon(1) takes res[0], res[1] and
    // res[2].
    return  new Codon(res[pos-1], res[pos], res[pos+1]);
  }


  /**
   * The number of results is the product of each position's set size, so "rn" gives 2 times 4 = 8
   * sequences.
   */
  public NucleicRes[] expandAmbiguities() {
    try{
      ArrayList list = new ArrayList();
      list.add(new byte[res.length]);
      // Loop through all positions in the sequence
      for (int index=0; index<res.length; ++index) {
        // Get the original residue and generate all its replacements
        byte resb = res[index];
        byte ord = getOrderedCode(resb);
        BitSet oldbs = ambiguous[ord];
        // New arrays collect in temp rather than list, so the loop below visits only arrays that
        // existed before this position; they join list afterwards.
        ArrayList temp = new ArrayList();
        // loop through all retrieved residues and replace residues
        for (int count=0; count<list.size(); ++count) {
	  // The first base in the set is written into the existing array, and each further base gets a
	  // new array whose prefix up to index is copied, since later positions are filled by later
	  // passes.
	  int number = oldbs.nextSetBit(0);
	  byte[] arr = (byte[])list.get(count);
	  arr[index] = getUnorderedCode((byte)number);
	  number = oldbs.nextSetBit(number+1);
	  while (number>=0) {
	    byte[] tarr = new byte[res.length];
	    System.arraycopy(arr, 0, tarr, 0, index);
	    tarr[index] = getUnorderedCode((byte)number);
	    temp.add(tarr);
	    number = oldbs.nextSetBit(number+1);
	  }
        }
        // Add all of the new potential permuted sequences
        list.addAll(temp);
      }
      // Tracing "rn": after position 0 the list is g_, a_; position 1 puts g into both and adds
      // ga, gt, gc, aa, at, ac, so the order is gg, ag, ga, gt, gc, aa, at, ac.
      NucleicRes[] newpro = new NucleicRes[list.size()];
      for (int i=0; i<newpro.length; ++i) {
        newpro[i] = createEmptyCopy();
        newpro[i].setResidues((byte[])list.get(i));
      }
      return newpro;
    }
    catch (BioParseException e) {
      throw new NestedError("Failed expandAmbiguities() in NucleicResIUPAC.", e);
    }
    catch (BioConversionException e) {
      throw new NestedError("Failed expandAmbiguities() in NucleicResIUPAC.", e);
    }
  }


  /**
   * Recomputes the four base counts, and every other valid code adds to other_count. The first
   * invalid byte throws with its 1-based position and leaves the counts as they were.
   */
  private void check_init(byte[] test) throws BioParseException {
    // Example: "gary" ends with guanine 1, adenine 1 and other 2 for r and y.
    int adenine=0, cytosine=0, guanine=0, thymine=0, other=0;
    for (int i=0; i<test.length; ++i) {
      // Bytes past 127 are negative and lie outside the table, so they are invalid too.
      byte found = (test[i]<0) ? NOT_VALID : resNumber[test[i]];
      if (found==NOT_VALID)
        throw new BioParseException("Invalid residue at position "+(i+1)+" with byte value = "+test[i]);
      else
        if (found==ADENINE_CODE)
	  ++adenine;
	else
	  if (found==CYTOSINE_CODE)
	    ++cytosine;
	  else
	    if (found == GUANINE_CODE)
	      ++guanine;
	    else
	      if (found == THYMINE_CODE)
		++thymine;
	      else
		++other;
    }
    adenine_count=adenine;
    cytosine_count=cytosine;
    guanine_count=guanine;
    thymine_count=thymine;
    other_count=other;
  }



  public int hashCode() {
    // Sums at most the first ten bytes, so equal sequences give equal sums, matching equals; e.g.
    // "gat" gives 103 + 97 + 116 = 316.
    int sum = 0;
    int max = 10;
    if (res.length<max)
      max = res.length;
    for (int i=0; i<max; ++i)
      sum += res[i];
    return sum;
  }

  public boolean equals(Object ob) {
    boolean test = false;
    // isInstance on this object's runtime class accepts that class or its subclasses; lengths must
    // match before the bytes are compared one by one.
    if (getClass().isInstance(ob)) {
      NucleicResIUPAC nuc = (NucleicResIUPAC)ob;
      if (nuc.res.length==res.length)
	test=true;
      for (int i=0; i<res.length && test; ++i)
	if (nuc.res[i]!=res[i])
	  test=false;
    }
    return test;
  }



  static {
    // for converting unord to ordered codes
    resNumber = new byte[255];
    // The 255 slots cover every non-negative byte value (0 to 127), and all start as NOT_VALID so
    // only the letters below map; only lowercase letters get entries.
    for (int i=0; i<resNumber.length; ++i)
      resNumber[i] = NOT_VALID;

    resNumber['g'] = GUANINE_CODE;
    resNumber['a'] = ADENINE_CODE;
    resNumber['t'] = THYMINE_CODE;
    resNumber['c'] = CYTOSINE_CODE;

    resNumber['r'] = PURINE_CODE;
    resNumber['y'] = PYRIMIDINE_CODE;
    resNumber['m'] = AMINO_CODE;
    resNumber['k'] = KETONE_CODE;
    resNumber['s'] = STRONG_CODE;
    resNumber['w'] = WEAK_CODE;

    resNumber['h'] = NOT_G_CODE;
    resNumber['b'] = NOT_A_CODE;
    resNumber['v'] = NOT_T_CODE;
    resNumber['d'] = NOT_C_CODE;
    resNumber['n'] = ANY_CODE;

  }


  public static final byte[] resComplement;
  static{
    resComplement = new byte[255];
    for (int i=0; i<resComplement.length; ++i)
       resComplement[i] = NOT_VALID;

    resComplement['g'] ='c';
    resComplement['a'] = 't';
    resComplement['t'] = 'a';
    resComplement['c'] ='g';

    // Ambiguity codes pair up (r with y, m with k, h with d, b with v), while s, w and n are their
    // own complements; every result is itself a letter in resNumber.
    resComplement['r'] ='y';
    resComplement['y'] = 'r';
    resComplement['m'] = 'k';
    resComplement['k'] = 'm';
    resComplement['s'] = 's';
    resComplement['w'] = 'w';

    resComplement['h'] = 'd';
    resComplement['b'] = 'v';
    resComplement['v'] = 'b';
    resComplement['d'] = 'h';
    resComplement['n'] = 'n';

  }

}
