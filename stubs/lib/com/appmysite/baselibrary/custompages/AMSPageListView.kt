// Stand-in for the outside UI library's page-list view: its own title bar, ad slots, the rows,
// and loading (with a timeout), error and no-internet states.
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import titlebar.TitleBarListener

class AMSPageListView(context: Context, attrs: AttributeSet?) : ListStateView(context, attrs), TitleBarListener {
    companion object {
        const val LOADING_TIMEOUT_MS = 30_000L
    }

    private val titleBar = AMSTitleBar(context)
    val topAdView = LinearLayout(context)
    val bottomAdView = LinearLayout(context)
    private var listener: PageListListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { listener?.onTimeout() }

    init {
        addView(titleBar)
        addView(topAdView)
        addBody()
        addView(bottomAdView)
        titleBar.setTitleBarListener(this)
        onRetry = { listener?.refreshPages() }
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)

    fun setLeftButton(type: AMSTitleBar.LeftButtonType) = titleBar.setLeftButton(type)

    fun setPageListener(listener: PageListListener) {
        this.listener = listener
    }

    fun setPageList(items: MutableList<AMSPageListValue>, state: PageListState, isRoot: Boolean) =
        setRows(items, Color.BLACK, Color.WHITE, { listener?.onPageClick(it) }, { listener?.onArrowClick(it) })

    fun showLoading() {
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, LOADING_TIMEOUT_MS)
        setLoading(true)
    }

    fun hideLoading() {
        handler.removeCallbacks(timeout)
        setLoading(false)
    }

    fun showError() = show("Something went wrong", true)

    fun showNoInternet() = show("No internet connection", true)

    fun resetView() = show(null)

    override fun onTitleBarLeftClick(leftClickOptions: AMSTitleBar.LeftButtonType) {
        listener?.onLeftButtonClick(leftClickOptions)
    }

    override fun onTitleBarRightClick(rightClickOptions: AMSTitleBar.RightButtonType) {
        listener?.onTitleBarRightClick()
    }
}
