import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The start: the app opens on the Pages tab with the sample site's published top-level pages. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest : AppTest() {
    @Test
    fun startShowsPublishedTopLevelPages() {
        launch()
        waitForText("Home")
        // Title bar, the published top-level pages with About's arrow, then the bottom bar.
        assertEquals(listOf("Menu", "Pages", "Home", "About", "›", "Contact", "Pages", "Categories"), shown())
        screenshot("home")
    }
}
