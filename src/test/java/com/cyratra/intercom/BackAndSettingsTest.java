/*
 * Checks two buttons of the main screen with no discovery service running: back starts an activity
 * in the home category, and settings opens the call-in dialog, whose hang-up closes it and
 * broadcasts the intercom stop state.
 */
package com.cyratra.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyratra.intercom.utils.IntercomUtils;
import com.cyratra.intercom.view.dialog.CallInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Back goes home; settings opens the call-in dialog, whose hang-up stops the intercom. */
@RunWith(RobolectricTestRunner.class)
public class BackAndSettingsTest {

    @Test
    public void backGoesHomeAndSettingsDialogHangsUp() throws Exception {
        Device device = new Device(false);
        device.launch(new Intent(Intent.ACTION_MAIN));
        device.view(R.id.main_back).performClick();
        assertTrue(shadowOf(device.app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Collection starts here, after launch, so the stop looked for below can only come from
        // the hang-up.
        List<String> states = device.states();
        device.view(R.id.maint_setting).performClick();
        assertEquals("主卧 is calling", device.text(R.id.show_call_in_name));
        device.view(R.id.call_in_hang).performClick();
        // Both must hold in the same poll: the dialog gone and the stop state heard, within 5 s.
        device.waitFor("dialog closed and stop sent", () -> !device.showing(CallInDialog.class)
                && states.contains(IntercomUtils.VALUE_INTERCOM_STOP), 5000);
    }
}
