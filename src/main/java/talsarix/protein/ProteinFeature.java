package talsarix.protein;

/**
* Store information about a single feature of a protein.
*/


public class ProteinFeature {

    /**
     * Null after the nullary constructor until setId is called.
     */
    private String feature_id;

    /**
     * Marks a start or end that has not been set. toString omits the number for it.
     */
    public static final int POSN_NONE = -1;

    /**
     * All four flags default to false. The uncertain flags and the before/after flags are
     * independent, so any combination may be set.
     */
    private boolean start_uncertain;
    private boolean before_start;
    private boolean end_uncertain;
    private boolean after_end;

    /**
     * Start and end stay POSN_NONE until set. Nothing checks start against end or rejects other
     * negative values.
     */
    private int start = POSN_NONE;
    private int end = POSN_NONE;

    /**
     * type and comment start empty rather than null.
     */
    private String type = "";
    private String comment = "";


    /**
    * Constructor.
    */

    public ProteinFeature() {
    }


    /**
    * Constructor.
    *
    * @param feature_id	The id of the feature
    */

    public ProteinFeature( String feature_id ) {
	this.feature_id = feature_id;
    }


    /** 
    * Set the feature id.
    *
    * @param feature_id The new feature id for this feature.
    */

    public void setId( String feature_id ) {
	this.feature_id = feature_id;
    }


    /**
    * Return the feature id.
    *
    * @return The feature id of this feature.
    */

    public String getFeatureId() {
	return( feature_id );
    }


    /**
    * Set whether the start of this feature is uncertain, and needs 
    * confirmation.
    *
    * @param start_uncertain If True then the start posn of the feature is marked
	as uncertain and should be confirmed
    */

    public void setStartUncertain( boolean start_uncertain ) {
	this.start_uncertain = start_uncertain;
    }


    /**
    * Test whether the start of this feature is uncertain, and needs 
    * confirmation.
    *
    * @return TRUE if the start of this feature is uncertain.
    */

    public boolean isStartUncertain() {
	return( start_uncertain );
    }


    /**
    * Set whether the true start of this feature is before what's given.
    *
    * @param before_start	If True then the marked start of the feature is 
	before what's given.
    */

    public void setBeforeStart( boolean before_start ) {
	this.before_start = before_start;
    }


    /**
    * Test whether the true start of this feature is before what's given.
    *
    * @return TRUE if the marked start of this feature is before what's given.
    */

    public boolean isBeforeStart() {
	return( before_start );
    }


    /**
    * Set whether the end of this feature is uncertain, and needs 
    * confirmation.
    *
    * @param end_uncertain If True then the end of this feature is marked as 
	uncertain	
    */

    public void setEndUncertain( boolean end_uncertain ) {
	this.end_uncertain = end_uncertain;
    }


    /**
    * Test whether the end of this feature is uncertain, and needs 
    * confirmation.
    *
    * @return TRUE is the end of this feature is uncertain.
    */

    public boolean isEndUncertain() {
	return( end_uncertain );
    }


    /**
    * Set whether the true end of this feature is after what's given.
    *
    * @param	after_end If True then the marked end of the feature is 
	after what's given.
    */

    public void setAfterEnd( boolean after_end ) {
	this.after_end = after_end;
    }


    /**
    * Test whether the true end of this feature is after what's given.
    *
    * @return TRUE is the marked end of the feature is after what's given.
    */

    public boolean isAfterEnd() {
	return( after_end );
    }


    /**
    * Set the start value of this feature.
    *
    * @param start	The new start posn marker for this feature.
    */

    public void setStart( int start ) {
	this.start = start;
    }


    /**
    * Return the start of this feature.
    *
    * @return The start of this feature.
    */

    public int getStart() {
	return( start );
    }


    /**
    * Set the end value of this feature.
    *
    * @param end The new end marker for this feature.
    */

    public void setEnd( int end ) {
	this.end = end;
    }


    /** 
    * Return the end of this feature.
    *
    * @return The end of this feature.
    */

    public int getEnd() {
	return( end );
    }


    /**
    * Set the type of this feature entry.
    *
    * @param type The type of feature this entry has.
    */

    public void setType( String type ) {
	this.type = type;
    }


    /**
    * Return the type of this feature entry.
    *
    * @return The type of this feature.
    */

    public String getType() {
	return( type );
    }


    /**
    * Set the comment to be associated with this feature.
    *
    * @param comment The new comment for this feature.
    */

    public void setComment( String comment ) {
	this.comment = comment;
    }


    /**
    * Return the comment associated with this feature.
    *
    * @return The comment associated with this feature.
    */

    public String getComment() {
	return( comment );
    }


    /**
    * Return a string containing a description of this object.
    */

    public String toString() {
	// A start of 12 marked both before and uncertain prints as "Start =  < UNCERTAIN 12", with two
	// spaces after '='.
	StringBuffer buf = new StringBuffer( "ProteinFeature:\n"
		+ "Id = " + feature_id + "\n"
		+ "Type = " + type + "\n"
		+ "Start = " );
	if( isBeforeStart() )
	    buf.append( " < " );
	if( isStartUncertain() )
	    buf.append( "UNCERTAIN " );
	// With no start set the line ends after any markers, e.g. "Start = UNCERTAIN ".
	if( start != POSN_NONE )
	    buf.append( Integer.toString( start ) );
	buf.append( "\nEnd = " );
	if( isAfterEnd() )
	    buf.append( " > " );
	if( isEndUncertain() )
	    buf.append( "UNCERTAIN " );
	if( end != POSN_NONE )
	    buf.append( Integer.toString( end ) );
	buf.append( "\nComment = " + comment + "\n" );
	return( buf.toString() );
    }
}
