/*
 * The layout's root must itself be the page-list view, or the cast in inflate fails. Inflating
 * with attach false and adding the view only when attachToParent is true keeps the parent
 * optional; a null parent just skips the add.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.geope.android.R
import com.appmysite.baselibrary.custompages.AMSPageListView

/** View binding of layout fragment_page_list_compose, whose root is the page-list view. */
class FragmentPageListComposeBinding(val pageListView: AMSPageListView) : ViewBinding {
    override fun getRoot(): View = pageListView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPageListComposeBinding {
            val view = inflater.inflate(R.layout.fragment_page_list_compose, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentPageListComposeBinding(view as AMSPageListView)
        }
    }
}
