/*
 * Both the closed spinner and its drop-down rows come from row, which reuses convertView or
 * inflates layoutRes. The drop-down then sets the typeface of every row, so a reused view never
 * keeps a stale bold. setSelectedPosition moves the bold row and redraws the list.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The category spinner of the list dialogs: mode 0 lists categories ("subject - name", learned/total),
 * mode 1 the user lists (name and size). The selected row is bold in the drop-down.
 */
class CategorySpinnerAdapter(
    context: Context,
    private val layoutRes: Int,
    private val mode: Int,
    private val items: ArrayList<CategoryItem>,
    private var selected: Int,
    val repo: StudyRepository
) : ArrayAdapter<CategoryItem>(context, layoutRes, items) {

    /**
     * notifyDataSetChanged makes an open drop-down redraw with the new bold row.
     */
    fun setSelectedPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        row(position, convertView, parent).apply {
            (this as TextView).setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        }

    private fun row(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)
        // The layout root must be a TextView. Example: with mode 0 and an item with subject
        // "Math", name "Algebra", learned 3 and count 10, the row reads "Math - Algebra (3/10)".
        // Any mode other than 0 shows only the count.
        val item = items[position]
        (view as TextView).text = if (mode == 0) "${item.subject} - ${item.name} (${item.learned}/${item.count})"
            else "${item.subject} - ${item.name} (${item.count})"
        return view
    }
}
