/*
 * Inflates fragment_page_detail without attaching it to the parent, as onCreateView requires, and
 * looks up the title bar and content text. An absent id fails at once with a NullPointerException
 * rather than later.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.geope.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout fragment_page_detail. */
class FragmentPageDetailBinding(private val rootView: View, val titleBarPage: AMSTitleBar, val pageContent: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentPageDetailBinding {
            val view = inflater.inflate(R.layout.fragment_page_detail, parent, false)
            return FragmentPageDetailBinding(view, view.findViewById(R.id.title_bar_page)!!, view.findViewById(R.id.page_content)!!)
        }
    }
}
