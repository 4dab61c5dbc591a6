/*
 * Accepts lifecycle components for a host to drive.
 */
package com.ixdaro.app.lifecycle;

public interface IComponentContainer {
    void addComponent(LifeCycleComponent component);
}
