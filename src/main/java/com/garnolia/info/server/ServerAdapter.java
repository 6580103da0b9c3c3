/*
 * Adapts a list of servers to list rows, showing each server's open time, name and a colored
 * status label. The constructor scans the list once and records the position of the first server
 * in each new year; getView then shows the year header only at those positions. Header positions
 * are fixed at construction, so a changed list needs a new adapter rather than only
 * notifyDataSetChanged. The last row shows the full-width divider and every other row shows the
 * shorter one.
 */
package com.garnolia.info.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolia.info.util.DateUtil;
import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;

public class ServerAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Server> serverList = null; 
    /**
     * Distinct years, in order of first appearance; used only while building indexList.
     */
    private ArrayList<String> headerList = new ArrayList<String>();  
    /**
     * Row positions where a year header is shown, excluding position 0.
     */
    private ArrayList<Integer> indexList = new ArrayList<Integer>();  
	public ServerAdapter(Context context,ArrayList<Server> serverList) {
		this.context = context;
		this.serverList = serverList;
		initHeaders();
	}
	@Override
	public int getCount() {
		return serverList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Server, so callers must read serverList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerHolder holder = null;
		if (convertView == null) {
			holder = new ServerHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.server_adapter_view, null);
			holder.yearTextView = (TextView)convertView.findViewById(R.id.year_textview);
			// Hidden by default; the year-header check below shows it when needed.
			holder.yearTextView.setVisibility(View.GONE);
			holder.timeTextView = (TextView)convertView.findViewById(R.id.time_textview);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.name_textview);
			holder.statusTextView = (TextView)convertView.findViewById(R.id.status_textview);
			holder.fullLine = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.full_line);
			holder.notFullLine = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.not_full_line);
			convertView.setTag(holder);
		} else {
			holder = (ServerHolder) convertView.getTag();
		}
		
		Server server = serverList.get(position);
		String year = server.getYear();
		String time = server.getTime();
		String name = server.getName();
		String status = server.getStatus();
		
		holder.timeTextView.setText(DateUtil.strToDateFormat(time));
		holder.nameTextView.setText(name);
		// Each status constant has its own text and color. A status matching none of them leaves
		// the label as the reused view last set it.
		if (status.equals(ServerStatus.WILL_OPEN)) {
			holder.statusTextView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c8));
			
			holder.statusTextView.setText("即将开服");
			
		}else if(status.equals(ServerStatus.OPENNING_NOW)){
			holder.statusTextView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
			
			holder.statusTextView.setText("火爆开服");
		}
		else if (status.equals(ServerStatus.HAS_OPENED)) {
			holder.statusTextView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c10));
			holder.statusTextView.setText("已经开服");
		}
		
		// Example: for years A, A, B, B, C, indexList is [2, 4], so rows 2 and 4 show "B年" and
		// "C年". The first group never gets a header.
		if(indexList.contains(position)){
			holder.yearTextView.setVisibility(View.VISIBLE);  
			holder.yearTextView.setText(year+"年");
		}else{
			holder.yearTextView.setVisibility(View.GONE);
		}
		
		// Only the final row, where position is size minus 1, gets the full divider.
		if(position>=serverList.size()-1){
			holder.fullLine.setVisibility(View.VISIBLE);
			holder.notFullLine.setVisibility(View.GONE);
		}else{
			holder.fullLine.setVisibility(View.GONE);
			holder.notFullLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	/**
	 * 初始化头部  
	 */

	private void initHeaders() {
		// A year is recorded only once, so if it appears again after a different year, it gets no
		// second header. This means the list should arrive grouped by year.
		int size = serverList.size();
		for(int i = 0; i < size; i++) {
			String year = serverList.get(i).getYear();
			if(!headerList.contains(year)) {//如果标示列表当中不包含该位置的标示，则将其添加到标示列表  
				if(!headerList.isEmpty()) {//不是第一个年份时，记录该年份第一条条目在总条目中的索引              
					indexList.add(i);
				}
				headerList.add(year);    
			}     
		}
	}
		
	/**
	 * ViewHolder内部类类，缓存View
	 */
	public class ServerHolder {
		public TextView yearTextView = null;
		public TextView timeTextView = null;
		public TextView nameTextView = null;
		public TextView statusTextView = null;
		public ImageView fullLine = null;
		public ImageView notFullLine = null;
	}
	
}
