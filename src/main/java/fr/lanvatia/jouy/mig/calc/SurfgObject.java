/*
 * Plain holder for one protein's result: the constructor sets the prediction, the PSE category,
 * the source id and the protein id, and the setters can later replace each of them. The feature
 * table is attached separately, and toString prints every field.
 */
package fr.lanvatia.jouy.mig.calc;

import talsarix.protein.ProteinFeatureTable;

/**
 * Creates a SurfgObject for each protein of the genome file  
 */

public class SurfgObject 
{	
	private String pse_category;
	private String prediction;
	private String source_id;
	private int protein_id;
	/**
	 * Not set by the constructor, so it stays null until setFeatureTable is called; toString
	 * prints the table only when it is non-null.
	 */
	private ProteinFeatureTable table;
	
	
	/**
	 * The prediction field is a free String, and nothing shown here converts it to or from these
	 * constants.
	 */
	public static enum Prediction{
		PSE, SECRETED, CYTOPLASMIQUE, MEMBRANE;
	}
	
	public SurfgObject(String prediction, String choice, String sourceId, int proteinId)
	{
		this.prediction = prediction;
		this.pse_category = choice;
		this.source_id = sourceId;
		this.protein_id = proteinId;
	}

	public void setPrediction(String newprediction){
		this.prediction = newprediction;
	}
	
	public String getPrediction(){
		return this.prediction;
	}
	
	/**
	 * Stores the category when a protein is predicted PSE
	 * @param category
	 */
	public void setCategory(String category)
	{
		this.pse_category = category;
	}
	
	public String getCategory()
	{
		return this.pse_category;
	}
	
	
	/**
	 * Stores the source id
	 * @param idSource
	 */
	public void setSource_id(String idSource)  
	{
		this.source_id = idSource;
	}
	
	public String getSource_id()
	{
		return this.source_id;
	}
	
	public void setID(int IdProt)  
	{
		this.protein_id = IdProt;
	}
	
	public int getID()
	{
		return this.protein_id;
	}
	
	public void setFeatureTable(ProteinFeatureTable table)
	{
		this.table = table;
	}
	
	public ProteinFeatureTable getFeatureTable()
	{
		return this.table;
	}
	
	
	public String toString()
	{
		StringBuffer st = new StringBuffer();
		
		st.append("SurfgObject:");
		st.append("\n with  prediction = "+this.prediction);
		st.append("\n and  source_id = "+this.source_id);
		st.append("\n and protein_id = "+this.protein_id);
		st.append("\n and  pse category = "+ this.pse_category);
		if(this.table != null)
			st.append("\n and  feature table = "+ this.table.toString() +"\n");
	
		return st.toString();
	}
	
}
