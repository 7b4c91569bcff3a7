package in.norrarel.fify.interfaces;

import in.norrarel.fify.model.GroupModel;

/**
 * Told which GroupModel the user picked from a list.
 */
public interface OnGroupSelectedCallback {
    void onGroupSelected(GroupModel model);
}
