/*
 * Feeds a ListView with one row per QingGanTest, each showing the test's title. The constructor
 * also registers the click handler on that same ListView. A tap starts TestDetailActivity with the
 * tapped test as the Parcelable extra "qingGanTest".
 */
package com.beldevik.alltest.util;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevik.alltest.R;
import com.beldevik.alltest.TestDetailActivity;

/**
 * 测试题列表：每行显示标题，点击打开该题
 */
public class QingGanAdapter extends BaseAdapter {
	private Context context;
	private List<QingGanTest> qingGanTests;

	/**
	 * The list is kept by reference and indexed directly by row position, so rows and clicks
	 * always refer to the same list.
	 */
	public QingGanAdapter(Context context, List<QingGanTest> qingGanTests, ListView listView) {
		this.context = context;
		this.qingGanTests = qingGanTests;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, TestDetailActivity.class);
				intent.putExtra("qingGanTest", qingGanTests.get(position));
				context.startActivity(intent);
			}
		});
	}

	public int getCount() {
		return qingGanTests.size();
	}

	public Object getItem(int position) {
		return qingGanTests.get(position);
	}

	public long getItemId(int position) {
		// The position also serves as the id, since a test has no id of its own.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a recycled row just gets its
		// text replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.test_listview, parent, false);
		}
		((TextView) convertView.findViewById(R.id.foodNameTextView)).setText(qingGanTests.get(position).getTitle());
		return convertView;
	}
}
