/*
 * Declares five no-argument callbacks for visibility changes and destruction, which implementers
 * receive from their container.
 */
package com.evvitia.supportlibrary.app.lifecycle;

public interface LifeCycleComponent {

    void onBecomesVisibleFromTotallyInvisible();

    void onBecomesVisible();

    void onBecomesPartiallyInvisible();

    void onBecomesTotallyInvisible();

    void onDestroy();
}
