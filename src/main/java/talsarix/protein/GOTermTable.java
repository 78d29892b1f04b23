/*
 * Ordered, growable list of GOTerm objects that allows duplicates. It offers index access and
 * for-each iteration over the list itself.
 */
package talsarix.protein;

import java.util.ArrayList;
import java.util.Iterator;

public class GOTermTable implements Iterable<GOTerm>{

	private ArrayList<GOTerm> golist = null ;

	public GOTermTable() {
		this.golist = new ArrayList<GOTerm>();
	}

	public void addGOTerm(GOTerm goterm) {
		this.golist.add(goterm);
	}

	public int size() {
		return this.golist.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0..size()-1.
	 */
	public GOTerm get(int i) {
		return this.golist.get(i);
	}


	public String toString()
	{
	  StringBuffer buffer = new StringBuffer();
	  buffer.append("GoList :");
	  for(GOTerm goterm : golist) {
	    // Each term is followed by a space, so the text ends with one.
	    buffer.append(goterm +" ");
	  }
	  return buffer.toString();
	}

  @Override
  public Iterator<GOTerm> iterator() {
    return golist.iterator();
  }

}
