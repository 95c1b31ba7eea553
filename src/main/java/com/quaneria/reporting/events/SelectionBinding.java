/*
 * Implements ValueBinding with an empty Holder class and a JFace selection listener whose
 * selectionChanged ignores the event.
 */
package com.quaneria.reporting.events;

import com.quaneria.designer.binding.ValueBinding;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class SelectionBinding implements ValueBinding
{
	class Holder 
	{

	}

	/**
	 * Being an inner class, it needs an enclosing SelectionBinding instance to be created.
	 */
	class SelectionChangeListener implements ISelectionChangedListener
	{
		@Override
		public void selectionChanged(SelectionChangedEvent event)
		{
		}
	}
}
