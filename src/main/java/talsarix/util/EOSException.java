/*
 * Parse exception whose message is always "EOS".
 */
package talsarix.util;

public class EOSException extends BioParseException {

	private static final long serialVersionUID = 2828578604760094016L;

	public EOSException() {
		super("EOS");
	}
}
