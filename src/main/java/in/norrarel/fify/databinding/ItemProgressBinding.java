package in.norrarel.fify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.norrarel.fify.R;

/**
 * Binding of item_progress, written by hand where the data-binding compiler would generate it.
 */
public class ItemProgressBinding {
    /**
     * No child views are bound. The row is shown just as the layout draws it.
     */
    private final View root;

    private ItemProgressBinding(View root) {
        this.root = root;
    }

    public static ItemProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemProgressBinding(inflater.inflate(R.layout.item_progress, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
