/*
 * Checks that the app's launcher intent resolves to exactly the number sign-in and the admin
 * login, and that the sign-in screen opens with its number field present and its OTP button
 * visible.
 */
package com.minelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.minelix.activities.AdminLogin;
import com.minelix.activities.MobNoRegistration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsNumberFieldAndButton() {
        // setPackage limits the query to this app's own manifest entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.minelix");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The app's sign-in, and the admin's own entry.
        assertEquals(Set.of(MobNoRegistration.class.getName(), AdminLogin.class.getName()),
                launchers.stream().map(launcher -> launcher.activityInfo.name).collect(Collectors.toSet()));

        // setup runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        MobNoRegistration screen = Robolectric.buildActivity(MobNoRegistration.class).setup().get();
        EditText number = screen.findViewById(R.id.contact1);
        Button button = screen.findViewById(R.id.getOtpBtn);
        assertNotNull(number);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
