package app.theme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import app.state.AppState
import com.nostra13.universalimageloader.core.ImageLoader
import com.teltator.bengalikeyboard.R

class ThemeAdapter(private val themesList: List<AppState>, private val mContext: Context) : BaseAdapter() {

    override fun getCount(): Int {
        return themesList.size
    }

    /**
     * Returns null for every position, and getItemId returns 0, so no theme or id can be obtained
     * through the adapter.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("WrongConstant")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val theme = themesList[position]

        var view = convertView
        // Inflation only happens for a fresh cell. A recycled view must already carry a ViewHolder
        // tag, or the cast below fails.
        if (view == null) {
            view = View.inflate(mContext, R.layout.custom_list, null)
            val holder = ViewHolder()
            holder.imageView = view!!.findViewById<View>(R.id.image) as ImageView
            holder.overlay = view.findViewById<View>(R.id.overlay) as RelativeLayout
            holder.setSelectedView(view.findViewById<View>(R.id.selected) as ImageView)
            view.tag = holder
        }
        val viewHolder = view.tag as ViewHolder

        // Runs on every bind, not only on inflation, because a recycled cell still shows the image
        // of the theme it last held.
        ImageLoader.getInstance().displayImage("drawable://" + theme.position, viewHolder.imageView!!)


        // Visibility is set both ways on each bind so that a recycled cell does not keep a
        // previous theme's overlay. INVISIBLE keeps the overlay's space in the layout.
        viewHolder.overlay!!.visibility = if (theme.isEnabled) View.VISIBLE else View.INVISIBLE

        return view
    }

    inner class ViewHolder {
        var imageView: ImageView? = null
        var overlay: RelativeLayout? = null

        // The selection marker view is not kept.
        fun setSelectedView(selectedView: ImageView) {}
    }
}
