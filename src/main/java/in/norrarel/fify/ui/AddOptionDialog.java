package in.norrarel.fify.ui;

import android.support.design.widget.BottomSheetDialogFragment;

/**
 * The add-options sheet that DashboardViewModel.launchAddOptionsDialog shows; nothing in the app
 * opens it yet, and it holds no options.
 */
public class AddOptionDialog extends BottomSheetDialogFragment {
}
