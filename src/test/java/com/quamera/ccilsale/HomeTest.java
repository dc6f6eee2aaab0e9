package com.quamera.ccilsale;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

public class HomeTest extends ScreenTest {

    @Test
    public void homeButtonsOpenAddNewTheMemberListAndTheHistory() {
        Home home = start(Home.class, null);
        int[] buttons = {R.id.btnAddNew, R.id.btnViewList, R.id.btnHistory};
        Class<?>[] screens = {Add_new.class, View_list.class, NewHistory.class};
        int[] views = {R.id.btnSubmit, R.id.listView, R.id.cardList};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            opened(home, screens[i]);
            Activity screen = start(screens[i].asSubclass(Activity.class), null);
            assertNotNull(screen.findViewById(views[i]));
        }
    }

    @Test
    public void historyAndMemberDetailsGoBackHome() {
        String id = addMember(11, "Back Home", "9000011000");
        for (Activity screen : new Activity[] {start(NewHistory.class, null), start(MemberDetails.class, id)}) {
            screen.onBackPressed();
            opened(screen, Home.class);
        }
    }
}
