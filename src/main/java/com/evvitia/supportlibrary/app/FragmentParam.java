/*
 * Plain holder of a Class, a source CubeFragment and an arbitrary data object, with no behavior.
 */
package com.evvitia.supportlibrary.app;

public class FragmentParam {
    public Class<?> cls;
    public CubeFragment from;
    public Object data;
}
