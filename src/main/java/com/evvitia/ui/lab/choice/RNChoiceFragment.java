/*
 * Hosts the React Native component "LabChoice" and passes it the integer id given to newInstance.
 * The id goes in as a string prop named "qdId".
 */
package com.evvitia.ui.lab.choice;

import android.os.Bundle;

import com.evvitia.ui.base.ReactFragment;

public class RNChoiceFragment extends ReactFragment {
    private static final String KEY_CHOICE_QDID = "KEY_CHOICE_QDID";

    /**
     * The id goes into the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static RNChoiceFragment newInstance(int qdId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CHOICE_QDID, qdId);
        RNChoiceFragment fragment = new RNChoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getRCTComponentName() {
        return "LabChoice";
    }

    @Override
    public Bundle getRCTBundle() {
        Bundle bundle = new Bundle();
        // Concatenating with "" turns the stored int into the string the component receives.
        bundle.putString("qdId", getArguments().getInt(KEY_CHOICE_QDID) + "");
        return bundle;
    }
}
