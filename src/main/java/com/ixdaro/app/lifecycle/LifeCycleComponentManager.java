package com.ixdaro.app.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a container's LifeCycleComponents and passes the container's visibility changes and its
 * destruction on to each of them.
 */
public class LifeCycleComponentManager implements IComponentContainer {

    private final List<LifeCycleComponent> mComponentList = new ArrayList<LifeCycleComponent>();

    @Override
    public void addComponent(LifeCycleComponent component) {
        if (component != null && !mComponentList.contains(component)) {
            mComponentList.add(component);
        }
    }

    public void onBecomesVisibleFromTotallyInvisible() {
        for (LifeCycleComponent component : new ArrayList<LifeCycleComponent>(mComponentList)) {
            component.onBecomesVisibleFromTotallyInvisible();
        }
    }

    /**
     * The container is back in front after being partly covered.
     */
    public void onBecomesVisibleFromPartiallyInvisible() {
        for (LifeCycleComponent component : new ArrayList<LifeCycleComponent>(mComponentList)) {
            component.onBecomesVisible();
        }
    }

    public void onBecomesPartiallyInvisible() {
        for (LifeCycleComponent component : new ArrayList<LifeCycleComponent>(mComponentList)) {
            component.onBecomesPartiallyInvisible();
        }
    }

    public void onBecomesTotallyInvisible() {
        for (LifeCycleComponent component : new ArrayList<LifeCycleComponent>(mComponentList)) {
            component.onBecomesTotallyInvisible();
        }
    }

    /**
     * Tells every component, then forgets them all.
     */
    public void onDestroy() {
        for (LifeCycleComponent component : new ArrayList<LifeCycleComponent>(mComponentList)) {
            component.onDestroy();
        }
        mComponentList.clear();
    }
}
