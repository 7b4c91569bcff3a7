package in.norrarel.fify.ui;

import android.text.TextWatcher;

/**
 * Hands each change of a text field to the view model, as a data-binding text attribute would.
 */
abstract class AfterTextChangedWatcher implements TextWatcher {
    /**
     * Only afterTextChanged is left to subclasses. These two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
