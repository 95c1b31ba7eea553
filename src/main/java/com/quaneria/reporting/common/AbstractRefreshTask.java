/*
 * Declares an abstract class whose only member is a nested Runnable with an empty run method.
 */
package com.quaneria.reporting.common;

public abstract class AbstractRefreshTask 
{
    class RefreshRunnable implements Runnable {

        @Override
        public void run() {
        }
    }
}
