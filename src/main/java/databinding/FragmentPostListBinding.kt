/*
 * Inflates fragment_post_list unattached and finds the title bar and the row container that
 * PostListFragment refills. Either id being absent throws a NullPointerException at inflate time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.geope.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout fragment_post_list. */
class FragmentPostListBinding(private val rootView: View, val titleBarPage: AMSTitleBar, val postRows: LinearLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentPostListBinding {
            val view = inflater.inflate(R.layout.fragment_post_list, parent, false)
            return FragmentPostListBinding(view, view.findViewById(R.id.title_bar_page)!!, view.findViewById(R.id.post_rows)!!)
        }
    }
}
