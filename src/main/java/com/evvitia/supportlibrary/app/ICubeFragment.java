/*
 * Declares four callbacks and a back-press hook returning boolean; onEnter and onBackWithData take
 * an untyped Object parameter.
 */
package com.evvitia.supportlibrary.app;

public interface ICubeFragment {

    public void onEnter(Object param);

    public void onBackWithData(Object param);

    public void onBack();

    public void onLeave();

    public boolean processBackPressed();

}
