/*
 * Holds one profile with its collection id, identifier and title. The values are an array of
 * doubles, set directly or parsed from whitespace-separated text, and written back in the same
 * form.
 */
package talsarix.calc;

import java.util.StringTokenizer;

public class SingleProfileResult extends CalcResult{

	private String collection_id;
	private String identifier;
	private String title;
	private double[] data;
	
	public SingleProfileResult() {
	}
	
	public void setCollectionId(String p_id) {
		this.collection_id=p_id;
	}
	
	public String getCollectionId() {
		return this.collection_id;
	}
	
	public void setIdentifier(String p_id) {
		this.identifier=p_id;
	}
	
	public String getIdentifier(){
		return this.identifier;
	}
	
	public void setTitle(String p_title) {
		this.title=p_title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setData(double[] p_data) {
		this.data=p_data;
	}
	
	/**
	 * Splits on whitespace, so an empty string gives a zero-length array, and a token that is not
	 * a number throws NumberFormatException.
	 */
	public void setData(String p_data) {
		StringTokenizer st=new StringTokenizer(p_data);
		int s=st.countTokens();
		data=new double[s];
		for (int i=0;i<s;i++) {
			data[i]=Double.parseDouble(st.nextToken());
		}
	}
	
	public double[] getData(){
		return this.data;
	}
	
	/**
	 * Each value is followed by a space, so {1.0, 2.5} becomes "1.0 2.5 ", which setData(String)
	 * reads back to the same array.
	 */
	public String getDataString(){
		StringBuffer result=new StringBuffer("");
		for (int i=0;i<data.length;i++) {
			result.append(data[i]+" ");
		}
		return result.toString();
	}
	
	/**
	 * Throws NullPointerException until a setData method has run; getDataString and toString
	 * behave the same way.
	 */
	public int getLength(){
		return this.data.length;
	}


public String toString() {
	StringBuffer result =new StringBuffer("SingleProfileResult(\n");
	result.append("COLLECTION_ID = "+this.collection_id);
	result.append("\nIDENTIFIER = "+this.identifier);
	result.append("\nTITLE = "+this.title);
	result.append("\nDATA = \n");
	for(int i=0;i<data.length;i++) {
		result.append(" "+data[i]);
	}
	return result.toString();
}

}
