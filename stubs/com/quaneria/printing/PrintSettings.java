// Stand-in for the maker's com.quaneria.printing library, which can't be had: only the members this plug-in reads.
package com.quaneria.printing;

public class PrintSettings {

	/** Zero-based, inclusive page range. */
	public int fromPage;
	public int toPage;
	public int copies = 1;
	public boolean collate;
}
