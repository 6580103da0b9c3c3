/*
 * Binds the navigation menu's MenuInfo list to rows of menu_adapter_view, one row per entry in
 * list order, and draws the selected entry with its selected icon, selected text color and
 * selected background. Rows are recycled through a ViewHolder kept in each row's tag, so each
 * inflated row looks up its child views once. The constructor keeps the caller's list itself, so a
 * caller that changes selection or entries must call notifyDataSetChanged to redraw.
 */
package com.garnolia.info.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;

/**
 * 描述：导航菜单适配器
 */
public class MenuAdapter extends BaseAdapter
{

    private Context context = null;
    /**
     * Stored as given; getCount, getItem and getView all read this same list.
     */
    private ArrayList<MenuInfo> menuInfoList = null;

    public MenuAdapter(Context context, ArrayList<MenuInfo> menuInfoList)
    {
        this.context = context;
        this.menuInfoList = menuInfoList;
    }

    @Override
    public int getCount()
    {
        return menuInfoList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return menuInfoList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            // A null convertView means there is no recycled row; attachToRoot false applies the
            // parent's layout params while leaving the ListView to add the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_adapter_view, parent, false);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.news_layout);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.icon_imageview);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_textview);
            // The holder rides in the tag, so a recycled row skips the findViewById calls through
            // the else branch below.
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuInfo menuInfo = menuInfoList.get(position);
        holder.nameTextView.setText(menuInfo.getName());
        // 选中项显示按下状态的图标和文字颜色
        if (menuInfo.isSelected())
        {
            holder.iconImageView.setImageResource(menuInfo.getSelectedImgId());
            holder.nameTextView.setTextColor(context.getResources().getColor(R.color.menu_text_color_selected));
            holder.layout.setBackgroundResource(R.color.menu_item_color_selected);
        } else
        {
            // Both branches set icon, text color and background, so a recycled row that last
            // showed the selected item is fully reset to the normal look.
            holder.iconImageView.setImageResource(menuInfo.getResId());
            holder.nameTextView.setTextColor(context.getResources().getColorStateList(R.color.menu_text_color_selector));
            holder.layout.setBackgroundResource(R.color.transparent);
        }
        return convertView;
    }

    private static class ViewHolder
    {
        View layout;
        ImageView iconImageView;
        TextView nameTextView;
    }
}
