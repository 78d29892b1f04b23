/*
 * Stores and reads protein sources in PAM_PROTEIN_SOURCE, a table holding a SOURCE_ID and a
 * FULLNAME per row.
 */
package fr.lanvatia.jouy.mig.protdb;

import fr.lanvatia.jouy.mig.protein.PAMProteinSource;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * special case schema to handle PAMProteinSource objects in the db
 *
 */
public class PAMProteinSourceSchema {
	/**
	 * Inserts one source row and throws AgmialDataException unless exactly one row was written.
	 */
	static void add(PAMProteinSource source, Statement statement) throws SQLException, AgmialDataException {
		String sql = "INSERT INTO PAM_PROTEIN_SOURCE (SOURCE_ID, FULLNAME) VALUES (" + ProteinDB.delimString(source.getSourceId()) + ", " + ProteinDB.delimString(source.getFullName()) + ");";
		int count = statement.executeUpdate(sql);
		if (count != 1) {
			throw new AgmialDataException("Incorrect number of changes during update:\n" + " command = " + sql + "\n number changes = " + count + "\n");
		}
	}

	/**
	 * Reads the current row of rs, which the caller must already have positioned, into a new
	 * PAMProteinSource.
	 */
	static PAMProteinSource get(ResultSet rs) throws SQLException {
		PAMProteinSource source = new PAMProteinSource(rs.getString("SOURCE_ID"));
		source.setFullName(rs.getString("FULLNAME"));
		return source;
	}

}
