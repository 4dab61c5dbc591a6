package com.evvitia.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragment for a screen written as a React Native component: subclasses name the component and the
 * props it starts with. React Native is not part of this build, so the fragment shows a plain
 * placeholder with the component name instead of starting a React instance; the labs run on their
 * native screens.
 */
public abstract class ReactFragment extends Fragment {

    /**
     * Name the component is registered under in the JS bundle.
     */
    public abstract String getRCTComponentName();

    /**
     * Initial props of the component.
     */
    public abstract Bundle getRCTBundle();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView placeholder = new TextView(getContext());
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText(getRCTComponentName());
        return placeholder;
    }
}
