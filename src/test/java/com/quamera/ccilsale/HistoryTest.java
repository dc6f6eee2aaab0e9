package com.quamera.ccilsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class HistoryTest extends ScreenTest {

    @Test
    public void historyShowsACardPerMemberThatOpensItsDetails() {
        signIn(31, 1);
        addMember(31, "Card One", "9000031001");
        String id = addMember(31, "Card Two", "9000031002");
        NewHistory screen = start(NewHistory.class, null);
        RecyclerView cards = (RecyclerView) screen.findViewById(R.id.cardList);
        assertEquals(2, cards.getAdapter().getItemCount());

        View card = cards.getChildAt(1);
        assertEquals("Card Two", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("Membership No : AG-9000031002", ((TextView) card.findViewById(R.id.membershipNo)).getText().toString());
        card.performClick();
        assertEquals(id, opened(screen, MemberDetailsHistory.class));
    }

    @Test
    public void historyDetailsShowEveryFieldAndPlayOnlyADoneCall() {
        signIn(32, 1);
        String done = addMember(32, "Called Member", "9000032001");
        callDone(32, done);
        MemberDetailsHistory screen = start(MemberDetailsHistory.class, done);
        assertEquals("Called Member", text(screen, R.id.memName));
        assertEquals("AG-9000032001", text(screen, R.id.aggrement_no));
        assertEquals("Beach Resort", text(screen, R.id.vName));
        assertEquals("Mary", text(screen, R.id.mother));
        assertEquals("Done", text(screen, R.id.currentStatus));
        assertTrue(text(screen, R.id.timeTaken).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playAudioText).getVisibility());
        screen.findViewById(R.id.playAudio).performClick();
        assertEquals(done, opened(screen, WelcomeCallAudio.class));

        MemberDetailsHistory pending = start(MemberDetailsHistory.class, addMember(32, "New Member", "9000032002"));
        assertEquals("Pending", text(pending, R.id.currentStatus));
        assertEquals(View.GONE, pending.findViewById(R.id.playAudio).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.playAudioText).getVisibility());
    }

    @Test
    public void historyDetailsOfACallInProgressGoBackToTheHistory() {
        String id = addMember(33, "Busy Member", "9000033001");
        memberCall("getMemberDetails", id, 33);
        MemberDetailsHistory screen = start(MemberDetailsHistory.class, id);
        assertEquals("Inprogress..", ShadowToast.getTextOfLatestToast());
        opened(screen, NewHistory.class);
    }

    @Test
    public void welcomeCallPlaysTheRecordingAndStopsWhenLeft() {
        String id = addMember(34, "Heard Member", "9000034001");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MOBILE_URL + "getAudio/" + id), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<WelcomeCallAudio> controller = Robolectric.buildActivity(WelcomeCallAudio.class,
                new Intent(context(), WelcomeCallAudio.class).putExtra("id", id)).setup();
        settle();
        WelcomeCallAudio screen = controller.get();
        assertTrue(screen.player.isPlaying());
        assertEquals("Playing welcome call", text(screen, R.id.audioStatus));

        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(screen.player).getState());
    }
}
