/*
 * Each test starts on the Pages tab after the start fetch and then switches to Categories. It
 * checks what the screen shows for the sample site, for edited site data, for edited cached
 * settings, with no network and with a refused token.
 */
import android.os.Looper
import android.widget.EditText
import app.geope.android.R
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pages.PostCategoryFragment
import pages.PostListFragment
import pages.SearchFragment

/** The Categories tab, as HomeActivity opens it, against the content-server stand-in. */
class CategoriesTest : AppTest() {
    @Before
    fun startApp() {
        launch()
        // Waiting for "Home" ensures the settings are cached and the Pages tab is up before any
        // test acts.
        waitForText("Home")
    }

    private fun openCategories() {
        click("Categories")
        waitForText("Category", "Books")
    }

    @Test
    fun topLevelIsSortedByTitleInTheSettingsColours() {
        openCategories()
        // Title-bar texts come first, then the categories by title with the only arrow after
        // Travel, then the bottom bar.
        assertEquals(listOf("Menu", "Category", "Search", "Books", "Food", "Travel", "›", "Pages", "Categories"), shown())
        assertEquals(0xFF1B5E20.toInt(), textView("Books").currentTextColor)
        // On reopening, the tab reads the cached settings; without categorySettings the text turns
        // black and the search button disappears.
        storeSettings { remove("categorySettings") }
        openCategories()
        assertEquals(0xFF000000.toInt(), textView("Books").currentTextColor)
        assertFalse("Search" in shown())
    }

    @Test
    fun categoriesWithoutALevelAreLeftOut() {
        serveSite {
            // Adds one category with no level and one with level -1; neither may be listed.
            getAsJsonArray("categories").add(JsonParser.parseString("""{ "id": "15", "name": "Misc" }"""))
            getAsJsonArray("categories").add(JsonParser.parseString("""{ "id": "16", "name": "Old", "level": -1 }"""))
        }
        openCategories()
        assertFalse("Misc" in shown() || "Old" in shown())
    }

    @Test
    fun tapFollowsTheCachedLayout() {
        // With the sample layout, a tap opens Travel's subcategories but Food's post list.
        // layout-5 behaves the same, while layout-1 opens Travel's posts instead.
        openCategories()
        click("Travel")
        waitForText("Travel", "Europe", "Asia")
        click("Back")
        click("Food")
        waitForText("Food", "Street food of Bangkok", "Bread at home")
        assertTrue(current() is PostListFragment)
        storeSettings { getAsJsonObject("categorySettings").addProperty("layout", "layout-5") }
        openCategories()
        click("Travel")
        waitForText("Travel", "Europe", "Asia")
        storeSettings { getAsJsonObject("categorySettings").addProperty("layout", "layout-1") }
        openCategories()
        click("Travel")
        waitForText("Travel", "Around the world")
    }

    @Test
    fun arrowOpensSubCategoriesAndBackReturns() {
        openCategories()
        clickArrow("Travel")
        // The arrow-opened level adds a Back button, and each Back returns one level.
        waitForText("Back", "Travel", "Europe", "Asia")
        click("Europe")
        waitForText("Europe", "Paris in spring")
        click("Back")
        waitForText("Travel", "Europe", "Asia")
        click("Back")
        waitForText("Books", "Food", "Travel")
    }

    @Test
    fun categoryWithoutPostsSaysSo() {
        openCategories()
        click("Books")
        waitForText("Books", "No posts in this category")
    }

    @Test
    fun searchListsMatchingCategoriesIgnoringCase() {
        openCategories()
        click("Search")
        assertTrue(current() is SearchFragment)
        // The mixed-case query "eU" must still match Europe only.
        activity.findViewById<EditText>(R.id.search_text)!!.setText("eU")
        click("Search")
        waitForText("Europe")
        assertFalse("Asia" in shown() || "Travel" in shown())
        click("Back")
        activity.findViewById<EditText>(R.id.search_text)!!.setText("zzz")
        click("Search")
        // A query with no match gives the empty-view text.
        waitForText("Nothing to show here")
    }

    @Test
    fun refreshWhereNothingIsFetchedHidesTheLoading() {
        // Calls onRefresh directly, then runs what it posted to the main looper.
        val refresh = { (current() as PostCategoryFragment).onRefresh(); shadowOf(Looper.getMainLooper()).idle() }
        openCategories()
        clickArrow("Travel")
        waitForText("Europe", "Asia")
        refresh()
        // In an arrow-opened level, and later in search results, a refresh must keep the list
        // shown.
        assertTrue(shown().containsAll(listOf("Europe", "Asia")))
        click("Back")
        click("Search")
        activity.findViewById<EditText>(R.id.search_text)!!.setText("eU")
        click("Search")
        waitForText("Europe")
        refresh()
        assertTrue("Europe" in shown())
        preferences().edit().remove("masterToken").commit()
        click("Categories")
        refresh()
        // Without a token, no loading indicator may be left showing.
        assertFalse("Loading…" in shown())
    }

    @Test
    fun withoutNetworkNoInternetShowsAndRetryFetches() {
        setNetwork(false)
        click("Categories")
        // Offline shows the no-internet view; going online and pressing Retry loads the
        // categories.
        waitForText("No internet connection", "Retry")
        setNetwork(true)
        click("Retry")
        waitForText("Books", "Food", "Travel")
    }

    @Test
    fun serverFailureShowsTheEmptyView() {
        // A rejected token is a server failure, which this tab shows as its empty view rather than
        // an error.
        preferences().edit().putString("masterToken", "wrong").commit()
        click("Categories")
        waitForText("Nothing to show here")
    }
}
