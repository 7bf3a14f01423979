/*
 * Hosts every screen in one fragment container. On first creation it fetches the settings on a
 * background thread, caches them, then opens the Pages tab on the main thread. Bottom-bar and menu
 * buttons replace the container and clear the back stack; fragments reach openMenu and
 * isMenuEnabled through the activity.
 */
package app.geope.android.ui.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.geope.android.R
import com.google.gson.Gson
import data.CategoryRepository
import data.PagesResult
import kotlin.concurrent.thread
import pages.PageListFragment
import pages.PostCategoryFragment

/** The start: loads the app settings, then shows the Pages tab; the bottom bar and menu switch tabs. */
class HomeActivity : FragmentActivity() {
    private lateinit var menuPanel: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Must run before any repository call, since fetch and getImageUrl read base_url through
        // this context.
        CategoryRepository.appContext = applicationContext
        menuPanel = findViewById<View>(R.id.menu_panel)!!
        for (id in intArrayOf(R.id.bottom_pages, R.id.menu_pages)) {
            findViewById<View>(id)!!.setOnClickListener { openTab(PageListFragment()) }
        }
        for (id in intArrayOf(R.id.bottom_categories, R.id.menu_categories)) {
            findViewById<View>(id)!!.setOnClickListener { openTab(PostCategoryFragment()) }
        }
        // Only on first creation; after a recreation the fragment manager restores the shown
        // fragment itself.
        if (savedInstanceState == null) {
            thread {
                val result = CategoryRepository.getInstance().fetchSettings()
                if (result is PagesResult.Success) {
                    // apply updates the in-memory preferences at once, so the tab opened next
                    // already reads these values.
                    getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                        .putString("settings", Gson().toJson(result.value))
                        .putString("masterToken", result.value.masterToken)
                        .apply()
                }
                // Runs whether or not the fetch succeeded; on failure any settings cached earlier
                // stay as they were.
                runOnUiThread { openTab(PageListFragment()) }
            }
        }
    }

    /**
     * False when no settings are cached, or when menuEnabled is absent or anything but 1.
     */
    fun isMenuEnabled(): Boolean = CategoryRepository.getInstance().settings(this)?.menuEnabled == 1

    fun openMenu() {
        menuPanel.visibility = View.VISIBLE
    }

    private fun openTab(fragment: Fragment) {
        menuPanel.visibility = View.GONE
        fragment.arguments = Bundle().apply { putBoolean("fromBottom", true) }
        // Drops every stacked screen, so Back on the new tab cannot return to the old one.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }
}
