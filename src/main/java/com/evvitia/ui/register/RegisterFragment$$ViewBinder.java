/*
 * Binds the registration fragment's fields to views in its layout and wires the two input boxes to
 * the fragment's change handlers. bind runs a lookup-then-cast pair for each field, and unbind
 * reverses those assignments. bind must run before any handler on the fragment reads these fields.
 */
package com.evvitia.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.SMSSendText;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, which throws with the quoted description if
        // the id is missing from the layout, so a removed or renamed view fails at bind time
        // rather than as a later null; castView reports a wrong view type with the same
        // description.
        view = (View) finder.findRequiredView(source, R.id.tvRegisterSina, "field 'mTvRegisterSina'");
        target.mTvRegisterSina = (TextView) finder.castView(view, R.id.tvRegisterSina, "field 'mTvRegisterSina'");
        view = (View) finder.findRequiredView(source, R.id.tvRegisterQQ, "field 'mTvRegisterQQ'");
        target.mTvRegisterQQ = (TextView) finder.castView(view, R.id.tvRegisterQQ, "field 'mTvRegisterQQ'");
        view = (View) finder.findRequiredView(source, R.id.tvRegisterWX, "field 'mTvRegisterWX'");
        target.mTvRegisterWX = (TextView) finder.castView(view, R.id.tvRegisterWX, "field 'mTvRegisterWX'");
        view = (View) finder.findRequiredView(source, R.id.tvRegisterXM, "field 'mRegisterXMTxt'");
        target.mRegisterXMTxt = (TextView) finder.castView(view, R.id.tvRegisterXM, "field 'mRegisterXMTxt'");
        // Besides the field, this view gets a watcher; only afterTextChanged forwards, so the
        // fragment sees the final text after each edit, and the two empty callbacks exist only to
        // satisfy the interface.
        view = (View) finder.findRequiredView(source, R.id.editTextEditLoginPhoneNumber, "field 'editTextEditLoginPhoneNumber' and method 'onPhoneNumberChanged'");
        target.editTextEditLoginPhoneNumber = (EditText) finder.castView(view, R.id.editTextEditLoginPhoneNumber, "field 'editTextEditLoginPhoneNumber'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The fragment recomputes whether Next is activated from this text and the code
                // box; while the code box is empty, Next stays inactive no matter what is typed
                // here.
                target.onPhoneNumberChanged(editable);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.editTextLoginSecurityCode, "field 'editTextLoginSecurityCode' and method 'onSecurityCodeChanged'");
        target.editTextLoginSecurityCode = (EditText) finder.castView(view, R.id.editTextLoginSecurityCode, "field 'editTextLoginSecurityCode'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the phone watcher: it reads the phone box, so clearing either box
                // deactivates Next.
                target.onSecurityCodeChanged(editable);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textViewRegisterDisclaimer, "field 'textViewRegisterDisclaimer'");
        target.textViewRegisterDisclaimer = (TextView) finder.castView(view, R.id.textViewRegisterDisclaimer, "field 'textViewRegisterDisclaimer'");
        view = (View) finder.findRequiredView(source, R.id.textViewNext, "field 'textViewNext'");
        target.textViewNext = (TextView) finder.castView(view, R.id.textViewNext, "field 'textViewNext'");
        view = (View) finder.findRequiredView(source, R.id.textViewAlreadyHasAccount, "field 'textViewAlreadyHasAccount'");
        target.textViewAlreadyHasAccount = (TextView) finder.castView(view, R.id.textViewAlreadyHasAccount, "field 'textViewAlreadyHasAccount'");
        view = (View) finder.findRequiredView(source, R.id.textViewSentMessage, "field 'textViewSentMessage'");
        // The countdown button is cast to the custom SMSSendText type; a plain TextView at this id
        // would fail the cast here.
        target.textViewSentMessage = (SMSSendText) finder.castView(view, R.id.textViewSentMessage, "field 'textViewSentMessage'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference set in bind, so the fragment no longer holds views from that
        // layout; any handler touching these fields after this point would see null.
        target.mTvRegisterSina = null;
        target.mTvRegisterQQ = null;
        target.mTvRegisterWX = null;
        target.mRegisterXMTxt = null;
        target.editTextEditLoginPhoneNumber = null;
        target.editTextLoginSecurityCode = null;
        target.textViewRegisterDisclaimer = null;
        target.textViewNext = null;
        target.textViewAlreadyHasAccount = null;
        target.textViewSentMessage = null;
    }
}
