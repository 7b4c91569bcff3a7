package in.norrarel.fify.interfaces;

import in.norrarel.fify.model.UserModel;

/**
 * Receives each matching UserModel of a member search, one call per match.
 */
public interface SearchResultCallback {
    void onSearchResultSuccessful(UserModel model);
}
