/*
 * Exercises the static insert, update and delete methods of the PAM_* schema classes on a live
 * database, then counts rows filtered on a source id unique to the run. Each test opens its own
 * connection in setUp and closes it in tearDown. entry builds list rows for protein 1 of that
 * source.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.protein.PAMLocalisation;
import fr.lanvatia.jouy.mig.protein.PAMProteinList;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import junit.framework.TestCase;

/**
 * The PAM_* table classes against the PostgreSQL that .ci/run starts, on a source of their own.
 */
public class SchemaTest extends TestCase {

	private static final String SOURCE = "S" + System.currentTimeMillis();
	private Connection db;
	private Statement st;

	protected void setUp() throws Exception {
		BioResources settings = new BioResources("SurfG.props");
		db = DriverManager.getConnection(settings.getString("SurfG.dburl"), settings.getString("SurfG.username"), settings.getString("SurfG.password"));
		st = db.createStatement();
	}

	protected void tearDown() throws Exception {
		db.close();
	}

	private int count(String sql, String value) throws Exception {
		PreparedStatement statement = db.prepareStatement(sql);
		statement.setString(1, value);
		ResultSet rs = statement.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	private static PAMProteinList entry(String list, String user) {
		PAMProteinList entry = new PAMProteinList();
		entry.setSourceId(SOURCE);
		entry.setProteinId(1);
		entry.setListName(list);
		entry.setUserName(user);
		return entry;
	}

	public void testDeleteRemovesTheProteinAndItsLocalisation() throws Exception {
		// Only SOURCE_ID and PROTEIN_ID are given for the protein row.
		PreparedStatement protein = db.prepareStatement("INSERT INTO PAM_PROTEIN (SOURCE_ID, PROTEIN_ID) VALUES (?, 1)");
		protein.setString(1, SOURCE);
		protein.executeUpdate();
		PAMLocalisationSchema.insert(new PAMLocalisation(SOURCE, 1, "surfgtmmod", 0, "PSE", "R"), st);

		// The localisation is removed first, then the protein row, and both tables are then
		// checked to be empty for the source.
		PAMLocalisationSchema.delete(SOURCE, 1, st);
		PAMProteinSchema.delete(SOURCE, 1, st);
		assertEquals(0, count("SELECT COUNT(*) FROM PAM_LOCALISATION WHERE SOURCE_ID = ?", SOURCE));
		assertEquals(0, count("SELECT COUNT(*) FROM PAM_PROTEIN WHERE SOURCE_ID = ?", SOURCE));
	}

	public void testListUpdateRenamesOnlyTheUsersEntry() throws Exception {
		PAMProteinListSchema.insert(entry("mine", "u1"), st);
		PAMProteinListSchema.insert(entry("theirs", "u2"), st);

		// Updating u1's entry for protein 1 renames only that row, while u2's entry for the same
		// protein keeps 'theirs'.
		PAMProteinListSchema.update(entry("renamed", "u1"), st);
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_PROTEIN_LIST WHERE SOURCE_ID = ? AND LIST_NAME = 'renamed' AND USER_NAME = 'u1'", SOURCE));
		assertEquals(1, count("SELECT COUNT(*) FROM PAM_PROTEIN_LIST WHERE SOURCE_ID = ? AND LIST_NAME = 'theirs' AND USER_NAME = 'u2'", SOURCE));
		// Cleanup removes both rows, so no list entries stay behind for this source.
		PAMProteinListSchema.deleteList(SOURCE, "renamed", "u1", st);
		PAMProteinListSchema.deleteList(SOURCE, "theirs", "u2", st);
	}
}
