/*
 * Follows a first start from the launcher intent through skipping login to the home grid, checking
 * the guest user name, the title, the tile count and the first tile.
 */
package vmax.com.bandlaguda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import app.fragments.AboutFragment;
import vmax.com.bandlaguda.activities.Login;
import vmax.com.bandlaguda.activities.MainActivity;
import vmax.com.bandlaguda.classes.PreferenceHelper;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensLoginAndSkipReachesHomeTiles() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent is used so the test checks that Login is the launcher
        // screen.
        Login login = start(Login.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        ((Button) login.findViewById(R.id.skip_button)).performClick();
        MainActivity main = next(login, MainActivity.class);
        // Skipping login stores "Guest" as the user name.
        assertEquals("Guest", PreferenceHelper.getInstance(main).getPref("USER_NAME"));
        // The title is set asynchronously, so it is awaited.
        waitFor("the municipality", () -> "Bandlaguda".equals(String.valueOf(main.getSupportActionBar().getTitle())));
        RecyclerView tiles = main.findViewById(R.id.home_recycler);
        // The home grid has 18 tiles, and tile 0 opens the about fragment.
        assertEquals(18, tiles.getAdapter().getItemCount());
        assertEquals("About the municipality", text(row(tiles, 0), R.id.icon_label));
        assertTrue(openTile(main, 0) instanceof AboutFragment);
    }
}
