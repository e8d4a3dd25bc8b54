// Stand-in for the platform's modeler error.
package com.dassault_systemes.vplm.modeler.exception;

public class PLMxModelerException extends Exception {
	public PLMxModelerException(String message) {
		super(message);
	}
}
