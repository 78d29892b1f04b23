package talsarix.protein;

import talsarix.util.BioConversionException;
import talsarix.util.BioParseException;

/**
* The residues of the sequence of a protein.
*/

public abstract class ProteinRes {

    /**
    * Return the encoding this ProteinRes object uses, ie the class name
    * after the "talsarix.protein.ProteinRes" prefix (27 characters).
    */

    public String getEncoding() {
        // For ProteinResCased this gives "Cased". This only holds while every subclass lives in
        // talsarix.protein and is named ProteinRes followed by its encoding.
        return ( getClass().getName().substring( 27 ) );
    }


    /**
     * Create a ProteinRes object with the specified encoding.
     *
     * @return The ProteinRes object corresponding to encoding.
     * @throws BioConversionException
     *				If the protein residue object could not be created.
     */

    public static ProteinRes getProteinRes( String encoding )
           throws BioConversionException {
        ProteinRes proteinRes = null;
    
        try {
            // The reverse of getEncoding: "Cased" loads talsarix.protein.ProteinResCased. The
            // class needs an accessible nullary constructor.
            proteinRes = (ProteinRes)Class.forName( "talsarix.protein.ProteinRes" + encoding ).newInstance();
        } catch( Exception e ) {
            // Every failure is wrapped in one BioConversionException with the cause kept. That
            // covers an unknown name, a class that is not a ProteinRes, or a constructor that
            // throws.
            throw new BioConversionException( "Could not get ProteinRes for encoding = " + encoding, e );
        }
        return( proteinRes );
    }


    /**
     * Change the residue sequence into residues.
     *
     * @throws BioParseException if an invalid residue is in the string,
     *					ie. with a 1-letter code that is not defined.
     */

    public abstract void setResidues( String residues ) throws BioParseException;


     /**
     * Module for setting the the residues in 3 letter code
     *
     * @throws BioParseException		if any residue could not be translated to 1-letter code
     */

    public abstract void set3Codes( String threeCodes ) throws BioParseException;


    /**
     * Change the residues - the residues in the two sequences must match. If
     * it won't fit in this encoding, then an exception will be thrown.
     *
     * @throws BioConversionException if it could not be converted into residues.
     */

    public abstract void setResidues( ProteinRes res ) throws BioConversionException;


    /**
     * Return the number of residues in the sequence.
     */

    public abstract int getLength();


    /**
     * Return a 1 byte encoded representation of each residue.
     * The actual character representation can be retrieves with getResidueChar(byte code) or
     * getResidue3Code(int code) or getResidueName(int code)
     *
     * @return A copy of the unordered (ie usual alphabetical) byte array
     */

    public abstract byte[] toByteArray();


    /**
     * Return a 1 byte encoded representation of each residue.
     * The actual character representation can be retrieves with getResidueChar(byte code) or
     * getResidue3Code(int code) or getResidueName(int code)
     *
     * @return A copy of the ordered byte array - ie order it for the amino acid groups ADNCQE etc
     */

    public abstract byte[] toOrderedByteArray();


    /**
     * Reform the residue sequence into a printable String.
     */

    public abstract String toString();


    /**
     * Return the number of residue codes.
     *
     * @return The number of possible residue codes
     */

    public abstract int getNumberCodes();

    /**
     * Return the character 1-letter code for that code.
     *
     * @param code the number to find the textual representation for
     *
     * @return The one character code representation for the number
     * @throws BioConversionException if it could not be converted into residues.
     */

    public abstract char getResidueChar( byte code ) throws BioConversionException;


     /**
     * Return the 1-letter code byte for an ordered code
     *
     * @param code the ordered code to find the textual representation for
     *
     * @return The one character code representation for the number
     * @throws BioConversionException if it could not be converted into residues.
     */
     
    public abstract byte getUnorderedCode( byte code ) throws BioConversionException;


    /**
     * Return the ordered code for a 1-letter code byte
     *
     * @param code the 1-letter code byte to find the ordered code for
     *
     * @return The ordered code for the residue
     * @throws BioConversionException if it could not be converted into residues.
     */

    public abstract byte getOrderedCode( byte code ) throws BioConversionException;


    /**
     * Return the 3 character code for that code.
     *
     * @param code the number to find the textual representation for
     *
     * @return The three character textual code for the number - ie
     * "ALA"
     * @throws BioConversionException if it could not be converted into residues.
     */

     public abstract String getResidue3Code( int code ) throws BioConversionException;


    /**
     * Return the full name of the residue for that code.
     *
     * @param code the number to find the textual representation for
     *
     * @return The String representation for the number - ie
     * "Alanine"
     * @throws BioConversionException if it could not be converted into residues.
     */

     public abstract String getResidueName( int code ) throws BioConversionException;
}
