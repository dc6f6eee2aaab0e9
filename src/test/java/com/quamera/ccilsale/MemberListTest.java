package com.quamera.ccilsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberListTest extends ScreenTest {

    private static String status(String id) throws Exception {
        return memberCall("getMemberDetailsHistory", id, 0).getJSONArray("mem_details").getJSONObject(0).getString("status");
    }

    @Test
    public void memberListShowsNameAndCallTimeAndOpensTheDetails() {
        signIn(51, 1);
        String id = addMember(51, "Listed Member", "9000051001");
        callDone(51, id);
        View_list screen = start(View_list.class, null);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        assertTrue(((String) list.getItemAtPosition(0)).matches("Listed Member   \\d\\d:\\d\\d:\\d\\d"));

        shadowOf(list).performItemClick(0);
        assertEquals(id, opened(screen, MemberDetails.class));
    }

    @Test
    public void memberDetailsShowTheMemberAndOnlyUserType2MayUpdate() {
        String id = addMember(52, "Shown Member", "9000052001");
        signIn(52, 1);
        MemberDetails screen = start(MemberDetails.class, id);
        assertEquals("Shown Member", text(screen, R.id.memName));
        assertEquals("AG-9000052001", text(screen, R.id.aggrement_no));
        assertEquals("9000052001", text(screen, R.id.mobile));
        assertEquals("Platinum", text(screen, R.id.catName));
        assertEquals(View.GONE, screen.findViewById(R.id.btnSubmit).getVisibility());

        signIn(52, 2);
        assertEquals(View.VISIBLE, start(MemberDetails.class, id).findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void submitMarksTheCallDoneAndOpensTheList() throws Exception {
        String id = addMember(53, "Updated Member", "9000053001");
        signIn(53, 2);
        MemberDetails screen = start(MemberDetails.class, id);
        assertEquals("Inprogress", status(id));
        screen.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        opened(screen, View_list.class);
        assertEquals("Done", status(id));
    }

    @Test
    public void aMemberHeldByAnotherUserSaysInprogress() {
        String id = addMember(54, "Held Member", "9000054001");
        memberCall("getMemberDetails", id, 54);
        signIn(55, 2);
        MemberDetails screen = start(MemberDetails.class, id);
        assertEquals("Inprogress..", ShadowToast.getTextOfLatestToast());
        opened(screen, View_list.class);
    }

    @Test
    public void aFailedRequestGivesNoReplyAndAFailedUpdateSaysSo() {
        assertNull(memberCall("getMemberDetails", "0", 51));
        signIn(51, 2);
        MemberDetails screen = start(MemberDetails.class, "0");
        screen.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Sorry ! Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
