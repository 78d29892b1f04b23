/*
 * Pairs a source id, fixed at construction since it has no setter, with a full name that stays
 * null until setFullName is called.
 */
package fr.lanvatia.jouy.mig.protein;

/**
 * Data container for proteins' source meta informations.
 *
 */
public class PAMProteinSource {

	private String source_id;
	private String full_name;
	
	public PAMProteinSource(String source_id) {
		this.source_id = source_id;
	}
	
	public String getSourceId() {
		return source_id;
	}
	
	public void setFullName(String full_name) {
		this.full_name = full_name;
	}

	public String getFullName() {
		return full_name;
	}
}
