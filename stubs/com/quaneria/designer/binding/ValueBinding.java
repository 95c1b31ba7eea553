// Stand-in for the maker's com.quaneria.designer library, which can't be had: a marker type only.
package com.quaneria.designer.binding;

public interface ValueBinding {
}
