// Stand-in for the maker's com.quaneria.table library, which can't be had: a marker type only.
package com.quaneria.table;

public interface TableRowSource {
}
