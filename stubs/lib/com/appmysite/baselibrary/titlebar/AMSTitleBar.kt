// Stand-in for the outside UI library's title bar: a heading between a left and a right button.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import titlebar.TitleBarListener

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    enum class LeftButtonType { BACK, MENU, NONE }
    enum class RightButtonType { NONE, SEARCH }

    private val leftButton = Button(context)
    private val heading = TextView(context)
    private val rightButton = Button(context)
    private var leftType = LeftButtonType.BACK
    private var rightType = RightButtonType.NONE
    private var listener: TitleBarListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.rgb(21, 101, 192))
        heading.setTextColor(Color.WHITE)
        heading.textSize = 20f
        heading.setPadding(24, 0, 24, 0)
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton)
        leftButton.setOnClickListener { listener?.onTitleBarLeftClick(leftType) }
        rightButton.setOnClickListener { listener?.onTitleBarRightClick(rightType) }
        setLeftButton(leftType)
        setRightButton(rightType)
    }

    fun setTitleBarHeading(text: String) {
        heading.text = text
    }

    fun setTitleBarListener(listener: TitleBarListener) {
        this.listener = listener
    }

    fun setLeftButton(type: LeftButtonType) {
        leftType = type
        leftButton.text = if (type == LeftButtonType.MENU) "Menu" else "Back"
        leftButton.visibility = if (type == LeftButtonType.NONE) GONE else VISIBLE
    }

    fun setRightButton(type: RightButtonType) {
        rightType = type
        rightButton.text = "Search"
        rightButton.visibility = if (type == RightButtonType.NONE) GONE else VISIBLE
    }
}
