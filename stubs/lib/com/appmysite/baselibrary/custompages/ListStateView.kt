// Stand-in for the outside UI library: the list body that its page and category views share
// (rows with an arrow on items that have children, a loading or state message, Retry).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

open class ListStateView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    protected val rows = LinearLayout(context)
    private val message = TextView(context)
    private val retry = Button(context)
    private var state: String? = null
    private var retryShown = false
    private var loading = false
    protected var onRetry: () -> Unit = {}

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        rows.orientation = VERTICAL
        rows.setBackgroundColor(Color.LTGRAY)
        message.textSize = 18f
        message.gravity = Gravity.CENTER
        message.setPadding(32, 64, 32, 32)
        retry.text = "Retry"
        retry.setOnClickListener { onRetry() }
    }

    protected fun addBody() {
        addView(message)
        addView(retry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL })
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        render()
    }

    protected fun setRows(items: List<AMSPageListValue>, textColor: Int, background: Int, onItem: (AMSPageListValue) -> Unit, onArrow: (AMSPageListValue) -> Unit) {
        rows.removeAllViews()
        for (item in items) {
            val row = LinearLayout(context)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setBackgroundColor(background)
            row.addView(rowText(item.title, textColor) { onItem(item) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            if (!item.children.isNullOrEmpty()) row.addView(rowText("›", textColor) { onArrow(item) })
            rows.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { bottomMargin = 2 })
        }
        show(null)
    }

    private fun rowText(text: String?, color: Int, onClick: () -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 18f
        setTextColor(color)
        setPadding(32, 32, 32, 32)
        setOnClickListener { onClick() }
    }

    protected fun show(text: String?, withRetry: Boolean = false) {
        state = text
        retryShown = withRetry
        render()
    }

    protected fun setLoading(on: Boolean, color: Int = Color.BLACK) {
        loading = on
        message.setTextColor(color)
        render()
    }

    private fun render() {
        message.text = if (loading) "Loading…" else state
        message.visibility = if (loading || state != null) VISIBLE else GONE
        retry.visibility = if (!loading && retryShown) VISIBLE else GONE
        rows.visibility = if (loading || state != null) GONE else VISIBLE
    }
}
