// Stand-in for the outside UI library's title bar callbacks.
package titlebar

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface TitleBarListener {
    fun onTitleBarLeftClick(leftClickOptions: AMSTitleBar.LeftButtonType)

    fun onTitleBarRightClick(rightClickOptions: AMSTitleBar.RightButtonType)
}
