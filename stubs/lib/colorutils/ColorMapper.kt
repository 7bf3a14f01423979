// Stand-in for the outside UI library's colour parser: "#RRGGBB" text to a colour set.
package colorutils

import android.graphics.Color
import colormodels.ColorSet
import colormodels.ColorValue

object ColorMapper {
    fun colorSetFromHex(hex: String): ColorSet = ColorSet(listOf(ColorValue(Color.parseColor(hex))))

    fun colorSetFromAppData(appData: String?): ColorSet? = appData?.let { colorSetFromHex(it) }

    fun textColorSetFromAppData(appData: String?): ColorSet? = colorSetFromAppData(appData)
}
