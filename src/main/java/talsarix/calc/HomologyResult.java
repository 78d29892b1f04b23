/*
 * Collects the matches found for one query, in the order they are added, together with the query
 * length; callers can count them, fetch one by position or iterate them with a for-each loop.
 */
package talsarix.calc;

import java.util.ArrayList;
import java.util.Iterator;

public class HomologyResult extends CalcResult implements Iterable<HomologyMatch>
{
    private ArrayList<HomologyMatch> matches = new ArrayList<HomologyMatch>();
    /**
     * Stays -1 until setQueryLength is called, and toString prints it as is.
     */
    private int query_length = -1;
    
    public HomologyResult() {
    }

    public void setQueryLength(int query_length) {
       this.query_length = query_length;
    }

    public int getQueryLength() {
        return query_length;
    }

    public void addMatch(HomologyMatch match) {
        matches.add(match);
    }

    public int countMatches() {
        return matches.size();
    }

    /**
     * The index runs from zero to countMatches()-1; any other index throws from the list.
     */
    public HomologyMatch getMatch(int i) {
        return matches.get(i);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Query Length = " + query_length);
            
        if (matches.size() == 0) {
            buf.append("NO MATCHES");
        } else {
            for (HomologyMatch match : matches) {
                buf.append("\n" + match.toString());
            }
        }
        return buf.toString();
    }
    
    public Iterator<HomologyMatch> iterator(){
        return matches.iterator(); 
    }

}
