/*
 * Events a host such as CubeFragment forwards on visibility changes and destruction.
 */
package com.ixdaro.app.lifecycle;

public interface LifeCycleComponent {

    public void onBecomesVisible();

    public void onBecomesPartiallyInvisible();

    public void onBecomesTotallyInvisible();

    public void onBecomesVisibleFromTotallyInvisible();

    public void onDestroy();
}
