/*
 * Maps PAMLocalisation objects to rows of the PAM_LOCALISATION table using plain SQL text run on a
 * Statement the caller supplies. Each string value is passed through ProteinDB.delimString before
 * it is spliced in, while the numeric protein and parameter IDs are appended as they are. insert
 * and update demand exactly one changed row and otherwise throw AgmialDataException, with the
 * command and the count in its message; delete accepts any count. get reads only the current row
 * of a ResultSet the caller has already positioned, so the caller owns cursor movement.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.util.BioException;

import fr.lanvatia.jouy.mig.protein.PAMLocalisation;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PAMLocalisationSchema
{
	/** Adds a new record to the PAM_LOCALISATION table
	 * 
	 * @param loc PAMLocalisation object to be inserted
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be added to the database
	 */
	public static void insert(PAMLocalisation loc, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// The VALUES order must match the column list, and the two int IDs are concatenated
		// without quoting: protein 42 and parameter 3 give "..., 42, <skill>, 3, ...".
		String update = "INSERT INTO PAM_LOCALISATION (SOURCE_ID, PROTEIN_ID, SKILL_NAME, PARAM_ID, PREDICTION,PSE_CATEGORY) "
							+ "VALUES (" + 
									ProteinDB.delimString(loc.getSourceId()) + ", " +
									loc.getProteinId() + ", " +
									ProteinDB.delimString(loc.getSkillName()) + ", " +
									loc.getParamID() + ", " +
									ProteinDB.delimString(loc.getLocalisation()) + ", " +
									ProteinDB.delimString(loc.getPSECAT()) +
								");";
		int updateResult = bpdbstmt.executeUpdate(update);
		// A count other than 1 means nothing was inserted or more than one row changed, and the
		// full SQL text goes into the message so the failing statement can be seen.
		if (updateResult != 1)
		{
			throw new AgmialDataException("Incorrect number of changes during update:\n"
					+ " command = " + update
					+ "\n"
					+ " number changes = " + updateResult
					+ "\n");
		}
	}
	
	
	/** Updates the record in the PAM_LOCALISATION table with the same keys fields (source_id, protein_id, pse_category) as the 
	 * given object
	 * 
	 * @param loc PAMLocalisation object to be updated
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be updated in the database
	 */
	public static void update(PAMLocalisation loc, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// SOURCE_ID, PROTEIN_ID and PSE_CATEGORY select the row, so they cannot be changed here;
		// only PREDICTION, PARAM_ID and SKILL_NAME are rewritten. If no row matches, the count is
		// 0 and the exception below is thrown, with no row inserted.
		String update = "UPDATE PAM_LOCALISATION SET PREDICTION = " + ProteinDB.delimString(loc.getLocalisation()) +
								", PARAM_ID = " + loc.getParamID() +
								", SKILL_NAME = " + ProteinDB.delimString(loc.getSkillName()) +
							 " WHERE SOURCE_ID = " + ProteinDB.delimString(loc.getSourceId()) +
							 " AND PROTEIN_ID = " + loc.getProteinId() +
							 " AND PSE_CATEGORY= " + ProteinDB.delimString(loc.getPSECAT());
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
	
	
	/** Deletes the records of a protein from the PAM_LOCALISATION table
	 * 
	 * @param sourceId Source ID of the protein record (from the PAM_PROTEIN_REF table)
	 * @param proteinID Protein ID of the protein record (from the PAM_PROTEIN_REF table)
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 */
	public static void delete(String sourceId, int proteinID, Statement bpdbstmt) throws SQLException
	{
		String update = "DELETE FROM PAM_LOCALISATION WHERE SOURCE_ID = " + ProteinDB.delimString(sourceId)
							 + " AND PROTEIN_ID = " + proteinID;
		// The row count is ignored, so deleting a protein that has no localisation rows is not an
		// error, and every PSE category of that protein is removed at once.
		bpdbstmt.executeUpdate(update);
	}
	
	
	/** Create object from given database record
	 * @param record Database row
	 * @return Object containing the retrieved information
	 * @throws SQLException
	 * @throws BioException
	 */
	static PAMLocalisation get(ResultSet record) throws SQLException, BioException
	{
		// Columns are read by name, so their order in the query does not matter, but each of them
		// must be present; getInt returns 0 for a NULL PROTEIN_ID or PARAM_ID.
		PAMLocalisation loc = new PAMLocalisation();
		loc.setLocalisation(record.getString("PREDICTION"));
		loc.setSkillName(record.getString("SKILL_NAME"));
		loc.setSourceId(record.getString("SOURCE_ID"));
		loc.setProteinId(record.getInt("PROTEIN_ID"));
		loc.setParamID(record.getInt("PARAM_ID"));
		loc.setPSECAT(record.getString("PSE_CATEGORY"));
		return loc;
	}
}
