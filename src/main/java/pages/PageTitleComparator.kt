/*
 * Orders page list values by title via compareValues, so a null title sorts first.
 */
package pages

import java.util.Comparator
import com.appmysite.baselibrary.custompages.AMSPageListValue

class PageTitleComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as AMSPageListValue).title, (o2 as AMSPageListValue).title)
    }
}
