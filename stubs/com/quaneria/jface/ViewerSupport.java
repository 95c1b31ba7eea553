// Stand-in for the maker's com.quaneria.jface library, which can't be had: marker types only.
package com.quaneria.jface;

public class ViewerSupport {

	public interface ViewerAdapter {
	}
}
