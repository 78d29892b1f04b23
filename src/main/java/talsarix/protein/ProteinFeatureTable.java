package talsarix.protein;

import java.util.ArrayList;

/**
* Store a list of feature information for a protein.
*/

public class ProteinFeatureTable {

    /**
     * Features keep insertion order, and duplicates are not rejected.
     */
    ArrayList list;


    /** 
    * Create a protein feature table.
    */

    public ProteinFeatureTable() {
	list = new ArrayList();
    }


    /**
    * Add a feature to the table.
    *
    * @param	feature The feature to add to the table.
    */

    public void add( ProteinFeature feature ) {
	list.add( feature );
    }


    /**
    * Return the number of features in this table.
    *
    * @return	The number of features in this table.
    */

    public int size() {
	return( list.size() );
    }


    /**
    * Return the requested feature.
    * 
    * @param	index The index of the requested feature.
    * @return	The requested feature.
    */

    public ProteinFeature get( int index ) {
	// An index outside 0..size()-1 throws IndexOutOfBoundsException from the list.
	return( (ProteinFeature)list.get( index ) );
    }


    /**
    * Return a string containing a description of this object.
    */

    public String toString() {
	// An empty table prints "NO FEATURES" rather than an empty string.
	if( list.size() == 0 )
	    return( "NO FEATURES" );
	StringBuffer buf = new StringBuffer();
	for( int i = 0; i < list.size(); i++ ) {
	    buf.append( list.get( i ).toString() );
	}
	return( buf.toString() );
    }
}
