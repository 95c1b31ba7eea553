/*
 * Implements ViewerAdapter from ViewerSupport and declares no members of its own.
 */
package com.quaneria.reporting.viewer;

import com.quaneria.jface.ViewerSupport.ViewerAdapter;

public class ViewerParameterSource implements ViewerAdapter
{
    
}
