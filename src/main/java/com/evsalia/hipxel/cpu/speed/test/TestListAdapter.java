/*
 * Adapter over the shared TestSelection list that renders each entry as a checkbox labelled with
 * the test name. It reports each toggle to a SelectionListener, which stores the new state.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evsalia.hipxel.cpu.speed.test.SimpleTestActivity.TestSelection;

import java.util.List;

public class TestListAdapter extends BaseAdapter {
    public interface SelectionListener {
        public void setChecked(TestSelection item, boolean checked);
    }

    private List<TestSelection> tests;
    private SelectionListener listener;
    private Context context;

    public TestListAdapter(Context context, List<TestSelection> tests, SelectionListener listener) {
        this.listener = listener;
        this.context = context;
        this.tests = tests;
    }

    @Override
    public int getCount() {
        return tests.size();
    }

    @Override
    public Object getItem(int i) {
        return tests.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TestSelection selection = (TestSelection)getItem(i);
        // A fresh CheckBox is built on every call, and the recycled view is not reused.
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(selection.item.label);
        // The state is set before the listener is attached, so displaying the item does not report
        // a toggle.
        checkBox.setChecked(selection.selected);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean boolCheck) {
                // Forwards the change; the adapter itself never writes selection.selected.
                listener.setChecked(selection, boolCheck);
            }
        });
        return checkBox;
    }
}
