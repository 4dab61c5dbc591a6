package com.ixdaro.app;

/**
 * Route request holding the target fragment class, its payload and the originating fragment.
 */
public class FragmentParam {
    public Class<?> cls; //next route fragment class
    public Object data; //data for next fragment
    public CubeFragment from;
}
