/*
 * Checks AppFirebase against seeded members: its search and how createGroup writes the group and
 * appends its key to each chosen member's group list. Each test starts from cleared data and the
 * instance got with a throwaway activity.
 */
package in.norrarel.fify.core.utils;

import static in.norrarel.fify.TestData.addMember;
import static in.norrarel.fify.TestData.count;
import static in.norrarel.fify.TestData.idle;
import static in.norrarel.fify.TestData.member;
import static in.norrarel.fify.TestData.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import in.norrarel.fify.TestData;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.model.TransactionModel;
import in.norrarel.fify.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseTest {
    private AppFirebase firebase;

    @Before
    public void setUp() {
        TestData.clear();
        firebase = AppFirebase.getInstance(Robolectric.buildActivity(Activity.class).get());
    }

    @Test
    public void searchMatchesPartOfAnEmailButOnlyAWholeNameIgnoringCase() {
        addMember("a1", "Ann", "ann@work.org");
        addMember("b1", "Annabel", "bel@home.org");
        addMember("c1", "Cy", "c@home.org");

        // ANN matches a1's name ignoring case but not b1's, whose name only contains it and whose
        // email does not.
        assertEquals(Arrays.asList("Ann"), search("ANN"));
        assertEquals(Arrays.asList("Cy"), search("cY"));
        // An empty search finds no member.
        assertEquals(Arrays.asList(), search(""));
    }

    @Test
    public void createGroupAddsItsKeyToEachSelectedMemberFoundByEmail() {
        UserModel ann = addMember("a1", "Ann", "Ann@Work.org", "g0");
        // The local copy's email now differs from the stored one only in case, so the member must
        // still be found by email ignoring case.
        ann.setEmail("ann@work.org");
        UserModel bob = addMember("b1", "Bob", "bob@work.org");
        addMember("c1", "Cy", "cy@work.org");
        GroupModel group = new GroupModel();
        group.setGroupName("Trip");

        firebase.createGroup(group, new ArrayList<>(Arrays.asList(ann, bob)));
        // A transaction saved before the members read returns must not take the member records.
        firebase.saveTransaction(new TransactionModel());
        idle();

        String key = member("b1").getGroupID().get(0);
        assertEquals("Trip", read(AppConstants.GROUPS + "/" + key).getValue(GroupModel.class).getGroupName());
        // The new key goes after the existing g0, and c1, who was not chosen, still has no list.
        assertEquals(Arrays.asList("g0", key), member("a1").getGroupID());
        assertNull(member("c1").getGroupID());
        assertEquals(1, count(AppConstants.TRANSACTIONS));
    }

    private List<String> search(String text) {
        final List<String> names = new ArrayList<>();
        firebase.getUsersByNameOrEmail(text, model -> names.add(model.getName()));
        idle();
        return names;
    }
}
