package in.norrarel.fify.interfaces;

import in.norrarel.fify.model.GroupModel;

/**
 * Handed a GroupModel each time a lookup reports a group.
 */
public interface FirebaseGroupCallback {
    void onGroupFound(GroupModel model);
}
