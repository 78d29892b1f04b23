/*
 * Carries one protein's prediction text, category, source id and numeric id, plus an optional
 * feature table, and renders them as multi-line text.
 */
package talsarix.calc;

import talsarix.protein.ProteinFeatureTable;

public class SurfgObject {

	
	private String prediction;
	private String pse_category;	
	private String source_id;
	private int protein_id;
	private ProteinFeatureTable table;


	/**
	 * The feature table is not set here and stays null until setFeatureTable is called.
	 */
	public SurfgObject(String prediction, String pse_category, String source_id, int protein_id){
	  this.prediction = prediction;
		this.pse_category = pse_category;
		this.source_id = source_id;
		this.protein_id = protein_id;
	}

	public void setPrediction(String prediction) {
	  this.prediction = prediction;
	}

	public String getPrediction(){
	  return prediction;
	}

	public void setCategory(String pse_category) {
		this.pse_category = pse_category;
	}

	public String getCategory() {
		return pse_category;
	}

	public void setSource_id(String source_id) {
		this.source_id = source_id;
	}
	
	public String getSource_id() {
		return source_id;
	}
	
	public void setID(int protein_id) {
		this.protein_id = protein_id;
	}
	
	public int getID() {
		return protein_id;
	}

	public void setFeatureTable(ProteinFeatureTable table){
		this.table = table;
	}

	public ProteinFeatureTable getFeatureTable(){
		return table;
	}
	
	public String toString() {
		StringBuffer result = new StringBuffer("SurfgObject:");
		result.append("\n"+" with "+" prediction = "+prediction);
		result.append("\n"+" and "+" source_id = "+source_id);
		result.append("\n"+" and "+"protein_id = "+protein_id);
		result.append("\n"+" and "+" pse category = "+pse_category);
		// The table line is left out while no table has been set.
		if(table != null) {
			result.append("\n"+" and "+" feature table = "+table.toString()+"\n");
		}
		return result.toString(); 
	}
	
	 /**
	  * The prediction field above is a plain String, and nothing in this class converts between it
	  * and these four values.
	  */
	 public enum Prediction {
		  PSE, SECRETED, CYTOPLASMIQUE, MEMBRANE
		};
}
