/*
 * Manages named protein lists in PAM_PROTEIN_LIST, where each row places one protein of one source
 * in a list owned by one user. The writers insert, update and delete single memberships or a whole
 * list. The readers return the lists that hold a protein, a user's list names, whether a
 * membership exists, or other users' list names. Queries are SQL text built with
 * ProteinDB.delimString and run on the caller's Statement, except update, which binds the user
 * name through a PreparedStatement; every row-based reader goes through get(ResultSet).
 */
package fr.lanvatia.jouy.mig.protdb;

import fr.lanvatia.jouy.mig.protein.PAMProtein;
import fr.lanvatia.jouy.mig.protein.PAMProteinList;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PAMProteinListSchema
{
	/** Adds a new record to the PAM_PROTEIN_LIST table
	 * 
	 * @param lpdb PAMProteinList object to be inserted
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be added to the database
	 */
	static void insert(PAMProteinList lpdb, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// Writes one membership row, and exactly one row must change or AgmialDataException is
		// thrown; calling exists first tells the caller whether this membership is already stored.
		String update = "INSERT INTO PAM_PROTEIN_LIST (SOURCE_ID, PROTEIN_ID, LIST_NAME, USER_NAME) VALUES ("
							+ ProteinDB.delimString(lpdb.getSourceId()) + ", "
							+ lpdb.getProteinId() + ", "
							+ ProteinDB.delimString(lpdb.getListName()) + ", "
							+ ProteinDB.delimString(lpdb.getUserName()) + 
							");";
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
	
	/** Updates the record in the PAM_PROTEIN_LIST table with the same keys fields (source_id, protein_id, user_name) as the 
	 * given object
	 * 
	 * @param lpdb PAMProteinList object to be updated
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be updated in the database
	 */
	static void update(PAMProteinList lpdb, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// Only LIST_NAME is rewritten, which moves the protein into another list; the row is found
		// by source, protein and user. If that user has the protein in two lists, both rows match,
		// the count is 2 and the exception below is thrown.
		String update = "UPDATE PAM_PROTEIN_LIST SET " +
								" LIST_NAME = " + ProteinDB.delimString(lpdb.getListName()) +
							 " WHERE SOURCE_ID = " + ProteinDB.delimString(lpdb.getSourceId()) +
							 " AND PROTEIN_ID = " + lpdb.getProteinId() +
							 " AND USER_NAME = ?";
		int updateResult;
		// The PreparedStatement is taken from the connection of the given Statement, so it runs in
		// the same session. Closing it in finally releases it even when executeUpdate throws, and
		// the count is checked only after that.
		PreparedStatement ps = bpdbstmt.getConnection().prepareStatement(update);
		try {
			ps.setString(1, lpdb.getUserName());
			updateResult = ps.executeUpdate();
		} finally {
			ps.close();
		}
		if (updateResult != 1)
		{
			throw new AgmialDataException("Incorrect number of changes during update:\n"
					+ " command = " + update
					+ "\n"
					+ " number changes = " + updateResult
					+ "\n");
		}		
	}
	
	
	/** Deletes a record from the PAM_PROTEIN_LIST table, based on its keys
	 * 
	 * @param lpdb PAMProteinList object to be deleted
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 */
	public static void delete(PAMProteinList lpdb, Statement bpdbstmt) throws SQLException
	{
		// Source, protein, list and user must all match, so exactly one membership is targeted;
		// the count is not checked, so an absent row is not an error.
		String update = "DELETE FROM PAM_PROTEIN_LIST WHERE SOURCE_ID = " + ProteinDB.delimString(lpdb.getSourceId())
								 + " AND PROTEIN_ID = " + lpdb.getProteinId()
								 + " AND LIST_NAME = " + ProteinDB.delimString(lpdb.getListName())
								 + " AND LIST_NAME = " + ProteinDB.delimString(lpdb.getListName())
								 + " AND USER_NAME= " + ProteinDB.delimString(lpdb.getUserName());
		bpdbstmt.executeUpdate(update);
	}

	
	/** Deletes a given list of proteins
	 * 
	 * @param sourceId Source ID of the list
	 * @param listname Name of the list to remove
	 * @param user Name of the user who owns the list (must match)
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 */
	public static void deleteList(String sourceId, String listname, String user, Statement bpdbstmt) throws SQLException
	{
		// Removes every protein of the named list for that source and user in one statement, and
		// other users' lists with the same name are left untouched.
		String update = "DELETE FROM PAM_PROTEIN_LIST WHERE SOURCE_ID = " + ProteinDB.delimString(sourceId)
		 + " AND LIST_NAME = " + ProteinDB.delimString(listname)
		 + " AND USER_NAME= " + ProteinDB.delimString(user);
		bpdbstmt.executeUpdate(update);		
	}
	
	
	/** Returns an array of protein list objects associated with the given protein object
	 * 
	 * @param protein Protein object
	 * @param bpdbstmt Current query statement for the database
	 * @return Array of protein list objects
	 * @throws SQLException
	 */
	static PAMProteinList[] get(PAMProtein protein, Statement bpdbstmt) throws SQLException
	{
		// Delegates to the source and protein overload, so lists of every user are returned.
		return get(protein.getSourceId(), protein.getProteinId(), bpdbstmt);
	}	
	
	
	/** Returns an array of protein list objects associated with the given user and protein object
	 * 
	 * @param protein Protein object
	 * @param userName Name of the user
	 * @param bpdbstmt Current query statement for the database
	 * @return Array of protein list objects
	 * @throws SQLException
	 */
	public static PAMProteinList[] get(PAMProtein protein, String userName, Statement bpdbstmt) throws SQLException
	{
		// Delegates to the overload that adds the user filter.
		return get(protein.getSourceId(), protein.getProteinId(), userName, bpdbstmt);		
	}
	
	
	
	
	/** Returns an array of protein list objects associated with the given source and protein ID
	 * 
	 * @param sourceId Source ID
	 * @param proteinId Protein ID
	 * @param bpdbstmt Current query statement for the database
	 * @return Array of protein list objects
	 * @throws SQLException
	 */
	static PAMProteinList[] get(String sourceId, int proteinId, Statement bpdbstmt) throws SQLException
	{
		// Each matching row becomes one PAMProteinList, so the array has one entry per list
		// holding the protein; with no match it is empty, never null.
		ArrayList<PAMProteinList> results = new ArrayList<PAMProteinList>();
		PAMProteinList list = null;
		String stmt = "SELECT * FROM PAM_PROTEIN_LIST"
						  + " WHERE SOURCE_ID = " + ProteinDB.delimString(sourceId)
						  + " AND PROTEIN_ID = " + proteinId
						  ;
		ResultSet records = bpdbstmt.executeQuery(stmt);
		while (records.next())
		{
			list = get(records);
			results.add(list);
		}
		return results.toArray(new PAMProteinList[results.size()]);
	}
	
	
	
	/** Returns an array of protein list objects associated with the given user and protein Id
	 * 
	 * @param sourceId Source ID
	 * @param proteinId Protein ID
	 * @param userName Name of the user who owns the lists to retrieve
	 * @param bpdbstmt Current query statement for the database
	 * @return Array of protein list objects
	 * @throws SQLException
	 */
	static PAMProteinList[] get(String sourceId, int proteinId, String userName, Statement bpdbstmt) throws SQLException
	{
		// Same as the overload above, with USER_NAME added to the filter; no match again gives an
		// empty array.
		ArrayList<PAMProteinList> results = new ArrayList<PAMProteinList>();
		PAMProteinList list = null;
		String stmt = "SELECT * FROM PAM_PROTEIN_LIST"
						  + " WHERE SOURCE_ID = " + ProteinDB.delimString(sourceId)
						  + " AND PROTEIN_ID = " + proteinId
						  + " AND USER_NAME = " + ProteinDB.delimString(userName)
						  ;
		ResultSet records = bpdbstmt.executeQuery(stmt);
		while (records.next())
		{
			list = get(records);
			results.add(list);
		}
		return results.toArray(new PAMProteinList[results.size()]);
	}
	
	
	
	/** Returns a vector of the distinct set of protein list names associated with the given source/user
	 * 
	 * @param sourceId Source ID
	 * @param userName Name of the user who owns the lists
	 * @param bpdbstmt Current query statement for the database
	 * @return Vector with the distinct protein list names
	 * @throws SQLException
	 */
	static Vector<String>get(String sourceId, String userName, Statement bpdbstmt) throws SQLException
	{
		// DISTINCT collapses the membership rows of one list into a single name, so a list holding
		// 40 proteins yields one entry; the order is whatever the database returns.
		Vector<String> results = new Vector<String>();
		String stmt = "SELECT DISTINCT LIST_NAME FROM PAM_PROTEIN_LIST"
						  + " WHERE SOURCE_ID = " + ProteinDB.delimString(sourceId)
						  + " AND USER_NAME = " + ProteinDB.delimString(userName)
						  ;
		ResultSet records = bpdbstmt.executeQuery(stmt);
		while (records.next())
		{
			results.add(records.getString("LIST_NAME"));
		}
		return results;
	}
	
	
	
	/** Return whether a given Protein List object exists in a table
	 * 
	 * @param lpdb PAMProteinList object
	 * @param bpdbstmt Current query statement for the database
	 * @return True if there exists an entry for the specified protein list in the database
	 * @throws SQLException
	 */
	static boolean exists(PAMProteinList lpdb, Statement bpdbstmt) throws SQLException
	{
		// All four columns must match, so this tests one membership, not whether the list exists
		// at all.
		String stmt = "SELECT * FROM PAM_PROTEIN_LIST"
								 + " WHERE SOURCE_ID = " + ProteinDB.delimString(lpdb.getSourceId())
								 + " AND USER_NAME = " + ProteinDB.delimString(lpdb.getUserName())
								 + " AND LIST_NAME=" + ProteinDB.delimString(lpdb.getListName())
								 + " AND PROTEIN_ID=" + lpdb.getProteinId();

		ResultSet records = bpdbstmt.executeQuery(stmt);
		// Only the presence of a first row matters, and its contents are never read.
		if (records.next()) return true;
		else return false;			
	}
	

	/** Return a hash map containing all lists associated with the db which are not the current user's lists
	 * 
	 * @param sourceId Source ID
	 * @param user Name of the current user
	 * @param bpdbstmt Current query statement for the database
	 * @return Hash map containing user names and their associated lists
	 * @throws SQLException
	 */
	static HashMap getOthers(String sourceId, String user, Statement bpdbstmt) throws SQLException
	{
		// Maps each user name to that user's distinct list names for the source, and the !=
		// condition leaves out the current user.
		HashMap<String, ArrayList<String>> results = new HashMap<String, ArrayList<String>>();
		String stmt = "SELECT DISTINCT LIST_NAME,USER_NAME FROM PAM_PROTEIN_LIST WHERE SOURCE_ID = " + ProteinDB.delimString(sourceId)
							  + " AND USER_NAME != " + ProteinDB.delimString(user);
		ResultSet records = bpdbstmt.executeQuery(stmt);
		while (records.next())
		{
			String name = records.getString("USER_NAME");
			// The list is created on the first row seen for a user, so rows for lists A and B
			// owned by bob give bob mapped to [A, B].
			if (!(results.containsKey(name)))
				results.put(name, new ArrayList<String>());
			results.get(name).add(records.getString("LIST_NAME"));
		}
		return results;		
	}
	
	
	
	
	/** Get single record from database
	 * @param record Database row
	 * @return Object with information retrieved
	 * @throws SQLException
	 */
	static PAMProteinList get(ResultSet record) throws SQLException
	{
		// Reads the four columns by name, and a NULL PROTEIN_ID becomes 0.
		PAMProteinList lpdb = new PAMProteinList();
		lpdb.setSourceId(record.getString("SOURCE_ID"));
		lpdb.setProteinId(record.getInt("PROTEIN_ID"));
		lpdb.setListName(record.getString("LIST_NAME"));
		lpdb.setUserName(record.getString("USER_NAME"));	
		return lpdb;
	}
	
	
	
	
}
