/*
 * Stores and fetches PAMMethodMeta entries in PAM_METHOD_META, keyed by the pair of skill name and
 * method name. Every statement is built as text, with each value passed through
 * ProteinDB.delimString, and runs on the Statement the caller gives. add and update require
 * exactly one affected row and throw AgmialDataException otherwise, while remove ignores the
 * count. The key lookup returns the first matching row or null, and it shares the ResultSet
 * overload of get, which turns the current row into an object.
 */
package fr.lanvatia.jouy.mig.protdb;

import fr.lanvatia.jouy.mig.protein.PAMMethodMeta;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

class PAMMethodMetaSchema
{
	/** Adds a new record to the PAM_METHOD_META table
	 * 
	 * @param meta PAMMethodMeta object to be inserted
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be added to the database
	 */
	static void add(PAMMethodMeta meta, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// All four columns are text, so every value is delimited; the key pair SKILL_NAME and
		// METHOD_NAME comes first.
		String update = "INSERT INTO PAM_METHOD_META (SKILL_NAME, METHOD_NAME, DB_NAME, METHOD_REFERENCE) VALUES (" +
									ProteinDB.delimString(meta.getSkillName()) + ", " +
									ProteinDB.delimString(meta.getMethodName()) + ", " +
									ProteinDB.delimString(meta.getDatabaseName()) + ", " +
									ProteinDB.delimString(meta.getMethodReference()) + 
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
	
	
	
	/** Updates the record in the PAM_METHOD_META table with the same keys fields (skill_name, method_name) as the 
	 * given object
	 * 
	 * @param meta PAMMethodMeta object to be updated
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be updated in the database
	 */
	static void update(PAMMethodMeta meta, Statement bpdbstmt) throws SQLException, AgmialDataException
	{
		// Only DB_NAME and METHOD_REFERENCE change, because the key pair sits in the WHERE clause;
		// renaming a method therefore takes remove followed by add. A missing row gives a count of
		// 0 and the exception below.
		String update = "UPDATE PAM_METHOD_META SET DB_NAME = " + ProteinDB.delimString(meta.getDatabaseName()) +
								", METHOD_REFERENCE = " + ProteinDB.delimString(meta.getMethodReference()) +
							 " WHERE SKILL_NAME = " + ProteinDB.delimString(meta.getSkillName()) +
							 " AND METHOD_NAME = " + ProteinDB.delimString(meta.getMethodName());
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
	
	
	/** Deletes a record from the PAM_METHOD_META table, based on its keys
	 * 
	 * @param skillName Skill name
	 * @param methodName Method name
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 */
	public static void remove(String skillName, String methodName, Statement bpdbstmt) throws SQLException
	{
		String update = "DELETE FROM PAM_METHOD_META WHERE SKILL_NAME = " + ProteinDB.delimString(skillName)
								 + " AND METHOD_NAME = " + ProteinDB.delimString(methodName);
		// The count is not checked, so removing a pair that is absent does nothing and raises no
		// error.
		bpdbstmt.executeUpdate(update);	
	}
	
	
	
	/** Returns the record from the PAM_METHOD_META table with the given skill name and method name
	 * 
	 * @param skillName Skill name
	 * @param methodName Method name
	 * @param bpdbstmt Current query statement for the database
	 * @return Object resulting from the specified records, or null if none exists
	 * @throws SQLException
	 */
	static PAMMethodMeta get(String skillName, String methodName, Statement bpdbstmt) throws SQLException
	{
		String stmt = "SELECT * FROM PAM_METHOD_META"
					  + " WHERE SKILL_NAME = " + ProteinDB.delimString(skillName)
					  + " AND METHOD_NAME = " + ProteinDB.delimString(methodName)
					  + ";";
		ResultSet records = bpdbstmt.executeQuery(stmt);
		// Only the first row is read, so if several rows share the pair the rest are ignored; an
		// empty result gives null, which callers must handle.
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
	static PAMMethodMeta get(ResultSet record) throws SQLException
	{
		// The skill and method names go to the constructor, and the other two columns are set
		// afterwards; either may be null when the stored value is NULL.
		PAMMethodMeta meta = new PAMMethodMeta(record.getString("SKILL_NAME"), record.getString("METHOD_NAME"));
		meta.setDatabaseName(record.getString("DB_NAME"));
		meta.setMethodReference(record.getString("METHOD_REFERENCE"));
		return meta;
	}
}
