/*
 * Supplies a list view with one row per Person, each row showing only that person's image loaded
 * through the image helper. getView inflates a row once, keeps its ImageView in a PersonHolder
 * stored as the view's tag, and on reuse reads the holder back instead of searching the layout
 * again. The display options are built once in the constructor and shared by every row.
 */
package com.garnolia.info.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageOptions;
import com.garnolia.info.config.Person;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;

public class PersonAdaper extends BaseAdapter {
    private Context context = null;
    private ArrayList<Person> personList = null;
    private DisplayImageOptions displayImageOptions = null;
    
    public PersonAdaper(Context context,ArrayList<Person> personList) {
	super();
	this.context = context;
	this.personList = personList;
	displayImageOptions = ImageOptions.initImageOptions(R.drawable.default_person_img,360);
    }

    /**
     * The row count follows the list passed to the constructor, so that list must not be null.
     */
    public int getCount() {
	return personList.size();
    }

    public Object getItem(int position) {
	return position;
    }

    public long getItemId(int position) {
	return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	PersonHolder holder = null;
	if(convertView == null){
	    holder = new PersonHolder();
	    convertView = LayoutInflater.from(context).inflate(R.layout.person_adapter_view, null);
	    holder.imageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
	    convertView.setTag(holder);
	}else{
	    holder = (PersonHolder)convertView.getTag();
	}
	Person person = personList.get(position);
	String icon = person.getImage();
	// The image is set on every call, because a recycled row still shows the image of the person
	// it held before.
	ImageLoaderHelper.displayImage(context, icon, holder.imageView, displayImageOptions);
	return convertView;
    }

    class PersonHolder{
	public ImageView imageView = null;
    }
}
