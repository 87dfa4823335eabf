/*
 * Shows store templates in a grid followed by one extra trailing cell, and reports a checked
 * template to the hosting StoreFitmentActivity. Template cells reuse views through a ViewHolder
 * kept in the view tag, while the trailing cell has no tag and is rebuilt each time. Each bind
 * reattaches a position-bound listener to the checkbox.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Template;
import com.ab.distrib.ui.store.StoreFitmentActivity;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private List<Template> temps;
    private ImageLoader imageLoader;
    private DisplayImageOptions option;

    public GridViewAdapter(Context context, List<Template> temps) {
        super();
        this.context = context;
        this.temps = temps;
        imageLoader = ImageLoader.getInstance();
        option = Options.getListOptions();
    }

    @Override
    public int getCount() {
        // One more than the template count, for the trailing cell. For example, 4 templates give 5
        // cells: positions 0 to 3 are templates and 4 is the trailing cell.
        return temps != null ? (temps.size() + 1) : 1;
    }

    @Override
    public Object getItem(int position) {
        return (temps != null ? temps.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view of the other kind (trailing cell or template cell) is not reused.
        if (convertView == null || convertView.getTag() == null || position == temps.size()) {
            holder = new ViewHolder();

            // getView reads temps.size(), so temps must not be null when the grid renders. The
            // trailing cell is returned untagged, so when it is later recycled the tag check
            // forces a new template view.
            if (position == temps.size()) {
                convertView = View.inflate(context, R.layout.temp_item_last, null);
                return convertView;
            }

            convertView = View.inflate(context, R.layout.template_item, null);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_template_item_img);
            holder.cbxIsCheck = (CheckBox) convertView.findViewById(R.id.cbx_template_item_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.displayImage(temps.get(position).getImage(), holder.ivImg, option);
        // The old listener is removed first, so setChecked during rebinding does not fire
        // chooseTemplate for the position this view showed before.
        holder.cbxIsCheck.setOnCheckedChangeListener(null);
        // A template counts as checked only when its status is 2.
        holder.cbxIsCheck.setChecked(temps.get(position).getStatus() == 2);
        holder.cbxIsCheck.setOnCheckedChangeListener(new CbxCheckedChangeListener(position));
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        CheckBox cbxIsCheck;
    }

    /**
     * 复选框选中事件
     *
     */
    public class CbxCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        private int position;

        public CbxCheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking reacts; unchecking does nothing here. The context must be a
            // StoreFitmentActivity, or the cast throws ClassCastException.
            if (isChecked) {
                ((StoreFitmentActivity) context).chooseTemplate(position);
            }
        }
    }
}
