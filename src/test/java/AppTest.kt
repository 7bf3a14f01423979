/*
 * Base for the Robolectric tests. Before each test it starts ContentServer on base_url's port,
 * drops the repository singleton and simulates Wi-Fi; afterwards it stops the server. Tests edit
 * the served site or cached settings and launch HomeActivity. They then poll the main looper until
 * expected texts appear, reading the screen as the depth-first list of visible text views.
 */
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo.DetailedState
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.geope.android.R
import app.geope.android.ui.activities.HomeActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import data.CategoryRepository
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import server.ContentServer

/** Starts the content-server stand-in and the app on a Wi-Fi network, and reads the screen as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val context: Context = RuntimeEnvironment.getApplication()
    /**
     * URL.port gives -1 when base_url names no port explicitly.
     */
    private val port = URL(context.getString(R.string.base_url)).port
    private var server = ContentServer(port)
    lateinit var activity: HomeActivity

    @Before
    fun startServer() {
        server.start()
        // A fresh repository per test, so pageList and other held state never carry from one test
        // to the next.
        CategoryRepository.instance = null
        setNetwork(true)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The path is relative to the working directory the tests run in.
     */
    private fun sampleSite() = JsonParser.parseString(File("stubs/server/site.json").readText()).asJsonObject

    /** Serves the sample site, changed by edit, in place of the plain one. */
    fun serveSite(edit: JsonObject.() -> Unit) {
        val site = sampleSite()
        site.edit()
        val file = File.createTempFile("site", ".json").apply { deleteOnExit() }
        file.writeText(site.toString())
        // Restarting on the same port means only requests made after this call see the edited
        // site.
        server.stop()
        server = ContentServer(port, file).also { it.start() }
    }

    fun setNetwork(wifi: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // Having no active network info at all stands for being offline.
        if (!wifi) return shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Capabilities are tied to the active network just set, so checks through either the
        // network info or the capabilities see Wi-Fi.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun launch(): HomeActivity {
        // setup drives the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return activity
    }

    fun preferences() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** Caches the sample site's settings, changed by edit, as the start would. */
    fun storeSettings(edit: JsonObject.() -> Unit) {
        val settings = sampleSite().getAsJsonObject("settings")
        settings.edit()
        // commit writes synchronously, so the app's next read sees these values.
        preferences().edit().putString("settings", settings.toString()).putString("masterToken", "site-token-1").commit()
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 300 rounds of idling plus a 20 ms sleep, about six seconds, give background fetch
        // threads real time before their posted results run on the main looper.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what; shown: ${shown()}")
    }

    fun waitForText(vararg texts: String) = waitFor(texts.joinToString()) { shown().containsAll(texts.toList()) }

    /** The texts of the visible text views and buttons, top to bottom. */
    fun shown(): List<String> = visibleTexts(activity.window.decorView).map { it.text.toString() }

    /**
     * Depth-first, parents before children; a hidden view hides its whole subtree. Buttons and
     * edit fields count because they are TextViews.
     */
    private fun visibleTexts(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes the last match: "Pages" shows both as the heading and in the bottom bar, and the
     * bottom one wins. No match throws.
     */
    fun textView(text: String): TextView = visibleTexts(activity.window.decorView).last { it.text.toString() == text }

    fun click(text: String) {
        textView(text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the arrow on the row that shows title. */
    fun clickArrow(title: String) {
        val row = textView(title).parent as ViewGroup
        // The arrow is expected as the row's last child, a text view showing "›".
        row.getChildAt(row.childCount - 1).let { if (it is TextView && it.text == "›") it.performClick() else fail("$title has no arrow") }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws a NullPointerException when the container holds no fragment.
     */
    fun current(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    fun screenshot(name: String) {
        val view = activity.window.decorView
        // A zero-sized decor view makes createBitmap throw, so call this only after layout.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
