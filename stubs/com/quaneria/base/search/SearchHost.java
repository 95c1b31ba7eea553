// Stand-in for the maker's com.quaneria.base library, which can't be had: a marker type only.
package com.quaneria.base.search;

public interface SearchHost {
}
