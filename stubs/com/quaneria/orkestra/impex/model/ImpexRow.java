// Stand-in for the maker's com.quaneria.orkestra library, which can't be had: a marker type only.
package com.quaneria.orkestra.impex.model;

public interface ImpexRow {
}
