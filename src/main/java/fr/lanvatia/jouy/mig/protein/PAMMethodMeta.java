/*
 * Holds metadata for a method: the skill and method names it is keyed by, plus an optional
 * database name and method reference.
 */
package fr.lanvatia.jouy.mig.protein;

/**
 * Data container for method meta informations.
 *
 */
public class PAMMethodMeta {

	private String skill_name;
	private String method_name;
	private String db_name;
	private String method_reference;
	
	/**
	 * Leaves database name and reference null; only those two can change later, since the names
	 * have no setters.
	 */
	public PAMMethodMeta(String skill_name, String method_name) {
		this.skill_name = skill_name;
		this.method_name = method_name;
	}

	public PAMMethodMeta(String skill_name, String method_name, String db_name, String method_reference) {
		this.skill_name = skill_name;
		this.method_name = method_name;
		this.db_name = db_name;
		this.method_reference = method_reference;
	}
	
	public String getSkillName() {
		return skill_name;
	}
	
	public String getMethodName() {
		return method_name;
	}
	
	public String getDatabaseName() {
		return db_name;
	}
	
	public void setDatabaseName(String db_name) {
		this.db_name = db_name;
	}
	
	public String getMethodReference() {
		return method_reference;
	}
	
	public void setMethodReference(String method_reference) {
		this.method_reference = method_reference;
	}
	
	/**
	 * Prints only the two names and ends with a newline, so consecutive entries concatenate one
	 * per line.
	 */
	public String toString() {
		return "PAMMethodMeta" + "(" +
		"SKILL_NAME = " + skill_name + 
		", METHOD_NAME = " + method_name +")\n"; 
	}
}
