/*
 * Each test launches HomeActivity against ContentServer and checks the Pages tab. It covers which
 * pages each level lists, page content, the error and no-internet views with Retry, a loading
 * timeout, ad logging and the menu button.
 */
import android.os.Looper
import android.view.View
import app.geope.android.R
import com.appmysite.baselibrary.custompages.AMSPageListView
import com.google.gson.JsonParser
import databinding.FragmentPageListComposeBinding
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pages.PageDetailFragment
import pages.PageListFragment

/** The Pages tab, as HomeActivity opens it, against the content-server stand-in. */
class PagesTest : AppTest() {
    @Test
    fun arrowOpensPublishedChildLevelsAndBackReturns() {
        launch()
        waitForText("Home")
        // The start caches the page list under "getPages": nine entries for the sample site, more
        // than the top level shows.
        assertEquals(9, JsonParser.parseString(preferences().getString("getPages", null)).asJsonArray.size())
        clickArrow("About")
        waitForText("About", "Team", "History")
        // Careers must stay hidden at this level.
        assertFalse("Careers" in shown())
        clickArrow("Team")
        waitForText("Team", "Founders")
        assertFalse("Old founders" in shown())
        click("Back")
        waitForText("Team", "History")
        click("Back")
        waitForText("Home", "About", "Contact")
    }

    @Test
    fun pagesWithoutALevelAreLeftOut() {
        serveSite {
            getAsJsonArray("pages").add(JsonParser.parseString("""{ "id": "20", "title": "Misc", "status": "publish" }"""))
            getAsJsonArray("pages").add(JsonParser.parseString("""{ "id": "21", "title": "Old", "status": "publish", "level": -1 }"""))
        }
        launch()
        waitForText("Home", "About", "Contact")
        assertFalse("Misc" in shown() || "Old" in shown())
    }

    @Test
    fun tappingAPageShowsItsContent() {
        launch()
        waitForText("Contact")
        click("Contact")
        waitForText("Contact", "Write to us.")
        assertTrue(current() is PageDetailFragment)
        click("Back")
        waitForText("Home")
    }

    @Test
    fun withoutTokenTheServerRefusesAndTheErrorShows() {
        launch()
        waitForText("Home")
        // Removing the token after the start makes the next page fetch be refused; the tab must
        // then show its error view with Retry.
        preferences().edit().remove("masterToken").commit()
        click("Pages")
        waitForText("Something went wrong", "Retry")
    }

    @Test
    fun withoutNetworkNoInternetShowsAndRetryLoads() {
        setNetwork(false)
        launch()
        // Offline at launch shows the no-internet view, and Retry after reconnecting loads the
        // pages.
        waitForText("No internet connection", "Retry")
        setNetwork(true)
        click("Retry")
        waitForText("Home", "About")
    }

    @Test
    fun loadingThatRunsTooLongFetchesAgain() {
        launch()
        waitForText("Home")
        ((current() as PageListFragment).binding as FragmentPageListComposeBinding).pageListView.showLoading()
        // After forcing the loading state the list is hidden; advancing the clock by
        // LOADING_TIMEOUT_MS must fetch again and bring the list back.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("Home" in shown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AMSPageListView.LOADING_TIMEOUT_MS))
        waitForText("Home", "About")
    }

    @Test
    fun firstPageListAdIsLoggedAndSettingsWithoutAdsLogNothing() {
        launch()
        waitForText("Home")
        // Counts CustomApp log lines starting with "No Ad", to compare before and after.
        val adLogs = { ShadowLog.getLogsForTag("CustomApp").count { it.msg.startsWith("No Ad") } }
        // The first page-list ad of the sample settings must have been logged in exactly this
        // form.
        assertTrue(ShadowLog.getLogsForTag("CustomApp").any { it.msg == "No Ad---- page-list-banner ---- top " })
        storeSettings { remove("app_monetization") }
        val before = adLogs()
        click("Pages")
        waitForText("Home")
        // With app_monetization removed from the cached settings, reopening Pages adds no ad
        // lines.
        assertEquals(before, adLogs())
    }

    @Test
    fun menuButtonOpensTheMenuUnlessSettingsDisableIt() {
        launch()
        waitForText("Menu", "Home")
        click("Menu")
        // The menu panel opens, and choosing Categories from it hides the panel again through
        // openTab.
        assertTrue(activity.findViewById<View>(R.id.menu_panel)!!.isShown)
        activity.findViewById<View>(R.id.menu_categories)!!.performClick()
        waitForText("Category", "Books")
        assertFalse(activity.findViewById<View>(R.id.menu_panel)!!.isShown)
        storeSettings { addProperty("menuEnabled", 0) }
        click("Pages")
        waitForText("Pages", "Home")
        // With menuEnabled 0, isMenuEnabled is false and the title bar shows neither Menu nor
        // Back.
        assertFalse("Menu" in shown() || "Back" in shown())
    }
}
