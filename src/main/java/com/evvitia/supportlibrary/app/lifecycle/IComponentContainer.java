/*
 * Declares the single method through which LifeCycleComponent objects are added to an implementer.
 */
package com.evvitia.supportlibrary.app.lifecycle;

public interface IComponentContainer {

    void addComponent(LifeCycleComponent component);

}
