/*
 * Robolectric tests run the activities and drive them by hand on the main looper. The category
 * helpers build CategoryToolsActivity from an intent, and grid() waits for its list to arrive.
 * launcherTap() starts whatever activity the manifest makes the launcher, taps a row, and returns
 * the intent that the tap started, so a test can pass it on to category(). The ad test depends on
 * InterstitialAd.load posting its result to the main looper, so the ad appears only after that
 * looper is idled.
 */
package `in`.jallaro.aiarttools

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist on return.
     */
    private fun category(intent: Intent) = Robolectric.buildActivity(CategoryToolsActivity::class.java, intent).setup()

    private fun category(name: String) = category(Intent().putExtra("categoryName", name))

    // The list is read on an IO thread: waits, boundedly, until the grid has cells.
    private fun grid(activity: Activity): RecyclerView {
        val grid = activity.findViewById<RecyclerView>(R.id.categoryToolsActivityRecyclerView)
        for (i in 0..300) {
            // Idling runs the main-thread tasks that hand the loaded list to the grid. The loop
            // makes at most 301 passes, about three seconds in all.
            shadowOf(Looper.getMainLooper()).idle()
            if (grid.childCount > 0) break
            Thread.sleep(10)
        }
        // This returns the grid even when it is still empty, which the unknown-category check
        // relies on.
        return grid
    }

    // Starts what the package manager resolves for the launcher intent, and taps a row of its list.
    private fun launcherTap(position: Int): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView).performItemClick(null, position, 0)
        // This pops the intent the tap recorded, or gives null if nothing was started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun artGeneratorsFillATwoColumnGrid() {
        val activity = category("Art Generators").get()
        val grid = grid(activity)
        assertEquals("Art Generators", activity.supportActionBar!!.title)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // childCount counts laid-out cells, not adapter items, so this assumes all three cells fit
        // on screen.
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.gridItemName).text.toString() }
        assertEquals(listOf("Midjourney", "Leonardo.Ai", "Craiyon"), names)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.categoryToolsActivityProgressBar).visibility)
    }

    @Test
    fun everyLauncherCategoryLoadsToolsAndOtherNamesNothing() {
        // Rows 0 to 8 cover all nine launcher categories.
        for (position in 0..8) assertTrue("row $position", grid(category(launcherTap(position)).get()).childCount > 0)
        // No file exists for this name, so the adapter should stay empty after the full wait.
        assertEquals(0, grid(category("Sculpture").get()).adapter!!.itemCount)
    }

    @Test
    fun launcherTapOnThreeDOpensThatCategory() {
        val started = launcherTap(8)
        assertEquals(CategoryToolsActivity::class.java.name, started.component!!.className)
        assertEquals("3D", started.getStringExtra("categoryName"))
    }

    @Test
    fun tappingAToolOpensItsUrl() {
        val activity = category("Art Generators").get()
        // Child 1 is the second tool, Leonardo.Ai.
        grid(activity).getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomTabActivity::class.java.name, started.component!!.className)
        assertEquals("https://leonardo.ai", started.getStringExtra("url"))
    }

    @Test
    fun customTabOpensTheUrlInTheMainColourAndCloses() {
        // Calling create() alone is enough, because the activity starts the browser intent and
        // finishes in onCreate.
        val activity = Robolectric.buildActivity(CustomTabActivity::class.java, Intent().putExtra("url", "https://leonardo.ai")).create().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://leonardo.ai", started.dataString)
        // Zero is the fallback if no toolbar colour was set.
        assertEquals(ContextCompat.getColor(activity, R.color.mainColorDark), started.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
        assertTrue(activity.isFinishing)
        val withoutUrl = Robolectric.buildActivity(CustomTabActivity::class.java).create().get()
        assertNull(shadowOf(withoutUrl).nextStartedActivity)
        assertTrue(withoutUrl.isFinishing)
    }

    @Test
    fun interstitialLoadsOnAReturnAndShowsOnTheNext() {
        val controller = category("Art Generators")
        val activity = controller.get()
        // Stop and restart act as a return to the activity, and the idle lets the posted ad load
        // finish.
        controller.pause().stop().restart()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.mInterstitialAd)
        // On the second return the loaded ad is shown and then dismissed, which should clear the
        // field.
        controller.start().resume().pause().stop().restart()
        assertNull(activity.mInterstitialAd)
        assertTrue(ShadowLog.getLogsForTag(activity.TAG).any { it.msg == "Ad dismissed fullscreen content." })
    }
}
