/*
 * Exception raised by calculators, carrying a message and optionally passing an underlying
 * exception on to BioException.
 */
package talsarix.calc;

import talsarix.util.BioException;

/**
 * Top-level exception for calculators.
 */
public class CalcException extends BioException {
	private static final long serialVersionUID = 8684261899323944192L;

	public CalcException(String message) {
		super(message);
	}
	public CalcException(String message, Exception e) {
		super(message, e);
	}
}
