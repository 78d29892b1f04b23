/*
 * Represents a protein sequence translated from nucleic acid, over a 26-letter alphabet that adds
 * stop '*' and stop-or-any '+' to the standard letters. As in the standard class, one ordinal
 * indexes resByte, res3Code, resName and ambiguous, and resNumber maps letters back to ordinals.
 * Each ambiguous bitset lists the concrete codes its letter may stand for. expandAmbiguities uses
 * these sets to list every concrete sequence a pattern allows, and formConsensus uses them to
 * merge two sequences into the narrowest letters covering both. String and byte input is validated
 * by check before it is stored.
 */
package talsarix.protein;

import talsarix.util.BioConversionException;
import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.NestedError;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
  * A more flexible protein residue
  * that allows considerations of
  * translated nucleic acid sequence
  * ambiguities.
  */

public class ProteinResTranslated extends ProteinRes{
    /**
     * Same layout as in ProteinResStandard, with '*' and '+' also valid.
     */
    public static final byte[] resNumber       = new byte[256+20];
    private static final byte NOT_VALID        = -1;

    /**
     * NUMBER_UNAMBIGUOUS_CODES only sizes the initial BitSets below; bits 23 and 25 lie beyond it
     * and are still set because a BitSet grows.
     */
    private static final int NUMBER_CODES      = 26;
    private static final int NUMBER_UNAMBIGUOUS_CODES = 21;

    /**
     * These constants are ordinals and must match each letter's position in resByte, res3Code and
     * resName.
     */
    private static final byte ALANINE          = 0;
    private static final byte ARGININE         = 1;
    private static final byte ASPARAGINE       = 2;
    private static final byte ASPARTATE        = 3;
    private static final byte CYSTEINE         = 4;
    private static final byte GLUTAMINE        = 5;
    private static final byte GLUTAMATE        = 6;
    private static final byte GLYCINE          = 7;
    private static final byte HISTIDINE        = 8;
    private static final byte ISOLEUCINE       = 9;
    private static final byte LEUCINE          = 10;
    private static final byte LYSINE           = 11;
    private static final byte METHIONINE       = 12;
    private static final byte PHENYLALANINE    = 13;
    private static final byte PROLINE          = 14;
    private static final byte SERINE           = 15;
    private static final byte THREONINE        = 16;
    private static final byte TRYPTOPHAN       = 17;
    private static final byte TYROSINE         = 18;
    private static final byte VALINE           = 19;
    private static final byte ASP_STAR         = 20;
    private static final byte GLU_STAR         = 21;
    private static final byte ANY              = 22;
    private static final byte STOP             = 23;
    private static final byte STOP_STAR        = 24;
    private static final byte SELENOCYSTEINE   = 25;


    /**
     * 'U' sits at ordinal 25 here but 23 in ProteinResStandard, so conversion between the classes
     * goes through letters, not ordinals.
     */
    public static final byte[] resByte =
    new byte[] {(byte) 'A',
                (byte) 'R',
                (byte) 'N',
                (byte) 'D',
                (byte) 'C',
                (byte) 'Q',
                (byte) 'E',
                (byte) 'G',
                (byte) 'H',
                (byte) 'I',
                (byte) 'L',
                (byte) 'K',
                (byte) 'M',
                (byte) 'F',
                (byte) 'P',
                (byte) 'S',
                (byte) 'T',
                (byte) 'W',
                (byte) 'Y',
                (byte) 'V',
                (byte) 'B',
                (byte) 'Z',
                (byte) 'X',
                (byte) '*',
                (byte) '+',
                (byte) 'U'
    };

    public static final String res3Code[]   = new String[] {"ALA","ARG","ASN",
                                                            "ASP","CYS","GLN",
                                                            "GLU","GLY","HIS",
                                                            "ILE","LEU","LYS",
                                                            "MET","PHE","PRO",
                                                            "SER","THR","TRP",
                                                            "TYR","VAL","ASX",
                                                            "GLX","UNK","STP",
                                                            "ST2","SEC"};

    /**
     * Like the standard map, plus "STP" to '*' and "ST2" to '+'.
     */
    public static final HashMap res3CodeMap = new HashMap();

    static
    {
	int i;

        for(i=0; i<256+20; i++)
            resNumber[i] = NOT_VALID;
        resNumber[(byte) 'A'] = ALANINE;
        resNumber[(byte) 'R'] = ARGININE;
        resNumber[(byte) 'N'] = ASPARAGINE;
        resNumber[(byte) 'D'] = ASPARTATE;
        resNumber[(byte) 'C'] = CYSTEINE;
        resNumber[(byte) 'Q'] = GLUTAMINE;
        resNumber[(byte) 'E'] = GLUTAMATE;
        resNumber[(byte) 'G'] = GLYCINE;
        resNumber[(byte) 'H'] = HISTIDINE;
        resNumber[(byte) 'I'] = ISOLEUCINE;
        resNumber[(byte) 'L'] = LEUCINE;
        resNumber[(byte) 'K'] = LYSINE;
        resNumber[(byte) 'M'] = METHIONINE;
        resNumber[(byte) 'F'] = PHENYLALANINE;
        resNumber[(byte) 'P'] = PROLINE;
        resNumber[(byte) 'S'] = SERINE;
        resNumber[(byte) 'T'] = THREONINE;
        resNumber[(byte) 'W'] = TRYPTOPHAN;
        resNumber[(byte) 'Y'] = TYROSINE;
        resNumber[(byte) 'V'] = VALINE;
        resNumber[(byte) 'B'] = ASP_STAR;
        resNumber[(byte) 'Z'] = GLU_STAR;
        resNumber[(byte) 'X'] = ANY;
        resNumber[(byte) '*'] = STOP;
        resNumber[(byte) '+'] = STOP_STAR;
	resNumber[(byte) 'U'] = SELENOCYSTEINE;

	// Relies on resByte and res3Code being declared above this block, since static initialisers
	// run in textual order.
	for(i = 0; i < NUMBER_CODES; i++) {
	    res3CodeMap.put(res3Code[i], new Byte(resByte[i]));
	}
    }

    /**
      * Resource object to hold names of
      * all residues
      */

    public static final String[] resName = new String[] {"Alanine",
                                                         "Arginine",
							 "Asparagine",
							 "Aspartate",
							 "Cysteine",
							 "Glutamine",
							 "Glutamate",
							 "Glycine",
							 "Histidine",
							 "Isoleucine",
							 "Leucine",
							 "Lysine",
							 "Methionine",
							 "Phenylalanine",
							 "Proline",
							 "Serine",
							 "Threonine",
							 "Tryptophan",
							 "Tyrosine",
							 "Valine",
							 "Asparagine/Aspartate",
							 "Glutamine/Glutamate",
							 "Any",
							 "STOP",
							 "Any+STOP",
                                                         "Selenocysteine" };

    /**
      *
      * An array of bitsets indicating which codes
      * are ambiguities of this code.
      *
      */

    public static final BitSet[] ambiguous = new BitSet[NUMBER_CODES];

    static {
	// Initialise ambiguous
	// The default is all bits not set.

	int i = 0;

	// Each set starts empty; concrete codes are ordinals 0–19, 23 and 25, and each of them is
	// given a set holding only its own bit.
	for(i = 0; i < NUMBER_CODES; i++) {
	    ambiguous[i] = new BitSet(NUMBER_UNAMBIGUOUS_CODES);
	}

	// Define bits for codes up to 'V'

	for(i = ALANINE; i <= VALINE; i++) {
	    ambiguous[i].set(i);
	}

	// Define bits for selenocysteine
	ambiguous[SELENOCYSTEINE].set(SELENOCYSTEINE);


	// Now set the ambiguous codes.

	// B = ASP_STAR

	ambiguous[ASP_STAR].set(ASPARAGINE);
	// B stands for asparagine or aspartate, bits {2, 3}.
	ambiguous[ASP_STAR].set(ASPARTATE);

	// Z = GLU_STAR

	ambiguous[GLU_STAR].set(GLUTAMINE);
	ambiguous[GLU_STAR].set(GLUTAMATE);

	// X = ANY

	for(i = ALANINE; i <= VALINE; i++) {
	    // X covers the 20 standard residues plus selenocysteine but not stop, 21 bits.
	    ambiguous[ANY].set(i);
	}
	ambiguous[ANY].set(SELENOCYSTEINE);

	// * = STOP

	ambiguous[STOP].set(STOP);

	// + = STOP_STAR

	ambiguous[STOP_STAR].set(STOP);

	// Any residue is ambiguous with +

	for(i = ALANINE; i <= VALINE; i++) {
	    // + covers everything X does plus stop, 22 bits, making it a superset of every other
	    // code's set, so formConsensus finds a covering code for any pair.
	    ambiguous[STOP_STAR].set(i);
	}
	ambiguous[STOP_STAR].set(SELENOCYSTEINE);
    }


    /**
     * Upper-case residue letters; null after the no-arg constructor until a setter runs.
     */
    private byte[] res;

    public ProteinResTranslated() {}

    /**
      *
      * Constructors from different inputs
      *
      */

    public ProteinResTranslated(String res) throws BioParseException {
        setResidues(res);
    }

    public ProteinResTranslated(byte[] res) throws BioParseException {
        // Checked, then kept as given rather than copied, so caller changes show through this
        // object.
        check(res);
        this.res = res;
    }

    public ProteinResTranslated(ProteinRes res) throws BioParseException,
					      BioConversionException {
	setResidues(res);
    }

    /**
      * {@inheritDoc}
      */
    public void setResidues(String res) throws BioParseException {
        // Upper-casing first lets lower-case input pass; a bad character throws before res
        // changes.
        byte[] tmp = res.toUpperCase().getBytes();

        check(tmp);
        this.res = tmp;
    }

    /**
     * Same as the byte[] constructor: checked, then the caller's array is kept.
     */
    public void setResidues(byte[] res) throws BioParseException {
        check(res);
        this.res = res;
    }

    /**
      * {@inheritDoc}
      */
    public void set3Codes(String resString) throws BioParseException {
        // Tokens are split on whitespace and looked up case-sensitively.
        StringTokenizer tokenizer = new StringTokenizer(resString);
        int count = 0;

        // res is replaced only once every token parsed, so a failing token leaves the previous
        // residues. "STP" and "ST2" read as '*' and '+'.
        byte[] parsed = new byte[tokenizer.countTokens()];

	while(tokenizer.hasMoreElements()) {
	    String token = tokenizer.nextToken();
	    Byte letter = (Byte) res3CodeMap.get(token);

	    if(letter == null) {
		throw new BioParseException("Could not parse residue at position "
					    + (count+1) + " in 3-letter string = "
					    + resString);
	    } else {
		parsed[count] = letter.byteValue();
	    }
	    count++;
	}
	res = parsed;
    }

    public void setResidues(ProteinRes inRes) throws BioConversionException {

	// A translated input is copied; a standard input goes through its letters, all of which exist
	// in this alphabet, with 'U' mapping to selenocysteine here too.
	if(inRes instanceof ProteinResTranslated) {
	    res = inRes.toByteArray();
	} else if(inRes instanceof ProteinResStandard) {
	    setResidues(inRes.toString());
	} else {
	    throw new BioConversionException(
                     "Failed converting from ProteinRes to ProteinResTranslated,"
                      + " input = " + inRes);
	}
    }

    public int getLength() { return res.length; }

    public byte[] toByteArray() {
        byte[] result = new byte[getLength()];
        System.arraycopy(res, 0, result, 0, getLength());
        return result;
    }

    public byte[] toOrderedByteArray() {
        byte[] result = new byte[getLength()];
	int count;

	for(count=0; count < res.length; count++){
	    // E.g. "M*" gives {12, 23}.
	    result[count] = resNumber[res[count]];
	}
        return result;
    }

    public String toString() {
	if(res == null) { return ""; }
	return new String(res);
    }

    public int getNumberCodes() { return NUMBER_CODES; }
    public char getResidueChar(byte index)
                                   throws BioConversionException {
	return (char) getUnorderedCode(index);
    }
    public byte getUnorderedCode(byte index)
                                   throws BioConversionException {
	// Valid ordinals are 0–25.
	if((index < 0) || (index >= NUMBER_CODES)) {
            throw new BioFormatException("Ordered residue code invalid = "+index);
	}
        return resByte[index];
    }

    public byte getOrderedCode(byte byteValue)
                                   throws BioConversionException {

        // Masking with 0xFF sends negative bytes to 128–255, which stay NOT_VALID.
        byte orderedCode = resNumber[byteValue & 0xFF];

	if(orderedCode == NOT_VALID) {
            throw new BioFormatException("Unordered residue code invalid = "
                                        + byteValue);
	}

	return orderedCode;
    }

    public String getResidue3Code(int residueNumber)
		  throws BioConversionException{
	if((residueNumber < 0) || (residueNumber >= NUMBER_CODES)) {
	    throw new BioFormatException("Ordered residue code invalid = "
					 + residueNumber);
	}

	// E.g. ordinal 23 gives "STP".
	return res3Code[residueNumber];
    }

    public String getResidueName(int residueNumber)
                  throws BioConversionException{
        if((residueNumber < 0) || (residueNumber >= NUMBER_CODES)) {
            throw new BioFormatException("Ordered residue code invalid = "
                                         + residueNumber);
	}

        return resName[residueNumber];
    }

    /**
      * Checks the validity of available residues.
      *
      */

    private void check(byte[] in) throws BioParseException {
        // Reports the first bad byte with a 1-based position.
        for(int count=0; count < in.length; count++) {
            if(resNumber[in[count] & 0xFF] == NOT_VALID) {
		throw new BioParseException("Invalid residue at position "
                                            +(count+1)
                                            +" with byte value = "+in[count]);
	    }
        }
    }

    /**
     * start and end are 1-based and inclusive: getSpan(2, 4) on "MKVL*" copies indices 1–3 and
     * gives "KVL" in a new array, without running check.
     */
    public ProteinRes getSpan(int start, int end) {
	ProteinResTranslated result = new ProteinResTranslated();
	int length = end - start + 1;

        result.res = new byte[length];
        for(int count = 0; count < length; count++) {
	    result.res[count] = res[count + start - 1];
	}

        return result;
    }

    public ProteinRes[] expandAmbiguities() {
        ProteinResTranslated[] result = null;
        try {

            // Begins with one blank sequence and walks the positions; at each one, every sequence
            // so far takes the first code allowed there and one copy is made per further code.
            // E.g. "AB": position 0 writes 'A'; position 1 writes 'N' and adds a copy with 'D',
            // giving "AN" and "AD". The count multiplies by each set's size, so an 'X' gives 21
            // variants and two give 441. An empty sequence yields one empty result.
            ArrayList sequences = new ArrayList();
            sequences.add(new byte[res.length]);

            for(int count = 0; count < res.length; count++) {
                byte b = res[count];
                // The letter becomes its ordinal, which selects the set of concrete codes allowed
                // here.
                BitSet bs = ambiguous[getOrderedCode(b)];
                ArrayList added = new ArrayList();

                for(int count_2=0; count_2 < sequences.size(); count_2++) {
                    int first = bs.nextSetBit(0);
                    int nextCode = first+1;
                    byte[] seq = (byte[]) sequences.get(count_2);

                    // First one modifies in place.

                    seq[count] = getUnorderedCode((byte) first);
                    for(int nextPac = bs.nextSetBit(nextCode);
                        nextPac >= 0;
                        nextPac = bs.nextSetBit(nextPac + 1)) {
                        byte[] newPac = new byte[res.length];
                        // Only positions before count are copied; later positions are filled on
                        // later passes, because the copies join sequences before the next
                        // position.
                        System.arraycopy(seq, 0, newPac, 0, count);
                        newPac[count] = getUnorderedCode((byte) nextPac);
                        added.add(newPac);
                    }
                }
                // Appending after the inner loop stops new copies from being expanded again at
                // this same position.
                sequences.addAll(added);
            }

	    result = new ProteinResTranslated[sequences.size()];
	    for(int count = 0; count < result.length; count++) {
		// Each array is wrapped through the byte[] constructor, which checks it again and keeps it
		// without copying.
		result[count] = new ProteinResTranslated((byte[]) sequences.get(count));
	    }

        } catch(BioParseException e) {
            // Checked exceptions are rethrown wrapped in NestedError, so the method declares none.
            throw new NestedError("Failed expandAmbiguities() in NucleicResIUPACX.",
                                  e);
        } catch(BioConversionException e) {
            throw new NestedError("Failed expandAmbiguities() in NucleicResIUPACX.",
                                  e);
        }
        return result;
    }

    /**
      *
      * Reconciles the sequence with another sequence
      * such that the result is the most restrictive
      * ambiguity code which includes both sequences
      * possibilities.
      *
      */

    public void formConsensus(ProteinResTranslated inRes)
		  throws BioConversionException {
	// Works in place on this sequence up to the shorter length; positions past the end of inRes
	// keep their letters, and inRes is not changed.
	byte[] other = inRes.res;

	for(int count = 0; (count < other.length) && (count < res.length); count++) {
	    res[count] = formConsensus(res[count], other[count]);
	}
    }

    /**
      *
      * Given two residues as bytes, finds the most restrictive (lowest
      * cardinality) residue that is an ambiguity of both.
      *
      */

    private byte formConsensus(byte firstByte, byte secondByte)
		  throws BioConversionException {

	// Cloning keeps the OR from altering the shared static set; the union holds every concrete
	// code either residue allows.
	BitSet union = (BitSet) ambiguous[getOrderedCode(firstByte)].clone();

        union.or(ambiguous[getOrderedCode(secondByte)]);

	// 23 exceeds the largest set size, 22 for '+', so any covering code can win; the strict
	// comparison keeps the lower ordinal on a tie.
	int lowCard = 23;
        int lowCode = -1;

	// E.g. 'N' and 'D' give union {2, 3}, which B matches with 2 bits, so 'B' wins over X and +;
	// 'N' and '*' are covered only by '+'; 'A' and 'A' give 'A'.
	for(int count = 0; count < ambiguous.length; count++) {
	    BitSet test = ambiguous[count];
	    BitSet superCheck = (BitSet) test.clone();
	    // The intersection equals the union only when this code's set contains the whole union.
	    superCheck.and(union);

	    // Equal only if test covers every bit of union

	    if(superCheck.equals(union)) {
		if(ambiguous[count].cardinality() < lowCard) {
                    lowCode = count;
		    lowCard = ambiguous[count].cardinality();
		}
	    }
	}

	if(lowCode == -1) {
            throw new NestedError("No consensus found in "+this
                                        +".\n No global consensus code set ?");
	}

        // The chosen ordinal is turned back into its letter.
        return(getUnorderedCode((byte) lowCode));
    }

    public int hashCode() {
	// Sums at most the first ten bytes, e.g. "ACD" gives 65+67+68 = 200; equal sequences always
	// get equal hashes, while sequences that differ only after the tenth residue collide.
	int result = 0;
	int limit = 10;

	if(res.length < limit) { limit = res.length; }

	for(int count=0; count < limit; count++) {
	    result += res[count];
	}
	return result;
    }

    public boolean equals(Object obj) {
	boolean result = false;

	// Any object that is not a ProteinResTranslated, including a ProteinResStandard with the same
	// letters, is unequal; otherwise lengths must match, then every byte.
	if(obj instanceof ProteinResTranslated) {
	    ProteinResTranslated instance = (ProteinResTranslated) obj;

	    if(instance.res.length == res.length) {
		result = true;
	    }

	    for(int i=0; (i<res.length) && (result == true); i++) {
		if(instance.res[i] != res[i]) { result = false; }
	    }
	}

	return result;
    }
}
