package com.quamera.ccilsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddNewTest extends ScreenTest {

    private Add_new addNew() {
        signIn(21, 1);
        return start(Add_new.class, null);
    }

    @Test
    public void venuesAndCategoriesLoadAndACategoryShowsItsFees() {
        Add_new screen = addNew();
        Spinner venues = (Spinner) screen.findViewById(R.id.branchSpin);
        Spinner categories = (Spinner) screen.findViewById(R.id.catSpin);
        assertEquals(2, venues.getCount());
        assertEquals("Beach Resort", venues.getItemAtPosition(1));
        assertEquals(3, categories.getCount());

        categories.setSelection(1);
        settle();
        Spinner prices = (Spinner) screen.findViewById(R.id.catPriceSpin);
        assertEquals("4500", text(screen, R.id.amcFee));
        assertEquals("Mem Fee : 80000", prices.getItemAtPosition(0));
        assertEquals("One Shot: 72000", prices.getItemAtPosition(1));
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_settings));
    }

    @Test
    public void withNoNetworkItAsksForOne() {
        network(false);
        Add_new screen = addNew();
        assertEquals("Please Conncet Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.branchSpin)).getCount());
    }

    @Test
    public void aTappedDateFieldTakesThePickedDate() {
        Add_new screen = addNew();
        int[] fields = {R.id.memDob, R.id.spouseDob, R.id.childDob, R.id.child2Dob, R.id.child3Dob};
        for (int i = 0; i < fields.length; i++) {
            screen.findViewById(fields[i]).performClick();
            settle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(1990, 4, 10 + i);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            assertEquals("1990-05-" + (10 + i), text(screen, fields[i]));
        }
    }

    @Test
    public void tmFeeAddsToThePickedPrice() {
        signIn(21, 1);
        Add_new screen = Robolectric.buildActivity(Add_new.class).setup().get();
        TextView tmFee = (TextView) screen.findViewById(R.id.memTmFee);
        tmFee.setText("700");
        assertEquals("Select memShip Fee", ShadowToast.getTextOfLatestToast());

        settle();
        ((Spinner) screen.findViewById(R.id.catPriceSpin)).setSelection(1);
        settle();
        assertEquals("Total Fee : 45700", text(screen, R.id.totalMfee));
        tmFee.setText("500");
        assertEquals("Total Fee : 45500", text(screen, R.id.totalMfee));
    }

    @Test
    public void aFilledFormIsStoredOnceAndOpensTheHistory() {
        for (String reply : new String[] {"Done", "Mobile No already Exists"}) {
            Add_new screen = addNew();
            int[] required = {R.id.memName, R.id.memDob, R.id.address1, R.id.pincode, R.id.agreement, R.id.mobile};
            String[] values = {"Asha Rao", "1985-02-03", "12 Hill Road", "560001", "AG-21", "9000021000"};
            for (int i = 0; i < required.length; i++) {
                ((TextView) screen.findViewById(required[i])).setText(values[i]);
            }
            screen.findViewById(R.id.btnSubmit).performClick();
            settle();
            assertEquals(reply, ShadowToast.getTextOfLatestToast());
            assertEquals(reply.equals("Done"), screen.isFinishing());
            if (screen.isFinishing()) {
                opened(screen, NewHistory.class);
            }
        }
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        Add_new screen = addNew();
        ((TextView) screen.findViewById(R.id.memName)).setText("No Mobile");
        screen.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Please enter the credentials!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
