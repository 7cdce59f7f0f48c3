/*
 * Supplies a list view with one row per test entry, each row showing the entry's icon and
 * description. The list is taken once from TestTypes.getTestTypes() when the adapter is built. A
 * row is inflated only when no recycled view is passed in. A holder stored as the view's tag
 * caches the image and text views, so reused rows skip the lookups.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;

import java.util.List;

public class TestTypeAdapter extends BaseAdapter {

	private Context context;
	private List<TestItem> items;

    public TestTypeAdapter(Context context) {
		this.context = context;
        items = TestTypes.getTestTypes();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is simply the position, which stays valid because the list never changes after
        // construction.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        View _row = view;
        if (_row == null) {
            _row = LayoutInflater.from(context).inflate(R.layout.testtype_row, null);
            ViewHolder holder = new ViewHolder(_row);
            _row.setTag(holder);
        }
        
        TestItem _item = (TestItem)getItem(pos);
        // Every row this adapter creates gets a holder tag at creation, so recycled rows passed
        // back here always carry one.
        ViewHolder holder = (ViewHolder)_row.getTag();
        holder.icon.setImageResource(_item.iconId);
        holder.title.setText(_item.description);
        return _row;
    }
    
    private static class ViewHolder {
        public final ImageView icon;
        public final TextView title;
        
        public ViewHolder(View view) {
            this.icon = (ImageView)view.findViewById(R.id.testtype_row_image);
            this.title = (TextView)view.findViewById(R.id.testtype_row_title);
        }   
    }
}
