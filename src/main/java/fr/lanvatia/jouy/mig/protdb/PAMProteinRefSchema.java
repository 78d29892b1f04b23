/*
 * Persists PAMProteinRef entries in PAM_PROTEIN_REF, where a protein name within a source
 * identifies a row and maps to a numeric protein ID and a data set. Statements are SQL text built
 * with ProteinDB.delimString and run on the caller's Statement. insert and update insist on one
 * affected row and throw AgmialDataException otherwise, and delete ignores the count. get by key
 * returns the first match or null, building the object through get(ResultSet).
 */
package fr.lanvatia.jouy.mig.protdb;

import fr.lanvatia.jouy.mig.protein.PAMProteinRef;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class PAMProteinRefSchema
{
	/** Adds a new record to the PAM_PROTEIN_REF table
	 * 
	 * @param pref PAMProteinRef object to be inserted
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be added to the database
	 */
	static void insert(PAMProteinRef pref, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// The numeric protein ID is spliced in unquoted, while the three text values are
		// delimited.
		String update = "INSERT INTO PAM_PROTEIN_REF (SOURCE_ID, PROTEIN_ID, PROTEIN_NAME, DATA_SET) VALUES ("
							+ ProteinDB.delimString(pref.getSourceId()) + ", "
							+ pref.getProteinId() + ", "
							+ ProteinDB.delimString(pref.getProteinName()) + ", "
							+ ProteinDB.delimString(pref.getDataSet()) + 
							");";
		int updateResult = bpdbstmt.executeUpdate(update);
		// Any count other than 1 raises AgmialDataException with the SQL text and the count.
		if (updateResult != 1)
		{
			throw new AgmialDataException("Incorrect number of changes during update:\n"
					+ " command = " + update
					+ "\n"
					+ " number changes = " + updateResult
					+ "\n");
		}		
	}
	
	
	/** Updates the record in the PAM_PROTEIN_REF table with the same keys fields (source_id, protein_name) as the 
	 * given object
	 * 
	 * @param pref PAMProteinRef object to be updated
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be updated in the database
	 */
	static void update(PAMProteinRef pref, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// The row is found by source and protein name, so PROTEIN_ID itself can be reassigned
		// here, for example pointing a name at protein 57 instead of 12. This statement does not
		// touch rows in other tables keyed by SOURCE_ID and PROTEIN_ID.
		String update = "UPDATE PAM_PROTEIN_REF SET " +
							 "PROTEIN_ID = " + pref.getProteinId() + ", " +
							 "DATA_SET = " + ProteinDB.delimString(pref.getDataSet()) +
							 " WHERE SOURCE_ID = " + ProteinDB.delimString(pref.getSourceId()) +
							 " AND PROTEIN_NAME = " + ProteinDB.delimString(pref.getProteinName()); 
		int updateResult = bpdbstmt.executeUpdate(update);
		if (updateResult != 1)
		{
			throw new AgmialDataException("Incorrect number of changes during update:\n"
					+ " command = " + update
					+ "\n"
					+ " number changes = " + updateResult
					+ "\n");
		}		
	}
	
	
	/** Deletes a record from the PAM_PROTEIN_REF table, based on its keys
	 * 
	 * @param sourceID Source ID of the protein record (from the PAM_PROTEIN_REF table)
	 * @param proteinName Name of the protein record (from the PAM_PROTEIN_REF table)
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 */
	public static void delete(String sourceID, String proteinName, Statement bpdbstmt) throws SQLException
	{
		String update = "DELETE FROM PAM_PROTEIN_REF WHERE SOURCE_ID = " + ProteinDB.delimString(sourceID)
									 + " AND PROTEIN_NAME = " + ProteinDB.delimString(proteinName);
		// No count check, so deleting an unknown name does nothing; rows for the same protein in
		// other tables are not removed by this statement.
		bpdbstmt.executeUpdate(update);
	}
	
	
	
	
	/** Returns the record from the PAM_PROTEIN_REF table with the given sourceID and proteinName
	 * 
	 * @param sourceID Source ID of the protein
	 * @param proteinName Name of the protein
	 * @param bpdbstmt Current query statement for the database
	 * @return Object resulting from the specified records, or null if none exists
	 * @throws SQLException
	 */
	static PAMProteinRef get(String sourceID, String proteinName, Statement bpdbstmt) throws SQLException
	{
		String stmt = "SELECT * FROM PAM_PROTEIN_REF"
							+ " WHERE SOURCE_ID = " + ProteinDB.delimString(sourceID)
							+ " AND PROTEIN_NAME = " + ProteinDB.delimString(proteinName)
							;
		ResultSet records = bpdbstmt.executeQuery(stmt);
		// Only the first row is read, and an empty result gives null.
		if (records.next())
			return get(records);
		else
			return null;	
	}
	

	/** Get single record from database
	 * @param record Database row
	 * @return Object with information retrieved
	 * @throws SQLException
	 */
	static PAMProteinRef get(ResultSet record) throws SQLException
	{
		 // This reader also reads LOCUS_TAG, so the result set must include that column or
		 // getString throws SQLException; the SELECT * in the key lookup above returns every
		 // column.
		 PAMProteinRef pref = new PAMProteinRef();
		 pref.setSourceId(record.getString("SOURCE_ID"));
		 pref.setProteinId(record.getInt("PROTEIN_ID"));
		 pref.setProteinName(record.getString("PROTEIN_NAME"));
		 pref.setDataSet(record.getString("DATA_SET"));
		 pref.setLocusTag(record.getString("LOCUS_TAG"));
		return pref;
	}
	

}
